/*
 * Binds CommonLenderSubmitFragment's RecyclerView and TextView fields to the views with matching
 * IDs in the inflated layout, and clears them in unbind. Utils.findRequiredViewAsType throws when
 * an ID is missing or the view has another type, so the layout must contain all nine views. unbind
 * may run only once, because it nulls the stored target before clearing the fields.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CommonLenderSubmitFragment_ViewBinding implements Unbinder {
  private CommonLenderSubmitFragment target;

  @UiThread
  public CommonLenderSubmitFragment_ViewBinding(CommonLenderSubmitFragment target, View source) {
    this.target = target;

    // The description string is what the failure message names if this view cannot be found or
    // cast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.IdCardTv = Utils.findRequiredViewAsType(source, R.id.tv_IDCard, "field 'IdCardTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.relationTv = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'relationTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.dataStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'dataStatusTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLenderSubmitFragment target = this.target;
    // A null target means unbind already ran; a second call fails fast rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view hierarchy.
    target.recyclerView = null;
    target.nameTv = null;
    target.IdCardTv = null;
    target.phoneTv = null;
    target.relationTv = null;
    target.timeTv = null;
    target.statusTv = null;
    target.dataStatusTv = null;
    target.resultTv = null;
  }
}
