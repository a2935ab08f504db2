/*
 * Shows the car part of a loan application as a seven-row list, lets the user change rows and
 * saves them. initView reads the token and loan id and starts layout and event listening. initData
 * binds the list and calls getLenderInfo, whose reply fills rows 0 to 6 in a fixed order: model,
 * car type, dealer, payee, bank, account, pay type. Choices from the picker screens arrive in
 * onEventMainThread, which overwrites rows by those same indices and updates the matching fields.
 * click checks all seven rows with isFinish, turns the two label rows back into codes with
 * changeType, posts the save and opens FinanceActivity on success.
 */
package com.valrodor.android.ui.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.AppUtils;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.SaveCarInfoPost;
import com.valrodor.android.ui.business.bean.loanCarInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求网络
 * 车型信息
 * 选择经销商
 * 选择支付方式
 */
public class NewCarInfoActivity extends BaseActivity implements View.OnLayoutChangeListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.carInfo_lv)
    ListView carInfoLv;
    @BindView(R.id.bt_next)
    Button nextBt;

    /**
     * Read once in initView from SPUtils, with "" as the default when nothing is stored, and sent
     * as a Bearer header on both requests.
     */
    String accessToken;
    /**
     * Static so that ProductActivity can fall back to it when its own intent carries no LoanId;
     * onDestroy sets it back to null.
     */
    public static String loanId;

    /**
     * These are the values sent on save. carType and payType hold display labels from load until
     * click, and hold codes only just before the request is built.
     */
    String carModelId, carModelName, carType, dealerId, dealerName, payee, bankName, bankAccount, payType;
    String carTypeStr, payTypeStr;
    loanCarInfoBean loanCarInfo;
    private CarInfoAdapter adapter;
    private List<BusinessBean> mData;
    //输入法相关
    @BindView(R.id.activity_new_car_info)
    LinearLayout lLayout;
    private int screenHeight = 0;//屏幕高度
    /**
     * Bottom movement threshold used by onLayoutChange to tell keyboard open and close apart from
     * smaller layout changes.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度
    /**
     * Static handle to the live screen. onDestroy clears it only while it still points to that
     * instance, so closing an older screen keeps a newer screen's handle.
     */
    public static NewCarInfoActivity newCarInfoActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_car_info;
    }

    @Override
    protected void initView() {
        newCarInfoActivity = this;
        // Registration has to happen before a picker posts its choice, or onEventMainThread never
        // receives it; onDestroy unregisters.
        EventBus.getDefault().register(this);
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请");

        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        loanId = getIntent().getStringExtra("LoanId");
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a 1920-pixel-high screen gives 640, so the layout bottom has to move by more
        // than 640 pixels to count as the keyboard opening or closing.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        lLayout.addOnLayoutChangeListener(this);

    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        carInfoLv.setAdapter(adapter);
        carInfoLv.addFooterView(new ViewStub(this));
        getLenderInfo();//获取车辆信息
    }


    /**
     * 獲取車輛信息
     */
    private void getLenderInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<LoanDetailBean>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(LoanDetailBean bean) {
                    // Every later field is read from this object, and the list stays empty until
                    // this reply arrives.
                    loanCarInfo = bean.getLoanCarInfo();
                    carModelId = loanCarInfo.getCarModelId();
                    carModelName = loanCarInfo.getCarModelName();

                    // Server codes "1", "2" and "3" become the labels shown in the row. Any other
                    // value is shown exactly as received.
                    carType = loanCarInfo.getCarType();
                    if ("1".equals(carType)) carType = "新车";
                    else if ("2".equals(carType)) carType = "二手车";
                    else if ("3".equals(carType)) carType = "存量车";

                    dealerId = loanCarInfo.getDealerId();
                    dealerName = loanCarInfo.getDealerName();
                    payee = loanCarInfo.getPayee();
                    bankName = loanCarInfo.getBankName();
                    bankAccount = loanCarInfo.getBankAccount();
                    payType = loanCarInfo.getPayType();
                    if ("1".equals(payType)) payType = "现金";
                    else if ("2".equals(payType)) payType = "转账";
                    else if ("3".equals(payType)) payType = "电汇";
                    // This row order fixes the indices that onEventMainThread, click and isFinish
                    // rely on, so changing it means changing all three.
                    mData.add(new BusinessBean("车型名称", AppUtils.getString(carModelName), "请选择", 2, true, ""));

                    mData.add(new BusinessBean("车辆属性", AppUtils.getString(carType), "请选择", 2, true, ""));
                    mData.add(new BusinessBean("经销商", AppUtils.getString(dealerName), "请选择", 2, true, ""));
                    // Rows 3 to 5 carry the hint to choose a dealer first, because they change
                    // only when a dealer choice arrives.
                    mData.add(new BusinessBean("收款人", AppUtils.getString(payee), "请选择经销商", 1, true, ""));
                    mData.add(new BusinessBean("对方银行", AppUtils.getString(bankName), "请选择经销商", 1, true, ""));
                    mData.add(new BusinessBean("对方账号", AppUtils.getString(bankAccount), "请选择经销商", 1, true, ""));
                    mData.add(new BusinessBean("支付方式", AppUtils.getString(payType), "请选择", 2, true, ""));
                    adapter.notifyDataSetChanged();
                }
            }, NewCarInfoActivity.this), "Bearer " + accessToken,
                    jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the titles 选择车型 and 经销商 change data; any other title just refreshes the list. Writes go
     * by index, so the seven rows from getLenderInfo must already exist.
     */
    @Subscribe
    public void onEventMainThread(CommonChooseEvent msg) {
        if (msg != null) {
            //车型返回
            if ("选择车型".equals(msg.getMessages().getTitle())) {
                LogUtils.e("TAG", "收到了车型" + msg.getMessages().getCarName());
                mData.set(0, new BusinessBean("车型名称", msg.getMessages().getCarName(), "请选择", 2, true, ""));
                // The event's car style id becomes carModelId, which is what the save request
                // sends.
                carModelId = msg.getMessages().getCarStyleId();
                carModelName = msg.getMessages().getCarName();

                //经销商返回
            } else if ("经销商".equals(msg.getMessages().getTitle())) {
                mData.set(2, new BusinessBean("经销商", msg.getMessages().getDealerName(), "请选择", 2, true, ""));
                mData.set(3, new BusinessBean("收款人", msg.getMessages().getPayee(), "请选择经销商", 1, true, ""));
                mData.set(4, new BusinessBean("对方银行", msg.getMessages().getDealerBankName(), "请选择经销商", 1, true, ""));
                mData.set(5, new BusinessBean("对方账号", msg.getMessages().getBankAccount(), "请选择经销商", 1, true, ""));
                //设置获取到的值
                dealerId = AppUtils.getString(msg.getMessages().getDealerId());
                dealerName = AppUtils.getString(msg.getMessages().getDealerName());
                payee = AppUtils.getString(msg.getMessages().getPayee());
                bankName = AppUtils.getString(msg.getMessages().getDealerBankName());
                bankAccount = AppUtils.getString(msg.getMessages().getBankAccount());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.bt_next)
    protected void click() {
        // Until the load reply arrives the list is empty and there is nothing to check or save.
        if (mData.isEmpty()) {
            return;
        }
        // The event handler never updates these two rows, so their current text is read back from
        // the adapter rather than from the fields.
        carType = adapter.getItem(1).getContent();
        payType = adapter.getItem(6).getContent();
        // The labels are turned into codes only after every row has passed the check.
        if (isFinish()) {
            carType = changeType(carType);
            payType = changeType(payType);
            loanCarInfoBean loanCarInfoBean = new loanCarInfoBean();
            loanCarInfoBean.setLoanId(loanId);
            loanCarInfoBean.setCarModelId(carModelId);
            loanCarInfoBean.setCarModelName(carModelName);
            loanCarInfoBean.setCarType(carType);
            loanCarInfoBean.setDealerId(dealerId);
            loanCarInfoBean.setDealerName(dealerName);
            loanCarInfoBean.setPayee(payee);
            loanCarInfoBean.setBankName(bankName);
            loanCarInfoBean.setBankAccount(bankAccount);
            loanCarInfoBean.setPayType(payType);
            Gson gson = new Gson();
            String json = gson.toJson(loanCarInfoBean);
            LogUtils.e("TAG",json);
            // The request body is the Gson JSON of the bean built above.
            SaveCarInfoPost saveCarInfoPost = new SaveCarInfoPost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Only the exact reply 执行成功 counts as success. Any other reply leaves the user
                    // on this screen with no message from this code.
                    if ("执行成功".equals(o.toString())) {
                        ToastUtils.showToast(mContext, "保存成功");
                        JumpUtils.jumpActivity(mContext, FinanceActivity.class, "LoanId", loanId, false);
                    }
                }
            }, NewCarInfoActivity.this), "Bearer " + accessToken,
                    json);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(saveCarInfoPost);
        }

    }

    /**
     * Checks the rows in display order and stops at the first empty one, so each press shows at
     * most one toast. Rows 3 to 5 share one message because all three come from the dealer choice.
     */
    private boolean isFinish() {
        if (TextUtils.isEmpty(adapter.getItem(0).getContent())) {
            ToastUtils.showToast(mContext, "请选择车型");
            return false;
        } else if (TextUtils.isEmpty(adapter.getItem(1).getContent())) {
            ToastUtils.showToast(mContext, "请选择车辆属性");
            return false;
        } else if (TextUtils.isEmpty(adapter.getItem(2).getContent())) {
            ToastUtils.showToast(mContext, "请选择经销商");
            return false;
        } else if (TextUtils.isEmpty(adapter.getItem(3).getContent())) {
            ToastUtils.showToast(mContext, "请先选择经销商");
            return false;
        } else if (TextUtils.isEmpty(adapter.getItem(4).getContent())) {
            ToastUtils.showToast(mContext, "请先选择经销商");
            return false;
        } else if (TextUtils.isEmpty(adapter.getItem(5).getContent())) {
            ToastUtils.showToast(mContext, "请先选择经销商");
            return false;
        } else if (TextUtils.isEmpty(adapter.getItem(6).getContent())) {
            ToastUtils.showToast(mContext, "请选择支付方式");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Car type labels and pay type labels both map to "1" to "3", so one switch serves both. Any
     * other text, including a server code that getLenderInfo left unmapped, gives "".
     */
    private String changeType(String type) {
        String changeType;
        switch (type) {
            case "新车":
                changeType = "1";
                break;
            case "二手车":
                changeType = "2";
                break;
            case "存量车":
                changeType = "3";
                break;
            case "现金":
                changeType = "1";
                break;
            case "转账":
                changeType = "2";
                break;
            case "电汇":
                changeType = "3";
                break;
            default:
                changeType = "";
                break;
        }
        return changeType;
    }

    /**
     * The zero checks skip layouts that have no earlier bottom value. When the bottom rises by
     * more than keyHeight, the keyboard is taken as closed and the list takes focus; a drop of the
     * same size does nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            LogUtils.e("TAG", "键盘关闭");
            carInfoLv.requestFocus();//让列表获取焦点
            carInfoLv.setFocusable(true);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the static loan id means a picker opened later cannot fall back to the loan of
        // this closed screen.
        loanId = null;
        if (newCarInfoActivity == this) {
            newCarInfoActivity = null;
        }
    }
}
