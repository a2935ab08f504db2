/*
 * Collects and edits the car and financing part of a loan application, then saves it and moves on
 * to the lender-info screen. On start it reads an access token from shared preferences and the
 * loan id from the intent, loads the loan detail from the server, and fills a fixed list of
 * sixteen rows that the adapter shows; all later code addresses those rows by position (0 date, 2
 * product, 3 period, 6 price, 7 first pay, 8 loan amount, 9 ratio, 10 fee total, 11 to 14 dealer
 * data, 15 pay type). Picks made on other screens arrive as EventBus events that replace rows and
 * stored ids. A price or first-pay change recomputes loan amount and ratio locally and asks the
 * server for the fee total, and a product pick asks for the period and maximum ratio. The next
 * button checks the rows, builds a save bean from row text plus stored ids, and posts it as JSON.
 */
package com.valrodor.android.ui.business.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.valrodor.android.ui.business.bean.CountBean;
import com.valrodor.android.ui.business.bean.CountPost;
import com.valrodor.android.ui.business.bean.FinanceInfoBean;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.LoanSaveBean;
import com.valrodor.android.ui.business.bean.LoanSavePost;
import com.valrodor.android.ui.business.bean.ScaleBean;
import com.valrodor.android.ui.business.bean.ScalePost;
import com.valrodor.android.ui.business.bean.loanCarInfoBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a layout-change listener on the root layout so it can tell when the soft
 * keyboard closes.
 */
public class CarInfoActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @BindView(R.id.carInfo_lv)
    ListView carInfoLv;

    @BindView(R.id.bt_next)
    Button btNext;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.activity_car_info)
    LinearLayout lLayout;

    @BindView(R.id.et_remark)
    EditText remarkEt;

    /**
     * Rows of the form, created empty in initData and filled with exactly sixteen entries by the
     * loan-detail response. Event handlers and getAllCount replace rows with set(index), which
     * throws IndexOutOfBoundsException if it runs before the list is filled.
     */
    private List<BusinessBean> mData;

    private CarInfoAdapter adapter;
    /**
     * The running instance, set in initView and cleared in onDestroy.
     */
    public static CarInfoActivity carInfoActivity;

    private int screenHeight = 0;//屏幕高度
    /**
     * A size change larger than this counts as the keyboard opening or closing. For example, a
     * 1920-pixel screen gives a threshold of 640.
     */
    private int keyHeight = 0; //键盘高度


    String accessToken;
    String loanId;//业务id


    //保存下来的实体数据
    String appDate;//申请日期
    String bizProductId;//产品名称id
    /**
     * Static, so the value outlives this instance and is shared with any code that reads it. It is
     * filled from the loan detail and checked by isFinish.
     */
    public static String bankId;//贷款银行id
    String dealerName;//经销商
    String dealerId;//经销商id
    String loanBankId;//放款银行

    /**
     * Filled only by the getScale response. Until then it stays 0, and that 0 is what the save
     * bean receives.
     */
    int period;//贷款期数
    /**
     * Maximum financing ratio of the chosen product. It stays null until getScale answers, which
     * turns off the ratio check in getAllCount.
     */
    BigDecimal productScale;//产品比例

    loanCarInfoBean carInfoBean;

    String loanRatio;//贷款比例
    String carModelId;//车型id
    String carType;//车辆属性
    BigDecimal cardPrice;//车辆价格
    BigDecimal loanAmount;//贷款额
    BigDecimal feeAmount;//费用合计
    BigDecimal firstPay;//首付额
    String payee;//收款人
    String bankName;//收款银行
    String bankAccount;//收款账号
    String payType;//支付方式
    String remark;//备注

    /**
     * Price minus first pay, kept so getCount can send it as the loan amount.
     */
    BigDecimal loanCount;//用来重新请求费用合计的数据

    //条件约束
    String scalePay;
    /**
     * Together with scalePay above, this holds the last formatted price or first pay that started
     * a recalculation. An event carrying the same value returns early, so the server is not asked
     * again and the list is not refreshed.
     */
    String scaleCarPay;//用于联动的值


    /**
     * 获取布局ID
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        // The layout must contain every view bound above, or ButterKnife binding fails.
        return R.layout.activity_car_info;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        carInfoActivity = this;
        // Registered before any pick screen can post, and unregistered in onDestroy. Without this,
        // onEventMainThread never runs.
        EventBus.getDefault().register(this);
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请");
        // With no stored token the default is an empty string, so requests carry the header text
        // "Bearer " and nothing after it.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // Every request and the final jump use this id, so the starting intent must carry the
        // "LoanId" extra.
        loanId = getIntent().getStringExtra("LoanId");

        // Display height in pixels, read once. A later rotation does not update keyHeight.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        lLayout.addOnLayoutChangeListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // The adapter keeps the same list object, so a change made with mData.set is shown only
        // after notifyDataSetChanged.
        adapter = new CarInfoAdapter(mContext, mData);
        carInfoLv.setAdapter(adapter);
        carInfoLv.addFooterView(new ViewStub(this));
        // The form stays empty until this request answers. A failed request leaves mData empty.
        getCarInfo();
    }

    /**
     * 获取贷款详细信息
     */
    private void getCarInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Request body, for example {"loanId":"..."}. put only throws JSONException for
            // invalid keys or values, which the catch below logs.
            jsonObject.put("loanId", loanId);

            LoanDetailPost loanDetailPost = new LoanDetailPost(
                    new ProgressSubscriber<LoanDetailBean>(
                            new SubscriberOnNextListener<LoanDetailBean>() {
                                @Override
                                public void onNext(LoanDetailBean bean) {
                                    // Ids and amounts are stored in fields here, because rows only
                                    // hold display text and the save step needs the ids.
                                    carInfoBean = bean.getLoanCarInfo();
                                    FinanceInfoBean infoBean = bean.getFinanceInfoView();
                                    bizProductId = infoBean.getBizProductId();
                                    bankId = infoBean.getLoanBankId();
                                    carModelId = carInfoBean.getCarModelId();
                                    dealerId = carInfoBean.getDealerId();
                                    cardPrice = infoBean.getCardPrice();
                                    firstPay = infoBean.getFirstPay();
                                    carType = carInfoBean.getCarType();
                                    // Server codes 1, 2, 3 become the labels shown in the row. Any
                                    // other value is shown as it came, and changeType later turns
                                    // it into an empty string.
                                    if ("1".equals(carType)) carType = "新车";
                                    else if ("2".equals(carType)) carType = "二手车";
                                    else if ("3".equals(carType)) carType = "存量车";
                                    payType = carInfoBean.getPayType();
                                    if ("1".equals(payType)) payType = "现金";
                                    else if ("2".equals(payType)) payType = "转账";
                                    else if ("3".equals(payType)) payType = "电汇";
                                    // The order of these adds sets the row indices used everywhere
                                    // else. The date row starts empty, so isFinish blocks saving
                                    // until a date is picked.
                                    mData.add(new BusinessBean("申请日期", "", "请选择", 2, false, ""));
                                    mData.add(new BusinessBean("贷款银行", AppUtils.getString(infoBean.getLoanBankName()), "", 1, false, ""));
                                    mData.add(new BusinessBean("产品名称", AppUtils.getString(infoBean.getBizProductName()), "请选择", 2, false, ""));
                                    // The period row starts empty and is filled by the getScale
                                    // response.
                                    mData.add(new BusinessBean("贷款期数", "", "请选择", 1, false, ""));
                                    mData.add(new BusinessBean("车型名称", AppUtils.getString(carInfoBean.getCarModelName()), "请选择", 2, false, ""));
                                    mData.add(new BusinessBean("车辆属性", AppUtils.getString(carType), "请选择", 2, false, ""));
                                    mData.add(new BusinessBean("车辆价格", AppUtils.bigdecimalToString(cardPrice), "请输入车辆价格", 3, false, ""));
                                    mData.add(new BusinessBean("首付额", AppUtils.bigdecimalToString(firstPay), "请输入首付额", 3, false, ""));
                                    mData.add(new BusinessBean("贷款额", AppUtils.bigdecimalToString(infoBean.getLoanAmount()), "请输入车辆价格、首付额", 4, false, ""));
                                    mData.add(new BusinessBean("贷款比例", AppUtils.bigdecimalToString(infoBean.getLoanRatio()), "请输入首付额", 4, false, ""));
                                    mData.add(new BusinessBean("费用合计", AppUtils.bigdecimalToString(infoBean.getFeeAmount()), "请输入车辆价格", 4, false, ""));
                                    mData.add(new BusinessBean("经销商", AppUtils.getString(carInfoBean.getDealerName()), "请选择", 2, false, ""));
                                    mData.add(new BusinessBean("收款人", AppUtils.getString(carInfoBean.getPayee()), "请选择", 1, false, ""));
                                    mData.add(new BusinessBean("收款银行", AppUtils.getString(carInfoBean.getBankName()), "请选择", 1, false, ""));
                                    mData.add(new BusinessBean("收款账号", AppUtils.getString(carInfoBean.getBankAccount()), "请选择", 1, false, ""));
                                    mData.add(new BusinessBean("支付方式", AppUtils.getString(payType), "请选择", 2, false, ""));
                                    adapter.notifyDataSetChanged();
                                    // As after a product pick: the period and maximum ratio come from the product.
                                    if (bizProductId != null) {
                                        getScale();
                                    }
                                }
                            }
                            , this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * eventbus订阅传过来的值
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CommonChooseEvent event) {
        // Picks every branch by the title carried in the message. Each branch replaces fixed rows
        // and stores the matching id or amount. A null event is ignored.
        if (event != null) {
            if ("产品名称".equals(event.getMessages().getTitle())) {
                // Row 2 is replaced at once, but the period and ratio limit change only when the
                // getScale answer comes back.
                mData.set(2, new BusinessBean("产品名称", event.getMessages().getProductName(), "请选择", 2, false, ""));
                bizProductId = event.getMessages().getProductId();//保存下来
                if (bizProductId != null) {
                    getScale();
                }
            } else if ("选择车型".equals(event.getMessages().getTitle())) {
                mData.set(4, new BusinessBean("车型名称", event.getMessages().getCarName(), "请选择", 2, false, ""));
                carModelId = event.getMessages().getCarStyleId();
            } else if ("经销商".equals(event.getMessages().getTitle())) {
                // One dealer pick fills rows 11 to 14 and the matching fields, so payee and bank
                // details always come from the same dealer.
                mData.set(11, new BusinessBean("经销商", event.getMessages().getDealerName(), "请选择", 2, false, ""));
                mData.set(12, new BusinessBean("收款人", event.getMessages().getPayee(), "请选择", 1, false, ""));
                mData.set(13, new BusinessBean("收款银行", event.getMessages().getDealerBankName(), "请选择", 1, false, ""));
                mData.set(14, new BusinessBean("收款账号", event.getMessages().getBankAccount(), "请选择", 1, false, ""));
                dealerId = AppUtils.getString(event.getMessages().getDealerId());
                dealerName = AppUtils.getString(event.getMessages().getDealerName());
                payee = AppUtils.getString(event.getMessages().getPayee());
                bankName = AppUtils.getString(event.getMessages().getDealerBankName());
                bankAccount = AppUtils.getString(event.getMessages().getBankAccount());
            } else if ("车辆价格".equals(event.getMessages().getTitle())) {
                LogUtils.e("TAG", "回传的车辆价格:" + event.getMessages().getPrice());
                LogUtils.e("TAG", "回传首付额:" + AppUtils.bigdecimalToString(firstPay));
                LogUtils.e("TAG", "scaleCarPay" + scaleCarPay);
                LogUtils.e("TAG", "cardPrice" + AppUtils.bigdecimalToString(cardPrice));
                // An empty price keeps the previous cardPrice. A non-numeric string throws
                // NumberFormatException.
                if (!TextUtils.isEmpty(event.getMessages().getPrice())) {
                    // The price is kept as a BigDecimal built from the text, so "120000.5" is
                    // parsed exactly.
                    cardPrice = new BigDecimal(event.getMessages().getPrice());
                }
                // A null last value is replaced by "0.00", so the first price always counts as
                // changed unless it formats to "0.00".
                if (scaleCarPay == null) {
                    scaleCarPay = "0.00";
                }
                if (scaleCarPay.equals(AppUtils.bigdecimalToString(cardPrice))) {
                    return;
                }
                scaleCarPay = AppUtils.bigdecimalToString(cardPrice);
                // Recomputes only when the formatted price differs from the last one handled. For
                // example, sending the same price twice makes the second event return before
                // recompute and refresh.
                getAllCount();
                LogUtils.e("TAG", "车辆价格执行了getCount");
            } else if ("首付额".equals(event.getMessages().getTitle())) {
                if (!TextUtils.isEmpty(event.getMessages().getPrice())) {
                    firstPay = new BigDecimal(event.getMessages().getPrice());
                }
                LogUtils.e("TAG", "回传首付额首付额:" + AppUtils.bigdecimalToString(firstPay));
                LogUtils.e("TAG", "scalePay:" + scalePay);
                if (scalePay == null)
                    scalePay = "0.00";
                // Same early return as the price branch, but for the first pay. A repeated value
                // returns before getAllCount and before notifyDataSetChanged.
                if (scalePay.equals(AppUtils.bigdecimalToString(firstPay))) {
                    return;
                } else {
                    scalePay = AppUtils.bigdecimalToString(firstPay);
                    LogUtils.e("TAG", "老的首付额：" + scalePay + "首付额：" + AppUtils.bigdecimalToString(firstPay));
                    getAllCount();
                    LogUtils.e("TAG", "首付额执行了getCount");
                }
            } else if ("收起键盘".equals(event.getMessages().getTitle())) {
                LogUtils.e("TAG", "收到了键盘消息");
                // The return skips the list refresh, since no row changed.
                hideKeyboard();
                return;
            }
            // Runs for every branch that does not return early, including titles that match no
            // branch.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the soft keyboard with the decor view's window token, then moves focus to the list so
     * that no input field stays focused.
     */
    private void hideKeyboard() {
        InputMethodManager im;
        im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            carInfoLv.setFocusable(true);
            carInfoLv.requestFocus();
        }
    }

    //获取全部计算信息
    private void getAllCount() {
        // Derives the loan amount and loan ratio from cardPrice and firstPay, rejects a first pay
        // above the price or a ratio above the product limit, and asks the server for the fee
        // total when the amount is positive.
        LogUtils.e("TAG", "执行了GetAllCount");
        //车辆价格和首付额都有值后才计算
        if (firstPay == null || cardPrice == null) {
            return;
        }
        // compareTo returns 1 only when firstPay is strictly greater, so a first pay equal to the
        // price passes, giving an amount of 0.
        if (firstPay.compareTo(cardPrice) == 1) {
            ToastUtils.showToast(mContext, "首付额大于车辆价格");
            // The rejected first pay is dropped with its row, so a later price does not count on it.
            firstPay = null;
            scalePay = null;
            mData.set(7, new BusinessBean("首付额", "", "请输入首付额", 3, false, ""));
            mData.set(8, new BusinessBean("贷款额", "", "请输入车辆价格、首付额", 4, false, ""));
            mData.set(9, new BusinessBean("贷款比例", "", "请输入首付额", 4, false, ""));
            adapter.notifyDataSetChanged();
        } else {
            // The US locale makes the decimal separator a dot. The formatted text is parsed back
            // by new BigDecimal here and again in next, which would fail on a comma.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//数据格式化
            double count = cardPrice.subtract(firstPay).doubleValue();
            // Only a positive amount requests the fee total. With a zero amount, row 10 keeps its
            // earlier value.
            if (count > 0) {
                loanCount = BigDecimal.valueOf(count);
                getCount();//请求费用合计
            }
            mData.set(8, new BusinessBean("贷款额", decimalFormat.format(count), "请输入车辆价格、首付额", 4, false, ""));
            BigDecimal bigCount = new BigDecimal(decimalFormat.format(count));
            // Worked example: price 100000, first pay 30000, so count is 70000.0 and the
            // loan-amount row shows "70000.00". 70000.00 / 100000 at scale 4, with rounding mode 4
            // (ROUND_HALF_UP), is 0.7000, which times 100 gives a scale of 70.0.
            double scale = bigCount.divide(cardPrice, 4, 4).doubleValue() * 100;
            BigDecimal bigScale = BigDecimal.valueOf(scale);
            // The limit applies once productScale is loaded by getScale. It
            // is compared directly with the percentage above, so both are in the same units.
            if (productScale != null && bigScale.compareTo(productScale) == 1) {//贷款比例大于产品比例
                // Continuing the example, a product limit of 60 is below 70.0, so this toast shows
                // and first pay, loan amount and ratio are cleared.
                ToastUtils.showToast(mContext, "贷款比例高于" + productScale.toString());
                // Clearing scalePay along with firstPay means the next first-pay event, even one
                // with the old value, counts as a change and recomputes.
                firstPay = null;
                scalePay = null;
                mData.set(7, new BusinessBean("首付额", "", "请输入首付额", 3, false, ""));
                mData.set(8, new BusinessBean("贷款额", "", "请输入车辆价格、首付额", 4, false, ""));
                mData.set(9, new BusinessBean("贷款比例", "", "请输入首付额", 4, false, ""));
                adapter.notifyDataSetChanged();
            } else {
                // Shows the ratio with two decimals, for example "70.00". isFinish checks that
                // this row is not empty.
                mData.set(9, new BusinessBean("贷款比例", decimalFormat.format(scale), "请输入首付额", 4, false, ""));
            }
        }
    }


    //获取贷款期数和最大融资比例
    private void getScale() {
        // Requests the period and maximum financing ratio of the product in bizProductId. It is
        // called after the detail loads and after each product pick.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productId", bizProductId);
            ScalePost scalePost = new ScalePost(
                    new ProgressSubscriber<ScaleBean>(
                            new SubscriberOnNextListener<ScaleBean>() {
                                @Override
                                public void onNext(ScaleBean o) {
                                    // The answer replaces period, the ratio limit and row 3. If
                                    // several requests are in flight, the last answer to arrive
                                    // wins.
                                    period = o.getRepayPeriod();//期数
                                    productScale = o.getMaxFinRatio();
                                    mData.set(3, new BusinessBean("贷款期数", "" + period, "请选择", 1, false, ""));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            , this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(scalePost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //计算费用总额
    private void getCount() {
        // Sends the product id and loanCount as the loan amount, and shows the returned total
        // expense in row 10.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizProductId", bizProductId);
            // loanCount is whatever getAllCount last stored, so the fee always matches the most
            // recent positive loan amount.
            jsonObject.put("loanAmount", loanCount);
            CountPost countPost = new CountPost(
                    new ProgressSubscriber<CountBean>(
                            new SubscriberOnNextListener<CountBean>() {
                                @Override
                                public void onNext(CountBean o) {
                                    feeAmount = o.getTotalExpense();
                                    // The row holds feeAmount.toString(), which next parses back
                                    // with new BigDecimal.
                                    mData.set(10, new BusinessBean("费用合计", feeAmount.toString(), "请输入车辆价格", 4, false, ""));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            , this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(countPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证是否填写完数据
     */
    private boolean isFinish() {
        // Rows are checked in a fixed order, and the else-if chain shows only the first missing
        // item's toast. The method returns true only when every check passes. Row 7 (first pay) is
        // not checked here, because next treats it as optional.
        boolean finish = true;
        if (TextUtils.isEmpty(adapter.getItem(0).getContent())) {
            ToastUtils.showToast(mContext, "请选择日期");
            finish = false;
        } else if (TextUtils.isEmpty(bizProductId)) {
            ToastUtils.showToast(mContext, "请选择产品");
            finish = false;
        } else if (TextUtils.isEmpty(bankId)) {
            ToastUtils.showToast(mContext, "请选择贷款银行");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(9).getContent())) {
            ToastUtils.showToast(mContext, "请输入车辆价格、首付额");
            finish = false;
        } else if (TextUtils.isEmpty(carModelId)) {
            ToastUtils.showToast(mContext, "请选择车型");
            finish = false;
        } else if (TextUtils.isEmpty(carModelId)) {
            ToastUtils.showToast(mContext, "请选择车型");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(5).getContent())) {
            ToastUtils.showToast(mContext, "请选择车辆属性");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(6).getContent())) {
            ToastUtils.showToast(mContext, "请输入车辆价格");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(8).getContent())) {
            ToastUtils.showToast(mContext, "请输入车辆价格、首付额");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(10).getContent())) {
            ToastUtils.showToast(mContext, "请输入费用合计");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(9).getContent())) {
            ToastUtils.showToast(mContext, "请输入首付金额");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(11).getContent())) {
            ToastUtils.showToast(mContext, "请选择经销商");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(12).getContent())) {
            ToastUtils.showToast(mContext, "请输入收款人");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(13).getContent())) {
            ToastUtils.showToast(mContext, "请输入收款银行");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(14).getContent())) {
            ToastUtils.showToast(mContext, "请输入收款账号");
            finish = false;
        } else if (TextUtils.isEmpty(adapter.getItem(15).getContent())) {
            ToastUtils.showToast(mContext, "请选择支付方式");
            finish = false;
        }
        return finish;
    }

    @OnClick(R.id.bt_next)
    protected void next() {
        // Saving goes only through isFinish. Any failed check leaves the stored fields as they
        // were and sends nothing.
        btNext.setFocusable(true);
        //判断是否填写完
        if (isFinish()) {
            LoanSaveBean bean = new LoanSaveBean();
            appDate = adapter.getItem(0).getContent();
            loanRatio = adapter.getItem(9).getContent();
            carType = adapter.getItem(5).getContent();
            // Turns the shown label back into the server code, for example "二手车" becomes "2".
            carType = changeType(carType);
            // Safe to parse after isFinish has checked that these rows are not empty. Each text
            // must still be a plain decimal, such as the dot-separated values written by
            // getAllCount.
            cardPrice = new BigDecimal(adapter.getItem(6).getContent());
            loanAmount = new BigDecimal(adapter.getItem(8).getContent());
            feeAmount = new BigDecimal(adapter.getItem(10).getContent());
            // First pay is optional. When its row is empty, setFirstPay is never called, so the
            // bean keeps whatever default it has.
            if (!TextUtils.isEmpty((adapter.getItem(7).getContent()))) {
                firstPay = new BigDecimal(adapter.getItem(7).getContent());
                bean.setFirstPay(firstPay);
            }
            dealerName = adapter.getItem(11).getContent();
            payee = adapter.getItem(12).getContent();
            bankName = adapter.getItem(13).getContent();
            bankAccount = adapter.getItem(14).getContent();
            payType = adapter.getItem(15).getContent();
            payType = changeType(payType);
            // Only the remark is read from the EditText. Every other value comes from rows or
            // stored ids.
            remark = remarkEt.getText().toString().trim();
            bean.setLoanId(loanId);
            bean.setBizProductId(bizProductId);
            bean.setLoanBankId(bankId);
            bean.setAppDate(appDate);
            bean.setPeriod(period);
            bean.setLoanRatio(loanRatio);
            bean.setCarModelId(carModelId);
            bean.setCarType(carType);
            bean.setCardPrice(cardPrice);
            bean.setLoanAmount(loanAmount);
            bean.setFeeAmount(feeAmount);
            bean.setDealerId(dealerId);
            bean.setDealerName(dealerName);
            bean.setPayee(payee);
            bean.setBankName(bankName);
            bean.setBankAccount(bankAccount);
            bean.setPayType(payType);
            bean.setRemark(remark);
            Gson gson = new Gson();
            // Gson turns the bean's fields into the JSON body sent with the save request.
            String jsonStr = gson.toJson(bean);
            LogUtils.e("TAG", jsonStr);
            LoanSavePost loanSavePost = new LoanSavePost(
                    new ProgressSubscriber(
                            new SubscriberOnNextListener() {
                                @Override
                                public void onNext(Object o) {
                                    // Compares the returned object with the success text. Only on
                                    // a match does it toast and open LenderInfoActivity with the
                                    // same LoanId.
                                    if ("执行成功".equals(o)) {
                                        ToastUtils.showToast(mContext, "保存成功");
                                        JumpUtils.jumpActivity(mContext, LenderInfoActivity.class, "LoanId", loanId, false);
                                    }
                                }
                            }
                            , this), "Bearer " + accessToken, jsonStr);
            HttpManager manager = HttpManager.getInstance();
            // The save uses doHttpDealNoDataCom, while the other requests use doHttpDealCom.
            manager.doHttpDealNoDataCom(loanSavePost);
        }
    }

    /**
     * Maps shown labels back to codes, the reverse of the mapping in getCarInfo. Car-type and
     * pay-type labels differ, so one switch serves both and either set maps to "1", "2" or "3".
     * Any other label becomes an empty string.
     */
    private String changeType(String str) {
        switch (str) {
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
    protected void onDestroy() {
        // Removes three stored keys so the next form does not start with them, and stops event
        // delivery.
        super.onDestroy();
        SPUtils.remove(mContext, "BankKey");
        SPUtils.remove(mContext, "ProductKey");
        SPUtils.remove(mContext, "DealerKey");
        EventBus.getDefault().unregister(this);
        // Clears the static reference only when it still points to this instance, so a newer
        // instance stays reachable.
        if (carInfoActivity == this) {
            carInfoActivity = null;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //现在认为只要尺寸发生改变，就是软键盘弹出与关闭
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // Fires when the root's bottom edge grows by more than keyHeight, for example from
            // 1000 to 1800 with a threshold of 640. Zero values, as on the first layout, are
            // ignored. The list then takes focus away from the field that was being edited.
            LogUtils.e("TAG", "键盘关闭");
            carInfoLv.requestFocus();
            carInfoLv.setFocusable(true);
        }
    }
}
