/*
 * Connects CustomerInformationFragment to its inflated view: the constructor looks up
 * R.id.tab_customer as a TabLayout and R.id.vp_customer as a ViewPager and assigns them to the
 * fragment, and unbind sets both back to null.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CustomerInformationFragment_ViewBinding implements Unbinder {
    private CustomerInformationFragment target;

    @UiThread
    public CustomerInformationFragment_ViewBinding(CustomerInformationFragment target, View source) {
        this.target = target;

        target.tabCustomer = Utils.findRequiredViewAsType(source, R.id.tab_customer, "field 'tabCustomer'", TabLayout.class);
        target.vpCustomer = Utils.findRequiredViewAsType(source, R.id.vp_customer, "field 'vpCustomer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerInformationFragment target = this.target;
        // Target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabCustomer = null;
        // vpCustomer becoming null here is the signal the fragment's reply handler tests for.
        target.vpCustomer = null;
    }
}
