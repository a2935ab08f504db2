/*
 * Shows a paged list of pay items requested with status 1, and sends a tapped row either to an
 * edit screen or to a detail screen depending on its status text. initView wires the adapter,
 * listeners and event subscription, then loads page 1. Pull-to-refresh reloads page 1, and
 * load-more fetches the page held in number and appends it to been, the list that both the adapter
 * and onItemClick read. Every request serializes a request bean to JSON and sends it with a bearer
 * token through HttpManager. A matching VisitRefreshEvent triggers a fresh page-1 load.
 */
package com.valrodor.android.ui.pay.fragment;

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
import com.valrodor.android.ui.credit.bean.CreditListRequestBean;
import com.valrodor.android.ui.pay.activity.EditPayActivity;
import com.valrodor.android.ui.pay.activity.PayDetailActivity;
import com.valrodor.android.ui.pay.adapter.PayListAdapter;
import com.valrodor.android.ui.pay.bean.PayListBean;
import com.valrodor.android.ui.pay.bean.PayListPost;
import com.valrodor.android.ui.visit.event.VisitRefreshEvent;
import com.valrodor.android.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 未审核
 */

public class PayUnApprovedFragment extends BaseFragment implements RefreshListView.OnMyRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lv_pay)
    RefreshListView lvPay;
    @BindView(R.id.rl_no_data)
    RelativeLayout noDataRLayout;

    Gson gson;
    String accessToken;

    /**
     * Rows behind the adapter and onItemClick. A non-empty page-1 reply replaces this reference,
     * while load-more appends to it.
     */
    List<PayListBean> been = new ArrayList<>();
    /**
     * Next page for load-more. Example: page 1 loads and this is reset to 2, load-more asks for
     * page 2, and a non-empty reply makes it 3.
     */
    int number = 2;
    PayListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_un_approved;
    }

    @Override
    protected void initView() {
        // Must be registered before events can reach onEventMainThread; it is paired with
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");

        adapter = new PayListAdapter(mContext, R.layout.activity_pay_list_item);
        lvPay.setAdapter(adapter);
        adapter.addRes(been);

        lvPay.setOnMyRefreshListener(this);
        // The fragment itself handles clicks through its onItemClick override.
        lvPay.setOnItemClickListener(this);

        initData();

    }

    /**
     * 初始化请求数据
     */
    private void initData() {
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        // Page 1 of size 10 with status 1, the same query onRefresh sends.
        creditListRequestBean.setStatus(1);
        creditListRequestBean.setPageNum(1);
        creditListRequestBean.setPageSize(10);
        gson = new Gson();
        String dataStr = gson.toJson(creditListRequestBean);
        PayListPost creditListPost = new PayListPost(new ProgressSubscriber<List<PayListBean>>(new SubscriberOnNextListener<List<PayListBean>>() {
            @Override
            public void onNext(List<PayListBean> creditListBeen) {
                // A null or empty reply keeps the existing rows and adapter contents and only
                // shows the no-data layout.
                if (creditListBeen != null && creditListBeen.size() > 0) {
                    been = creditListBeen;
                    adapter.updateRes(been);
                    noDataRLayout.setVisibility(View.GONE);
                } else {
                    noDataRLayout.setVisibility(View.VISIBLE);
                }
                // Resetting here makes the next load-more continue with page 2 after a first page.
                number = 2;
            }
        }, mContext), "Bearer " + accessToken, dataStr);
        //用HttpManager统一管理
        HttpManager.getInstance().doHttpDealCom(creditListPost);
        LogUtils.e("TAG", "执行完了");
    }

    @Override
    public void onRefresh() {
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        creditListRequestBean.setStatus(1);
        creditListRequestBean.setPageNum(1);
        creditListRequestBean.setPageSize(10);
        gson = new Gson();
        String dataStr = gson.toJson(creditListRequestBean);
        PayListPost creditListPost = new PayListPost(new ProgressSubscriber<List<PayListBean>>(new SubscriberOnNextListener<List<PayListBean>>() {
            @Override
            public void onNext(List<PayListBean> creditListBeen) {
                if (creditListBeen != null && creditListBeen.size() > 0) {
                    been = creditListBeen;
                    adapter.updateRes(been);
                    noDataRLayout.setVisibility(View.GONE);
                } else {
                    noDataRLayout.setVisibility(View.VISIBLE);
                }
                number = 2;
                // Stops the pull-to-refresh indicator once a reply arrives in onNext.
                lvPay.setOnRefreshComplete();
            }
        }, mContext), "Bearer " + accessToken, dataStr);
        //用HttpManager统一管理
        HttpManager.getInstance().doHttpDealCom(creditListPost);
        LogUtils.e("TAG", "执行完了");
    }

    @Override
    public void onLoadingMore() {
        CreditListRequestBean creditListRequestBean = new CreditListRequestBean();
        creditListRequestBean.setStatus(1);
        // The page comes from number, so load-more calls walk forward one page per non-empty
        // reply.
        creditListRequestBean.setPageNum(number);
        creditListRequestBean.setPageSize(10);
        gson = new Gson();
        String dataStr = gson.toJson(creditListRequestBean);
        PayListPost creditListPost = new PayListPost(new ProgressSubscriber<List<PayListBean>>(new SubscriberOnNextListener<List<PayListBean>>() {
            @Override
            public void onNext(List<PayListBean> creditListBeen) {
                if (creditListBeen != null && creditListBeen.size() > 0) {
                    // New rows go on the end of the shared list, so earlier positions still map to
                    // the same items.
                    been.addAll(creditListBeen);
                    adapter.updateRes(been);
                }
                // An empty page marks the end of loading. Any other reply advances number and
                // clears the loading state.
                if (creditListBeen != null && creditListBeen.size() == 0) {
                    lvPay.setOnloadNoData();
                } else {
                    number++;
                    lvPay.setOnloadComplete();
                }
            }
        }, mContext), "Bearer " + accessToken, dataStr);
        //用HttpManager统一管理
        HttpManager.getInstance().doHttpDealCom(creditListPost);
        LogUtils.e("TAG", "执行完了");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions are one ahead of list indices, so position 1 reads been.get(0).
        String payId = been.get(i-1).getId();
        // Rows whose status text contains "暂存" open EditPayActivity; every other row opens
        // PayDetailActivity. Both receive the row id under "pay_id".
        if (been.get(i-1).getStatusText().contains("暂存")) {
            JumpUtils.jumpActivity(mContext, EditPayActivity.class, "pay_id",payId,false);
        } else {
            JumpUtils.jumpActivity(mContext, PayDetailActivity.class, "pay_id",payId,false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView, so no events are delivered after the view is torn
        // down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新打款申请
     */
    @Subscribe
    public void onEventMainThread(VisitRefreshEvent refreshEvent) {
        // Reloads page 1 only for this exact title and content pair; other VisitRefreshEvent posts
        // pass through unused.
        if (refreshEvent != null && refreshEvent.getTitle().equals("打款申请提交") && refreshEvent.getContent().equals("刷新数据")) {
            LogUtils.e("刷新打款申请","刷新");
            initData();
        }
    }

}
