/*
 * A callback with no arguments, nextbtnstart, that carries no data.
 */
package com.valrodor.android.ui.visit.activity.View;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface NextbtnClick {
    void   nextbtnstart();
}
