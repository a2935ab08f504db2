/*
 * Shows a paged list of credit entries, requested with status 2 and ten rows per page. initView
 * reads the access token and makes the first request, whose result fills myData and the adapter at
 * once. Pull-to-refresh asks again for page 1, and load-more asks for the page after the counter
 * number. Both of those results reach the screen only through mHandler, 1500 ms after they arrive.
 * myData holds the rows in display order, and item clicks index into it to open
 * CreditSubmitActivity.
 */
package com.valrodor.android.ui.credit.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.credit.adapter.CreditListAdapter;
import com.valrodor.android.ui.credit.bean.CreditListBean;
import com.valrodor.android.ui.credit.bean.CreditListPost;
import com.valrodor.android.ui.credit.bean.CreditListRequestBean;
import com.valrodor.android.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ApprovedFragment extends BaseFragment implements RefreshListView.OnMyRefreshListener {


    /**
     * 授信列表
     */
    @BindView(R.id.lv_credit) RefreshListView creditListLv;
    /**
     * 没有数据的 layout
     */
    @BindView(R.id.rl_no_data) RelativeLayout noDataRLayout;

    CreditListAdapter adapter;
    /**
     * 当前页码
     */
    int number = 1;
    /**
     * These are the message codes for mHandler. The counter number, declared above, is the last
     * page requested; it starts at 1 because initData loads page 1.
     */
    private static final int REFRESH_COMPLETE = 0;
    private static final int LOAD_COMPLETE = 1;
    private static final int LOAD_NO_DATA = 2;

    /**
     * token
     */
    String accessToken;

    /**
     * 初始化的数据
     */
    private List<CreditListBean> myData;

    /**
     * 加载的数据
     */
    private List<CreditListBean> loadData;

    Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approved;
    }

    @Override
    protected void initView() {
        // Read before initData, which puts it into the Bearer value; a missing entry yields the
        // empty default.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");

        //初始化数据
        initData();
        //初始化适配器
        adapter = new CreditListAdapter(mContext,R.layout.activity_credit_list_item);
        //将适配器设置给列表
        creditListLv.setAdapter(adapter);


        // Pull and load gestures on the list call back into onRefresh and onLoadingMore below.
        creditListLv.setOnMyRefreshListener(this);

        creditListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Click position p reads myData.get(p - 1), so position 1 opens the first row.
                String id = myData.get(position -1).getCreditId();
                String status = myData.get(position -1).getStatus();
                // Passes the row's id and status as the CreditId and CreditStatus extras.
                JumpUtils.jumpActivity(mContext,CreditSubmitActivity.class,"CreditId",id,"CreditStatus",status,false);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        //审批状态
        creditListRequestBean.setStatus(2);
        //当前页数
        creditListRequestBean.setPageNum(1);
        //需要显示多少条
        creditListRequestBean.setPageSize(10);

        gson = new Gson();
        String submitJson = gson.toJson(creditListRequestBean);

        LogUtils.e("TAG","submitJson："+submitJson);

        // Reads the token again only when the earlier value is null or empty; onRefresh and
        // onLoadingMore reuse whatever this leaves.
        if(accessToken == null || accessToken.equals("")) {
            accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        }
        CreditListPost creditListPost = new CreditListPost(new ProgressSubscriber<List<CreditListBean>>(new SubscriberOnNextListener<List<CreditListBean>>() {
            @Override
            public void onNext(List<CreditListBean> list) {

                LogUtils.e("TAG","大小："+(list == null ? null : list.size()));

                // The first page replaces myData outright. A null list changes nothing on screen,
                // an empty one shows the no-data layout, and a non-empty one hides it and goes to
                // the adapter without delay.
                myData = list;

                if(myData != null) {
                    if (myData.size() == 0) {

                        noDataRLayout.setVisibility(View.VISIBLE);

                    } else {

                        noDataRLayout.setVisibility(View.GONE);
                        //添加集合
                        adapter.addRes(myData);
                    }
                }
            }
        },mContext),"Bearer "+accessToken,submitJson);

        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealCom(creditListPost);
    }

    @Override
    public void onRefresh() {

        // Reset to 1 so the next load-more asks for page 2, which follows the page this refresh
        // fetches.
        number=1;

        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        //审批状态
        creditListRequestBean.setStatus(2);
        //当前页数
        creditListRequestBean.setPageNum(1);
        //需要显示多少条
        creditListRequestBean.setPageSize(10);

        gson = new Gson();
        String submitJson = gson.toJson(creditListRequestBean);

        LogUtils.e("TAG","submitJson："+submitJson);

        CreditListPost creditListPost = new CreditListPost(new ProgressSubscriber<List<CreditListBean>>(new SubscriberOnNextListener<List<CreditListBean>>() {
            @Override
            public void onNext(List<CreditListBean> list) {

                LogUtils.e("TAG","大小："+(list == null ? null : list.size()));

                // myData and the adapter receive the list together when REFRESH_COMPLETE arrives
                // 1500 ms later. A null list sends no message.
                if(list != null) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_COMPLETE, list), 1500);
                }
            }
        },mContext),"Bearer "+accessToken,submitJson);

        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealCom(creditListPost);
    }

    @Override
    public void onLoadingMore() {

        // Incremented before the request. After the first load number is 1, so the first load-more
        // asks for page 2 and the next for page 3.
        number++;

        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        //审批状态
        creditListRequestBean.setStatus(2);
        //当前页数
        creditListRequestBean.setPageNum(number);
        //需要显示多少条
        creditListRequestBean.setPageSize(10);

        gson = new Gson();
        String submitJson = gson.toJson(creditListRequestBean);

        LogUtils.e("TAG","submitJson："+submitJson);

        CreditListPost creditListPost = new CreditListPost(new ProgressSubscriber<List<CreditListBean>>(new SubscriberOnNextListener<List<CreditListBean>>() {
            @Override
            public void onNext(List<CreditListBean> list) {

                LogUtils.e("TAG","大小："+(list == null ? null : list.size()));

                // Kept in a field because the LOAD_COMPLETE message carries no list. An empty page
                // sends LOAD_NO_DATA instead, and a null one sends nothing.
                loadData = list;
                if(loadData != null) {
                    if (loadData.size() == 0) {

                        mHandler.sendEmptyMessageDelayed(LOAD_NO_DATA, 1500);

                    } else {

                        mHandler.sendEmptyMessageDelayed(LOAD_COMPLETE, 1500);
                    }
                }
            }
        },mContext),"Bearer "+accessToken,submitJson);

        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealCom(creditListPost);
    }

    /**
     * Applies the delayed list updates. A refresh carries its list in the message; otherwise it
     * reads myData and loadData as they stand when each message arrives.
     */
    private Handler mHandler = new Handler(){
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what){
                //刷新完成
                case REFRESH_COMPLETE:

                    // The refreshed list replaces the earlier rows rather than adding to them, so
                    // rows from earlier load-more pages drop out.
                    myData = (List<CreditListBean>) msg.obj;
                    creditListLv.setOnRefreshComplete();

                    adapter.updateRes(myData);
                    // The no-data layout shows only when the refreshed list is empty.
                    noDataRLayout.setVisibility(myData.size() == 0 ? View.VISIBLE : View.GONE);

                    // Scrolls back to the first row after the refresh.
                    creditListLv.setSelection(0);

                    break;
                //加载完成
                case LOAD_COMPLETE:

                    // myData is still null if the first request returned null. A fresh list lets
                    // the loaded page become the whole content.
                    if (myData == null) {
                        myData = new ArrayList<>();
                    }
                    // Appends in the order received. For example, 10 rows shown plus a page of 10
                    // gives 20, and updateRes then shows all 20.
                    for(int i=0;i<loadData.size();i++){
                        myData.add(loadData.get(i));
                    }

                    adapter.updateRes(myData);

                    creditListLv.setOnloadComplete();
                    break;
                //没有数据可加载
                case LOAD_NO_DATA:

                    LogUtils.e("TAG","加载无数据");
                    // myData goes back to the adapter unchanged, so the rows shown stay as they
                    // were.
                    adapter.updateRes(myData);

                    // Ends the load-more state through the list's no-data path.
                    creditListLv.setOnloadNoData();

                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops messages still inside their 1500 ms delay, so none reaches the list or adapter
        // after the fragment is destroyed; each of the three codes is removed separately.
        mHandler.removeMessages(REFRESH_COMPLETE);
        mHandler.removeMessages(LOAD_COMPLETE);
        mHandler.removeMessages(LOAD_NO_DATA);
    }
}
