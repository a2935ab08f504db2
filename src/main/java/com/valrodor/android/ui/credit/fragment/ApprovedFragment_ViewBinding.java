/*
 * Looks up the list and the no-data layout in the source view, stores them in ApprovedFragment's
 * fields, and nulls them again on unbind.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.widget.RefreshListView;

public class ApprovedFragment_ViewBinding implements Unbinder {
  private ApprovedFragment target;

  @UiThread
  public ApprovedFragment_ViewBinding(ApprovedFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent from the source or the view has
    // another type.
    target.creditListLv = Utils.findRequiredViewAsType(source, R.id.lv_credit, "field 'creditListLv'", RefreshListView.class);
    target.noDataRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'noDataRLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovedFragment target = this.target;
    // Because target is cleared first, a second unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditListLv = null;
    target.noDataRLayout = null;
  }
}
