/*
 * Connects CreditMainActivity's six view fields to its layout through ButterKnife and sends clicks
 * on iv_add_credit to add and on bt_again to tryAgain. unbind nulls the fields and removes both
 * listeners, and a second unbind throws IllegalStateException.
 */
package com.valrodor.android.ui.credit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CreditMainActivity_ViewBinding implements Unbinder {
  private CreditMainActivity target;

  private View view2131624224;

  private View view2131624140;

  @UiThread
  public CreditMainActivity_ViewBinding(CreditMainActivity target) {
    // Looks up every id under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditMainActivity_ViewBinding(final CreditMainActivity target, View source) {
    this.target = target;

    View view;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // iv_add_credit is found once and serves as both the addIV field and the add click source.
    view = Utils.findRequiredView(source, R.id.iv_add_credit, "field 'addIV' and method 'add'");
    target.addIV = Utils.castView(view, R.id.iv_add_credit, "field 'addIV'", ImageView.class);
    view2131624224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.noNetRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'noNetRLayout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_again, "method 'tryAgain'");
    view2131624140 = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // which limits how often rapid taps can run tryAgain.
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
    CreditMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind into the exception above.
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.addIV = null;
    target.noNetRLayout = null;
    target.mTabLayout = null;
    target.viewPager = null;

    // Detaching the listeners drops their captured references to the activity.
    view2131624224.setOnClickListener(null);
    view2131624224 = null;
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
  }
}
