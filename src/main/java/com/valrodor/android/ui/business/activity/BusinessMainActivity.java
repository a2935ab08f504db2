/*
 * List screen for business applications with two tabs, pending and reviewed, each a fragment shown
 * through a CreditAdapter on a ViewPager tied to a TabLayout. initView checks connectivity. When
 * offline, it shows the no-network panel instead of building tabs, and the retry button builds
 * them later once a connection exists. A static field keeps the latest instance reachable from
 * other classes until it is destroyed.
 */
package com.valrodor.android.ui.business.activity;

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
import com.valrodor.android.ui.business.fragment.BusinessApprovedFragment;
import com.valrodor.android.ui.business.fragment.BusinessUnApprovedFragment;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessMainActivity extends BaseActivity {
    /**
     * Set in initView and cleared in onDestroy.
     */
    public static BusinessMainActivity businessMainActivity;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.rl_no_net)
    RelativeLayout noNetRLayout;//无网络

    private CreditAdapter adapter;

    private BusinessUnApprovedFragment unApprovedFragment;//待审核
    private BusinessApprovedFragment approvedFragment;//已审核

    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_main;
    }

    @Override
    protected void initView() {
        businessMainActivity = this;
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请");
        // Tabs are built only when connected; the empty initData leaves all loading to the
        // fragments.
        if (!NetworkUtil.isConnected(mContext)) {
            noNetRLayout.setVisibility(View.VISIBLE);
        } else {
            initFragment();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so a newer instance that has already
        // replaced it keeps its reference.
        if (businessMainActivity == this) {
            businessMainActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Creates both fragments and their titles in matching order: index 0 is pending, index 1 is
     * reviewed.
     */
    private void initFragment() {
        unApprovedFragment = new BusinessUnApprovedFragment();
        approvedFragment = new BusinessApprovedFragment();

        mList.add(unApprovedFragment);
        mList.add(approvedFragment);
        mTitleList.add("待审核");
        mTitleList.add("已审核");
        adapter = new CreditAdapter(getSupportFragmentManager(), mList, mTitleList);
        viewPager.setAdapter(adapter);
        //添加TabLayout与ViewPager关联
        mTabLayout.setupWithViewPager(viewPager);
        //选中固定 不滚动
        mTabLayout.setTabMode(mTabLayout.MODE_FIXED);
    }

    /**
     * 无网络再次点击事件
     */
    @OnClick(R.id.bt_again)
    protected void tryAgain() {
        // Does nothing while still offline, so the panel stays visible and the user can retry
        // again.
        if (NetworkUtil.isConnected(mContext)) {
            noNetRLayout.setVisibility(View.GONE);
            initFragment();
        }
    }
}
