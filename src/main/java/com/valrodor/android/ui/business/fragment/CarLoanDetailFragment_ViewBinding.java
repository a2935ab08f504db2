/*
 * Looks up the required ListView with id carInfo_lv in the source view and assigns it to
 * commonLenderLv. unbind clears that field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CarLoanDetailFragment_ViewBinding implements Unbinder {
  private CarLoanDetailFragment target;

  @UiThread
  public CarLoanDetailFragment_ViewBinding(CarLoanDetailFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView.
    target.commonLenderLv = Utils.findRequiredViewAsType(source, R.id.carInfo_lv, "field 'commonLenderLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarLoanDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonLenderLv = null;
  }
}
