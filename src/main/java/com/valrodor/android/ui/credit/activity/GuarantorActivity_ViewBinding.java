/*
 * Connects GuarantorActivity's view fields to their views by id and wires a debounced click on
 * tv_add to target.add(). Every lookup is required, so the constructor must run after the layout
 * exists, and it fails when an id is missing. unbind then nulls each field and detaches the
 * listener, and it may run only once.
 */
package com.valrodor.android.ui.credit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class GuarantorActivity_ViewBinding implements Unbinder {
  private GuarantorActivity target;

  private View addTvView;

  @UiThread
  public GuarantorActivity_ViewBinding(GuarantorActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuarantorActivity_ViewBinding(final GuarantorActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler. The view is also kept in addTvView
    // so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTv' and method 'add'");
    target.addTv = Utils.castView(view, R.id.tv_add, "field 'addTv'", TextView.class);
    addTvView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // run add() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
    target.creditGuarantorVideoview = Utils.findRequiredViewAsType(source, R.id.credit_guarantor_videoview, "field 'creditGuarantorVideoview'", VideoView.class);
    target.videoviewBackground = Utils.findRequiredViewAsType(source, R.id.videoview_background, "field 'videoviewBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuarantorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail at the null check above.
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.addTv = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.creditGuarantorVideoview = null;
    target.videoviewBackground = null;

    // Removing the listener drops the view's reference to the anonymous listener, which itself
    // refers to the activity.
    addTvView.setOnClickListener(null);
    addTvView = null;
  }
}
