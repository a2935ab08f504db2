/*
 * Connects LoginActivity to its layout. The constructor looks up each view in the source view,
 * assigns it to the activity's field, and attaches DebouncingOnClickListener callbacks that
 * forward to exit, login, delete or onClick. Each view that gets a listener is also kept in a
 * field here so unbind can detach it later. unbind clears the activity's fields and those
 * listeners and works only once.
 */
package com.valrodor.android.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * These keep the views that got click listeners so unbind can remove the listeners without
   * looking the views up again.
   */
  private View view2131624721;
  private View view2131624302;
  private View view2131624151;
  private View view2131624301;
  private View view2131624303;
  private View view2131624297;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every bound ID must be found within the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field in the quoted text when the ID is not
    // in the layout or has the wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.rl_false, "field 'backRLayout' and method 'exit'");
    target.backRLayout = Utils.castView(view, R.id.rl_false, "field 'backRLayout'", RelativeLayout.class);
    view2131624721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'loginRLayout' and method 'login'");
    target.loginRLayout = Utils.castView(view, R.id.rl_login, "field 'loginRLayout'", RelativeLayout.class);
    view2131624302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'userNameEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    // delete receives the clicked view p0 so it can choose the action by ID; the same holds for
    // the password icon and the company number row.
    view = Utils.findRequiredView(source, R.id.iv_del_name, "field 'delNameIv' and method 'delete'");
    target.delNameIv = Utils.castView(view, R.id.iv_del_name, "field 'delNameIv'", ImageView.class);
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_pwd, "field 'delPwdIv' and method 'delete'");
    target.delPwdIv = Utils.castView(view, R.id.iv_del_pwd, "field 'delPwdIv'", ImageView.class);
    view2131624301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_num, "field 'companyNum' and method 'delete'");
    target.companyNum = Utils.castView(view, R.id.ll_company_num, "field 'companyNum'", RelativeLayout.class);
    view2131624303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    // The root layout only gets a click handler; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.activity_login, "method 'onClick'");
    view2131624297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backRLayout = null;
    target.loginRLayout = null;
    target.userNameEt = null;
    target.pwdEt = null;
    target.delNameIv = null;
    target.delPwdIv = null;
    target.companyNum = null;

    // Removing each listener drops its reference back to the activity before the stored view is
    // released.
    view2131624721.setOnClickListener(null);
    view2131624721 = null;
    view2131624302.setOnClickListener(null);
    view2131624302 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624301.setOnClickListener(null);
    view2131624301 = null;
    view2131624303.setOnClickListener(null);
    view2131624303 = null;
    view2131624297.setOnClickListener(null);
    view2131624297 = null;
  }
}
