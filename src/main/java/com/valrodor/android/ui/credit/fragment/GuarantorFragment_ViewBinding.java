/*
 * Binds GuarantorFragment's list, time label, three EditText inputs and relation label to the
 * views in the layout. It wires three clicks to separate no-argument methods: the relation label
 * to chooseRelation, save to goSave and submit to goSubmit. Since those methods take no view, each
 * listener discards the clicked view. unbind clears the fields and listeners and may run only
 * once.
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

public class GuarantorFragment_ViewBinding implements Unbinder {
  private GuarantorFragment target;

  private View relationView;
  private View saveView;
  private View submitView;

  @UiThread
  public GuarantorFragment_ViewBinding(final GuarantorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, so the layout must
    // contain every view listed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.IDCardEt = Utils.findRequiredViewAsType(source, R.id.et_IDCard, "field 'IDCardEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    // The relation label is also clickable, so it is found as a View, stored for unbind, and cast
    // for the field.
    View view = Utils.findRequiredView(source, R.id.tv_relation, "field 'relationTv' and method 'chooseRelation'");
    target.relationTv = Utils.castView(view, R.id.tv_relation, "field 'relationTv'", TextView.class);
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Listeners are DebouncingOnClickListener, so rapid repeat taps do not call
        // chooseRelation, goSave or goSubmit again.
        target.chooseRelation();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'goSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'goSubmit'");
    submitView = view;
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
    GuarantorFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.timeTv = null;
    target.nameEt = null;
    target.IDCardEt = null;
    target.phoneEt = null;
    target.relationTv = null;

    // Detaching the listeners ends the last references from these views to the fragment.
    relationView.setOnClickListener(null);
    relationView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
