/*
 * Shows the details of one credit application as swipeable tabs. initView reads the application id
 * from the "CreditId" extra and the token from shared preferences, then posts a request. When the
 * reply arrives, one page is built for the main borrower, one for the co-borrower if present, and
 * one for each guarantor; each page gets its data and the application status through an argument
 * bundle. Between onCreate and onDestroy the activity listens on EventBus, and each StringEvent is
 * opened as an MP4 URI in another app. The back key first closes the in-page video overlay if it
 * is showing.
 */
package com.valrodor.android.ui.credit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;
import com.valrodor.android.ui.credit.bean.CommonLenderCreditBean;
import com.valrodor.android.ui.credit.bean.CreditData;
import com.valrodor.android.ui.credit.bean.GetCreditDataPost;
import com.valrodor.android.ui.credit.bean.GuarantorCreditBean;
import com.valrodor.android.ui.credit.bean.LenderCreditBean;
import com.valrodor.android.ui.credit.fragment.CommonLenderSubmitFragment;
import com.valrodor.android.ui.credit.fragment.GuarantorSubmitFragment;
import com.valrodor.android.ui.credit.fragment.LenderSubmitFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditSubmitActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.vv_video_play)
    VideoView vvVideoPlay;
    @BindView(R.id.videoview_background)
    RelativeLayout videoviewBackground;
    /**
     * mList and mTitleList are parallel: the page at index i in mList is shown under the title at
     * index i in mTitleList, so both lists must always be added to in the same order.
     */
    private CreditAdapter adapter;
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * status stays null when the reply carries no status, and it is passed to every page as-is.
     */
    String accessToken, status;  //当前用户的AccessToken
    LenderCreditBean lenderData;
    CommonLenderCreditBean coOwnerData;
    List<GuarantorCreditBean> assures;
    LenderSubmitFragment lenderSubmitFragment; //主贷人的fragment
    CommonLenderSubmitFragment commonLenderSubmitFragment;  //共贷人的fragment
    @BindView(R.id.bt_edit)
    Button editBt;  //编辑按钮
    TextView addTv; //新建担保人的按钮
    String creditId;//信用申请的id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_detail;
    }
    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("征信申请详情");
        // The edit button is hidden here, so this screen offers no edit entry.
        editBt.setVisibility(View.GONE);
        // A missing extra leaves creditId null, and the request is still sent with it.
        creditId=getIntent().getStringExtra("CreditId");
        // Defaults to an empty string when no token is stored, which makes the request header just
        // "Bearer ".
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        initCreditData();
    }
    @Override
    protected void initData() {
    }

    /**
     * Builds the body {"creditId": id} and wraps the reply handler in a ProgressSubscriber. The
     * request goes through the shared HttpManager, so every page and tab is created only inside
     * onNext once the reply arrives.
     */
    private void initCreditData(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creditId",creditId);
            GetCreditDataPost getCreditDataPost = new GetCreditDataPost(new ProgressSubscriber<CreditData>(new SubscriberOnNextListener<CreditData>() {
                @Override
                public void onNext(CreditData creditData) {
                    status=creditData.getStatus()==null?null:creditData.getStatus().toString();
                    if (status!=null){
                        LogUtils.e("TAG","状态："+status);
                    }
                    lenderData=creditData.getLender();
                    // Expects the reply to carry a lender with an attachment list, since both are
                    // dereferenced here.
                    LogUtils.e("TAG","主贷人附件大小："+lenderData.getAttachList().size());
                    coOwnerData=creditData.getCoOwner();
                    assures=creditData.getAssures();
                    // The main borrower page is always added first, so it is always tab 0.
                    lenderSubmitFragment = new LenderSubmitFragment();
                    Bundle myBundle = new Bundle();
                    myBundle.putSerializable("data",lenderData);
                    myBundle.putString("bankId",creditData.getLoanBankNo());
                    myBundle.putString("status",status);
                    lenderSubmitFragment.setArguments(myBundle);
                    mList.add(lenderSubmitFragment);
                    mTitleList.add("主贷人");
                    // The co-borrower tab appears only when the reply includes co-owner data.
                    if (coOwnerData!=null){
                        commonLenderSubmitFragment = new CommonLenderSubmitFragment();
                        Bundle Bundle = new Bundle();
                        Bundle.putSerializable("data",coOwnerData);
                        Bundle.putString("status",status);
                        commonLenderSubmitFragment.setArguments(Bundle);
                        mList.add(commonLenderSubmitFragment);
                        mTitleList.add("共贷人");
                    }

                    // Adds one page per guarantor. The first one is titled "担保人" and the later
                    // ones get index+1 as a suffix; for example, three guarantors give "担保人",
                    // "担保人2" and "担保人3".
                    if (assures!=null&&assures.size()>=1){
                        for (int i=0;i<assures.size();i++){
                            GuarantorCreditBean creditBean=assures.get(i);
                            GuarantorSubmitFragment fragment = new GuarantorSubmitFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",creditBean);
                            bundle.putString("status",status);
                            fragment.setArguments(bundle);
                            mList.add(fragment);
                            if (i==0){
                                mTitleList.add("担保人");
                            }else {
                                mTitleList.add("担保人"+(i+1));
                            }
                        }
                    }
                    adapter = new CreditAdapter(getSupportFragmentManager(),mList,mTitleList);
                    viewPager.setAdapter(adapter);
                    // Setting the offscreen limit to the page count keeps every page alive, so
                    // none is rebuilt while the user swipes between tabs.
                    viewPager.setOffscreenPageLimit(mList.size());
                    mTabLayout.setupWithViewPager(viewPager);
                    // The mode is fixed by default and switches to scrollable only when there are
                    // more than two guarantors. For example, borrower + co-borrower + 3 guarantors
                    // makes 5 tabs. The test counts guarantors, not total tabs.
                    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    if (assures!=null&&assures.size()>2){
                        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(getCreditDataPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(StringEvent event) {
        if (event!=null){
            String urlPath = event.getMessages();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(urlPath);
            intent.setDataAndType(content_url, "video/mp4");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View fields are usable only after this bind call.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the video overlay is visible, Back stops and suspends playback, hides the overlay,
        // and restores the back bar, tabs and pager. The event is consumed by returning true. In
        // every other case default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (videoviewBackground.getVisibility() == View.VISIBLE)) {
            if (vvVideoPlay.isPlaying()){
                vvVideoPlay.pause();
            }
            vvVideoPlay.stopPlayback();
            vvVideoPlay.suspend();
            videoviewBackground.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
