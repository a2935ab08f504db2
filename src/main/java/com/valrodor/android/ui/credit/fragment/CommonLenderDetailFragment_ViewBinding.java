/*
 * Looks up the views of CommonLenderDetailFragment in a source view and stores them in the
 * fragment's fields. It also attaches click listeners to five views, and each listener forwards
 * the clicked view to the fragment's single click method. Each clickable view is kept in a field
 * of this class, so unbind can remove its listener after nulling the fragment's twenty view
 * fields. Every listed id must exist in the source when this is constructed, and unbind may run
 * only once.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CommonLenderDetailFragment_ViewBinding implements Unbinder {
  private CommonLenderDetailFragment target;

  /**
   * This field and the four below hold the relation, save, submit, add and delete views only so
   * unbind can detach their listeners.
   */
  private View view2131624437;

  private View view2131624190;

  private View view2131624196;

  private View view2131624551;

  private View view2131624561;

  @UiThread
  public CommonLenderDetailFragment_ViewBinding(final CommonLenderDetailFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable lookup, so one found view is both cast into a field and given a
    // listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    // nameTv, IdCardTv and phoneTv are bound as EditText; the cast fails if the layout uses
    // another type for them.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", EditText.class);
    target.IdCardTv = Utils.findRequiredViewAsType(source, R.id.tv_IDCard, "field 'IdCardTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", EditText.class);
    // The description names both the field and the method; Butter Knife puts it into the error
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'relationTv' and method 'click'");
    // castView type-checks the view already found, so the field and the listener share one lookup.
    target.relationTv = Utils.castView(view, R.id.tv_relation, "field 'relationTv'", TextView.class);
    view2131624437 = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before the previous one
    // is released, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so click must tell relation, save, submit, add and delete apart
        // by the view it receives.
        target.click(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.dataRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'dataRLLayout'", RelativeLayout.class);
    target.NodataRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'NodataRLLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'saveBt' and method 'click'");
    target.saveBt = Utils.castView(view, R.id.bt_save, "field 'saveBt'", Button.class);
    view2131624190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'submitBt' and method 'click'");
    target.submitBt = Utils.castView(view, R.id.bt_submit, "field 'submitBt'", Button.class);
    view2131624196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.dataStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'dataStatusTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    target.statusRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'statusRLLayout'", RelativeLayout.class);
    target.dataStatusRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_data_status, "field 'dataStatusRLLayout'", RelativeLayout.class);
    target.resultRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'resultRLLayout'", RelativeLayout.class);
    // The three line views are bound as plain View, with no type check.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.lineThree = Utils.findRequiredView(source, R.id.line_three, "field 'lineThree'");
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'deleteLayout'", LinearLayout.class);
    // Add and delete get listeners only; the fragment keeps no field for either.
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'click'");
    view2131624551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'click'");
    view2131624561 = view;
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
    CommonLenderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above before any view is touched.
    this.target = null;

    target.recyclerView = null;
    target.nameTv = null;
    target.IdCardTv = null;
    target.phoneTv = null;
    target.relationTv = null;
    target.timeTv = null;
    target.statusTv = null;
    target.dataRLLayout = null;
    target.NodataRLLayout = null;
    target.saveBt = null;
    target.submitBt = null;
    target.dataStatusTv = null;
    target.resultTv = null;
    target.statusRLLayout = null;
    target.dataStatusRLLayout = null;
    target.resultRLLayout = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.lineThree = null;
    target.deleteLayout = null;

    // This class kept its own references to the five clicked views, so their listeners can still
    // be removed after the fragment's fields are nulled.
    view2131624437.setOnClickListener(null);
    view2131624437 = null;
    view2131624190.setOnClickListener(null);
    view2131624190 = null;
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624551.setOnClickListener(null);
    view2131624551 = null;
    view2131624561.setOnClickListener(null);
    view2131624561 = null;
  }
}
