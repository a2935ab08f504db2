/*
 * Fills AttachActivity's six view fields by looking up each id in a source view and checking its
 * type; the one-argument constructor searches the window's decor view. If a view is missing or has
 * the wrong class, the lookup throws, and the message names the field. unbind clears the fields
 * and the stored target.
 */
package com.valrodor.android.ui.business.activity;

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

public class AttachActivity_ViewBinding implements Unbinder {
  private AttachActivity target;

  @UiThread
  public AttachActivity_ViewBinding(AttachActivity target) {
    // The decor view contains the whole window, so any view in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttachActivity_ViewBinding(AttachActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
    target.attachVideoPlay = Utils.findRequiredViewAsType(source, R.id.attach_video_play, "field 'attachVideoPlay'", VideoView.class);
    target.videoviewBackground = Utils.findRequiredViewAsType(source, R.id.videoview_background, "field 'videoviewBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachActivity target = this.target;
    // The target is set to null on the first call, so a second unbind always throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.attachVideoPlay = null;
    target.videoviewBackground = null;
  }
}
