package com.valrodor.android.ui.credit.activity;

import com.fz.utils.JumpUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;

/**
 * Opened by CreditDetailActivity after an added guarantor was deleted, with the credit id under
 * "CreditId". The detail screen still shows the deleted guarantor's tab, so this closes it and
 * opens it again for the same credit. The "PassType" extra makes the new detail screen start in
 * edit mode on its last tab, where the user was.
 */
public class DeleteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String creditId = getIntent().getStringExtra("CreditId");
        if (CreditDetailActivity.creditDetailActivity != null) {
            CreditDetailActivity.creditDetailActivity.finish();
        }
        JumpUtils.jumpActivity(mContext, CreditDetailActivity.class, "CreditId", creditId, "PassType", "删除", true);
    }
}
