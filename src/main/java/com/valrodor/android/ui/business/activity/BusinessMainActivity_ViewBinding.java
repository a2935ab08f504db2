/*
 * Binds BusinessMainActivity's view fields and routes clicks on the retry button to tryAgain.
 * Lookups use the activity's decor view unless a root view is passed. unbind nulls the fields and
 * detaches the click listener.
 */
package com.valrodor.android.ui.business.activity;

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

public class BusinessMainActivity_ViewBinding implements Unbinder {
    private BusinessMainActivity target;

    /**
     * Kept so unbind can remove the click listener set on the retry button.
     */
    private View view2131624140;

    @UiThread
    public BusinessMainActivity_ViewBinding(BusinessMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessMainActivity_ViewBinding(final BusinessMainActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.noNetRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'noNetRLayout'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
        view2131624140 = Utils.findRequiredView(source, R.id.bt_again, "method 'tryAgain'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // tryAgain once.
        view2131624140.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tryAgain();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessMainActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.titleTv = null;
        target.noNetRLayout = null;
        target.mTabLayout = null;
        target.viewPager = null;

        // Removing the listener drops its captured reference to the activity.
        view2131624140.setOnClickListener(null);
        view2131624140 = null;
    }
}
