/*
 * Puts the views of a guarantor-submission layout into the matching fields of a
 * GuarantorSubmitFragment, and later clears them. The constructor looks up each view by id under
 * the given root and stores it on the target. unbind reverses this, and it may run only once per
 * binding.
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

public class GuarantorSubmitFragment_ViewBinding implements Unbinder {
  private GuarantorSubmitFragment target;

  @UiThread
  public GuarantorSubmitFragment_ViewBinding(GuarantorSubmitFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing under source or the view found
    // is not of the named class. The quoted text names the field in that error message.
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
    GuarantorSubmitFragment target = this.target;
    // A second unbind finds target already null and fails here rather than repeating the work. The
    // binding's own reference to the fragment is dropped before the view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
