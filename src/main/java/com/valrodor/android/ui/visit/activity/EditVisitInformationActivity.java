/*
 * Loads one home-visit record for the visitId passed in the Intent, fills the header fields from
 * it, and builds one tab page per person in its custom list: the first is the main lender, and
 * later ones become co-lender or guarantor pages. The fetched attachment list is kept on the
 * activity and is replaced type by type whenever an AttachOperationEvent arrives over EventBus.
 * Saving or submitting first asks LocationService for a single fix and only then posts the form,
 * with "longitude,latitude" as the coordinate, through HttpManager. A successful post broadcasts a
 * VisitRefreshEvent and closes the screen. initData relies on the token and visitId that initView
 * reads.
 */
package com.valrodor.android.ui.visit.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.visit.Fragment.EditVisitCoLenderFragment;
import com.valrodor.android.ui.visit.Fragment.EditVisitLenderFragment;
import com.valrodor.android.ui.visit.activity.View.CustomViewPager;
import com.valrodor.android.ui.visit.adapter.EditVisitViewPageAdapter;
import com.valrodor.android.ui.visit.bean.AttachBean;
import com.valrodor.android.ui.visit.bean.HomeVisitPost;
import com.valrodor.android.ui.visit.bean.OperationVisitPost;
import com.valrodor.android.ui.visit.bean.OperationVisitRequest;
import com.valrodor.android.ui.visit.bean.VisitInformationBean;
import com.valrodor.android.ui.visit.bean.VisitLenderBean;
import com.valrodor.android.ui.visit.event.AttachOperationEvent;
import com.valrodor.android.ui.visit.event.VisitRefreshEvent;
import com.valrodor.android.utils.LocationService;
import com.valrodor.android.utils.PickerUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditVisitInformationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_lender_name)
    TextView tvLenderName;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.ev_visit_address)
    EditText evVisitAddress;
    @BindView(R.id.ev_visit_conclusion)
    EditText evVisitConclusion;
    @BindView(R.id.tab_lender_type)
    TabLayout tabLenderType;
    @BindView(R.id.vp_lender_type)
    CustomViewPager vpLenderType;
    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;
    /**
     * Visit key from the Intent extra, sent both in the load request and in every save or submit
     * request.
     */
    String visitId;
    /**
     * Last result of the load request; null until a response arrives, and returned as is by
     * getBean.
     */
    VisitInformationBean bean;
    List<String> titleList;
    List<Fragment> fragmentList;
    EditVisitViewPageAdapter adapter;
    /**
     * Running suffix for guarantor tab titles, starting at 1; updateUI increments it for each
     * guarantor page it adds and does not reset it.
     */
    int number = 1;
    String token;
    /**
     * Attachment list sent with save or submit; taken from the loaded bean and edited in place by
     * onEventMainThread.
     */
    List<AttachBean> attachList;
    BusinessBean time;
    /**
     * Kept as a field so onDestroy can stop a location request that is still running.
     */
    LocationService locationService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_visit_information;
    }

    /**
     * Lets other code read the loaded record; it is null before the load response arrives.
     */
    public VisitInformationBean getBean() {
        return bean;
    }

    @Override
    protected void initView() {

        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("上门家访详情");
        time = new BusinessBean();
        token = (String) SPUtils.get(this, "AccessToken", "");
        visitId = getIntent().getStringExtra("visitId");
        LogUtils.e("visitId", visitId);

    }

    @Override
    protected void initData() {

        // The request body is a JSON object holding only the visitId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("visitId", visitId);
        ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener<VisitInformationBean>() {

            // A null result shows the no-network panel, whose bt_again button calls initData
            // again; a non-null result hides the panel and rebuilds the page.
            @Override
            public void onNext(VisitInformationBean o) {

                bean = o;
                if(bean!=null) {
                    LogUtils.e("bean", o.getName());
                    rlNoNet.setVisibility(View.GONE);
                    attachList = bean.getAttachList();
                    updateUI();
                }else{
                    rlNoNet.setVisibility(View.VISIBLE);
                }
            }

        }, this);
        // The auth header is the stored token prefixed with "Bearer ", the same form used for save
        // and submit.
        HomeVisitPost post = new HomeVisitPost(subscriber, "Bearer " + token, jsonObject.toString());

        HttpManager httpManager = HttpManager.getInstance();

        httpManager.doHttpDealCom(post);
    }

    private void updateUI() {

        //顶部信息进行填充
        tvLenderName.setText(AppUtils.getString(bean.getName()));

        // With no stored visit time the field shows today's date; otherwise getTime parses the
        // stored value as a millisecond count.
        if (bean.getVisitTime() == null) {
            tvVisitTime.setText(getTime(String.valueOf(System.currentTimeMillis())));
        } else {
            tvVisitTime.setText(getTime(AppUtils.getString(bean.getVisitTime())));
        }

        evVisitAddress.setText(AppUtils.getString(bean.getAddress()));
        evVisitConclusion.setText(AppUtils.getString(bean.getConclusion()));


        //主贷人信息处理
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // Tab order follows the custom list: index 0 is the main-lender page, index 1 is a
        // co-lender page when its party is 1 and a guarantor page otherwise, and every later index
        // is a guarantor page. For example, three people with party 2 at index 1 give the tabs
        // 主贷人, 担保人1, 担保人2.
        EditVisitLenderFragment lenderFragment = new EditVisitLenderFragment();
        List<VisitLenderBean> visitLenderList = bean.getCustomList();
        for (int i = 0; i < visitLenderList.size(); i++) {

            if (i == 0) {

                LogUtils.e("主贷人信息", visitLenderList.get(i).toString());

                Bundle bundle = new Bundle();
                // Only the main-lender page receives the attachment list; the other pages get just
                // their own person record.
                bundle.putSerializable("attach", (Serializable) bean.getAttachList());
                bundle.putSerializable("information", visitLenderList.get(i));
                lenderFragment.setArguments(bundle);
                titleList.add("主贷人");
                fragmentList.add(lenderFragment);

            } else if (i==1){

                VisitLenderBean visitLenderBean = visitLenderList.get(i);
                // getParty() is checked for null first so that unboxing it for the comparison
                // cannot throw.
                if (visitLenderBean.getParty() != null && visitLenderBean.getParty() == 1) {
                    EditVisitCoLenderFragment coLenderFragment = new EditVisitCoLenderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("information", visitLenderBean);
                    coLenderFragment.setArguments(bundle);
                    titleList.add("共贷人");
                    fragmentList.add(coLenderFragment);
                } else {
                    VisitLenderBean guarantee = visitLenderList.get(i);
                    EditVisitCoLenderFragment coLenderFragment = new EditVisitCoLenderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("information", guarantee);
                    coLenderFragment.setArguments(bundle);
                    titleList.add("担保人"+number);
                    fragmentList.add(coLenderFragment);
                    // number only advances when a guarantor page is added, so a co-lender at index
                    // 1 does not use up a guarantor number.
                    number ++;

                }

            }else {

                VisitLenderBean guarantee = visitLenderList.get(i);
                EditVisitCoLenderFragment coLenderFragment = new EditVisitCoLenderFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("information", guarantee);
                coLenderFragment.setArguments(bundle);
                titleList.add("担保人"+number);
                fragmentList.add(coLenderFragment);
                number ++;

            }

        }

        adapter = new EditVisitViewPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpLenderType.setAdapter(adapter);
        // Setting the limit to the page count keeps every page created, so no page is torn down
        // when it goes off screen.
        vpLenderType.setOffscreenPageLimit(fragmentList.size());
        tabLenderType.setupWithViewPager(vpLenderType);

        // Up to four tabs share the width as fixed tabs; five or more switch to scrollable tabs.
        if (fragmentList.size() < 5) {
            tabLenderType.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLenderType.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    /**
     * type is 1 for submit and 0 for save, as set in onClick. The request is sent only from the
     * location callback, so nothing is posted unless a fix is accepted.
     */
    private void operationVisit(int type) {

        // A new service is made on each click. The final local copy lets the listener stop the
        // exact service it was registered on, even if a later click replaces the field.
        final LocationService service = locationService = new LocationService((getApplicationContext()));
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.registerListener(new BDLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation location) {

                int locType = location.getLocType();
                // Only GPS, network, offline and cached fixes are accepted; any other location
                // type ends the request with a toast and no post.
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                    LogUtils.e("定位出错", locType + "");
                    ToastUtils.showShortToast("定位失败");
                    service.unregisterListener(this);
                    service.stop();
                    return;
                }
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // The coordinate is sent with longitude first, then latitude.
                operation(type, longitude + "," + latitude);
                // Unregistering and stopping after the first accepted fix means this listener
                // posts at most once per click.
                service.unregisterListener(this);
                service.stop();
                LogUtils.e("经纬度", longitude + "," + latitude);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

                // A hotspot message also unregisters and stops the service, and no post is made in
                // that case.
                LogUtils.e("定位出错","++++++++");
                service.unregisterListener(this);
                service.stop();

            }

        });
        locationService.start();

    }

    private void operation(int type,String coordinate) {

        OperationVisitRequest request = new OperationVisitRequest();
        request.setType(type);
        request.setVisitId(visitId);
        // Address, conclusion and visit time are read from the views at send time, so any edits
        // made after loading are what get sent.
        request.setAddress(AppUtils.getString(evVisitAddress.getText().toString()));
        request.setConclusion(AppUtils.getString(evVisitConclusion.getText().toString()));
        request.setCoordinate(coordinate);
        request.setAttachList(attachList);
        LogUtils.e("最终附件的数量", attachList.size() + "");
        // The visit time is sent as the displayed yyyy-MM-dd text, not as milliseconds.
        request.setVisitTime(AppUtils.getString(tvVisitTime.getText().toString()));

        Gson gson = new Gson();
        String jsonString = gson.toJson(request);

        ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {

                // Only a result whose text equals 执行成功 counts as success; any other result leaves
                // the screen open with no toast.
                if (o.toString().equals("执行成功")) {

                    ToastUtils.showShortToast("操作成功");
                    // Posts a refresh event for any registered subscriber before the screen
                    // closes.
                    EventBus.getDefault().post(new VisitRefreshEvent("家访信息", "刷新数据"));
                    finish();
                }
            }
        }, this);
        OperationVisitPost post = new OperationVisitPost(subscriber, "Bearer " + token, jsonString);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(post);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for AttachOperationEvent; onDestroy makes the matching unregister call.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationService != null) {
            locationService.stop();
        }
    }

    @OnClick({R.id.bt_again,R.id.rl_lender_visit_time, R.id.btn_visit_submit, R.id.btn_visit_save})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.bt_again:

                initData();
                break;

            case R.id.rl_lender_visit_time:

                PickerUtils.showTimePicker(tvVisitTime, this, time);

                break;

            case R.id.btn_visit_submit:

                operationVisit(1);
                break;

            case R.id.btn_visit_save:
                operationVisit(0);
                break;

        }

    }

    private String getTime(String time) {

        // Null or empty input gives an empty string. Any other input must be a decimal millisecond
        // count, because new Long throws NumberFormatException otherwise.
        if (time == null || time.equals("") || time.length() == 0) {

            return "";

        }
        // Only the day is kept; the pattern drops the time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(time);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Replaces every attachment of the event's type with the event's list and keeps attachments of
     * other types. For example, with types [A, B, A] and an event of type A carrying one item,
     * indices 0 and 2 are removed and the new item is appended, leaving [B, A'].
     */
    @Subscribe
    public void onEventMainThread(AttachOperationEvent event) {

        if (event != null) {

            List<Integer> positionList = new ArrayList<>();
            String type = event.getType();
            List<AttachBean> attachBeen = event.getOperation();
            for (int i = 0; i < attachBeen.size(); i++) {

                LogUtils.e("附件url", attachBeen.get(i).getAttachUrl());

            }

            LogUtils.e("type", type);
            LogUtils.e("总附件数量", attachList.size() + "");
            LogUtils.e("传过来的附件数量", attachBeen.size() + "");
            LogUtils.e("穿过来的附件type", type);

            for (int i = 0; i < attachList.size(); i++) {

                LogUtils.e("bean内的type", attachList.get(i).getAttachType());
                if (attachList.get(i).getAttachType().equals(type)) {
                    positionList.add(i);
                    LogUtils.e("对应附件下标", i + "");
                }

            }


            // Matching indices are collected in ascending order and removed from the last one
            // back, so each removal does not shift the indices still waiting to be removed.
            int Record = positionList.size() - 1;
            for (int j = 0; j < positionList.size(); j++) {
                // mm is an int, so remove(int) drops the entry by position rather than by value.
                int mm = positionList.get(Record);
                LogUtils.e("remov下标", positionList.get(Record) + "");
                attachList.remove(mm);
                Record = Record - 1;
            }

            LogUtils.e("还剩附件个数", attachList.size() + "");

            // New attachments are appended at the end, so after an update the replaced type moves
            // to the tail of the list.
            for (int m = 0; m < attachBeen.size(); m++) {

                attachList.add(attachBeen.get(m));
            }

            LogUtils.e("上传的附件个数", attachList.size() + "");

        }

    }

}
