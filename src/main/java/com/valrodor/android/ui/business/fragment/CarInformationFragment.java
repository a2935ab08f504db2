/*
 * Shows and edits the vehicle section of a loan. On view setup it reads the stored access token
 * and the host activity's loan id and status, fetches the loan detail, and fills seven rows in a
 * fixed order that later code reaches by index. Choices made on other screens arrive as EventBus
 * events and replace rows along with the matching id and name fields. Save and submit both
 * validate the rows, turn the shown labels back into codes and post the car info; submit sends its
 * second request only after the save reply reports success.
 */
package com.valrodor.android.ui.business.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fz.baseview.NoScrollListView;
import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.MessageEvent;
import com.valrodor.android.ui.business.bean.SaveCarInfoPost;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.loanCarInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息tab
 */
public class CarInformationFragment extends BaseFragment {
    public static String TAG = CarInformationFragment.class.getSimpleName();// 标签

    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.carInfo_lv)
    NoScrollListView carInfoLv;

    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0; // 软件盘弹起后所占高度阀值

    private CarInfoAdapter adapter;
    /**
     * Backing list shared with the adapter. It holds zero rows when the loan has no car info,
     * otherwise seven rows in this order: model, vehicle type, dealer, payee, bank, account,
     * payment method.
     */
    private List<BusinessBean> mData;
    String accessToken;
    String loanId;
    /**
     * Any value containing "false" hides the action bar, whatever lock value the server returns.
     */
    String statusType;
    /**
     * These fields mirror the server's car info and are what save sends. carType and payType hold
     * display labels after loading and codes once a save passes validation.
     */
    String carModelId;
    String carType;
    String dealerId;
    String carModelName;
    String carTypeStr;
    String dealerName;
    String payee;
    String bankName;
    String bankAccount;
    String payType;
    String payTypeStr;

    loanCarInfoBean loanCarInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_information;
    }

    @Override
    protected void initView() {
        // With no stored token the default "" makes the header just "Bearer ".
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // The cast requires the host to be BusinessSubmitDetailActivity; any other host throws
        // ClassCastException here.
        BusinessSubmitDetailActivity activity = (BusinessSubmitDetailActivity) getActivity();
        loanId = activity.getLoanId();
        statusType = activity.getStatus();
        // The bar is hidden here as well as in the response, so it is already gone while the
        // request is pending.
        if (statusType != null) {
            if (statusType.contains("false")) {
                llNext.setVisibility(View.GONE);
            }
        }
        initData();
    }

    private void initData() {
        mData = new ArrayList<>();
        // The adapter keeps this same list object, so later add or set calls followed by
        // notifyDataSetChanged refresh the rows.
        adapter = new CarInfoAdapter(mContext, mData);
        carInfoLv.setAdapter(adapter);
        getLenderInfo();
    }

    /**
     * Sends a JSON body holding only loanId with the bearer token; all row building happens in the
     * reply callback.
     */
    private void getLenderInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<LoanDetailBean>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(LoanDetailBean loanDetailBean) {

                    // Visibility rule: a status containing "false" always hides the bar; otherwise
                    // a lock of 0 shows it, and null or any other value hides it. For example,
                    // lock 1 leads to hidden.
                    if (statusType != null && statusType.contains("false")) {
                        llNext.setVisibility(View.GONE);
                    } else {
                        Integer isUpdate = loanDetailBean.getLock();
                        // The null check must come first, because the comparison with 0 unboxes
                        // isUpdate and would throw NullPointerException on null.
                        if (loanDetailBean.getLock() == null) {
                            llNext.setVisibility(View.GONE);
                            LogUtils.e("lock为null", "");
                        } else {
                            if (isUpdate == 0) {
                                llNext.setVisibility(View.VISIBLE);
                            } else {
                                llNext.setVisibility(View.GONE);
                            }
                        }
                        LogUtils.e("汽车信息是否可以更改", isUpdate + "");

                    }
                    loanCarInfo = loanDetailBean.getLoanCarInfo();//车辆信息
                    // No rows are added in this case, so save returns at its empty check.
                    if (loanCarInfo == null) {
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        carModelId = loanCarInfo.getCarModelId();
                        carModelName = loanCarInfo.getCarModelName();
                        carType = loanCarInfo.getCarType();
                        // Turns codes into labels. An unknown code such as "4" is kept as is, and
                        // later changeType turns it into "".
                        if ("1".equals(carType)) {
                            carType = "新车";
                        } else if ("2".equals(carType)) {
                            carType = "二手车";
                        } else if ("3".equals(carType)) {
                            carType = "存量车";
                        }
                        dealerId = loanCarInfo.getDealerId();
                        dealerName = loanCarInfo.getDealerName();
                        payee = loanCarInfo.getPayee();
                        bankName = loanCarInfo.getBankName();
                        bankAccount = loanCarInfo.getBankAccount();
                        payType = loanCarInfo.getPayType();
                        if ("1".equals(payType)) {
                            payType = "现金";
                        } else if ("2".equals(payType)) {
                            payType = "转账";
                        } else if ("3".equals(payType)) {
                            payType = "电汇";
                        }
                        // The add order fixes the indices that isFinish, save and the event
                        // handler rely on.
                        mData.add(new BusinessBean("车型名称", AppUtils.getString(carModelName), "请选择", 2, true, ""));
                        mData.add(new BusinessBean("车辆属性", AppUtils.getString(carType), "请选择", 2, true, ""));
                        // Only the dealer row is given loanId as its last argument.
                        mData.add(new BusinessBean("经销商", AppUtils.getString(dealerName), "请选择", 2, true, loanId));
                        mData.add(new BusinessBean("收款人", AppUtils.getString(payee), "请选择经销商", 1, true, ""));
                        mData.add(new BusinessBean("对方银行", AppUtils.getString(bankName), "请选择经销商", 1, true, ""));
                        mData.add(new BusinessBean("对方账号", AppUtils.getString(bankAccount), "请选择经销商", 1, true, ""));
                        mData.add(new BusinessBean("支付方式", AppUtils.getString(payType), "请选择", 2, true, ""));
                        adapter.notifyDataSetChanged();
                    }

                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout, so binding has to happen after it. The EventBus
        // registration here is paired with the unregister in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }


    /**
     * 是否可以提交保存
     */
    private boolean isFinish() {
        boolean isFinish;
        if (TextUtils.isEmpty(adapter.getItem(0).getContent())) {
            ToastUtils.showToast(mContext, "请选择车型");
            isFinish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(1).getContent())) {
            ToastUtils.showToast(mContext, "请选择车辆属性");
            isFinish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(2).getContent())) {
            ToastUtils.showToast(mContext, "请选择经销商");
            isFinish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(3).getContent())) {
            ToastUtils.showToast(mContext, "请先选择经销商");
            isFinish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(4).getContent())) {
            ToastUtils.showToast(mContext, "请先选择经销商");
            isFinish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(5).getContent())) {
            ToastUtils.showToast(mContext, "请先选择经销商");
            isFinish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(6).getContent())) {
            ToastUtils.showToast(mContext, "请选择支付方式");
            isFinish = false;
        } else {
            isFinish = true;
        }
        return isFinish;
    }

    //车辆信息等转换方式
    private String changeType(String carType) {
        String str;
        switch (carType) {
            case "新车":
                str = "1";
                break;
            case "二手车":
                str = "2";
                break;
            case "存量车":
                str = "3";
                break;
            case "现金":
                str = "1";
                break;
            case "转账":
                str = "2";
                break;
            case "电汇":
                str = "3";
                break;
            default:
                str = "";
                break;
        }

        return str;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops events from reaching a fragment whose views have been unbound.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(CommonChooseEvent event) {
        if (event != null) {
            // The title picks which rows change. Other titles change nothing but still trigger a
            // refresh.
            if ("选择车型".equals(event.getMessages().getTitle())) {
                LogUtils.e("TAG", "收到了车型" + event.getMessages().getCarName());
                mData.set(0, new BusinessBean("车型名称", event.getMessages().getCarName(), "请选择", 2, true, ""));
                // The model id is taken from the chosen car style id.
                carModelId = event.getMessages().getCarStyleId();
                carModelName = event.getMessages().getCarName();
            } else if ("经销商".equals(event.getMessages().getTitle())) {
                // A dealer choice replaces rows 2 to 5 together, so payee, bank and account always
                // come from the same dealer.
                mData.set(2, new BusinessBean("经销商", event.getMessages().getDealerName(), "请选择", 2, true, loanId));
                mData.set(3, new BusinessBean("收款人", event.getMessages().getPayee(), "请选择经销商", 1, true, ""));
                mData.set(4, new BusinessBean("对方银行", event.getMessages().getDealerBankName(), "请选择经销商", 1, true, ""));
                mData.set(5, new BusinessBean("对方账号", event.getMessages().getBankAccount(), "请选择经销商", 1, true, ""));
                dealerId = AppUtils.getString(event.getMessages().getDealerId());
                dealerName = AppUtils.getString(event.getMessages().getDealerName());
                payee = AppUtils.getString(event.getMessages().getPayee());
                bankName = AppUtils.getString(event.getMessages().getDealerBankName());
                bankAccount = AppUtils.getString(event.getMessages().getBankAccount());
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Save uses mode 0, which only saves; submit uses mode 1, which saves and then submits.
     */
    @OnClick(value = {R.id.bt_save, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save://保存
                save(0);
                break;
            case R.id.bt_submit://提交
                save(1);
                break;
        }
    }

    private void save(final int position) {
        // Guards loans without car info, where isFinish would otherwise read rows that do not
        // exist.
        if (mData.isEmpty()) {
            return;
        }
        // Only vehicle type and payment method are read back from the rows; the other fields come
        // from loading or from events.
        carType = adapter.getItem(1).getContent();
        payType = adapter.getItem(6).getContent();
        if (isFinish()) {
            // For example, "转账" becomes "2". isFinish has already run, so only non-empty labels
            // reach changeType here.
            carType = changeType(carType);
            payType = changeType(payType);

            loanCarInfoBean carInfoBean = new loanCarInfoBean();
            carInfoBean.setLoanId(loanId);
            carInfoBean.setCarModelId(carModelId);
            carInfoBean.setCarModelName(carModelName);
            carInfoBean.setCarType(carType);
            carInfoBean.setDealerId(dealerId);
            carInfoBean.setDealerName(dealerName);
            carInfoBean.setPayee(payee);
            carInfoBean.setBankName(bankName);
            carInfoBean.setBankAccount(bankAccount);
            carInfoBean.setPayType(payType);
            Gson gson = new Gson();
            String json = gson.toJson(carInfoBean);
            LogUtils.e("TAG", json);
            SaveCarInfoPost saveCarInfoPost = new SaveCarInfoPost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object obj) {
                    // Only the exact success text acts; any other reply is ignored. In mode 1,
                    // submit is reached only through this branch, so submitting always follows a
                    // successful save.
                    if ("执行成功".equals(obj.toString())) {
                        if (position == 0) {
                            ToastUtils.showToast(mContext, "保存成功");
                        } else {
                            submit();
                        }
                    }
                }
            }, mContext), "Bearer " + accessToken, json);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(saveCarInfoPost);
        }
    }

    //提交
    private void submit() {
        // Posts the loanId. On success it shows a toast, broadcasts a refresh MessageEvent and
        // closes the host activity.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            SubmitBusinessPost submitBusinessPost = new SubmitBusinessPost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object obj) {
                    if ("执行成功".equals(obj)) {
                        ToastUtils.showToast(mContext, "提交成功");
                        EventBus.getDefault().post(new MessageEvent("LenderInfoActivity", "数据刷新"));
                        //通知主页面刷新
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }

            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(submitBusinessPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
