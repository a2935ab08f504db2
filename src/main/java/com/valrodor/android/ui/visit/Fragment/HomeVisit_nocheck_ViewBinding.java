/*
 * Binds HomeVisit_nocheck's re_show and rlNoData fields to views found by ID in a root view, and
 * later clears them. A missing view raises an error that names the field.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.widget.RefreshListView;

public class HomeVisit_nocheck_ViewBinding implements Unbinder {
  private HomeVisit_nocheck target;

  @UiThread
  public HomeVisit_nocheck_ViewBinding(HomeVisit_nocheck target, View source) {
    this.target = target;

    target.re_show = Utils.findRequiredViewAsType(source, R.id.rv_show_nocheck, "field 're_show'", RefreshListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVisit_nocheck target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws IllegalStateException
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_show = null;
    target.rlNoData = null;
  }
}
