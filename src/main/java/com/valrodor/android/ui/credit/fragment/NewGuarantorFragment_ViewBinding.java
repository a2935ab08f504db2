/*
 * Binds a NewGuarantorFragment's input form: a recycler, a time label, name, ID card and phone
 * inputs, and a relation field. It maps four taps to four separate no-argument methods for
 * choosing the relation, deleting, saving and submitting. unbind nulls the six fields, removes the
 * four listeners and refuses a repeat call.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class NewGuarantorFragment_ViewBinding implements Unbinder {
  private NewGuarantorFragment target;

  /**
   * These are held only so unbind can detach their listeners; the delete, save and submit buttons
   * have no field on the fragment.
   */
  private View relationTvView;
  private View deleteBtView;
  private View saveBtView;
  private View submitBtView;

  @UiThread
  public NewGuarantorFragment_ViewBinding(final NewGuarantorFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.IDCardEt = Utils.findRequiredViewAsType(source, R.id.et_IDCard, "field 'IDCardEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'relationTv' and method 'chooseRelation'");
    target.relationTv = Utils.castView(view, R.id.tv_relation, "field 'relationTv'", TextView.class);
    relationTvView = view;
    // Each listener ignores the clicked view and calls its own handler. Unlike the detail screens,
    // the fragment needs no switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelation();
      }
    });
    // delete, goSave and goSubmit must exist on the fragment with no parameters.
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'delete'");
    deleteBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'goSave'");
    saveBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'goSubmit'");
    submitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGuarantorFragment target = this.target;
    // Fails on a second call. The fragment reference is dropped before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.timeTv = null;
    target.nameEt = null;
    target.IDCardEt = null;
    target.phoneEt = null;
    target.relationTv = null;

    relationTvView.setOnClickListener(null);
    relationTvView = null;
    deleteBtView.setOnClickListener(null);
    deleteBtView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
