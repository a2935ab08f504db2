/*
 * Connects HomeVisitcommitActivity's six view fields to their layout views and clears them again.
 * The one-argument constructor searches the window's decor view. The two-argument one looks up
 * each required id in the given view and fails if a view is missing or has the wrong type. unbind
 * nulls the same fields and may run only once.
 */
package com.valrodor.android.ui.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class HomeVisitcommitActivity_ViewBinding implements Unbinder {
  private HomeVisitcommitActivity target;

  @UiThread
  public HomeVisitcommitActivity_ViewBinding(HomeVisitcommitActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeVisitcommitActivity_ViewBinding(HomeVisitcommitActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.rlback = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlback'", RelativeLayout.class);
    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'orderTabLayout'", TabLayout.class);
    target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'orderViewPager'", ViewPager.class);
    target.vvVideoPlay = Utils.findRequiredViewAsType(source, R.id.vv_video_play, "field 'vvVideoPlay'", VideoView.class);
    target.videoviewBackground = Utils.findRequiredViewAsType(source, R.id.videoview_background, "field 'videoviewBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVisitcommitActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rlback = null;
    target.orderTabLayout = null;
    target.orderViewPager = null;
    target.vvVideoPlay = null;
    target.videoviewBackground = null;
  }
}
