/*
 * Shows a paged list of visit records requested with status 2, ten per page, in a RefreshListView,
 * and swaps to an empty-state layout when the first page is empty. initView builds the adapter and
 * wires clicks and the pull listeners, then initdate fetches page pagernumber and pushes the rows
 * straight into the adapter. Pull-to-refresh and load-more send the same request with a different
 * page number and store the result in VisitCheckBeanlist or LoadVisitCheckBeanlist. The handler
 * applies that stored result 1.5 seconds later, keyed by message codes 0, 1 and 2. A submit
 * callback, or a matching VisitRefreshEvent from EventBus, restarts the list from page one.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.valrodor.android.ui.visit.activity.View.VisitsubmitCall;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;
import com.valrodor.android.ui.visit.adapter.Visitnocheck_Adapter;
import com.valrodor.android.ui.visit.bean.VisitCheckBean;
import com.valrodor.android.ui.visit.bean.VisitListPost;
import com.valrodor.android.ui.visit.bean.VisitListRequestBean;
import com.valrodor.android.ui.visit.event.VisitRefreshEvent;
import com.valrodor.android.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeVisit_checked extends BaseFragment implements RefreshListView.OnMyRefreshListener, VisitsubmitCall {

    @BindView(R.id.rv_show_checked)
    RefreshListView rvShowChecked;
    Visitnocheck_Adapter adapter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    List datelist;
    Unbinder unbinder;
    Gson gson;
    /**
     * Rows currently shown. Each first-page result replaces this list, load-more grows it in
     * place, and item clicks index into it.
     */
    List<VisitCheckBean> VisitCheckBeanlist;
    /**
     * Holds the last load-more page until handler code 1 appends it to VisitCheckBeanlist.
     */
    List<VisitCheckBean> LoadVisitCheckBeanlist;
    /**
     * Page of the last request sent, starting at 1. Refresh and submit reset it to 1, and
     * load-more advances it before sending.
     */
    int pagernumber = 1;
    /**
     * Read from the SPUtils key AccessToken, defaulting to an empty string, and sent as "Bearer "
     * followed by this value.
     */
    String accessToken;

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment. Network
     * callbacks post to it with a 1500 ms delay: code 0 finishes a refresh, 1 appends a loaded
     * page, and 2 ends loading with no more data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    rvShowChecked.setOnRefreshComplete();
                    // Only a non-empty refresh switches visibility; an empty result leaves the
                    // list and empty-state views as they were.
                    if (VisitCheckBeanlist.size() > 0) {
                        rvShowChecked.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                    }
                    adapter.updateRes(VisitCheckBeanlist);
                    // Scrolls back to the top, because the refresh replaced all rows with page 1.
                    rvShowChecked.setSelection(0);
                    break;
                case 1:
                    // Appends in order, so 10 rows shown plus 10 loaded gives the adapter 20 rows.
                    for (int i = 0; i < LoadVisitCheckBeanlist.size(); i++) {
                        VisitCheckBeanlist.add(LoadVisitCheckBeanlist.get(i));
                    }
                    adapter.updateRes(VisitCheckBeanlist);
                    rvShowChecked.setOnloadComplete();

                    break;
                case 2:
                    LogUtils.e("TAG","加载无数据");
                    // The rows are unchanged here; the list is only told that no further page
                    // exists.
                    adapter.updateRes(VisitCheckBeanlist);
                    rvShowChecked.setOnloadNoData();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_checked;
    }


    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        datelist = new ArrayList();
        datelist.add(new VisitCheckBean());
        // The adapter must exist before initdate runs, because initdate's onNext calls
        // adapter.updateRes.
        adapter = new Visitnocheck_Adapter(getContext(), R.layout.item_visit_nocheck);
        rvShowChecked.setAdapter(adapter);
        rvShowChecked.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("", VisitCheckBeanlist.size() + "");
                // The clicked position is reduced by one before indexing, so position 3 opens the
                // bean at index 2, and its visitId is passed under the key "visitId".
                JumpUtils.jumpActivity(mContext, VisitDetailActivity.class, "visitId", VisitCheckBeanlist.get(position-1).getVisitId(), false);
            }
        });
        rvShowChecked.setOnMyRefreshListener(this);
        // The first load runs only after the adapter and both listeners are in place.
        initdate();

    }

    /**
     * Loads page pagernumber. The result goes straight to the adapter through updateRes, without the
     * handler delay.
     */
    private void initdate() {

        VisitListRequestBean requestBean = new VisitListRequestBean();
        // All three request builders in this class send status 2 and page size 10; only the page
        // number differs.
        requestBean.setStatus(2);
        requestBean.setPageNum(pagernumber);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);
        // Reads the token again when the one from initView was empty.
        if (accessToken == null||accessToken.equals("")){
            accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        }

        // The listener is wrapped in a ProgressSubscriber tied to mContext and handed to
        // VisitListPost with the bearer header and the JSON body.
        VisitListPost businessListPost = new VisitListPost(new ProgressSubscriber<List<VisitCheckBean>>(new SubscriberOnNextListener<List<VisitCheckBean>>() {
            @Override
            public void onNext(List<VisitCheckBean> O) {
                // The result replaces the field, so later load-more pages are appended onto this
                // list.
                VisitCheckBeanlist = O;
                if (VisitCheckBeanlist!=null){
                // An empty first page shows the no-data layout, and the adapter is not updated in
                // that case.
                if (VisitCheckBeanlist.size() == 0) {
                    rvShowChecked.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.e("TAG", "VisitCheckBEAN：" + VisitCheckBeanlist.get(0).getVisitId().toString());
                    rvShowChecked.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                    adapter.updateRes(VisitCheckBeanlist);

                }}
            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        // The HttpManager singleton runs the request, and the result arrives later in onNext.
        manager.doHttpDealCom(businessListPost);
    }

    @Override
    public void onRefresh() {
        pagernumber = 1;
        VisitListRequestBean requestBean = new VisitListRequestBean();
        requestBean.setStatus(2);
        requestBean.setPageNum(pagernumber);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        // Uses the stored accessToken as it is, without the empty check that initdate performs.
        LogUtils.e("TAG", "submitJson：" + jsonStr);

        VisitListPost businessListPost = new VisitListPost(new ProgressSubscriber<List<VisitCheckBean>>(new SubscriberOnNextListener<List<VisitCheckBean>>() {
            @Override
            public void onNext(List<VisitCheckBean> O) {

                VisitCheckBeanlist = O;
                if (VisitCheckBeanlist!=null){

                    // A non-null result is held for 1500 ms before handler code 0 applies it and
                    // ends the refresh state.
                    handler.sendEmptyMessageDelayed(0, 1500);}

            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);

    }

    @Override
    public void onLoadingMore() {
        // After a refresh this goes from 1 to 2, so page 2 is requested.
        pagernumber = pagernumber + 1;
        VisitListRequestBean requestBean = new VisitListRequestBean();
        requestBean.setStatus(2);
        requestBean.setPageNum(pagernumber);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);
        VisitListPost businessListPost = new VisitListPost(new ProgressSubscriber<List<VisitCheckBean>>(new SubscriberOnNextListener<List<VisitCheckBean>>() {
            @Override
            public void onNext(List<VisitCheckBean> O) {

            LoadVisitCheckBeanlist =O;
                // Needs both a loaded first list to append to and a non-null page. An empty page
                // posts code 2, and any other page posts code 1.
                if (VisitCheckBeanlist!=null && LoadVisitCheckBeanlist!=null){

                        if (   LoadVisitCheckBeanlist.size()==0){
                            handler.sendEmptyMessageDelayed(2, 1500);
                        }else {
                            handler.sendEmptyMessageDelayed(1, 1500);
                        }


                }

            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    private String getSatus(String status) {
        String s = "未获取到状态";
        switch (status) {
            case "0":
                s = "暂存";
                break;
            case "1":
                s = "提交";
                break;
            case "2":
                s = "审核";
                break;
            case "3":
                s = "废弃";
                break;
        }
        return s;
    }

    //隐藏滚动条
    private void GoneScrollbar(ScrollView scrollView, boolean isgone) {
        scrollView.setVerticalScrollBarEnabled(isgone);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);//订阅事件
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending delayed messages so the handler cannot touch views after unbind nulls
        // them.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);//取消订阅事件
    }

    @Override
    public void visitsubmitfinish() {

        // Reloads through initdate, so the result goes to the adapter through updateRes rather than
        // through the handler.
        pagernumber = 1;
        initdate();
    }


    @Subscribe
    public void onEventMainThread(VisitRefreshEvent event) {
        if (event != null) {
            // Refreshes only when the title and content equal the two expected strings exactly.
            if (event.getTitle().equals("家访信息") && event.getContent().equals("刷新数据")) {
                onRefresh();
            }
        }
    }

}
