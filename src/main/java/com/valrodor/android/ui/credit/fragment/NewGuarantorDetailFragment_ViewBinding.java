/*
 * Connects a NewGuarantorDetailFragment to its layout. It stores text fields, status rows, divider
 * lines and a delete area on the fragment. Clicks on the relation field and on the save, submit
 * and delete buttons go to the fragment's single click(View) method. unbind clears every field,
 * then detaches the four listeners, and throws if run twice.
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

public class NewGuarantorDetailFragment_ViewBinding implements Unbinder {
  private NewGuarantorDetailFragment target;

  /**
   * The four listener views are kept here because unbind must reach them after the fragment fields
   * are nulled. The three buttons have no fragment field at all.
   */
  private View relationTvView;
  private View saveBtView;
  private View submitBtView;
  private View deleteBtView;

  @UiThread
  public NewGuarantorDetailFragment_ViewBinding(final NewGuarantorDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", EditText.class);
    target.IdCardTv = Utils.findRequiredViewAsType(source, R.id.tv_IDCard, "field 'IdCardTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", EditText.class);
    // relationTv is both a field and a click source, so it is found once as a View and cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'relationTv' and method 'click'");
    target.relationTv = Utils.castView(view, R.id.tv_relation, "field 'relationTv'", TextView.class);
    relationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The shared handler receives the tapped view and must branch on it. A new clickable id
        // added here needs a matching case in that handler.
        target.click(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.dataRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'dataRLLayout'", RelativeLayout.class);
    target.NoDataRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'NoDataRLLayout'", RelativeLayout.class);
    target.dataStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'dataStatusTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    target.statusRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'statusRLLayout'", RelativeLayout.class);
    target.dataStatusRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_data_status, "field 'dataStatusRLLayout'", RelativeLayout.class);
    target.resultRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'resultRLLayout'", RelativeLayout.class);
    // The three lines are required but stored as plain View, so no type cast can fail for them;
    // only their absence throws.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.lineThree = Utils.findRequiredView(source, R.id.line_three, "field 'lineThree'");
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'deleteLayout'", LinearLayout.class);
    // These buttons are bound only to the method. The description names no field, and the only
    // reference to each view is in this binding.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'click'");
    saveBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'click'");
    submitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'click'");
    deleteBtView = view;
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
    // Reading the fragment into a local before nulling the field lets the rest of the method use
    // it, while any second call is already refused.
    NewGuarantorDetailFragment target = this.target;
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

    // Removing the listeners drops the reference each anonymous listener captured to the fragment,
    // which the views would otherwise keep alive.
    relationTvView.setOnClickListener(null);
    relationTvView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
    deleteBtView.setOnClickListener(null);
    deleteBtView = null;
  }
}
