/*
 * Binds the activity's seven annotated view fields by looking each id up under a root view. unbind
 * clears those fields and refuses a second call.
 */
package com.valrodor.android.ui.credit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CreditSubmitActivity_ViewBinding implements Unbinder {
  private CreditSubmitActivity target;

  @UiThread
  public CreditSubmitActivity_ViewBinding(CreditSubmitActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditSubmitActivity_ViewBinding(CreditSubmitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so layout and field types must match.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
    target.vvVideoPlay = Utils.findRequiredViewAsType(source, R.id.vv_video_play, "field 'vvVideoPlay'", VideoView.class);
    target.videoviewBackground = Utils.findRequiredViewAsType(source, R.id.videoview_background, "field 'videoviewBackground'", RelativeLayout.class);
    target.editBt = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'editBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditSubmitActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so this binding cannot touch the
    // activity again.
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.vvVideoPlay = null;
    target.videoviewBackground = null;
    target.editBt = null;
  }
}
