/*
 * Wires a FinanceCaseFragment to its inflated layout and releases it again. The constructor looks
 * up each required view by id and stores it in the fragment's fields. It also routes taps on three
 * views to the fragment's single click(View) method. unbind() undoes all of this and may run only
 * once.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class FinanceCaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind is detected and rejected.
   */
  private FinanceCaseFragment target;

  /**
   * These three clickable views are kept only so unbind() can remove their listeners; two of them
   * have no field on the fragment at all.
   */
  private View btNextView;
  private View ivCountAddView;
  private View btSaveView;

  @UiThread
  public FinanceCaseFragment_ViewBinding(final FinanceCaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in the message if bt_next is absent, so a
    // layout without it cannot bind.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'nextBt' and method 'click'");
    target.nextBt = Utils.castView(view, R.id.bt_next, "field 'nextBt'", Button.class);
    btNextView = view;
    // All three listeners forward to the same click(View), so the fragment must tell the sources
    // apart by the view it receives, for example by its id; the debouncing base class swallows
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.financeLv = Utils.findRequiredViewAsType(source, R.id.finance_lv, "field 'financeLv'", ListView.class);
    target.lLayout = Utils.findRequiredViewAsType(source, R.id.activity_finance, "field 'lLayout'", LinearLayout.class);
    target.costLv = Utils.findRequiredViewAsType(source, R.id.lv_cost_detail, "field 'costLv'", ListView.class);
    target.firstPayTv = Utils.findRequiredViewAsType(source, R.id.tv_first_pay, "field 'firstPayTv'", TextView.class);
    target.payEt = Utils.findRequiredViewAsType(source, R.id.et_pay, "field 'payEt'", EditText.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_count_add, "method 'click'");
    ivCountAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'click'");
    btSaveView = view;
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
    FinanceCaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBt = null;
    target.financeLv = null;
    target.lLayout = null;
    target.costLv = null;
    target.firstPayTv = null;
    target.payEt = null;
    target.llNext = null;
    target.rlNoData = null;

    // Clearing the listeners drops the anonymous classes' captured reference to the fragment, so
    // the views no longer keep it reachable.
    btNextView.setOnClickListener(null);
    btNextView = null;
    ivCountAddView.setOnClickListener(null);
    ivCountAddView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
