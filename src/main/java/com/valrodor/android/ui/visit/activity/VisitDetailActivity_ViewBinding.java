/*
 * Connects VisitDetailActivity's annotated fields to views from its layout. The constructor looks
 * each view up by id under the given source view, which is the window's decor view unless another
 * view is passed in. It casts each view to the field's type and throws if a view is missing or of
 * the wrong type. unbind clears the stored activity and every bound field.
 */
package com.valrodor.android.ui.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.View.CustomViewPager;

public class VisitDetailActivity_ViewBinding implements Unbinder {
    private VisitDetailActivity target;

    @UiThread
    public VisitDetailActivity_ViewBinding(VisitDetailActivity target) {
        // The one-argument form searches the whole window, so it only works once the activity's
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitDetailActivity_ViewBinding(VisitDetailActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        target.rlNoNet = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'rlNoNet'", RelativeLayout.class);

        target.tvLenderName = Utils.findRequiredViewAsType(source, R.id.tv_lender_name, "field 'tvLenderName'", TextView.class);
        target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
        // The field evVisitAddress is bound to the id tv_visit_address as an EditText, so the
        // layout's view with that id must be an EditText.
        target.evVisitAddress = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'evVisitAddress'", EditText.class);
        target.evVisitConclusion = Utils.findRequiredViewAsType(source, R.id.tv_visit_conclusion, "field 'evVisitConclusion'", EditText.class);
        target.rvVisitAttach = Utils.findRequiredViewAsType(source, R.id.rv_visit_attach, "field 'rvVisitAttach'", RecyclerView.class);
        target.tabLenderType = Utils.findRequiredViewAsType(source, R.id.tab_lender_type, "field 'tabLenderType'", TabLayout.class);
        target.vpLenderType = Utils.findRequiredViewAsType(source, R.id.vp_lender_type, "field 'vpLenderType'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitDetailActivity target = this.target;
        // Calling unbind a second time fails, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a later unbind hits the check above even if
        // clearing a field fails.
        this.target = null;

        target.rlBack = null;
        target.tvTitle = null;

        target.rlNoNet = null;

        target.tvLenderName = null;
        target.tvVisitTime = null;
        target.evVisitAddress = null;
        target.evVisitConclusion = null;
        target.rvVisitAttach = null;
        target.tabLenderType = null;
        target.vpLenderType = null;
    }
}
