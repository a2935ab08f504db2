/*
 * Lets a signed-in user change their password from three input fields. Per-field watchers show or
 * hide each field's clear icon as the user types. They also raise the nowName, newName and
 * sureName flags that turn the confirm button solid_blue. Tapping a clear icon empties its field
 * and resets the button to solid__qian_blue. sure() validates the inputs and posts the old and new
 * passwords as JSON, with the token that initView read. On a "执行成功" reply it removes the stored
 * credentials and opens the login screen.
 */
package com.valrodor.android.ui.user.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.JumpUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.login.LoginActivity;
import com.valrodor.android.ui.user.bean.ChangePwdBean;
import com.valrodor.android.ui.user.bean.ChangePwdPost;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.et_now_name)
    EditText nowPwdEt;
    @BindView(R.id.et_new_name)
    EditText newPwdEt;
    @BindView(R.id.et_sure_name)
    EditText surePwdEt;
    @BindView(R.id.iv_del_name)
    ImageView nowPwdIv;
    @BindView(R.id.iv_del_new)
    ImageView newPwdIv;
    @BindView(R.id.iv_del_sure)
    ImageView surePwdIv;
    @BindView(R.id.rl_sure)
    RelativeLayout rlSure;

    /**
     * Read once in initView from shared preferences with "" as default. sure() reuses it without
     * re-reading, so it relies on initView having run.
     */
    String accessToken;

    /**
     * Each flag is set true by its field's watcher on the first text change. When all three are
     * true, the confirm button gets the solid_blue background. The clear-icon handlers change only
     * the background and leave these flags as they are.
     */
    Boolean nowName = false;
    Boolean newName = false;
    Boolean sureName = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("修改密码");

        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // One shared listener serves all three fields. It moves the hint into the view's tag on
        // focus gain and restores it from the tag on focus loss, so focus must be gained before it
        // is lost.
        nowPwdEt.setOnFocusChangeListener(onFocusAutoClearHintListener);
        newPwdEt.setOnFocusChangeListener(onFocusAutoClearHintListener);
        surePwdEt.setOnFocusChangeListener(onFocusAutoClearHintListener);
        // Each field has its own watcher because each one toggles a different clear icon and flag.
        nowPwdEt.addTextChangedListener(nowNameWatcher);
        newPwdEt.addTextChangedListener(newNameWatcher);
        surePwdEt.addTextChangedListener(sureNameWatcher);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_del_name, R.id.iv_del_new, R.id.iv_del_sure, R.id.rl_sure})
    protected void click(View view) {
        switch (view.getId()) {
            // setText("") fires the field's watcher first. The watcher may set solid_blue if all
            // flags are already true, so the background call after it decides the final light
            // background.
            case R.id.iv_del_name:
                nowPwdEt.setText("");
                nowPwdIv.setVisibility(View.GONE);
                rlSure.setBackgroundResource(R.drawable.solid__qian_blue);
                break;
            case R.id.iv_del_new:
                newPwdEt.setText("");
                newPwdIv.setVisibility(View.GONE);
                rlSure.setBackgroundResource(R.drawable.solid__qian_blue);
                break;
            case R.id.iv_del_sure:
                surePwdEt.setText("");
                surePwdIv.setVisibility(View.GONE);
                rlSure.setBackgroundResource(R.drawable.solid__qian_blue);
                break;
            case R.id.rl_sure:
                sure();
                break;

        }
    }


    /**
     * Checks run in order (current, new, confirm non-empty, then new equals confirm), and only the
     * first failing one shows a toast. New and confirm are trimmed, so "abc " and "abc" count as
     * equal. The current password is sent as typed, with no trim.
     */
    private void sure() {
        String orginPassword = nowPwdEt.getText().toString().toString();
        String newPassword = newPwdEt.getText().toString().trim();
        String surePassword = surePwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(orginPassword)) {
            ToastUtils.showToast(mContext, "请输入当前密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(mContext, "请输入新密码");
        } else if (TextUtils.isEmpty(surePassword)) {
            ToastUtils.showToast(mContext, "请确认新密码");
        } else if (!newPassword.equals(surePassword)) {
            ToastUtils.showToast(mContext, "两次输入不一致");
        } else {
            // The request body is the ChangePwdBean serialized to a JSON string by Gson.
            ChangePwdBean pwdBean = new ChangePwdBean(orginPassword, newPassword);
            Gson gson = new Gson();
            String json = gson.toJson(pwdBean);
            ChangePwdPost changePwdPost = new ChangePwdPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Only a reply equal to "执行成功" counts as success. Any other value leaves the
                    // screen as it is, with no toast.
                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "修改成功");
                        // The token and tenant entries are removed, so the next screen starts
                        // without the old session and the user must log in again.
                        SPUtils.remove(mContext, "AccessToken");
                        SPUtils.remove(mContext, "TenantKey");
                        SPUtils.remove(mContext, "TenantSecret");
                        SPUtils.remove(mContext, "Role_Judge");
                        JumpUtils.jumpActivity(mContext, LoginActivity.class, true);
                    }
                }
            }, this),
                    "Bearer " + accessToken, json);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(changePwdPost);

        }
    }


    public View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText textView = (EditText) v;
            if (hasFocus) {
                // The hint text is stashed in the view's tag so the else branch can put it back
                // when focus leaves.
                String hint = textView.getHint().toString();
                textView.setTag(hint);
                textView.setHint("");
            } else {
                textView.setHint(textView.getTag().toString());
            }
        }
    };

    TextWatcher nowNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // The icon is shown first and hidden again if the trimmed text is empty. For example,
        // typing only spaces keeps the icon hidden, but it still sets the flag to true.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            nowPwdIv.setVisibility(View.VISIBLE);
            nowName = true;
            if (nowName && newName && sureName) {
                rlSure.setBackgroundResource(R.drawable.solid_blue);
            }
            if (TextUtils.isEmpty(nowPwdEt.getText().toString().trim())) {
                nowPwdIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher newNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same logic as the current-password watcher, applied to the new-password field and
            // its icon.
            newPwdIv.setVisibility(View.VISIBLE);
            newName = true;
            if (nowName && newName && sureName) {
                rlSure.setBackgroundResource(R.drawable.solid_blue);
            }
            if (TextUtils.isEmpty(newPwdEt.getText().toString().trim())) {
                newPwdIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    TextWatcher sureNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same logic again for the confirm field. Whichever watcher completes the set of three
            // flags is the one that turns the button solid_blue.
            surePwdIv.setVisibility(View.VISIBLE);
            sureName = true;
            if (nowName && newName && sureName) {
                rlSure.setBackgroundResource(R.drawable.solid_blue);
            }
            if (TextUtils.isEmpty(surePwdEt.getText().toString().trim())) {
                surePwdIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
