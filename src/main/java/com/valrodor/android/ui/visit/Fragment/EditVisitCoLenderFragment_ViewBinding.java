/*
 * Assigns EditVisitCoLenderFragment's four detail TextViews from the inflated layout by id, and
 * sets them to null on unbind. ButterKnife.bind in the fragment creates this object, and the
 * fragment's onDestroyView calls unbind.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class EditVisitCoLenderFragment_ViewBinding implements Unbinder {
  private EditVisitCoLenderFragment target;

  @UiThread
  public EditVisitCoLenderFragment_ViewBinding(EditVisitCoLenderFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, so the layout must
    // contain all four.
    target.tvLenderName = Utils.findRequiredViewAsType(source, R.id.tv_lender_name, "field 'tvLenderName'", TextView.class);
    target.tvLenderRelation = Utils.findRequiredViewAsType(source, R.id.tv_lender_relation, "field 'tvLenderRelation'", TextView.class);
    target.tvLenderIdCard = Utils.findRequiredViewAsType(source, R.id.tv_lender_id_card, "field 'tvLenderIdCard'", TextView.class);
    target.tvLenderPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_lender_phone_number, "field 'tvLenderPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVisitCoLenderFragment target = this.target;
    // Stops a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLenderName = null;
    target.tvLenderRelation = null;
    target.tvLenderIdCard = null;
    target.tvLenderPhoneNumber = null;
  }
}
