/*
 * Shows a paged list of credit records requested with status 1 and ten rows per page, authorised
 * by a bearer token read from shared preferences. initView registers for EventBus, loads page 1
 * through initData straight into the adapter, and wires the pull-to-refresh, load-more and
 * item-click listeners. The refresh and load-more callbacks post delayed messages to mHandler,
 * which replaces or appends to myData and then ends the list's refresh or load state. An
 * AttachEvent with a matching title clears the rows and reloads page 1. onDestroy unregisters from
 * EventBus and drops any pending messages.
 */
package com.valrodor.android.ui.credit.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.activity.CreditDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.credit.adapter.CreditListAdapter;
import com.valrodor.android.ui.credit.bean.CreditListBean;
import com.valrodor.android.ui.credit.bean.CreditListPost;
import com.valrodor.android.ui.credit.bean.CreditListRequestBean;
import com.valrodor.android.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnApprovedFragment extends BaseFragment implements RefreshListView.OnMyRefreshListener {

    @BindView(R.id.lv_credit)
    RefreshListView creditListLv;

    @BindView(R.id.rl_no_data)
    RelativeLayout noDataRLayout;

    Gson gson;

    CreditListAdapter adapter;

    ImageView addIv;

    String accessToken;

    /**
     * Page counter for load-more. onRefresh resets it to 1, and onLoadingMore increments it before
     * requesting, so the first load-more after a refresh asks for page 2.
     */
    int number = 1;

    private static final int REFRESH_COMPLETE = 0;
    private static final int LOAD_COMPLETE = 1;
    private static final int LOAD_NO_DATA = 2;
    /**
     * Rows currently shown, and the list that item clicks index into. initData's callback and
     * REFRESH_COMPLETE replace it with the network list, while LOAD_COMPLETE appends to it.
     */
    private List<CreditListBean> myData;
    /**
     * Most recent load-more page, stored by the callback and read by the handler 1500 ms later.
     */
    private List<CreditListBean> loadData;
    /**
     * Role value from preferences. It chooses the destination screen for status "0" rows.
     */
    String judge;

    /**
     * Network callbacks store their result in a field, or a refresh in the message, and post a
     * delayed message here. The handler applies that list to the adapter and ends the list's
     * refresh or load state.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 刷新完成
                case REFRESH_COMPLETE:
                    // A refresh replaces every row rather than merging them. An empty result shows
                    // the no-data view, and the list scrolls back to the top.
                    myData = (List<CreditListBean>) msg.obj;
                    creditListLv.setOnRefreshComplete();
                    adapter.updateRes(myData);
                    noDataRLayout.setVisibility(myData.size() == 0 ? View.VISIBLE : View.GONE);
                    creditListLv.setSelection(0);
                    break;
                case LOAD_COMPLETE:// 加载完成
                    LogUtils.e("TAG", "加载完成");
                    // myData can still be null here if the first load returned null.
                    if (myData == null) {
                        myData = new ArrayList<>();
                    }
                    // Appends the new page in order after the rows already shown. For example, 10
                    // shown plus 10 loaded gives 20.
                    for (int i = 0; i < loadData.size(); i++) {
                        myData.add(loadData.get(i));
                    }
                    adapter.updateRes(myData);
                    creditListLv.setOnloadComplete();
                    LogUtils.e("TAG", "myData:"+myData.size());
                    break;
                case LOAD_NO_DATA:// 加载无数据
                    LogUtils.e("TAG", "加载无数据");
                    // Nothing new arrived, so the adapter keeps its rows and the list is told
                    // there is no more data.
                    adapter.updateRes(myData);
                    creditListLv.setOnloadNoData();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unapproved;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy. Without it, onEventMainThread never receives
        // events.
        EventBus.getDefault().register(this);
        // The token comes from the "AccessToken" preference, or is empty if unset. The role key is
        // read the same way below.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        judge = (String) SPUtils.get(mContext, "Role_Judge", "");
        LogUtils.e("TAG","judge:"+judge);
        // The request's callback uses adapter, which is only assigned below. This order relies on
        // the response arriving after initView returns.
        initData();

        adapter = new CreditListAdapter(mContext, R.layout.activity_credit_list_item);
        creditListLv.setAdapter(adapter);
        creditListLv.setOnMyRefreshListener(this);

        creditListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Click positions are one ahead of myData indices, so position 1 maps to
                // myData.get(0).
                String status = myData.get(position - 1).getStatus();// 进入详情的条件
                LogUtils.e("TAG", "状态:" + status);
                String creditId = myData.get(position - 1).getCreditId();
                // For status "0", judge decides the target: "0" or "1" opens the detail screen
                // with the status, "2" opens the submit screen, and any other role does nothing.
                // Statuses outside 0 to 4 also do nothing.
                if ("0".equals(status)) {
                    switch (judge) {
                        case "1":
                        case "0":
                            JumpUtils.jumpActivity(mContext, CreditDetailActivity.class, "CreditId", creditId, "CreditStatus", status, false);
                            break;
                        case "2":
                            JumpUtils.jumpActivity(mContext, CreditSubmitActivity.class, "CreditId", creditId, false);
                            break;
                    }
                } else if ("1".equals(status) || "4".equals(status)) {
                    JumpUtils.jumpActivity(mContext, CreditDetailActivity.class, "CreditId", creditId, "CreditStatus", status, false);
                } else if ("2".equals(status) || "3".equals(status)) {
                    JumpUtils.jumpActivity(mContext, CreditSubmitActivity.class, "CreditId", creditId, false);
                }
            }
        });
    }

    /**
     * Requests page 1 and, unlike onRefresh, applies the result immediately without the handler. A
     * null result leaves myData and the views untouched. An empty result shows the no-data view
     * but does not update the adapter.
     */
    private void initData() {
        CreditListRequestBean requestBean = new CreditListRequestBean();
        requestBean.setStatus(1);
        requestBean.setPageNum(1);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);

        // Re-reads the token if it is still empty, for example when the preference was written
        // after initView.
        if (accessToken == null || accessToken.equals("")) {
            accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        }
        // The token is sent with a "Bearer " prefix.
        CreditListPost creditListPost = new CreditListPost(new ProgressSubscriber<List<CreditListBean>>(new SubscriberOnNextListener<List<CreditListBean>>() {
            @Override
            public void onNext(List<CreditListBean> creditListBeen) {
                LogUtils.e("TAG", "大小：" + (creditListBeen == null ? null : creditListBeen.size()));
                myData = creditListBeen;
                if (myData != null) {
                    if (myData.size() == 0) {
                        noDataRLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataRLayout.setVisibility(View.GONE);
                        adapter.updateRes(myData);
                    }
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);

        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(creditListPost);
    }


    /**
     * 跟新界面
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        // Only the title "更新下列表" triggers a reload. The rows are cleared first so stale rows
        // vanish before page 1 returns.
        if (event != null) {
            if ("更新下列表".equals(event.getMessages().getTitle())) {
                if (myData != null) {
                    myData.clear();
                    adapter.updateRes(myData);
                }
                initData();
                LogUtils.e("TAG", "刷新了一下++++++++++++++++++++++++++++++");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next load-more requests page 2 again.
        number = 1;
        CreditListRequestBean requestBean = new CreditListRequestBean();
        requestBean.setStatus(1);
        requestBean.setPageNum(1);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);

        CreditListPost creditListPost = new CreditListPost(new ProgressSubscriber<List<CreditListBean>>(new SubscriberOnNextListener<List<CreditListBean>>() {
            @Override
            public void onNext(List<CreditListBean> creditListBeen) {
                LogUtils.e("TAG", "大小：" + (creditListBeen == null ? null : creditListBeen.size()));
                if (creditListBeen != null) {
                    // Only a non-null list is posted, and it is applied 1500 ms later. A null
                    // response posts nothing, so the refresh indicator is not ended.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_COMPLETE, creditListBeen), 1500);
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);

        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(creditListPost);
    }

    @Override
    public void onLoadingMore() {
        number++;
        LogUtils.e("TAG", "执行了---------------");
        CreditListRequestBean requestBean = new CreditListRequestBean();
        requestBean.setStatus(1);
        requestBean.setPageNum(number);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);

        CreditListPost creditListPost = new CreditListPost(new ProgressSubscriber<List<CreditListBean>>(new SubscriberOnNextListener<List<CreditListBean>>() {
            @Override
            public void onNext(List<CreditListBean> creditListBeen) {
                LogUtils.e("TAG", "加载完的大小：" + (creditListBeen == null ? null : creditListBeen.size()));
                // Chooses the message by size. Empty posts LOAD_NO_DATA, non-empty posts
                // LOAD_COMPLETE, and null posts nothing. number stays incremented in every case.
                loadData = creditListBeen;
                if (loadData != null) {
                    if (loadData.size() == 0) {
                        mHandler.sendEmptyMessageDelayed(LOAD_NO_DATA, 1500);
                    } else {
                        mHandler.sendEmptyMessageDelayed(LOAD_COMPLETE, 1500);

                    }
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);

        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(creditListPost);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the delayed messages so the handler does not update list views after the fragment
        // is destroyed.
        mHandler.removeMessages(REFRESH_COMPLETE);
        mHandler.removeMessages(LOAD_COMPLETE);
        mHandler.removeMessages(LOAD_NO_DATA);
    }
}
