/*
 * Drives a login screen. initView restores the saved account and company number from SPUtils and
 * attaches listeners that toggle the clear icons. login validates the input, builds a signed
 * LoginBean and posts it through HttpManager. On success it stores the returned tokens and role,
 * then getUserInfo sends a second request with the stored access token; a non-null reply saves the
 * user's name and opens MainActivity. The company number can also come back from
 * CompanyNumActivity via onActivityResult, and the back key and the exit control both delete empty
 * folders under a fixed directory before finishing every activity through AppManager.
 */
package com.valrodor.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.AppManager;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.MD5;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.MainActivity;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.login.bean.LoginBean;
import com.valrodor.android.ui.login.bean.LoginPost;
import com.valrodor.android.ui.login.bean.LoginResultBean;
import com.valrodor.android.ui.user.bean.UserInfoBean;
import com.valrodor.android.ui.user.bean.UserInfoPost;

import java.io.File;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * userName and userPwd are captured in login and read again by its success callback; number is
     * sent as the tenant ID; deviceID is loaded once in initView and used both in the signature
     * and as the device token.
     */
    String userName, userPwd, number, deviceID;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.rl_false)
    RelativeLayout backRLayout;
    @BindView(R.id.rl_login)
    RelativeLayout loginRLayout;
    @BindView(R.id.et_username)
    EditText userNameEt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;
    @BindView(R.id.iv_del_name)
    ImageView delNameIv;
    @BindView(R.id.iv_del_pwd)
    ImageView delPwdIv;
    @BindView(R.id.ll_company_num)
    RelativeLayout companyNum;
    /**
     * Counts taps on the root layout; onResume sets it back to zero, so four taps are needed on
     * each visit to open ChooseIpActivity.
     */
    int clickNumber = 0;
    String sign;
    /**
     * Filled in getUserInfo from SPUtils just before it is sent in the Bearer header.
     */
    String accessToken = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        backRLayout.setVisibility(View.VISIBLE);
        // An empty string comes back when no device ID was saved, and login would then sign and
        // send that empty value.
        deviceID = (String) SPUtils.get(mContext, "DeviceId", "");
        //设置监听
        userNameEt.setOnFocusChangeListener(onFocusAutoClearHintListener);
        userNameEt.addTextChangedListener(mTextWatcher);
        pwdEt.addTextChangedListener(etPwdWatcher);
        // Both fields share one focus listener that keeps the hint in the view's tag, so hints
        // show only while a field is unfocused.
        pwdEt.setOnFocusChangeListener(onFocusAutoClearHintListener);
        //账号
        String user_name = (String) SPUtils.get(mContext, "UserName", "");
        // mTextWatcher is already attached, so this setText runs it and sets the login button
        // background to solid_blue before the empty check below hides the clear icon.
        userNameEt.setText(user_name);
        //企业编号
        number = (String) SPUtils.get(mContext, "CompanyNum", "");
        if (TextUtils.isEmpty(user_name)) {
            LogUtils.e("TAG", "隐藏了");
            delNameIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.rl_login)
    protected void login() {
        // Both values are trimmed, so whitespace-only input counts as empty; the checks run in
        // order (account, password, company number) and only the first failure is shown.
        userName = userNameEt.getText().toString().trim();
        userPwd = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(mContext, "请输入账号");
        } else if (TextUtils.isEmpty(userPwd)) {
            ToastUtils.showToast(mContext, "请输入密码");
        } else if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast(mContext, "请输入企业编号");
        } else {
            /**
             * sign签名 Md5(租户编号,用户账号,用户密码,设备唯一标示)
             */
            sign = MD5.ToMD5(number + "," + userName + "," + userPwd + "," + deviceID);
            // The request body carries the raw values together with the signature built from them;
            // the terminal type is always "2".
            LoginBean either = new LoginBean();
            either.setTenantId(number);
            either.setSign(sign);
            either.setUserAccount(userName);
            either.setPassword(userPwd);
            either.setDeviceToken(deviceID);
            either.setTerminalType("2");
            //将实体类转换成json格式的字符串数据
            Gson gson = new Gson();
            final String submitJson = gson.toJson(either);
            // Only onNext is overridden, so this callback handles only a successful response.
            LoginPost loginPost = new LoginPost(new ProgressSubscriber<LoginResultBean>(new SubscriberOnNextListener<LoginResultBean>() {
                @Override
                public void onNext(LoginResultBean login) {
                    // AccessToken must be stored before getUserInfo runs, because getUserInfo
                    // reads it back from SPUtils rather than from this response.
                    SPUtils.put(mContext, "AccessToken", login.getAccessToken());
                    SPUtils.put(mContext, "TenantKey", login.getTenantKey());
                    SPUtils.put(mContext, "TenantSecret", login.getTenantSecret());
                    SPUtils.put(mContext, "UserName", userName);
                    //role
                    SPUtils.put(mContext, "Role_Judge", login.getRole());
                    SPUtils.put(mContext, "corp_id", login.getCorpId());
                    LogUtils.e("corpId", login.getCorpId());
                    getUserInfo();
                }
            }, this), submitJson);
            HttpManager manager = HttpManager.getInstance();
            // The call is asynchronous from login's point of view: login returns and the rest
            // happens in onNext.
            manager.doHttpDealCom(loginPost);
        }
    }

    private void getUserInfo() {
        String user_name = ((String) SPUtils.get(mContext, "UserName", ""));
        StringBuffer s = new StringBuffer(user_name);
        if (s.length() > 6) {
            s.setCharAt(3, '*');
            s.setCharAt(4, '*');
            s.setCharAt(5, '*');
            s.setCharAt(6, '*');
        }
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // The body of the user-info request is an empty JSON object, "{}".
        JSONObject jsonObject = new JSONObject();
        //获取登陆人姓名
        UserInfoPost userInfo = new UserInfoPost(new ProgressSubscriber<UserInfoBean>(new SubscriberOnNextListener<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean login) {
                // A null reply leaves the user on this screen with the tokens already stored.
                if (login != null) {
                    LogUtils.e("业务员", login.getUserName());
                    SPUtils.put(LoginActivity.this, "Salesman", login.getUserName());
                    JumpUtils.jumpActivity(mContext, MainActivity.class, true);
                }
            }
        }, this), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager1 = HttpManager.getInstance();
        manager1.doHttpDealCom(userInfo);
    }

    //清除账号数据
    @OnClick({R.id.iv_del_name, R.id.iv_del_pwd, R.id.ll_company_num})
    protected void delete(View view) {
        // One handler serves three controls and picks the action by the clicked view's ID.
        switch (view.getId()) {
            case R.id.iv_del_name:
                userNameEt.setText("");
                // setText("") above runs mTextWatcher, which sets solid_blue, so this line must
                // come after it to leave the solid__qian_blue background in place.
                loginRLayout.setBackgroundResource(R.drawable.solid__qian_blue);
                delNameIv.setVisibility(View.GONE);
                break;
            case R.id.iv_del_pwd:
                pwdEt.setText("");
                delPwdIv.setVisibility(View.GONE);
                break;
            case R.id.ll_company_num:
                // The reply arrives in onActivityResult under request code 666.
                JumpUtils.jumpActivityForResult(mContext, CompanyNumActivity.class, 666);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the cleanup afterwards is the same as in exit.
        super.onBackPressed();
        final String PATH = "/sdcard/Yuncaivideo/";//保存的目录
        DeletenullFile(PATH);
        AppManager manager = AppManager.getAppManager();
        manager.finishAllActivity();
    }//点击回退按键事件

    //退出
    @OnClick(R.id.rl_false)
    protected void exit() {
        final String PATH = "/sdcard/Yuncaivideo/";//保存的目录
        DeletenullFile(PATH);

        AppManager manager = AppManager.getAppManager();
        manager.finishAllActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // number changes only for request 666 with result code 777, and data is read only then;
        // the new value is held in the field and not written to SPUtils here.
        if (requestCode == 666 && resultCode == 777) {
            number = data.getStringExtra("CompanyNum");
        }
    }

    /**
     * 从SD卡中删除空文件夹
     */
    private void DeletenullFile(String PATH) {
        // Only direct subfolders that are already empty are deleted; files and deeper folders are
        // left alone, and a missing directory makes listFiles return null so nothing happens.
        File file = new File(PATH);
        File[] subFile = file.listFiles();
        if (subFile != null) {
            for (File file2 : subFile) {
                if (file2.isDirectory()) {
                    File[] listFiles = file2.listFiles();
                    if (listFiles.length == 0) {
                        file2.delete();
                    }

                }
            }

        }
    }

    /**
     * et设置hint,获得焦点时提示信息隐藏,失去焦点时提示信息显示
     */
    public View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus the current hint is saved in the tag and cleared; on losing focus
            // it is restored from the tag, so gaining focus must happen first.
            EditText textView = (EditText) v;
            if (!hasFocus) {
                String hint = textView.getTag().toString();
                textView.setHint(hint);
            } else {
                String hint = textView.getHint().toString();
                textView.setTag(hint);
                textView.setHint("");
            }
        }
    };
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
//            若账号EditText内容不为空，删除按钮显示，否则隐藏
            delNameIv.setVisibility(View.VISIBLE);
            // Any edit to the account field, including clearing it, sets this background.
            loginRLayout.setBackgroundResource(R.drawable.solid_blue);
            if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
                delNameIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    TextWatcher etPwdWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
//            若密码EditText内容不为空显示，否则隐藏
            delPwdIv.setVisibility(View.VISIBLE);
            // Same rule as the account field: a password of only spaces hides the clear icon.
            if (TextUtils.isEmpty(pwdEt.getText().toString().trim())) {
                delPwdIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        clickNumber = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs LoginActivity_ViewBinding, which fills the @BindView fields and connects the
        // @OnClick methods.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.activity_login)
    public void onClick() {
        clickNumber++;
        // The counter is not reset here, so each further tap before onResume opens
        // ChooseIpActivity again.
        if (clickNumber >= 4) {
            JumpUtils.jumpActivity(this, ChooseIpActivity.class, false);
        }
    }
}
