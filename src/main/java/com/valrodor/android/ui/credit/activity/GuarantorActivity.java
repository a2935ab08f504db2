/*
 * Edits the co-borrower and guarantors of a credit application as tabs. initView reads the token
 * and an EventCreditLender from the "Creditdata" extra, then fetches the application. The reply
 * builds a co-borrower page, a first-guarantor page, and a NewGuarantorFragment page for each
 * further guarantor. The add button appends a blank guarantor page unless one of the two static
 * edit flags on the fragments is set. Deleting relies on a fragment first passing an id through
 * SendMessageValue; after the server confirms, the tab at the last selected position is removed.
 * Both static flags are reset in onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;
import com.valrodor.android.ui.credit.bean.CreditData;
import com.valrodor.android.ui.credit.bean.DeleteGuarantorPost;
import com.valrodor.android.ui.credit.bean.EventCreditLender;
import com.valrodor.android.ui.credit.bean.GetCreditDataPost;
import com.valrodor.android.ui.credit.bean.GuarantorCreditBean;
import com.valrodor.android.ui.credit.fragment.CommonLenderFragment;
import com.valrodor.android.ui.credit.fragment.GuarantorFragment;
import com.valrodor.android.ui.credit.fragment.NewGuarantorFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBackValue so a NewGuarantorFragment can hand this activity the id used by delete.
 */
public class GuarantorActivity extends BaseActivity implements NewGuarantorFragment.CallBackValue {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_add)
    TextView addTv;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.credit_guarantor_videoview)
    VideoView creditGuarantorVideoview;
    @BindView(R.id.videoview_background)
    RelativeLayout videoviewBackground;
    private GuarantorFragment guarantorFragment;    //担保人一个的fragment
    private CommonLenderFragment commonLenderFragment;  //共贷人fragment
    private CreditAdapter adapter;
    /**
     * mList and mTitleList are parallel lists of pages and tab titles. Every add and remove must
     * touch both at the same index.
     */
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    String accessToken;  //当前用户的AccessToken
    EventCreditLender creditLender;
    String creditId;//信用申请的id
    List<GuarantorCreditBean> assures;  //担保人们的数据
    List<CommonTypeBean> myData;
    /**
     * Index of the most recently selected tab, updated by the tab listener. goDelete removes the
     * page at this index.
     */
    int position;
    /**
     * Set only by SendMessageValue. delete does nothing while it is null or empty.
     */
    String myAsstureId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantor;
    }
    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // The "Creditdata" extra must be present, because its credit id is read right away.
        creditLender= (EventCreditLender) getIntent().getSerializableExtra("Creditdata");
        creditId=creditLender.getCreditId();
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("征信申请");
        initCreditData();
    }
    @Override
    protected void initData() {
    }
    private void initCreditData(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creditId",creditId);
            GetCreditDataPost getCreditDataPost = new GetCreditDataPost(new ProgressSubscriber<CreditData>(new SubscriberOnNextListener<CreditData>() {
                @Override
                public void onNext(CreditData creditData) {
                    assures = creditData.getAssures();
                    commonLenderFragment = new CommonLenderFragment();
                    Bundle commBundle = new Bundle();
                    // The co-borrower page receives the whole intent extra under the key
                    // "Blacklist", not data from the server reply.
                    commBundle.putSerializable("Blacklist",creditLender);
                    commonLenderFragment.setArguments(commBundle);
                    guarantorFragment = new GuarantorFragment();
                    LogUtils.e("TAG","888888");
                    // The first guarantor page gets arguments only when the reply lists at least
                    // one guarantor. Otherwise it is created with none.
                    if (assures!=null&&!assures.isEmpty()){
                        LogUtils.e("TAG","777777");
                        GuarantorCreditBean guarantorData=assures.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",guarantorData);
                        guarantorFragment.setArguments(bundle);
                    }
                    // Co-borrower and guarantor pages are always added, so there are at least two
                    // tabs even with no guarantors.
                    mList.add(commonLenderFragment);
                    mList.add(guarantorFragment);
                    mTitleList.add("共贷人");
                    mTitleList.add("担保人");
                    // Guarantors from index 1 on use NewGuarantorFragment with titles "担保人"+(i+1);
                    // for example, i=1 gives "担保人2" as the third tab.
                    if (assures!=null&&assures.size()>1){
                        LogUtils.e("TAG","6666666");
                        for (int i=1;i<assures.size();i++){
                            GuarantorCreditBean guarantorData=assures.get(i);
                            NewGuarantorFragment newGuarantorFragment = new NewGuarantorFragment();
                            LogUtils.e("TAG","传递的参数："+guarantorData.getUserName());
                            Bundle myBundle = new Bundle();
                            myBundle.putSerializable("data",guarantorData);
                            newGuarantorFragment.setArguments(myBundle);
                            mList.add(newGuarantorFragment);
                            mTitleList.add("担保人"+(i+1));
                        }
                    }
                    adapter = new CreditAdapter(getSupportFragmentManager(),mList,mTitleList);
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(mList.size());
                    mTabLayout.setupWithViewPager(viewPager);
                    // Tabs scroll only when there are more than four of them. add and goDelete use
                    // the same threshold.
                    mTabLayout.setTabMode(mTitleList.size()>4?TabLayout.MODE_SCROLLABLE:TabLayout.MODE_FIXED);
                    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // 被选中
                            position=tab.getPosition();
                            // The add button shows only on the last tab when that tab is a
                            // guarantor, and it is hidden on every other tab.
                            if (((String) tab.getText()).contains("担保人")){
                                if (position==mList.size()-1){
                                    addTv.setVisibility(View.VISIBLE);
                                }
                            }
                            if (position!=mList.size()-1){
                                addTv.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(getCreditDataPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Refuses to add while either fragment's static edit flag is set. Otherwise it appends a page
     * with a blank-named guarantor. The number in the title is mList.size()-1; for example, with
     * co-borrower + guarantor + new page the size is 3, giving "担保人2".
     */
    @OnClick(R.id.tv_add)
    protected void add() {
        if (GuarantorFragment.MyGuarantorEdit){
            ToastUtils.showToast(mContext,"请先保存当前担保人信息");
        }else if (NewGuarantorFragment.NewGuarantorEdit){
            ToastUtils.showToast(mContext,"请先保存当前担保人信息");
        }else {
            GuarantorCreditBean bean = new GuarantorCreditBean();
            bean.setUserName("");
            NewGuarantorFragment newGuarantorFragment = new NewGuarantorFragment();
            Bundle myBundle = new Bundle();
            myBundle.putSerializable("data",bean);
            newGuarantorFragment.setArguments(myBundle);
            mList.add(newGuarantorFragment);
            int number=mList.size()-1;
            mTitleList.add("担保人"+number);
            if (mTitleList.size()>4){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // The adapter is notified before the pager moves to the last page. Selecting that tab
            // fires the listener, which shows the add button.
            adapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(mList.size());
            viewPager.setCurrentItem(mTitleList.size() - 1);
            mTabLayout.getTabAt(mTitleList.size() - 1).select();
        }
    }

    public void delete(){   //删除的方法
        if (myAsstureId!=null&&!"".equals(myAsstureId)){
            goDelete();
        }
    }

    /**
     * Returns null until the server reply has built the adapter.
     */
    public CreditAdapter getAdapter(){
        return adapter;
    }

    @Override
    public void SendMessageValue(String asstureId) {
       myAsstureId=asstureId;
        LogUtils.e("TAG","回调的ID:"+myAsstureId);
    }

    private void goDelete(){    //删除担保人
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("asstureId",myAsstureId);
            // Treats the delete as successful only when the reply text equals "执行成功". It then
            // removes the page and title at the last selected position, restores fixed tabs at
            // four or fewer, and jumps to the last tab.
            DeleteGuarantorPost deleteGuarantorPost = new DeleteGuarantorPost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    LogUtils.e("TAG","删除返回："+o.toString());
                    if ("执行成功".equals(o.toString())){
                        ToastUtils.showToast(mContext,"删除成功");
                        // Uses position, the last selected tab, not the id's page, so the tab
                        // being viewed is the one removed.
                        mList.remove(position);
                        mTitleList.remove(position);
                        if (mTitleList.size()<=4){
                            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                        }
                        adapter.notifyDataSetChanged();
                        viewPager.setOffscreenPageLimit(mList.size());
                        viewPager.setCurrentItem(mTitleList.size() - 1);
                        mTabLayout.getTabAt(mTitleList.size() - 1).select();
                    }
                }
            }, GuarantorActivity.this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(deleteGuarantorPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true once the server reply has set a non-empty guarantor list.
     */
    public boolean haveData(){  //判断是否有数据
        if (assures!=null&&!assures.isEmpty()){
            return true;
        }else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for EventBus before the base onCreate runs, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The edit flags are static and shared by every instance. Resetting them here keeps a
        // later screen from being blocked by a stale edit state.
        GuarantorFragment.MyGuarantorEdit=false;
        NewGuarantorFragment.NewGuarantorEdit=false;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the video overlay visible stops and suspends the video, shows the tabs and
        // back bar again, hides the overlay, and consumes the key. The pager's visibility is left
        // unchanged here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (videoviewBackground.getVisibility() == View.VISIBLE)) {
            if (creditGuarantorVideoview.isPlaying()){
                creditGuarantorVideoview.pause();
            }
            creditGuarantorVideoview.stopPlayback();
            creditGuarantorVideoview.suspend();
            mTabLayout.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.VISIBLE);
            videoviewBackground.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
