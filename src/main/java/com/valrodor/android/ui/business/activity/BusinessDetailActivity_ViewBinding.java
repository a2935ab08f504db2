/*
 * Connects BusinessDetailActivity's annotated view fields to the views in its layout and releases
 * them on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. Utils.findRequiredViewAsType throws if an id is
 * missing or the view has another type.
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

public class BusinessDetailActivity_ViewBinding implements Unbinder {
    private BusinessDetailActivity target;

    @UiThread
    public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
        // Delegates with the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.addTv = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'addTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewPager, "field 'viewPager'", ViewPager.class);
        target.vvAttachPlay = Utils.findRequiredViewAsType(source, R.id.vv_attach_play, "field 'vvAttachPlay'", VideoView.class);
        target.videoviewBackground = Utils.findRequiredViewAsType(source, R.id.videoview_background, "field 'videoviewBackground'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessDetailActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is set to null so the activity no longer holds its views.
        target.rlBack = null;
        target.titleTv = null;
        target.addTv = null;
        target.mTabLayout = null;
        target.viewPager = null;
        target.vvAttachPlay = null;
        target.videoviewBackground = null;
    }
}
