/*
 * Shows the credit application screen: a tab bar over a ViewPager with two fragment pages, plus an
 * add button that opens CreditAddActivity. initView sets the title. When the network is down, it
 * shows a no-network panel and hides the add button instead of building the pages. initData sets
 * the add button's visibility from the stored role, and tryAgain rebuilds the pages once the
 * network is back.
 */
package com.valrodor.android.ui.credit.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.NetworkUtil;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;
import com.valrodor.android.ui.credit.fragment.ApprovedFragment;
import com.valrodor.android.ui.credit.fragment.UnApprovedFragment;

import java.util.ArrayList;
import java.util.List;

public class CreditMainActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;

    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private ApprovedFragment approvedFragment;
    private UnApprovedFragment unApprovedFragment;
    private CreditAdapter adapter;
    @BindView(R.id.iv_add_credit)
    ImageView addIV;
    @BindView(R.id.rl_no_net)
    RelativeLayout noNetRLayout;
    /**
     * Static handle to the latest instance, set in initView and cleared in onDestroy.
     */
    public static CreditMainActivity creditMainActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_main;
    }

    @Override
    protected void initView() {
        creditMainActivity = this;
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("征信申请");
        if (!NetworkUtil.isConnected(mContext)) {
            noNetRLayout.setVisibility(View.VISIBLE);
            addIV.setVisibility(View.GONE);
        } else {
            initFragment();
        }

    }

    /**
     * Fragments and titles are paired by index, so the unapproved fragment becomes the first tab
     * under the first title.
     */
    private void initFragment() {
        LogUtils.e("TAG", "执行了");
        unApprovedFragment = new UnApprovedFragment();
        approvedFragment = new ApprovedFragment();
        mList.add(unApprovedFragment);
        mList.add(approvedFragment);
        mTitleList.add("待审核");
        mTitleList.add("已审核");
        adapter = new CreditAdapter(getSupportFragmentManager(), mList, mTitleList);
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initData() {
        // Role_Judge is read through SPUtils as a string, with an empty default.
        String judge = (String) SPUtils.get(this, "Role_Judge", "");
        // Only "0" and "1" show the add button and only "2" hides it; any other value, including
        // the empty default, leaves its visibility as it is.
        switch (judge) {
            case "0":
            case "1":
                addIV.setVisibility(View.VISIBLE);
                break;
            case "2":
                addIV.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.iv_add_credit)
    protected void add() {
        JumpUtils.jumpActivity(mContext, CreditAddActivity.class, false);
    }

    @OnClick(R.id.bt_again)
    protected void tryAgain() {
        if (NetworkUtil.isConnected(mContext)) {
            noNetRLayout.setVisibility(View.GONE);
            addIV.setVisibility(View.VISIBLE);
            // initData runs after the add button is made visible, so role "2" still hides it
            // again.
            initData();
            initFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance's destroy from clearing a newer instance's
        // reference.
        if (creditMainActivity == this) {
            creditMainActivity = null;
        }
    }
}
