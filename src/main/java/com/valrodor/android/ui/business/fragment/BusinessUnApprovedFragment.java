/*
 * Shows the business records requested with status 1, in pages of ten, in a pull-to-refresh list.
 * initView reads the access token from shared preferences and sends the first page request, whose
 * result goes straight into the adapter. It also wires item clicks. Refresh and load-more results
 * reach mHandler after a 1.5 second delay, and the handler replaces or appends to myData, which
 * the adapter and the click listener both read. A refresh also starts when an EventBus event from
 * LenderInfoActivity arrives, and the EventBus registration and any pending handler messages last
 * only as long as the view.
 */
package com.valrodor.android.ui.business.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.business.activity.LenderInfoActivity;
import com.valrodor.android.ui.business.adapter.BusinessListAdapter;
import com.valrodor.android.ui.business.bean.BusinessListBean;
import com.valrodor.android.ui.business.bean.BusinessListPost;
import com.valrodor.android.ui.business.bean.MessageEvent;
import com.valrodor.android.ui.credit.bean.CreditListRequestBean;
import com.valrodor.android.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：未审批业务列表（status = 1）
 **/

public class BusinessUnApprovedFragment extends BaseFragment implements RefreshListView.OnMyRefreshListener {

    /**
     * ButterKnife sets this in onCreateView and clears it to null in onDestroyView, and the
     * handler's null check relies on that.
     */
    @BindView(R.id.lv_business) RefreshListView lvBusiness;
    @BindView(R.id.rl_no_data) RelativeLayout noDataRLayout;
    /**
     * Returned by ButterKnife.bind and unbound in onDestroyView, which sets both view fields back
     * to null.
     */
    Unbinder unbinder;

    /**
     * Message codes for mHandler: a refresh replaces the list, a load appends loadData, and a
     * no-data load only ends paging on the list.
     */
    private static final int REFRESH_COMPLETE = 0;
    private static final int LOAD_COMPLETE = 1;
    private static final int LOAD_NO_DATA = 2;
    /**
     * The current page. onRefresh resets it to 1 and onLoadingMore increments it before sending,
     * so the first load-more after a refresh asks for page 2.
     */
    int number = 1;
    BusinessListAdapter adapter;
    Gson gson;
    String accessToken, judge,status;
    Integer back;
    /**
     * The rows currently shown. Item clicks index into it, so it must hold what the adapter was
     * last given.
     */
    private List<BusinessListBean> myData;
    /**
     * The last page from load-more, kept in a field because the delayed message carries no object
     * and LOAD_COMPLETE reads it when it runs.
     */
    private List<BusinessListBean> loadData;

    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Views are unbound once onDestroyView has run; a result posted after that is dropped.
            if (lvBusiness == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // REFRESH_COMPLETE carries the new list in msg.obj, and that list replaces
                    // myData instead of being appended.
                    myData = (List<BusinessListBean>) msg.obj;
                    lvBusiness.setOnRefreshComplete();
                    adapter.updateRes(myData);
                    noDataRLayout.setVisibility(myData.size() == 0 ? View.VISIBLE : View.GONE);
                    lvBusiness.setSelection(0);
                    break;

                case LOAD_COMPLETE:
                    // myData stays null if the first request never delivered a list, so start an
                    // empty one to append to.
                    if (myData == null) {
                        myData = new ArrayList<>();
                    }
                    for (int i = 0; i < loadData.size(); i++) {
                        myData.add(loadData.get(i));
                    }
                    adapter.updateRes(myData);
                    lvBusiness.setOnloadComplete();
                    break;

                case LOAD_NO_DATA:
                    LogUtils.e("TAG", "加载无数据");
                    // Hands the adapter the unchanged list, then lets the list show that no more
                    // pages came.
                    adapter.updateRes(myData);
                    lvBusiness.setOnloadNoData();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_unapproved;
    }

    @Override
    protected void initView() {
        // Both values default to "" when nothing is stored.
        judge = (String) SPUtils.get(mContext, "Role_Judge", "");
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        //初始化
        initData();

        adapter = new BusinessListAdapter(mContext, R.layout.activity_business_list_item);

        lvBusiness.setAdapter(adapter);
        lvBusiness.setOnMyRefreshListener(this);

        lvBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1：列表头部占据第 0 项
                String LoanId= myData.get(position-1).getLoanId();
                // The status is turned to text so it can be compared with the strings below.
                status=myData.get(position-1).getStatus().toString();
                back=myData.get(position-1).getBack();
                LogUtils.e("TAG", "IDDDD:"+LoanId+"状态："+status);
                // A row whose back flag is 1 always opens the submit detail screen. Otherwise
                // statuses 1, 2 and 3 open it and any other status opens the lender info screen.
                if(back!=null&&back==1){
                    JumpUtils.jumpActivity(mContext, BusinessSubmitDetailActivity.class, "LoanId", LoanId, "status_type","true",false);
                }else {
                    if ("1".equals(status)||"2".equals(status)||"3".equals(status)) {
                        JumpUtils.jumpActivity(mContext, BusinessSubmitDetailActivity.class, "LoanId", LoanId, "status_type","true",false);
                    }else{//非以上状态的件跳
                        JumpUtils.jumpActivity(mContext, LenderInfoActivity.class, "LoanId", LoanId,false);
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 for status 1. Unlike onRefresh, the result goes to the adapter through
     * addRes at once, with no delay. For example, an empty list shows the no-data layout and adds
     * nothing, and a null list changes nothing.
     */
    private void initData() {
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        creditListRequestBean.setStatus(1);
        creditListRequestBean.setPageNum(1);
        creditListRequestBean.setPageSize(10);
        gson = new Gson();
        String submitJson = gson.toJson(creditListRequestBean);
        LogUtils.e("TAG", "submitJson：" + submitJson);
        // Reads the token again if initView found none, and the header becomes "Bearer " followed
        // by the token.
        if (accessToken == null || accessToken.equals("")) {
            accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        }
        SubscriberOnNextListener<List<BusinessListBean>> httpOnNextListenerAu = new SubscriberOnNextListener<List<BusinessListBean>>() {
            @Override
            public void onNext(List<BusinessListBean> businessListBeans) {
                myData = businessListBeans;
                // noDataRLayout is null once the view is unbound, so a late result only updates
                // myData.
                if (myData != null && noDataRLayout != null) {
                    if (myData.size() == 0) {
                        noDataRLayout.setVisibility(View.VISIBLE);
                    }else {
                        noDataRLayout.setVisibility(View.GONE);
                        adapter.addRes(myData);
                    }
                }
            }
        };

        // The listener is wrapped in a ProgressSubscriber built with mContext, and the request
        // carries the bearer header and the JSON body.
        BusinessListPost businessListPost = new BusinessListPost(new ProgressSubscriber<>
                (httpOnNextListenerAu, mContext), "Bearer " + accessToken, submitJson);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    /**
     * Reloads page 1 and resets number. A non-null result is posted as REFRESH_COMPLETE 1500 ms
     * later, and a null result sends no message.
     */
    public void onRefresh() {
        number = 1;
        CreditListRequestBean creditAuthorizePost = new CreditListRequestBean();
        creditAuthorizePost.setStatus(1);
        creditAuthorizePost.setPageNum(1);
        creditAuthorizePost.setPageSize(10);
        gson = new Gson();
        String submitJson = gson.toJson(creditAuthorizePost);
        LogUtils.e("TAG", "submitJson：" + submitJson);

        SubscriberOnNextListener<List<BusinessListBean>> httpOnNextListenerAu = new SubscriberOnNextListener<List<BusinessListBean>>() {
            @Override
            public void onNext(List<BusinessListBean> businessListBeans) {
                if (businessListBeans != null) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_COMPLETE, businessListBeans), 1500);
                }
            }
        };

        BusinessListPost businessListPost = new BusinessListPost(new ProgressSubscriber<>
                (httpOnNextListenerAu, mContext), "Bearer " + accessToken, submitJson);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    /**
     * Asks for the next page, for example page 2 when number was 1. A non-empty result posts
     * LOAD_COMPLETE, an empty one posts LOAD_NO_DATA, both after 1500 ms, and a null result sends
     * nothing.
     */
    public void onLoadingMore() {
        number = number + 1;
        CreditListRequestBean creditAuthorizePost = new CreditListRequestBean();
        creditAuthorizePost.setStatus(1);
        creditAuthorizePost.setPageNum(number);
        creditAuthorizePost.setPageSize(10);
        gson = new Gson();
        String submitJson = gson.toJson(creditAuthorizePost);
        LogUtils.e("TAG", "submitJson：" + submitJson);

        SubscriberOnNextListener<List<BusinessListBean>> httpOnNextListenerAu = new SubscriberOnNextListener<List<BusinessListBean>>() {
            @Override
            public void onNext(List<BusinessListBean> businessListBeans) {
                loadData = businessListBeans;
                if (loadData != null) {
                    if (loadData.size()==0){
                        mHandler.sendEmptyMessageDelayed(LOAD_NO_DATA, 1500);
                    }else {
                        mHandler.sendEmptyMessageDelayed(LOAD_COMPLETE, 1500);
                    }
                }
            }
        };
        BusinessListPost businessListPost = new BusinessListPost(new ProgressSubscriber<>
                (httpOnNextListenerAu, mContext), "Bearer " + accessToken, submitJson);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    /**
     * 使用 eventBus传递接收调用刷新方法
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only an event titled "LenderInfoActivity" with the content "数据刷新" starts a refresh, and
        // every other event is ignored.
        if (event != null) {
            if (event.getTitle().equals("LenderInfoActivity")) {
                if (event.getContent().equals("数据刷新")){
                onRefresh();}
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills lvBusiness and noDataRLayout from the inflated view.
        unbinder = ButterKnife.bind(this, view);
        //注册EventBus
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields makes later handler messages return early and later first-page
        // results skip the views.
        unbinder.unbind();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        // Drops results still waiting out their 1.5 second delay. Any posted after this are
        // stopped by the handler's null check.
        mHandler.removeMessages(REFRESH_COMPLETE);
        mHandler.removeMessages(LOAD_NO_DATA);
        mHandler.removeMessages(LOAD_COMPLETE);
    }
}
