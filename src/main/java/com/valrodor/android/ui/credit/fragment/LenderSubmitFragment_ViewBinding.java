/*
 * Binds the nine views of the lender-submission layout to the matching fields of a
 * LenderSubmitFragment and clears them again on unbind. No click listeners are set, so unbind only
 * has to null the fields.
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

public class LenderSubmitFragment_ViewBinding implements Unbinder {
  private LenderSubmitFragment target;

  @UiThread
  public LenderSubmitFragment_ViewBinding(LenderSubmitFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when an id is absent under source or the view found is not the
    // requested class. The error names the field from the quoted text.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.IdCardTv = Utils.findRequiredViewAsType(source, R.id.tv_IDCard, "field 'IdCardTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.bankTv = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'bankTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.dataStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'dataStatusTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderSubmitFragment target = this.target;
    // Guards against a second unbind. The target is nulled first, then every field it received in
    // the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nameTv = null;
    target.IdCardTv = null;
    target.phoneTv = null;
    target.bankTv = null;
    target.statusTv = null;
    target.timeTv = null;
    target.dataStatusTv = null;
    target.resultTv = null;
  }
}
