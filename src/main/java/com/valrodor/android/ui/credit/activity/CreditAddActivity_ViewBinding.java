/*
 * Connects CreditAddActivity's view fields and click handlers to its layout through ButterKnife.
 * The constructor looks up twelve views by id and assigns them to the activity's fields. It then
 * attaches debouncing click listeners that call gosubmit for bt_submit and chooseBank for both
 * rl_bank and bt_next. unbind reverses this: it clears the fields and detaches the three
 * listeners, and it can run only once per binding.
 */
package com.valrodor.android.ui.credit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class CreditAddActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that null to detect a second call.
   */
  private CreditAddActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131624196;

  private View view2131624214;

  private View view2131624144;

  @UiThread
  public CreditAddActivity_ViewBinding(CreditAddActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditAddActivity_ViewBinding(final CreditAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type makes ButterKnife throw IllegalStateException, with
    // the quoted field description in the message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_camera, "field 'recyclerView'", RecyclerView.class);
    target.bankTv = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'bankTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.IDCardEt = Utils.findRequiredViewAsType(source, R.id.et_IDCard, "field 'IDCardEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.creditVideoview = Utils.findRequiredViewAsType(source, R.id.credit_videoview, "field 'creditVideoview'", VideoView.class);
    target.creditScrollview = Utils.findRequiredViewAsType(source, R.id.credit_scrollview, "field 'creditScrollview'", ScrollView.class);
    target.creditSaveandsubmit = Utils.findRequiredViewAsType(source, R.id.credit_saveandsubmit, "field 'creditSaveandsubmit'", LinearLayout.class);
    target.videoviewBackground = Utils.findRequiredViewAsType(source, R.id.videoview_background, "field 'videoviewBackground'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'gosubmit'");
    view2131624196 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a double tap within that window reaches gosubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank, "method 'chooseBank'");
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBank(p0);
      }
    });
    // bt_next shares chooseBank with rl_bank; the clicked view p0 is passed on and is the only
    // thing that tells the two apart.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'chooseBank'");
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBank(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind fail at the check above.
    this.target = null;

    target.rlBack = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.bankTv = null;
    target.timeTv = null;
    target.nameEt = null;
    target.IDCardEt = null;
    target.phoneEt = null;
    target.creditVideoview = null;
    target.creditScrollview = null;
    target.creditSaveandsubmit = null;
    target.videoviewBackground = null;

    // Removing the listeners drops their captured references to the activity.
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
  }
}
