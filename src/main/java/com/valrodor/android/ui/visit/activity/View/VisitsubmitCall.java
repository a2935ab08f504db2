/*
 * A callback with no arguments, visitsubmitfinish, that carries no data.
 */
package com.valrodor.android.ui.visit.activity.View;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface VisitsubmitCall {
    void visitsubmitfinish();
}
