/*
 * Assigns EditVisitLenderFragment's four detail TextViews, its TabLayout and its CustomViewPager
 * from the layout by id, and sets all six to null on unbind. Setting vpLenderAttach to null is
 * what lets the fragment's network callback tell that the view has been destroyed.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.View.CustomViewPager;

public class EditVisitLenderFragment_ViewBinding implements Unbinder {
  private EditVisitLenderFragment target;

  @UiThread
  public EditVisitLenderFragment_ViewBinding(EditVisitLenderFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all six views.
    target.tvLenderName = Utils.findRequiredViewAsType(source, R.id.tv_lender_name, "field 'tvLenderName'", TextView.class);
    target.tvLenderRelation = Utils.findRequiredViewAsType(source, R.id.tv_lender_relation, "field 'tvLenderRelation'", TextView.class);
    target.tvLenderIdCard = Utils.findRequiredViewAsType(source, R.id.tv_lender_id_card, "field 'tvLenderIdCard'", TextView.class);
    target.tvLenderPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_lender_phone_number, "field 'tvLenderPhoneNumber'", TextView.class);
    target.tabLenderAttach = Utils.findRequiredViewAsType(source, R.id.tab_lender_attach, "field 'tabLenderAttach'", TabLayout.class);
    target.vpLenderAttach = Utils.findRequiredViewAsType(source, R.id.vp_lender_attach, "field 'vpLenderAttach'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVisitLenderFragment target = this.target;
    // Throws if unbind is called a second time, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLenderName = null;
    target.tvLenderRelation = null;
    target.tvLenderIdCard = null;
    target.tvLenderPhoneNumber = null;
    target.tabLenderAttach = null;
    target.vpLenderAttach = null;
  }
}
