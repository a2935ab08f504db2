/*
 * A callback with no arguments. EditGuarantorAdapter implements it to push its edits out.
 */
package com.valrodor.android.ui.visit.activity.View;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface SaveNotice {
    void  saveNotice();
}
