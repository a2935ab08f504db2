/*
 * Connects CreditDetailActivity's view fields and click handling to its layout through
 * ButterKnife. The constructor finds views by id, stores each in its activity field, and routes
 * clicks on tv_add, tv_add_common and bt_edit to the single click(View) method. unbind clears
 * those eleven fields and the three listeners, and throws if run twice.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CreditDetailActivity_ViewBinding implements Unbinder {
  private CreditDetailActivity target;

  /**
   * Kept so unbind can detach the listeners from the three click sources.
   */
  private View view2131624722;

  private View view2131624723;

  private View view2131624221;

  @UiThread
  public CreditDetailActivity_ViewBinding(CreditDetailActivity target) {
    // Searches the whole window's decor view for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditDetailActivity_ViewBinding(final CreditDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // A view that is both a field and a click source is found once, cast for the field, then given
    // the listener; the description names both uses, so an error message points at each.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTv' and method 'click'");
    target.addTv = Utils.castView(view, R.id.tv_add, "field 'addTv'", TextView.class);
    view2131624722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three sources call the same click method, which gets the tapped view p0 as its only
        // means of telling them apart.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_common, "field 'addCommonTv' and method 'click'");
    target.addCommonTv = Utils.castView(view, R.id.tv_add_common, "field 'addCommonTv'", TextView.class);
    view2131624723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Plain field lookups throw IllegalStateException through ButterKnife if the id is absent or
    // the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
    target.vvVideoPlay = Utils.findRequiredViewAsType(source, R.id.vv_video_play, "field 'vvVideoPlay'", VideoView.class);
    target.videoviewBackground = Utils.findRequiredViewAsType(source, R.id.videoview_background, "field 'videoviewBackground'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_edit, "field 'editBt' and method 'click'");
    target.editBt = Utils.castView(view, R.id.bt_edit, "field 'editBt'", Button.class);
    view2131624221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.reasonRLLayout = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'reasonRLLayout'", RelativeLayout.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_back_result, "field 'resultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditDetailActivity target = this.target;
    // target is null only after a previous unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.addTv = null;
    target.addCommonTv = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.vvVideoPlay = null;
    target.videoviewBackground = null;
    target.editBt = null;
    target.reasonRLLayout = null;
    target.resultTv = null;

    // Listeners are removed before the stored views are dropped, which releases their captured
    // reference to the activity.
    view2131624722.setOnClickListener(null);
    view2131624722 = null;
    view2131624723.setOnClickListener(null);
    view2131624723 = null;
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
  }
}
