/*
 * Connects CommonDetailFragment to its inflated view: the constructor looks up R.id.carInfo_lv as
 * a ListView and stores it in commonLenderLv, and unbind sets it back to null.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CommonDetailFragment_ViewBinding implements Unbinder {
    private CommonDetailFragment target;

    @UiThread
    public CommonDetailFragment_ViewBinding(CommonDetailFragment target, View source) {
        this.target = target;

        target.commonLenderLv = Utils.findRequiredViewAsType(source, R.id.carInfo_lv, "field 'commonLenderLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDetailFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonLenderLv = null;
    }
}
