/*
 * Binds the seven @BindView fields of LenderBusinessFragment to views in its inflated layout and
 * clears them in unbind(). No listeners are attached, so binding is plain lookup and cast. An id
 * that is missing or of the wrong class makes the constructor throw. A second unbind() throws
 * because the first one set target to null.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class LenderBusinessFragment_ViewBinding implements Unbinder {
  private LenderBusinessFragment target;

  @UiThread
  public LenderBusinessFragment_ViewBinding(LenderBusinessFragment target, View source) {
    this.target = target;

    // Assignments go straight to the fragment's fields, so the names must match exactly as
    // declared there, including tvHouseAddtess.
    target.commonLenderLv = Utils.findRequiredViewAsType(source, R.id.commonLender_lv, "field 'commonLenderLv'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_RecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvHouseAddtess = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'tvHouseAddtess'", TextView.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    target.tvHouseOwn = Utils.findRequiredViewAsType(source, R.id.tv_house_own, "field 'tvHouseOwn'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these views, for example from MyVideoAsncTask's
    // callbacks, without first checking for null.
    target.commonLenderLv = null;
    target.recyclerView = null;
    target.tvHouse = null;
    target.tvHouseAddtess = null;
    target.tvHouseType = null;
    target.tvHouseOwn = null;
    target.tvRemark = null;
  }
}
