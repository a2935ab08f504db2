/*
 * Binds LenderInfoActivity's annotated fields to the views in its layout. It also connects the
 * bt_next button to the activity's next() method. The constructor looks up each required view by
 * id and assigns it to the matching target field. unbind later clears those fields and detaches
 * the click listener, and calling unbind a second time throws.
 */
package com.valrodor.android.ui.business.activity;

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

public class LenderInfoActivity_ViewBinding implements Unbinder {
  private LenderInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View btNextView;

  @UiThread
  public LenderInfoActivity_ViewBinding(LenderInfoActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderInfoActivity_ViewBinding(final LenderInfoActivity target, View source) {
    this.target = target;

    target.lLayout = Utils.findRequiredViewAsType(source, R.id.activity_lender_info, "field 'lLayout'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.carInfoLv = Utils.findRequiredViewAsType(source, R.id.lenderInfo_lv, "field 'carInfoLv'", ListView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    // A missing view makes the lookup throw, and the error message names this field and method.
    View view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'next'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    // The debouncing listener lets a burst of quick taps call next() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.tvCreditResult = Utils.findRequiredViewAsType(source, R.id.tv_credit_result, "field 'tvCreditResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderInfoActivity target = this.target;
    // Clearing target first makes any second unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayout = null;
    target.rlBack = null;
    target.titleTv = null;
    target.carInfoLv = null;
    target.remarkEt = null;
    target.btNext = null;
    target.tvCreditResult = null;

    // Detaches the listener so the button no longer keeps a reference to the activity.
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
