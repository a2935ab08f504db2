/*
 * Shows the user centre. On open it checks connectivity and either shows the no-network panel or
 * loads the profile, and the retry button repeats that check and load. initUserData shows the
 * stored account name with characters masked, reads the token, and requests user info whose name
 * and phone fill their views. The menu rows show a toast, open the change-password or about page,
 * or log out. logout posts with the token and, on "执行成功", clears the stored credentials, including
 * corp_id, and opens the login screen.
 */
package com.valrodor.android.ui.user.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.JumpUtils;
import com.fz.utils.NetworkUtil;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.login.LoginActivity;
import com.valrodor.android.ui.user.bean.LogoutPost;
import com.valrodor.android.ui.user.bean.UserInfoBean;
import com.valrodor.android.ui.user.bean.UserInfoPost;

import org.json.JSONObject;

/**
 * 用户中心页面
 */
public class UserMainActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_no_net)
    RelativeLayout noNetRLayout;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    String name;
    String accessToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_main;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("我的");
        // When offline, initUserData is skipped, so the account text and the token field stay
        // unset until a successful retry.
        if(!NetworkUtil.isConnected(mContext)){
            noNetRLayout.setVisibility(View.VISIBLE);
        }else {
            initUserData();
        }
    }

    private void initUserData() {
        name = (String) SPUtils.get(mContext, "UserName", "");
        StringBuffer substring = new StringBuffer(name);
        // mask characters 4-7 of the account name
        if (substring.length() > 6) {
            substring.setCharAt(3, '*');
            substring.setCharAt(4, '*');
            substring.setCharAt(5, '*');
            substring.setCharAt(6, '*');
        }
        // logout() reads the stored token into this field as well.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        tvAccount.setText(substring);
        // The request body is an empty JSON object, "{}", and the token travels in the "Bearer "
        // header value.
        JSONObject jsonObject = new JSONObject();
        UserInfoPost userInfoPost = new UserInfoPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean o) {
                // A null reply leaves the name and phone views unchanged.
                if (o != null) {
                    tvName.setText(o.getUserName());
                    tvPhone.setText(o.getMobilePhone());
                }
            }
        }, this), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(userInfoPost);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_phone, R.id.ll_change, R.id.ll_about, R.id.rl_logout})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                ToastUtils.showToast(mContext, "如需修改手机号，请与管理员联系");
                break;
            case R.id.ll_change:
                JumpUtils.jumpActivity(mContext, ChangePasswordActivity.class, false);
                break;
            case R.id.ll_about:
                JumpUtils.jumpActivity(mContext, AboutUsActivity.class, false);
                break;
            case R.id.rl_logout:
                logout();
                break;
        }
    }

    @OnClick(R.id.bt_try_again)
    protected void tryAgain() {
        // While still offline the tap does nothing, and the no-network panel stays visible.
        if(NetworkUtil.isConnected(mContext)){
            noNetRLayout.setVisibility(View.GONE);
            initUserData();
        }
    }

    private void logout() {
        // The token is re-read here, so logout still has it even when initUserData never ran
        // because the device was offline.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        JSONObject jsonObject = new JSONObject();
        LogoutPost logoutPost = new LogoutPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Only the exact reply "执行成功" clears the session. Unlike the password-change flow,
                // this also removes corp_id.
                if ("执行成功".equals(o)) {
                    ToastUtils.showToast(mContext, "退出成功");
                    SPUtils.remove(mContext, "AccessToken");
                    SPUtils.remove(mContext, "TenantKey");
                    SPUtils.remove(mContext, "TenantSecret");
                    SPUtils.remove(mContext, "Role_Judge");
                    SPUtils.remove(mContext,"corp_id");
                    JumpUtils.jumpActivity(mContext, LoginActivity.class, true);
                }
            }
        }, this), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(logoutPost);
    }

}
