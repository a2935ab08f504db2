/*
 * Shows a paged list of visit records requested with status 1, ten per page, in a RefreshListView,
 * and swaps to an empty-state layout when a list comes back empty. initView reads the token and
 * starts initDate, which replaces the adapter rows directly. Pull-to-refresh and load-more store
 * their results in VisitCheckBeanlist or LoadVisitCheckBeanlist and post message codes 0, 1 or 2,
 * which the handler applies 1.5 seconds later. Tapping a row opens the editor or the detail screen
 * depending on that row's status. A submit callback, or a VisitRefreshEvent whose strings contain
 * the expected text, reloads from page one.
 */
package com.valrodor.android.ui.visit.Fragment;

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
import com.valrodor.android.ui.visit.activity.EditVisitInformationActivity;
import com.valrodor.android.ui.visit.activity.View.VisitsubmitCall;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;
import com.valrodor.android.ui.visit.adapter.Visitnocheck_Adapter;
import com.valrodor.android.ui.visit.bean.VisitCheckBean;
import com.valrodor.android.ui.visit.bean.VisitListPost;
import com.valrodor.android.ui.visit.bean.VisitListRequestBean;
import com.valrodor.android.ui.visit.event.VisitRefreshEvent;
import com.valrodor.android.widget.RefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeVisit_nocheck extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListView.OnMyRefreshListener, VisitsubmitCall {


    @BindView(R.id.rv_show_nocheck)
    RefreshListView re_show;

    Visitnocheck_Adapter adapter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    List datelist;
    Unbinder unbinder;
    Gson gson;
    String judge;
    /**
     * Rows currently shown. First-page results replace this list, load-more appends to it, and
     * onItemClick indexes into it.
     */
    List<VisitCheckBean> VisitCheckBeanlist;
    List<VisitCheckBean> LoadVisitCheckBeanlist;
    /**
     * Page of the last request sent, starting at 1. Refresh and submit reset it, and load-more
     * advances it before sending.
     */
    int pagernumber = 1;
    String accessToken;

    /**
     * Posted to with a 1500 ms delay from the network callbacks: code 0 applies a refresh, 1
     * appends a page, and 2 marks the end of the data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once unbind has nulled re_show, messages that arrive after onDestroyView return here
            // without touching any view.
            if (re_show == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    re_show.setOnRefreshComplete();
                    // Both views are set on a refresh: 0 rows shows rlNoData and hides the list,
                    // and 4 rows does the reverse.
                    re_show.setVisibility(VisitCheckBeanlist.size() == 0 ? View.GONE : View.VISIBLE);
                    rlNoData.setVisibility(VisitCheckBeanlist.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.updateRes(VisitCheckBeanlist);
                    re_show.setSelection(0);
                    break;
                case 1:
                    // Appends in order, so 10 rows plus a loaded page of 10 gives 20 rows.
                    for (int i = 0; i < LoadVisitCheckBeanlist.size(); i++) {
                        VisitCheckBeanlist.add(LoadVisitCheckBeanlist.get(i));
                    }

                    adapter.updateRes(VisitCheckBeanlist);
                    re_show.setOnloadComplete();

                    break;
                case 2:
                    LogUtils.e("TAG","加载无数据");
                    adapter.updateRes(VisitCheckBeanlist);
                    re_show.setOnloadNoData();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_visit_nocheck;
    }


    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        judge = (String) SPUtils.get(mContext, "Role_Judge", "");
        // The request goes out before the adapter is built. onNext uses the adapter, so the
        // response has to arrive after the rest of initView has run.
        initDate();
        adapter = new Visitnocheck_Adapter(getContext(), R.layout.item_visit_nocheck);

        re_show.setAdapter(adapter);
        // The fragment handles clicks itself in onItemClick.
        re_show.setOnItemClickListener(this);
        re_show.setOnMyRefreshListener(this);

    }

    /**
     * Loads page pagernumber. The result replaces the adapter rows through updateRes, without the
     * handler delay.
     */
    private void initDate() {

        VisitListRequestBean requestBean = new VisitListRequestBean();
        // All three request builders here send status 1 and page size 10, with only the page
        // number varying.
        requestBean.setStatus(1);
        requestBean.setPageNum(pagernumber);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);
        // Re-reads the token when the stored value is empty.
        if (accessToken == null || accessToken.equals("")) {
            accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        }
        VisitListPost businessListPost = new VisitListPost(new ProgressSubscriber<List<VisitCheckBean>>(new SubscriberOnNextListener<List<VisitCheckBean>>() {
            @Override
            public void onNext(List<VisitCheckBean> O) {
                VisitCheckBeanlist = O;

                if (VisitCheckBeanlist != null) {
                    // An empty list shows the no-data layout. A non-empty list updates the adapter
                    // but leaves visibility unchanged.
                    if (VisitCheckBeanlist.size() == 0) {
                            re_show.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        LogUtils.e("TAG", "VisitCheckBEAN：" + VisitCheckBeanlist.get(0).toString());
                        adapter.updateRes(VisitCheckBeanlist);

                    }
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);//订阅事件
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler messages are not removed here; the null check on re_show in
        // handleMessage covers them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);//取消订阅事件
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // The position is reduced by one before indexing, so position 1 reads the bean at index 0.
       String VISITID =VisitCheckBeanlist.get(position-1).getVisitId();
        // A row with status "0" opens EditVisitInformationActivity, and any other status opens
        // VisitDetailActivity; both pass the visitId.
        if (VisitCheckBeanlist.get(position-1).getStatus().equals("0")) {
            JumpUtils.jumpActivity(mContext, EditVisitInformationActivity.class, "visitId", VISITID, false);
        } else {
            LogUtils.e("visitId2",VisitCheckBeanlist.get(position-1).getVisitId());
            JumpUtils.jumpActivity(mContext, VisitDetailActivity.class, "visitId",  VISITID , false);
        }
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


    @Override
    public void onRefresh() {
        pagernumber = 1;
        VisitListRequestBean requestBean = new VisitListRequestBean();
        requestBean.setStatus(1);
        requestBean.setPageNum(pagernumber);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        // Unlike initDate, this sends the stored accessToken without re-checking it.
        LogUtils.e("TAG", "submitJson：" + jsonStr);

        VisitListPost businessListPost = new VisitListPost(new ProgressSubscriber<List<VisitCheckBean>>(new SubscriberOnNextListener<List<VisitCheckBean>>() {
            @Override
            public void onNext(List<VisitCheckBean> O) {

                VisitCheckBeanlist = O;
                if (VisitCheckBeanlist!=null){

                    // Only a non-null result posts code 0, and the handler applies it after 1500
                    // ms.
                    handler.sendEmptyMessageDelayed(0, 1500);}

            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);

    }

    @Override
    public void onLoadingMore() {
        // After a refresh this becomes 2, so the request asks for page 2.
        pagernumber = pagernumber + 1;
        VisitListRequestBean requestBean = new VisitListRequestBean();
        requestBean.setStatus(1);
        requestBean.setPageNum(pagernumber);
        requestBean.setPageSize(10);
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);

        VisitListPost businessListPost = new VisitListPost(new ProgressSubscriber<List<VisitCheckBean>>(new SubscriberOnNextListener<List<VisitCheckBean>>() {
            @Override
            public void onNext(List<VisitCheckBean> O) {

                LoadVisitCheckBeanlist = O;
                // Appending needs a first list to be present. An empty page posts code 2, and a
                // non-empty page posts code 1.
                if (VisitCheckBeanlist!=null && LoadVisitCheckBeanlist != null) {

                        if (LoadVisitCheckBeanlist.size() == 0) {
                            handler.sendEmptyMessageDelayed(2, 1500);
                        } else {
                            handler.sendEmptyMessageDelayed(1, 1500);
                        }


                }

            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);
    }

    @Override
    public void visitsubmitfinish() {

        // Reloads the first page through initDate, so the result replaces the adapter rows through
        // updateRes rather than through the handler.
        pagernumber = 1;
        // Same initDate path as the first load, so an empty result switches to the no-data layout.
        initDate();
    }


    @Subscribe
    public void onEventMainThread(VisitRefreshEvent event) {
        if (event != null) {
            // Matches with contains, so extra text around either expected string still triggers a
            // refresh.
            if (event.getTitle().contains("家访信息") && event.getContent().contains("刷新数据")) {
                onRefresh();
            }
        }
    }


}
