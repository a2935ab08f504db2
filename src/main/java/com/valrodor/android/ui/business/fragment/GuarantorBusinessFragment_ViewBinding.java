/*
 * Binds a GuarantorBusinessFragment to its layout. Four required views are looked up and stored in
 * the fragment's fields. The save and submit buttons go through debouncing listeners to goSave()
 * and gosubmit(). unbind() clears the fields and listeners, and a second call finds target null
 * and throws IllegalStateException.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class GuarantorBusinessFragment_ViewBinding implements Unbinder {
  private GuarantorBusinessFragment target;

  /**
   * Held only so unbind() can detach their listeners; the fragment has no fields for these two
   * buttons.
   */
  private View btSaveView;
  private View btSubmitView;

  @UiThread
  public GuarantorBusinessFragment_ViewBinding(final GuarantorBusinessFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so the
    // constructor either binds all four fields or fails.
    target.commonLenderLv = Utils.findRequiredViewAsType(source, R.id.commonLender_lv, "field 'commonLenderLv'", ListView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    target.lLayout = Utils.findRequiredViewAsType(source, R.id.lLayout_guarantor, "field 'lLayout'", LinearLayout.class);
    target.tvCreditResult = Utils.findRequiredViewAsType(source, R.id.tv_credit_result, "field 'tvCreditResult'", TextView.class);
    // Unlike the field lookups, this needs only a plain View, because nothing is cast or stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'goSave'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'gosubmit'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuarantorBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonLenderLv = null;
    target.remarkEt = null;
    target.lLayout = null;
    target.tvCreditResult = null;

    // Without this, the buttons would keep calling goSave() or gosubmit() on a fragment whose view
    // fields are already null.
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
