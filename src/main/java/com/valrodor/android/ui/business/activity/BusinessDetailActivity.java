/*
 * Shows the details of one loan application. initView reads the stored access token and the
 * "LoanId" extra, then initData sends that id as JSON, together with the token prefixed by "Bearer
 * ", through HttpManager. When the LoanDetailBean arrives, onNext builds one fragment per section
 * in a fixed order: vehicle, main borrower, emergency contacts, co-borrower, then each guarantor.
 * Each fragment gets its data under the "data" key, and the fragment and title lists feed a
 * CreditAdapter on the ViewPager linked to the TabLayout. The activity also listens on EventBus
 * for VideoAttachEvent to open a video in an external player, and handles back while its own video
 * overlay is showing.
 */
package com.valrodor.android.ui.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.bean.ContactBean;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.VideoAttachEvent;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.business.bean.loanCarInfoBean;
import com.valrodor.android.ui.business.fragment.CarLoanDetailFragment;
import com.valrodor.android.ui.business.fragment.CommonDetailFragment;
import com.valrodor.android.ui.business.fragment.ContactFragment;
import com.valrodor.android.ui.business.fragment.LenderBusinessFragment;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_add)
    TextView addTv;
    //TabLayout
    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    //ViewPager
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;

    //视频播放
    @BindView(R.id.vv_attach_play)
    VideoView vvAttachPlay;
    @BindView(R.id.videoview_background)
    RelativeLayout videoviewBackground;


    /**
     * Created only inside onNext, once the detail response has produced the page list.
     */
    private CreditAdapter adapter;

    /**
     * Pages and tab titles are appended in pairs, so index i of mList always matches index i of
     * mTitleList; the adapter reads both.
     */
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    String loanId;//申请编号

    /**
     * Read in initView before initData builds the request; it is an empty string when nothing is
     * stored under "AccessToken".
     */
    String accessToken;
    /***车辆信息****/
    loanCarInfoBean loanCarInfo;
    /**
     * 主贷人
     */
    lenderLoanInfoBean lenderLoanInfo;

    /**
     * 紧急联系人
     */
    List<ContactBean> emergencyList;
    /**
     * 共贷人
     */
    lenderLoanInfoBean coOwnderLoanInfo;
    /**
     * 担保人
     */
    List<lenderLoanInfoBean> assureList;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_business_detail;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so VideoAttachEvent posts reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
        //获取token
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        //获取传递过来的申请编号
        loanId = getIntent().getStringExtra("LoanId");


        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请详情");
    }

    @Override
    protected void initData() {
        try {
            //请求进单详细接口
            JSONObject jsonObject = new JSONObject();
            // The request body holds only the loan id taken from the intent.
            jsonObject.put("loanId", loanId);
            // ProgressSubscriber wraps the listener, so onNext receives the parsed LoanDetailBean;
            // tabs are built only here, after the response arrives.
            LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(LoanDetailBean loanDetailBean) {
                    //车辆信息
                    loanCarInfo = loanDetailBean.getLoanCarInfo();
                    // The vehicle tab is added only when the response carries vehicle data;
                    // without it, the main borrower becomes the first tab.
                    if (loanCarInfo != null) {
                        CarLoanDetailFragment carFragment = new CarLoanDetailFragment();
                        Bundle carBundle = new Bundle();
                        carBundle.putSerializable("data", loanCarInfo);
                        carFragment.setArguments(carBundle);
                        mList.add(carFragment);
                        mTitleList.add("车辆信息");
                    }

                    //主贷人
                    lenderLoanInfo = loanDetailBean.getLenderLoanInfo();
                    // The main borrower tab is added unconditionally, whatever getLenderLoanInfo
                    // returned.
                    LenderBusinessFragment lenderFragment = new LenderBusinessFragment();
                    Bundle myBundle = new Bundle();
                    myBundle.putSerializable("data", lenderLoanInfo);
                    lenderFragment.setArguments(myBundle);
                    mList.add(lenderFragment);
                    mTitleList.add("主贷人");
                    //判断是否有紧急联系人的数据
                    emergencyList = loanDetailBean.getEmergencyList();
                    // All emergency contacts share one tab holding the whole list; the cast to
                    // Serializable is needed because Bundle.putSerializable takes that type.
                    if (emergencyList.size() > 0) {
                        ContactFragment contactFragment = new ContactFragment();
                        Bundle contactBundle = new Bundle();
                        contactBundle.putSerializable("data", (Serializable) emergencyList);
                        contactFragment.setArguments(contactBundle);
                        mList.add(contactFragment);
                        mTitleList.add("紧急联系人");
                    }
                    //判断是否有共贷人的数据
                    coOwnderLoanInfo = loanDetailBean.getCoOwnerLoanInfo();
                    // The co-borrower reuses CommonDetailFragment, the same page type used for
                    // guarantors.
                    if (coOwnderLoanInfo != null) {
                        CommonDetailFragment commonDetailFragment = new CommonDetailFragment();
                        Bundle commonBundle = new Bundle();
                        commonBundle.putSerializable("data", coOwnderLoanInfo);
                        commonDetailFragment.setArguments(commonBundle);
                        mList.add(commonDetailFragment);
                        mTitleList.add("共贷人");
                    }
                    //判断是否有担保人的数据
                    assureList = loanDetailBean.getAssureList();
                    if (assureList.size() > 0) {
                        // Each guarantor gets its own tab. The first is titled plain "担保人" and
                        // later ones carry their 1-based number, so three guarantors give "担保人",
                        // "担保人2", "担保人3".
                        for (int i = 0; i < assureList.size(); i++) {
                            CommonDetailFragment commonDetailFragment = new CommonDetailFragment();

                            lenderLoanInfoBean infoBean = assureList.get(i);
                            Bundle commonBundle = new Bundle();
                            commonBundle.putSerializable("data", infoBean);
                            commonDetailFragment.setArguments(commonBundle);
                            mList.add(commonDetailFragment);
                            int number = i + 1;
                            if (i == 0) {
                                mTitleList.add("担保人");
                            } else {
                                mTitleList.add("担保人" + number);
                            }
                        }
                    }

                    adapter = new CreditAdapter(getSupportFragmentManager(), mList, mTitleList);
                    //添加Adapter
                    viewPager.setAdapter(adapter);
                    // Keeps every page alive off screen. For example, vehicle, main borrower and
                    // two guarantors make 4 pages and a limit of 4, so swiping does not recreate a
                    // fragment.
                    viewPager.setOffscreenPageLimit(mList.size());
                    //添加TabLayout与ViewPager关联
                    mTabLayout.setupWithViewPager(viewPager);
                    // 选中固定 不滚动
                    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    // Guarantors are the only open-ended group of tabs, so their presence alone
                    // switches the bar to scrollable; otherwise the fixed mode set just above
                    // stays.
                    if (assureList.size() > 0) {
                        //有担保人时改为可滚动
                        mTabLayout.setTabMode(mTabLayout.MODE_SCROLLABLE);
                    }
                }
            }, this), "Bearer " + accessToken, jsonObject.toString());

            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);
        } catch (JSONException e) {
            // If the JSON body cannot be built, the request is never sent and no tabs are created.
            e.printStackTrace();
        }
    }

    /**
     * Hands the event's path to whichever app handles ACTION_VIEW for video/mp4, instead of the
     * in-layout VideoView; null events are ignored.
     */
    @Subscribe
    public void onEventMainThread(VideoAttachEvent mainEvent) {
        if (mainEvent != null) {
            String path = mainEvent.getMessages();
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setDataAndType(Uri.parse(path), "video/mp4");
            startActivity(it);
        }
    }

    /**
     * Back while the video overlay is visible pauses playback if it is running, stops and suspends
     * it, and hides the overlay. It then shows the back button, tabs and pager again and returns
     * true, so the activity stays open. Any other key or state falls through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 视频播放界面显示时按返回键，关闭视频并恢复详情界面
        if (keyCode == KeyEvent.KEYCODE_BACK && videoviewBackground.getVisibility() == View.VISIBLE) {
            if (vvAttachPlay.isPlaying()) {
                vvAttachPlay.pause();
            }
            vvAttachPlay.stopPlayback();
            vvAttachPlay.suspend();
            videoviewBackground.setVisibility(View.GONE);

            rlBack.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's window.
        ButterKnife.bind(this);
    }

}
