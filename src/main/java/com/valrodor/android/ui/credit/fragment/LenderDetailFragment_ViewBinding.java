/*
 * Attaches the views of a lender-detail form to a LenderDetailFragment. Clicks on the bank field,
 * the submit button and the save button all go to the fragment's single click(View) method. The
 * constructor fills the fragment's fields and installs the listeners; unbind clears the fields,
 * detaches those listeners and refuses any later call. Name, ID card and phone are bound as
 * EditText, so the layout must supply editable views for those ids.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class LenderDetailFragment_ViewBinding implements Unbinder {
  private LenderDetailFragment target;

  /**
   * These are kept only so unbind can remove the listeners. Each listener captures the fragment,
   * so leaving one attached would keep the fragment reachable from its view.
   */
  private View bankTvView;
  private View submitBtView;
  private View saveBtView;

  @UiThread
  public LenderDetailFragment_ViewBinding(final LenderDetailFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", EditText.class);
    target.IdCardTv = Utils.findRequiredViewAsType(source, R.id.tv_IDCard, "field 'IdCardTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", EditText.class);
    // The view is fetched as a plain View first, so the same object both fills bankTv and receives
    // the listener. The description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'bankTv' and method 'click'");
    target.bankTv = Utils.castView(view, R.id.tv_bank, "field 'bankTv'", TextView.class);
    bankTvView = view;
    // All three listeners call the same click method, which has to tell them apart by the view
    // passed in, for example by its id R.id.tv_bank versus R.id.bt_submit.
    // DebouncingOnClickListener holds back rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'submitBt' and method 'click'");
    target.submitBt = Utils.castView(view, R.id.bt_submit, "field 'submitBt'", Button.class);
    submitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'saveBt' and method 'click'");
    target.saveBt = Utils.castView(view, R.id.bt_save, "field 'saveBt'", Button.class);
    saveBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.dataStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'dataStatusTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nameTv = null;
    target.IdCardTv = null;
    target.phoneTv = null;
    target.bankTv = null;
    target.statusTv = null;
    target.timeTv = null;
    target.submitBt = null;
    target.saveBt = null;
    target.dataStatusTv = null;
    target.resultTv = null;

    // The listeners are removed after the fields are cleared. bankTvView still holds the view even
    // though target.bankTv is already null.
    bankTvView.setOnClickListener(null);
    bankTvView = null;
    submitBtView.setOnClickListener(null);
    submitBtView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
  }
}
