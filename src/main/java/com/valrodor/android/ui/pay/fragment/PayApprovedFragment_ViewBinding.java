/*
 * Binds the two views PayApprovedFragment marks with @BindView by looking them up by id in the
 * given root view, and sets them back to null on unbind.
 */
package com.valrodor.android.ui.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.widget.RefreshListView;

public class PayApprovedFragment_ViewBinding implements Unbinder {
  private PayApprovedFragment target;

  @UiThread
  public PayApprovedFragment_ViewBinding(PayApprovedFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.lvPay = Utils.findRequiredViewAsType(source, R.id.lv_pay, "field 'lvPay'", RefreshListView.class);
    target.noDataRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'noDataRLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayApprovedFragment target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPay = null;
    target.noDataRLayout = null;
  }
}
