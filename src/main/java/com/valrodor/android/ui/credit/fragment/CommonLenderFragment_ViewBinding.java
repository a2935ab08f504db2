/*
 * Finds CommonLenderFragment's views in a source view, fills six fields, and wires three clicks.
 * The relation text calls chooseRelation, the save button calls goSave and the submit button calls
 * goSubmit, and none of them receives the view. Each clicked view is also kept here, so unbind can
 * remove its listener after nulling the six fields.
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

public class CommonLenderFragment_ViewBinding implements Unbinder {
  private CommonLenderFragment target;

  private View view2131624437;

  private View view2131624190;

  private View view2131624196;

  @UiThread
  public CommonLenderFragment_ViewBinding(final CommonLenderFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.IDCardEt = Utils.findRequiredViewAsType(source, R.id.et_IDCard, "field 'IDCardEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    // The relation view is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'relationTv' and method 'chooseRelation'");
    target.relationTv = Utils.castView(view, R.id.tv_relation, "field 'relationTv'", TextView.class);
    view2131624437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelation();
      }
    });
    // Save and submit are bound by listener only; the fragment has no field for either of them.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'goSave'");
    view2131624190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'goSubmit'");
    view2131624196 = view;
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
    CommonLenderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so calling unbind again throws at the check above.
    this.target = null;

    target.recyclerView = null;
    target.timeTv = null;
    target.nameEt = null;
    target.IDCardEt = null;
    target.phoneEt = null;
    target.relationTv = null;

    // Listeners are removed through the references held here, since the fragment keeps no field
    // for two of these views.
    view2131624437.setOnClickListener(null);
    view2131624437 = null;
    view2131624190.setOnClickListener(null);
    view2131624190 = null;
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
  }
}
