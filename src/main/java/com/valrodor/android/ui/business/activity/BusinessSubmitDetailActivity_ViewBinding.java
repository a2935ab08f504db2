/*
 * Binds views from an inflated layout into the fields of BusinessSubmitDetailActivity and sends
 * clicks on three of them to the activity's onClick. The constructor looks each view up by id in
 * the given root, and unbind clears the fields and detaches the listeners. Each instance can be
 * unbound only once.
 */
package com.valrodor.android.ui.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class BusinessSubmitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; unbind uses a null here to detect a second call.
   */
  private BusinessSubmitDetailActivity target;

  /**
   * The clickable views are kept here as well as in the target, so unbind can still remove their
   * listeners after the target's fields are nulled.
   */
  private View tvCustomerInformationView;

  private View tvCarInformationView;

  private View tvFinanceCaseView;

  @UiThread
  public BusinessSubmitDetailActivity_ViewBinding(BusinessSubmitDetailActivity target) {
    // Searches the whole window's decor view, so it must run after the content view is set, or the
    // required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessSubmitDetailActivity_ViewBinding(final BusinessSubmitDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not a RelativeLayout; the quoted text names the
    // field in that error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer_information, "field 'tvCustomerInformation' and method 'onClick'");
    target.tvCustomerInformation = Utils.castView(view, R.id.tv_customer_information, "field 'tvCustomerInformation'", TextView.class);
    tvCustomerInformationView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the main thread has
    // handled the previous one, across all such listeners. The activity's single onClick tells the
    // three views apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vvCustomerLine = Utils.findRequiredView(source, R.id.vv_customer_line, "field 'vvCustomerLine'");
    view = Utils.findRequiredView(source, R.id.tv_car_information, "field 'tvCarInformation' and method 'onClick'");
    target.tvCarInformation = Utils.castView(view, R.id.tv_car_information, "field 'tvCarInformation'", TextView.class);
    tvCarInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vvCarLine = Utils.findRequiredView(source, R.id.vv_car_line, "field 'vvCarLine'");
    view = Utils.findRequiredView(source, R.id.tv_finance_case, "field 'tvFinanceCase' and method 'onClick'");
    target.tvFinanceCase = Utils.castView(view, R.id.tv_finance_case, "field 'tvFinanceCase'", TextView.class);
    tvFinanceCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vvFinanceLine = Utils.findRequiredView(source, R.id.vv_finance_line, "field 'vvFinanceLine'");
    target.flBusinessSubmit = Utils.findRequiredViewAsType(source, R.id.fl_business_submit, "field 'flBusinessSubmit'", FrameLayout.class);
    target.tvCauseBack = Utils.findRequiredViewAsType(source, R.id.tv_cause_back, "field 'tvCauseBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessSubmitDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvCustomerInformation = null;
    target.vvCustomerLine = null;
    target.tvCarInformation = null;
    target.vvCarLine = null;
    target.tvFinanceCase = null;
    target.vvFinanceLine = null;
    target.flBusinessSubmit = null;
    target.tvCauseBack = null;

    // Removing the listener keeps the view from holding a reference to the anonymous listener, and
    // through it to the activity, after unbinding.
    tvCustomerInformationView.setOnClickListener(null);
    tvCustomerInformationView = null;
    tvCarInformationView.setOnClickListener(null);
    tvCarInformationView = null;
    tvFinanceCaseView.setOnClickListener(null);
    tvFinanceCaseView = null;
  }
}
