/*
 * Binds the views of CommonLenderActivity's layout to its fields and routes taps on the save and
 * next buttons to goSave and next. The constructor looks up each required view by id and throws if
 * one is missing or of the wrong type. It keeps the two button views so their listeners can be
 * removed later. unbind clears every bound field and both listeners, and a second call fails.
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

public class CommonLenderActivity_ViewBinding implements Unbinder {
  private CommonLenderActivity target;
  private View saveBtView;
  private View nextBtView;

  @UiThread
  public CommonLenderActivity_ViewBinding(CommonLenderActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLenderActivity_ViewBinding(final CommonLenderActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The raw view is kept in saveBtView apart from the typed field, so unbind can detach its
    // listener after the field is nulled.
    View view = Utils.findRequiredView(source, R.id.bt_save, "field 'saveBt' and method 'goSave'");
    target.saveBt = Utils.castView(view, R.id.bt_save, "field 'saveBt'", Button.class);
    saveBtView = view;
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // a double tap does not run goSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'nextBt' and method 'next'");
    target.nextBt = Utils.castView(view, R.id.bt_next, "field 'nextBt'", Button.class);
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.commonLenderLv = Utils.findRequiredViewAsType(source, R.id.commonLender_lv, "field 'commonLenderLv'", ListView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    target.lLayout = Utils.findRequiredViewAsType(source, R.id.activity_common_lender, "field 'lLayout'", LinearLayout.class);
    target.tvCreditResult = Utils.findRequiredViewAsType(source, R.id.tv_credit_result, "field 'tvCreditResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLenderActivity target = this.target;
    // The target is nulled on the first call, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.saveBt = null;
    target.nextBt = null;
    target.commonLenderLv = null;
    target.remarkEt = null;
    target.lLayout = null;
    target.tvCreditResult = null;

    // Removing the listeners drops their references to the activity.
    saveBtView.setOnClickListener(null);
    saveBtView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
  }
}
