/*
 * ButterKnife's binding for the fragment: the constructor finds the list and the no-data layout by
 * id in source and assigns them to the fragment's fields, and unbind sets them back to null, once
 * only.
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

public class BusinessUnApprovedFragment_ViewBinding implements Unbinder {
  private BusinessUnApprovedFragment target;

  @UiThread
  public BusinessUnApprovedFragment_ViewBinding(BusinessUnApprovedFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.lvBusiness = Utils.findRequiredViewAsType(source, R.id.lv_business, "field 'lvBusiness'", RefreshListView.class);
    target.noDataRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'noDataRLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessUnApprovedFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBusiness = null;
    target.noDataRLayout = null;
  }
}
