/*
 * Shows a pull-to-refresh, paged list of records requested with status 2 and ten items per page,
 * and opens a record's detail screen by its LoanId when a row is tapped. initView reads the access
 * token and fires the first page request, whose callback fills the adapter directly.
 * Pull-to-refresh and load-more send their own requests and hand results to mHandler with a 1.5
 * second delay; the handler rebuilds or extends myData and tells the list widget the load
 * finished. The page counter number and the myData and loadData lists are shared between these
 * callbacks and the handler. An EventBus event can restart the list from page 1.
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
import com.valrodor.android.ui.business.adapter.BusinessListAdapter;
import com.valrodor.android.ui.business.bean.ApplyForMoneyTimeEvent;
import com.valrodor.android.ui.business.bean.BusinessListBean;
import com.valrodor.android.ui.business.bean.BusinessListPost;
import com.valrodor.android.ui.credit.bean.CreditListRequestBean;
import com.valrodor.android.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessApprovedFragment extends BaseFragment implements RefreshListView.OnMyRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.lv_credit)
    RefreshListView creditListLv;
    @BindView(R.id.rl_no_data)
    RelativeLayout noDataRLayout;
    BusinessListAdapter adapter;
    String accessToken;
    Gson gson;
    /**
     * Rows currently shown and the list that item clicks index into; replaced whole by the
     * first-page and refresh results, and extended in place by load-more.
     */
    private List<BusinessListBean> myData;
    /**
     * Page most recently returned by load-more, read by the handler rather than sent in the
     * message; onRefresh swaps in an empty list before posting its result.
     */
    private List<BusinessListBean> loadData;
    /**
     * Message codes for mHandler; all three are removed in onDestroyView so a delayed message
     * cannot outlive the view.
     */
    private static final int REFRESH_COMPLETE = 0;
    private static final int LOAD_COMPLETE = 1;
    private static final int LOAD_NO_DATA = 2;
    /**
     * Last page number requested; starts at 1 because initData always asks for page 1, and
     * onRefresh and the payment event reset it.
     */
    int number = 1;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * fragment, and every result is posted to it with a 1500 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Views are unbound once onDestroyView has run; a result posted after that is dropped.
            if (creditListLv == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    //数据加载完毕,添加数据到界面显示
                    myData = (List<BusinessListBean>) msg.obj;
                    creditListLv.setOnRefreshComplete();
                    // onRefresh replaced loadData with an empty list just before posting, so this
                    // loop copies nothing unless a load-more response assigned loadData during the
                    // 1.5 s delay.
                    for (int i = 0; i < loadData.size(); i++) {
                        myData.add(loadData.get(i));
                    }
                    adapter.updateRes(myData);
                    noDataRLayout.setVisibility(myData.size() == 0 ? View.VISIBLE : View.GONE);
                    // Scrolls back to the first row after a refresh.
                    creditListLv.setSelection(0);
                    break;
                case LOAD_COMPLETE:
                    //加载更多完毕,追加数据
                    if (myData == null) {
                        myData = new ArrayList<>();
                    }
                    for (int i = 0; i < loadData.size(); i++) {
                        myData.add(loadData.get(i));
                    }
                    adapter.updateRes(myData);
                    creditListLv.setOnloadComplete();
                    break;
                case LOAD_NO_DATA:
                    //没有数据显示
                    LogUtils.e("TAG", "加载无数据");
                    // No rows are added; the adapter is refreshed with the current list and the
                    // widget is told there is nothing more to load.
                    adapter.updateRes(myData);
                    creditListLv.setOnloadNoData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_approved;
    }

    @Override
    protected void initView() {
        loadData = new ArrayList<>();
        // The default empty string means no token is saved; initData reads it again in that case.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        initData();
        // The adapter is created after initData has sent its request, so the response must arrive
        // after this line for adapter.updateRes to work.
        adapter = new BusinessListAdapter(mContext, R.layout.activity_business_list_item);
        creditListLv.setAdapter(adapter);
        creditListLv.setOnMyRefreshListener(this);
        creditListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one: tapping position 1 reads myData.get(0), so the
                // first data row sits at list position 1.
                String LoanId = myData.get(position - 1).getLoanId();
                JumpUtils.jumpActivity(mContext, BusinessSubmitDetailActivity.class, "LoanId", LoanId, "status_type", "true", false);
            }
        });
    }

    /**
     * Requests page 1 and handles the answer directly instead of through mHandler: a non-null list
     * replaces myData, an empty one only shows the no-data layout, and a non-empty one hides it
     * and updates the adapter. It leaves number alone, so callers restarting from page 1 reset it
     * themselves.
     */
    private void initData() {
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        creditListRequestBean.setStatus(2);
        creditListRequestBean.setPageNum(1);
        creditListRequestBean.setPageSize(10);
        gson = new Gson();
        String submitJson = gson.toJson(creditListRequestBean);
        LogUtils.e("TAG", "submitJson：" + submitJson);
        if (accessToken == null || accessToken.equals("")) {
            accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        }
        // The token is passed with a "Bearer " prefix next to the JSON body.
        BusinessListPost businessListPost = new BusinessListPost(new ProgressSubscriber<List<BusinessListBean>>(new SubscriberOnNextListener<List<BusinessListBean>>() {

            @Override
            public void onNext(List<BusinessListBean> o) {
                myData = o;
                // noDataRLayout is null once the views are unbound, so a late response does not
                // touch the screen, and a null list leaves the screen as it was.
                if (myData != null && noDataRLayout != null) {
                    if (myData.size() == 0) {
                        noDataRLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataRLayout.setVisibility(View.GONE);
                        adapter.updateRes(myData);
                    }
                }
            }
        }, mContext), "Bearer " + accessToken, submitJson);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    /**
     * Re-requests page 1 and resets number so the next load-more asks for page 2; a null response
     * posts no message at all.
     */
    @Override
    public void onRefresh() {
        number = 1;
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        creditListRequestBean.setStatus(2);
        creditListRequestBean.setPageNum(1);
        creditListRequestBean.setPageSize(10);
        gson = new Gson();
        String submitJson = gson.toJson(creditListRequestBean);
        LogUtils.e("TAG", "submitJson：" + submitJson);
        BusinessListPost businessListPost = new BusinessListPost(new ProgressSubscriber<List<BusinessListBean>>(new SubscriberOnNextListener<List<BusinessListBean>>() {

            @Override
            public void onNext(List<BusinessListBean> o) {
                if (o != null) {
                    loadData = new ArrayList<>();
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_COMPLETE, o), 1500L);
                }
            }
        }, mContext), "Bearer " + accessToken, submitJson);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    /**
     * Asks for page `number`. An empty or null page sends LOAD_NO_DATA, and a page of 1 to 10 items
     * sends LOAD_COMPLETE.
     */
    @Override
    public void onLoadingMore() {
        // number is advanced before the request, so from a fresh start the first load-more asks
        // for page 2; it is not rolled back when a page comes back empty, so the next call asks
        // for the page after that.
        number++;
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        creditListRequestBean.setStatus(2);
        creditListRequestBean.setPageNum(number);
        creditListRequestBean.setPageSize(10);
        gson = new Gson();
        String submitJson = gson.toJson(creditListRequestBean);
        LogUtils.e("TAG", "submitJson：" + submitJson);
        BusinessListPost businessListPost = new BusinessListPost(new ProgressSubscriber<List<BusinessListBean>>(new SubscriberOnNextListener<List<BusinessListBean>>() {

            @Override
            public void onNext(List<BusinessListBean> o) {
                loadData = o;
                if (loadData != null) {
                    if (loadData.size() == 0) {
                        mHandler.sendEmptyMessageDelayed(LOAD_NO_DATA, 1500L);
                    } else {
                        mHandler.sendEmptyMessageDelayed(LOAD_COMPLETE, 1500L);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(LOAD_NO_DATA, 1500L);
                }
            }
        }, mContext), "Bearer " + accessToken, submitJson);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    /**
     * Reloads from page 1 when the event title contains the payment-application success text; the
     * title must be non-null for the contains check.
     */
    @Subscribe
    public void onEventMainThread(ApplyForMoneyTimeEvent event) {
        if (event != null) {
            if (event.getTitle().contains("申请打款成功")) {
                number = 1;
                initData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration here pairs with unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice, so the two must stay matched.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both view fields to null, which the handler and the initData callback
        // check before touching the screen.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Drops any result still waiting out its 1.5 s delay.
        mHandler.removeMessages(REFRESH_COMPLETE);
        mHandler.removeMessages(LOAD_NO_DATA);
        mHandler.removeMessages(LOAD_COMPLETE);
    }
}
