/*
 * Binds the fragment's credit list and no-data layout by view id, failing if either view is
 * missing or has the wrong type. unbind nulls both fields and can run once; a second call throws
 * IllegalStateException.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.widget.RefreshListView;

public class UnApprovedFragment_ViewBinding implements Unbinder {
  private UnApprovedFragment target;

  @UiThread
  public UnApprovedFragment_ViewBinding(UnApprovedFragment target, View source) {
    this.target = target;

    target.creditListLv = Utils.findRequiredViewAsType(source, R.id.lv_credit, "field 'creditListLv'", RefreshListView.class);
    target.noDataRLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'noDataRLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnApprovedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.creditListLv = null;
    target.noDataRLayout = null;
  }
}
