/*
 * Shows the payment request screen: a title bar, a no-network banner, and a tabbed pager holding a
 * pending fragment and a reviewed fragment. getLayoutId, initView and initData override
 * BaseActivity hooks. PayMainActivity_ViewBinding assigns the @BindView fields and wires the retry
 * button to tryAgain. initData pairs each fragment with its tab title by list position and hands
 * both lists to CreditAdapter. tryAgain hides the banner and reruns initData once the network is
 * back.
 */
package com.valrodor.android.ui.pay.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.NetworkUtil;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;
import com.valrodor.android.ui.pay.fragment.PayApprovedFragment;
import com.valrodor.android.ui.pay.fragment.PayUnApprovedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 请款申请（待审核/已审核两个分页）
 */
public class PayMainActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.rl_no_net)
    RelativeLayout noNetRLayout;
    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;

    /**
     * Fragments and titles are kept in parallel lists: index 0 is the pending tab and index 1 the
     * reviewed tab, so both lists must grow together.
     */
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private PayUnApprovedFragment payUnApprovedFragment;
    private PayApprovedFragment payApprovedFragment;
    private CreditAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_main;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("请款申请");
        // Without a connection the no-network banner is shown; tryAgain is the only place that
        // hides it.
        if (!NetworkUtil.isConnected(mContext)) {
            noNetRLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        payUnApprovedFragment = new PayUnApprovedFragment();
        payApprovedFragment = new PayApprovedFragment();
        mList.add(payUnApprovedFragment);
        mList.add(payApprovedFragment);
        mTitleList.add("待审核");
        mTitleList.add("已审核");
        adapter = new CreditAdapter(getSupportFragmentManager(), mList, mTitleList);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab for each page of the pager's adapter; MODE_FIXED
        // spreads the two tabs across the full width.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.bt_again)
    protected void tryAgain() {
        // A tap while still offline does nothing, and the banner stays visible.
        if (NetworkUtil.isConnected(mContext)) {
            noNetRLayout.setVisibility(View.GONE);
            initData();
        }
    }
}
