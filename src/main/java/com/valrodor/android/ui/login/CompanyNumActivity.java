/*
 * Edits a company number prefilled from the "CompanyNum" preference. On confirm, a non-empty
 * trimmed value is saved back under that key and returned to the caller as extra "CompanyNum" with
 * result code 777. The activity then finishes with a slide-out animation.
 */
package com.valrodor.android.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;

/**
 * 企业编号
 */

public class CompanyNumActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.et_num)
    EditText numEt;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_num;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("企业编号");

        String cookieNum = (String) SPUtils.get(mContext, "CompanyNum", "");
        if (!TextUtils.isEmpty(cookieNum)) {
            numEt.setText(cookieNum);
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_sure)
    protected void sure() {
        String num = numEt.getText().toString().trim();
        // An empty or whitespace-only entry shows a toast and keeps the screen open, with nothing
        // saved.
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showToast(mContext, "请输入企业编号");
        } else {

            SPUtils.put(mContext, "CompanyNum", num);
            Intent mIntent = new Intent();
            mIntent.putExtra("CompanyNum", num);
            // 设置结果，并进行传送
            setResult(777, mIntent);
            finish();
            // Called after finish: no enter animation for the screen underneath, and this one
            // slides out to the right.
            CompanyNumActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

}
