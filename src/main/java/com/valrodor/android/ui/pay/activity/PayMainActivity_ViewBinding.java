/*
 * Wires PayMainActivity to its layout. Five views are looked up by id and stored on the activity,
 * and the retry button gets a click listener that calls tryAgain. The button view is kept in
 * btAgainView so that unbind can detach the listener. unbind then clears the activity's fields and
 * may be called only once.
 */
package com.valrodor.android.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class PayMainActivity_ViewBinding implements Unbinder {
  private PayMainActivity target;

  /**
   * Held only so unbind can remove the listener; the button is not stored on the activity.
   */
  private View btAgainView;

  @UiThread
  public PayMainActivity_ViewBinding(PayMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMainActivity_ViewBinding(final PayMainActivity target, View source) {
    this.target = target;

    View view;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.noNetRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'noNetRLayout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
    // findRequiredView is untyped because only setOnClickListener is needed. The quoted text names
    // the method in the error raised when bt_again is missing.
    view = Utils.findRequiredView(source, R.id.bt_again, "method 'tryAgain'");
    btAgainView = view;
    // DebouncingOnClickListener ignores taps that arrive right after another handled tap, so a
    // rapid double tap runs tryAgain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.noNetRLayout = null;
    target.mTabLayout = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's reference to the final target, so the
    // button no longer holds the activity.
    btAgainView.setOnClickListener(null);
    btAgainView = null;
  }
}
