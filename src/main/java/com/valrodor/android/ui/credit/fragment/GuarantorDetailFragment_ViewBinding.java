/*
 * Binds GuarantorDetailFragment's input, label, layout and divider fields, and sends clicks on the
 * relation label and the save, submit and delete buttons to the fragment's single click(View)
 * method. Because click receives the tapped view, it can tell the four sources apart by ID. Every
 * listener is a DebouncingOnClickListener, which ignores rapid repeat clicks. unbind nulls each
 * bound field, detaches the four listeners and drops the stored views, and it may run only once.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class GuarantorDetailFragment_ViewBinding implements Unbinder {
  private GuarantorDetailFragment target;

  /**
   * Views that carry listeners are kept here so unbind can detach them. The save, submit and
   * delete buttons have no field in the fragment.
   */
  private View relationView;
  private View saveView;
  private View submitView;
  private View deleteView;

  @UiThread
  public GuarantorDetailFragment_ViewBinding(final GuarantorDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", EditText.class);
    target.IdCardTv = Utils.findRequiredViewAsType(source, R.id.tv_IDCard, "field 'IdCardTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", EditText.class);
    // The relation view is both a bound field and a click source, so it is looked up once as a
    // plain View and cast below. The description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_relation, "field 'relationTv' and method 'click'");
    target.relationTv = Utils.castView(view, R.id.tv_relation, "field 'relationTv'", TextView.class);
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the relation view, passed through so click can branch on its ID.
        target.click(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    // These layouts and the line views below are only bound here; whatever shows or hides them
    // does so in the fragment.
    target.dataRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'dataRLLayout'", RelativeLayout.class);
    target.NoDataRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'NoDataRLLayout'", RelativeLayout.class);
    target.dataStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'dataStatusTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    target.statusRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'statusRLLayout'", RelativeLayout.class);
    target.dataStatusRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_data_status, "field 'dataStatusRLLayout'", RelativeLayout.class);
    target.resultRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'resultRLLayout'", RelativeLayout.class);
    // The line views are bound as plain View, so no cast can fail.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.lineThree = Utils.findRequiredView(source, R.id.line_three, "field 'lineThree'");
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'deleteLayout'", LinearLayout.class);
    // view is reused for each button; the per-button reference is kept in its own field.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'click'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'click'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Delete also goes to click, so click must handle bt_delete alongside save and submit.
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'click'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuarantorDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nameTv = null;
    target.IdCardTv = null;
    target.phoneTv = null;
    target.relationTv = null;
    target.timeTv = null;
    target.statusTv = null;
    target.dataRLLayout = null;
    target.NoDataRLLayout = null;
    target.dataStatusTv = null;
    target.resultTv = null;
    target.statusRLLayout = null;
    target.dataStatusRLLayout = null;
    target.resultRLLayout = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.lineThree = null;
    target.deleteLayout = null;

    // Listeners are removed before the references are dropped, so the views stop pointing back to
    // the fragment.
    relationView.setOnClickListener(null);
    relationView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
