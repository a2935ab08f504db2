/*
 * Binds the two views of BusinessApprovedFragment by id and sets them back to null on unbind,
 * which is what the fragment's null checks on its views detect.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.widget.RefreshListView;

public class BusinessApprovedFragment_ViewBinding implements Unbinder {
    private BusinessApprovedFragment target;

    /**
     * Both views must exist in source with the expected types; otherwise the lookup fails here
     * instead of later.
     */
    @UiThread
    public BusinessApprovedFragment_ViewBinding(BusinessApprovedFragment target, View source) {
        this.target = target;

        target.creditListLv = Utils.findRequiredViewAsType(source, R.id.lv_credit, "field 'creditListLv'", RefreshListView.class);
        target.noDataRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'noDataRLayout'", RelativeLayout.class);
    }

    /**
     * Works once only: a second call throws because target is already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        BusinessApprovedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.creditListLv = null;
        target.noDataRLayout = null;
    }
}
