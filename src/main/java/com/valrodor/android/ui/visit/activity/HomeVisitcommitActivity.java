/*
 * Shows the details of one home visit, named by an intent extra, as one tab per person loaded from
 * the server. initView reads the stored access token and the visit id. initData serialises a
 * VisitgetRequestBean to JSON with Gson and posts it through HttpManager with a Bearer header.
 * When a VisitgetBean arrives, onNext builds a principal-lender tab, an optional co-lender tab and
 * one tab per guarantor, then attaches them to the ViewPager and TabLayout. StringEvents from
 * EventBus open a video path in an external player, and the back key first closes the in-page
 * video panel when it is visible.
 */
package com.valrodor.android.ui.visit.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.business.activity.ContactActivity;
import com.valrodor.android.ui.visit.Fragment.Visitcommit_colender;
import com.valrodor.android.ui.visit.Fragment.Visitcommit_principallender;
import com.valrodor.android.ui.visit.adapter.Vadapter;
import com.valrodor.android.ui.visit.bean.HomeVisitPost;
import com.valrodor.android.ui.visit.bean.VisitgetBean;
import com.valrodor.android.ui.visit.bean.VisitgetRequestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeVisitcommitActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.rl_back)
    RelativeLayout rlback;
    @BindView(R.id.order_tabLayout)
    TabLayout orderTabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager orderViewPager;
    @BindView(R.id.vv_video_play)
    VideoView vvVideoPlay;
    @BindView(R.id.videoview_background)
    RelativeLayout videoviewBackground;
    /**
     * Taken from the intent extra; sent as the only field of the request body.
     */
    String VisitId;
    List<Fragment> fragmentList;
    List<String> titleList;
    Vadapter adapter;
    Gson gson;
    String accessToken;
    VisitgetBean visitgetBean;
    /**
     * Counts guarantor tabs across the loop so their titles are numbered from 1: with two
     * guarantors the last titles end in 1 and 2.
     */
    int Tabnumber = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_visitcommit;
    }

    @Override
    protected void initView() {

        // Read from shared preferences under "AccessToken", with an empty default, and later sent
        // after "Bearer ".
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        VisitId = getIntent().getStringExtra("家访单号");
        title.setText("上门家访详情");
        rlback.setVisibility(View.VISIBLE);
        // Created empty; onNext appends titles and fragments to them in matching order.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    @Override
    protected void initData() {

        gson = new Gson();
        VisitgetRequestBean visitgetRequestBean = new VisitgetRequestBean();
        visitgetRequestBean.setVisitId(VisitId);
        String jsonStrr = gson.toJson(visitgetRequestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStrr);
        // The request object carries the result listener, the Authorization value and the JSON
        // body; the HttpManager singleton executes it and onNext receives the parsed VisitgetBean.
        HomeVisitPost homeVisitPost = new HomeVisitPost(new ProgressSubscriber<VisitgetBean>(new SubscriberOnNextListener<VisitgetBean>() {
            @Override
            public void onNext(VisitgetBean o) {
                visitgetBean = o;
                // A null response builds no tabs and leaves the pager without an adapter.
                if (visitgetBean != null) {
                    Visitcommit_principallender visitcommit_principallender = new Visitcommit_principallender();
                    Bundle lenderBundle = new Bundle();
                    // Each tab fragment receives its person's data as a Serializable under the key
                    // "date".
                    lenderBundle.putSerializable("date", visitgetBean.getLenderVisit());
                    visitcommit_principallender.setArguments(lenderBundle);
                    titleList.add("主贷人");
                    fragmentList.add(visitcommit_principallender);

                    // The co-lender tab appears only when the response has co-owner data; it uses
                    // the same fragment type as the guarantor tabs.
                    if (visitgetBean.getCoOwnerVisit() != null) {
                        Visitcommit_colender visitcommit_colender = new Visitcommit_colender();
                        Bundle colenderBundle = new Bundle();
                        colenderBundle.putSerializable("date", visitgetBean.getCoOwnerVisit());
                        visitcommit_colender.setArguments(colenderBundle);
                        fragmentList.add(visitcommit_colender);
                        titleList.add("共贷人");
                    }
                    // A null guarantor list and an empty one both skip the loop.
                    if (visitgetBean.getAssureVisitList() != null) {
                        if (visitgetBean.getAssureVisitList().size() != 0) {
                            for (int i = 0; i < visitgetBean.getAssureVisitList().size(); i++) {
                                Tabnumber++;

                                Visitcommit_colender visitcommit_colender = new Visitcommit_colender();
                                Bundle colendle = new Bundle();
                                // Each list item is cast to Serializable for the bundle; an item
                                // that is not Serializable throws ClassCastException here.
                                colendle.putSerializable("date", (Serializable) visitgetBean.getAssureVisitList().get(i));
                                visitcommit_colender.setArguments(colendle);
                                titleList.add("担保人" + Tabnumber);
                                fragmentList.add(visitcommit_colender);

                            }
                        }
                    }


                    // The adapter is created only after every tab is added, so the pager sees the
                    // complete lists.
                    adapter = new Vadapter(getSupportFragmentManager(), fragmentList, titleList);
                    orderViewPager.setAdapter(adapter);
                    // Setting the limit to the tab count keeps every person's fragment alive while
                    // the user switches tabs.
                    orderViewPager.setOffscreenPageLimit(fragmentList.size());
                    orderTabLayout.setupWithViewPager(orderViewPager);

                    // Up to four tabs use fixed widths; five or more (for example principal,
                    // co-lender and three guarantors) switch to scrolling tabs.
                    if (titleList.size() > 4) {
                        orderTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        orderTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    }

                }

            }


        }, mContext), "Bearer " + accessToken, jsonStrr);
        HttpManager managerr = HttpManager.getInstance();
        managerr.doHttpDealCom(homeVisitPost);



    }
    /**
     * Hands the posted path to any app that handles ACTION_VIEW for "video/mp4"; if no app does,
     * startActivity throws ActivityNotFoundException.
     */
    @Subscribe
    public void onEventMainThread(StringEvent event) {

        String path = event.getMessages();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "video/mp4");
        startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without this registration the @Subscribe method
        // receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rs = false;
        // Key code 4 is KEYCODE_BACK. While the video panel is open, back stops and releases
        // playback, hides the panel, restores the pager and back button, and consumes the key;
        // otherwise the default handling runs.
        if (keyCode == 4 && videoviewBackground.getVisibility() == View.VISIBLE) {
            if (vvVideoPlay.isPlaying()) {
                vvVideoPlay.pause();
            }
            vvVideoPlay.stopPlayback();
            vvVideoPlay.suspend();
            videoviewBackground.setVisibility(View.GONE);
            orderViewPager.setVisibility(View.VISIBLE);
            rlback.setVisibility(View.VISIBLE);
            rs =  true;
        } else {
            rs =  super.onKeyDown(keyCode, event);
        }
        return rs;
    }
    /**
     * Hides the keyboard using the window token of the static ContactActivity.contactActivity
     * instance; that instance must be set or this throws NullPointerException.
     */
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(
                Service.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(ContactActivity.contactActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    private void showKeyBoard() {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // toggleSoftInput flips the keyboard's state, so this shows the keyboard only when it
            // is currently hidden.
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
