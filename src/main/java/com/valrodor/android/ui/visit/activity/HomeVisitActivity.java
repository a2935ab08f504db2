/*
 * Shows the home-visit list as two ViewPager tabs: a HomeVisit_nocheck fragment and a
 * HomeVisit_checked fragment, with a TabLayout driving them. initView checks connectivity first.
 * When offline it shows the no-network overlay; when online it calls init to build the pager, and
 * tapping the overlay repeats the same check. visitsubmitfinish, the VisitsubmitCall callback,
 * empties both lists and rebuilds the pager through init. The static editactivityList holds this
 * activity from initView until it finishes.
 */
package com.valrodor.android.ui.visit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.NetworkUtil;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.visit.Fragment.HomeVisit_checked;
import com.valrodor.android.ui.visit.Fragment.HomeVisit_nocheck;
import com.valrodor.android.ui.visit.activity.View.VisitsubmitCall;
import com.valrodor.android.ui.visit.adapter.Vadapter;

import java.util.ArrayList;
import java.util.List;

public class HomeVisitActivity extends BaseActivity implements VisitsubmitCall {
    @BindView(R.id.rl_back)
    RelativeLayout rlback;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.order_tabLayout)
    TabLayout ordertablayout;
    @BindView(R.id.order_viewPager)
    ViewPager mviewpager;
    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;

    List<Fragment> fragmentList;
    List<String> titleList;
    Fragment visit_nocheck;
    Fragment visit_checked;
    Vadapter adapter;
    /**
     * Recreated in every initView, so it holds only the latest instance.
     */
    public static List<Activity> editactivityList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_visit;
    }

    @Override
    protected void initView() {


        title.setText("上门家访");
        rlback.setVisibility(View.VISIBLE);
        editactivityList = new ArrayList<>();
        editactivityList.add(this);

        boolean connected = NetworkUtil.isConnected(mContext);
        if (!connected) {

            rlNoNet.setVisibility(View.VISIBLE);
        } else {

            init();
        }

    }

    @Override
    protected void initData() {

    }

    private void init() {
        visit_nocheck = new HomeVisit_nocheck();

        visit_checked = new HomeVisit_checked();


        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();


        // Titles and fragments are added in the same order, so position 0 of both lists belongs to
        // HomeVisit_nocheck and position 1 to HomeVisit_checked.
        titleList.add("未审核");
        titleList.add("已审核");


        fragmentList.add(visit_nocheck);
        fragmentList.add(visit_checked);

        adapter = new Vadapter(this.getSupportFragmentManager(), fragmentList, titleList);
        mviewpager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both tab fragments alive while the other tab
        // is shown.
        mviewpager.setOffscreenPageLimit(fragmentList.size());
        ordertablayout.setupWithViewPager(mviewpager);
        ordertablayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy() {
        // isFinishing separates a real exit from a destroy for recreation; the shared list is
        // emptied only on a real exit.
        if (editactivityList != null && isFinishing()) {
            editactivityList.clear();
        }
        super.onDestroy();
    }

    @OnClick(R.id.rl_no_net)
    public void onClick() {
        // The overlay acts as a retry button: the pager is built only once the connection is back,
        // and while offline a tap changes nothing.
        boolean connected = NetworkUtil.isConnected(mContext);
        if (connected) {
            rlNoNet.setVisibility(View.GONE);

            init();
        }
    }

    @Override
    public void visitsubmitfinish() {

        // Rebuilds the pager with new fragment instances after a visit submission finishes.
        titleList.clear();
        fragmentList.clear();
        init();
    }
}
