/*
 * Drives a loan financing form: it loads one loan's finance figures from the server, shows them as
 * a 13-row list plus a list of fees, and recomputes the amounts that depend on each other as the
 * user edits. Edits arrive as CommonChooseEvent messages on the EventBus and are dispatched by
 * their title. A price or first-payment change recomputes the loan amount and ratio, then
 * getDeductCount totals the fees and getBankLoan asks the server for the bank loan amount. That
 * reply starts getBankProcess for the bank fee, which sets the principal-plus-interest total and
 * the repayment fields. Rows in mData are addressed by fixed index, so the order in which
 * getFinanceInfo adds them must match every mData.set call; saving runs isFinish first, and
 * submitting happens only after a successful save.
 */
package com.valrodor.android.ui.business.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.pop.FzDialog;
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
import com.valrodor.android.ui.business.adapter.CostDetailAdapter;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.FeeListBean;
import com.valrodor.android.ui.business.bean.FinanceInfoBean;
import com.valrodor.android.ui.business.bean.LoanCountBean;
import com.valrodor.android.ui.business.bean.LoanCountPost;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.LoanResultBean;
import com.valrodor.android.ui.business.bean.ProductListBean;
import com.valrodor.android.ui.business.bean.SaveFinancePost;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnLayoutChangeListener so the root layout reports its bounds changes, which
 * onLayoutChange uses to detect the soft keyboard closing.
 */
public class FinanceActivity extends BaseActivity implements View.OnLayoutChangeListener {
    /**
     * Root layout; the layout-change listener is attached to it in initView.
     */
    @BindView(R.id.activity_finance)//
    LinearLayout lLayout;
    /**
     * The 13-row form list backed by mData through CarInfoAdapter.
     */
    @BindView(R.id.finance_lv)//
    ListView financeLv;

    /**
     * Fee list backed by feeList through CostDetailAdapter; clicking a row edits the fee and a
     * long click deletes it.
     */
    @BindView(R.id.lv_cost_detail)
    ListView costLv;

    /**
     * Monthly repayment input; etWatcher recomputes the first repayment on every change of its
     * text.
     */
    @BindView(R.id.et_pay)//
    EditText payEt;
    /**
     * Shows the first repayment, which etWatcher derives from the total minus the other
     * repayments.
     */
    @BindView(R.id.tv_first_pay)//
    TextView firstPayTv;

    /**
     * Set only when a product is chosen through a "产品名称" event.
     */
    ProductListBean productListBean;
    List<lenderLoanInfoBean> guarantorList;
    lenderLoanInfoBean commonLenderBean;
    FinanceInfoBean infoBean;
    /**
     * Set on load when a co-owner or any guarantor exists, so that submit finishes those optional
     * screens only when they were part of the flow.
     */
    boolean hasGuarantor, hasCommon;


    /**
     * Loan key from the launching intent, sent with the load, save and submit requests.
     */
    String loanId;
    /**
     * Kept as a string percentage and parsed by Double.valueOf in isFinish, so it must hold
     * numeric text before a save is attempted.
     */
    String maxFinRatio;//融资上限

    /*数据*/
    String bizProductName;
    String bizProductId;
    String loanBankName;
    /**
     * Static, so the value belongs to the class rather than to one screen instance and stays
     * readable after this activity is gone.
     */
    public static String loanBankId;
    String periodStr;
    /**
     * Null until loaded or set by a product or period choice; every repayment division and
     * etWatcher use it, so it must be set before those run.
     */
    Integer period;
    /*金额相关*/
    //销售价格（车辆价格）
    BigDecimal carPrice;
    /**
     * cardPrice and carPrice always hold the same value here; cardPrice feeds the calculations and
     * the save, carPrice only the duplicate-entry check.
     */
    BigDecimal cardPrice;
    //首付款金额
    BigDecimal firstPrice, firstPay;
    //实际贷款金额
    BigDecimal loanAmount;
    //贷款比例
    BigDecimal loanRatio;

    //银行贷款额
    BigDecimal bankLoanAmount;
    /**
     * Mirror of bankLoanAmount whose text is compared with an incoming entry so that an unchanged
     * bank loan amount is ignored.
     */
    BigDecimal bankLoanMyAmount;
    //银行手续费
    BigDecimal bankFee;
    //本息共计
    BigDecimal princInteSum;
    //费用合计
    BigDecimal feeAmount;
    //费用内扣
    BigDecimal deductAmount;
    //第一期还款
    BigDecimal firstMonthRepayAmount;
    //每月还款
    BigDecimal monthRepayAmount;

    //已有的费用
    private List<FeeListBean> feeList = new ArrayList<>();
    //签约利率
    BigDecimal contractRate;
    /**
     * Mirror of contractRate used only to ignore a rate entry equal to the current one; on product
     * choice it holds the rate rounded to two decimals.
     */
    BigDecimal contractMyRate;
    //银行利率
    BigDecimal bankRate;
    //计算公式
    String periodAmountFormula, bankFeeFormula;
    //每月还款输入
    BigDecimal input;
    String inputPay;

    //费用处理
    double deductCount, deductCountScale, deductAllCount, feeCount, feeCountScale, feeAllCount;

    /*
    * 业务申请
    * */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.bt_next)
    Button nextBt;

    /*data*/
    String accessToken;
    /**
     * Form rows by fixed index: 0 price, 1 bank, 2 product, 3 rate, 4 first payment, 5 loan
     * amount, 6 ratio, 7 period, 8 bank loan, 9 bank fee, 10 principal-interest total, 11 fee
     * total, 12 deducted fees.
     */
    private List<BusinessBean> mData;
    private CarInfoAdapter adapter;
    private int screenHeight = 0;
    /**
     * Height change, in pixels, beyond which a layout change counts as the keyboard opening or
     * closing.
     */
    private int keyHeight = 0;
    CostDetailAdapter costDetailAdapter;

    /**
     * Shared by the delete and submit confirmations; their listeners dismiss whichever dialog this
     * field held last.
     */
    FzDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance;
    }

    @Override
    protected void initView() {
        // Registration must happen before any edit event is posted; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请");
        // Token read from shared preferences with an empty default and sent as "Bearer " plus the
        // token on every request.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        loanId = getIntent().getStringExtra("LoanId");

        // With a screen 1920 pixels tall, keyHeight becomes 640, so only a layout change of more
        // than 640 pixels is treated as the keyboard moving.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        lLayout.addOnLayoutChangeListener(this);
        payEt.addTextChangedListener(etWatcher);
        //数字，允许小数
        payEt.setInputType(8194);


    }

    @Override
    protected void initData() {

        mData = new ArrayList<>();
        // The adapter keeps mData itself, so the in-place add and set calls show up after
        // notifyDataSetChanged without a new adapter.
        adapter = new CarInfoAdapter(mContext, mData);
        financeLv.setAdapter(adapter);
        financeLv.addFooterView(new ViewStub(this));

        /*费用*/
        costDetailAdapter = new CostDetailAdapter(mContext, R.layout.item_business_wheel_info);
        costLv.setAdapter(costDetailAdapter);
        // A tap opens CostDetailActivity with the tapped fee and its position; a "修改费用" event
        // later uses that stored position to replace the entry in feeList.
        costLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index is used directly as an index into feeList, which relies on the
                // adapter rows following feeList's order after each updateRes.
                FeeListBean feeListBean = feeList.get(i);
                feeListBean.setPosition(i);
                Intent intent = new Intent(mContext, CostDetailActivity.class);
                intent.putExtra("cost", feeListBean);
                startActivity(intent);


            }
        });
        // A long click asks for confirmation before deleting; i is final so the dialog listener
        // can use it after this method returns.
        costLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                LogUtils.e("TAG", "删之前：" + feeList.size());
                dialog = new FzDialog(mContext, "是否删除？", new FzDialog.OnButtonClickListener() {
                    @Override
                    public void onCancleClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCommitClick(String inputtext) {
                        dialog.dismiss();
                        // After removal the adapter is refreshed and getDeductCount recomputes
                        // both fee totals, which also requests new bank figures.
                        feeList.remove(i);
                        costDetailAdapter.updateRes(feeList);
                        LogUtils.e("TAG", "删之后：" + feeList.size());
                        getDeductCount();

                    }
                });

                dialog.setCancleText("否");
                dialog.setCommitText("是");
                dialog.show();
                // Returning true consumes the long click so the tap listener does not also open
                // the detail screen.
                return true;
            }
        });
        // The form starts empty and is filled only when the load request answers.
        getFinanceInfo();
    }


    /**
     * Posts the loan key, and in the response copies every finance field into this activity's
     * state, builds all 13 rows in index order, fills the fee list and sets both repayment fields.
     */
    private void getFinanceInfo() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<LoanDetailBean>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(final LoanDetailBean bean) {
                    // A null co-owner leaves hasCommon false; a null or empty guarantor list
                    // leaves hasGuarantor false.
                    commonLenderBean = bean.getCoOwnerLoanInfo();
                    if (commonLenderBean != null) {
                        hasCommon = true;
                    }
                    guarantorList = bean.getAssureList();
                    if (guarantorList != null && guarantorList.size() > 0) {
                        hasGuarantor = true;
                    }
                    infoBean = bean.getFinanceInfoView();

                    maxFinRatio = infoBean.getMaxFinRatio();
                    cardPrice = infoBean.getCardPrice();
                    // Both price fields start from the loaded price so the first price edit is
                    // compared against the loaded value.
                    carPrice = cardPrice;
                    bizProductId = infoBean.getBizProductId();
                    LogUtils.e("TAG", "拿到的ID：" + bizProductId);
                    bizProductName = infoBean.getBizProductName();
                    loanBankId = infoBean.getLoanBankId();
                    loanBankName = infoBean.getLoanBankName();
                    contractRate = infoBean.getContractRate();
                    contractMyRate = contractRate;
                    firstPay = infoBean.getFirstPay();
                    firstPrice = firstPay;
                    loanAmount = infoBean.getLoanAmount();
                    loanRatio = infoBean.getLoanRatio();
                    period = infoBean.getPeriod();
                    // String concatenation turns a null period into the text "null", which the
                    // second branch maps to an empty label; a period of 24 becomes "24期".
                    if (TextUtils.isEmpty("" + period)) {
                        periodStr = "";
                    } else if ("null".equals("" + period)) {
                        periodStr = "";
                    } else {
                        periodStr = period + "期";
                    }
                    bankLoanAmount = infoBean.getBankLoanAmount();
                    bankLoanMyAmount = bankLoanAmount;
                    bankFee = infoBean.getBankFee();
                    princInteSum = infoBean.getPrincInteSum();
                    feeAmount = infoBean.getFeeAmount();
                    deductAmount = infoBean.getDeductAmount();
                    feeList = infoBean.getFeeViewList();
                    firstMonthRepayAmount = infoBean.getFirstMonthRepayAmount();
                    monthRepayAmount = infoBean.getMonthRepayAmount();

                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // The order of these adds fixes the row indices used by mData.set elsewhere,
                    // so a row inserted or moved here shifts every later index.
                    mData.add(new BusinessBean("车辆价格", AppUtils.bigdecimalToString(cardPrice), "请输入车辆价格", 3, true, ""));
                    mData.add(new BusinessBean("贷款银行", AppUtils.getString(loanBankName), "", 1, false, ""));
                    mData.add(new BusinessBean("业务产品名称", AppUtils.getString(bizProductName), "请选择", 2, true, ""));
                    mData.add(new BusinessBean("签约利率", AppUtils.bigdecimalToString(contractRate), "请输入", 3, true, ""));
                    mData.add(new BusinessBean("首付额", AppUtils.bigdecimalToString(firstPay), "请输入", 3, true, ""));
                    mData.add(new BusinessBean("实际贷款额", AppUtils.bigdecimalToString(loanAmount), "", 4, false, ""));
                    mData.add(new BusinessBean("贷款比例", AppUtils.bigdecimalToString(loanRatio) + "%", "", 1, false, ""));
                    mData.add(new BusinessBean("贷款期数", periodStr, "", 1, false, ""));
                    mData.add(new BusinessBean("银行贷款额", AppUtils.bigdecimalToString(bankLoanAmount), "请输入", 3, true, ""));
                    mData.add(new BusinessBean("银行手续费", AppUtils.bigdecimalToString(bankFee), "", 4, false, ""));
                    mData.add(new BusinessBean("本息共计", AppUtils.bigdecimalToString(princInteSum), "", 4, false, ""));
                    mData.add(new BusinessBean("费用合计", AppUtils.bigdecimalToString(feeAmount), "", 4, false, ""));
                    mData.add(new BusinessBean("费用内扣", AppUtils.bigdecimalToString(deductAmount), "", 4, false, ""));
                    adapter.notifyDataSetChanged();

                    // Each fee gets the current loan amount so percentage fees can be worked out
                    // against it; nothing is pushed when loanAmount formats as empty text.
                    if (feeList.size() > 0 && !TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))) {
                        for (int i = 0; i < feeList.size(); i++) {
                            feeList.get(i).setLoanAmount(loanAmount);
                        }
                        costDetailAdapter.updateRes(feeList);
                    }
                    // Setting payEt fires etWatcher, which overwrites firstPayTv from princInteSum
                    // when that total is present, so the loaded first repayment may be replaced at
                    // once.
                    firstPayTv.setText(AppUtils.bigdecimalToString(firstMonthRepayAmount));
                    payEt.setText(AppUtils.bigdecimalToString(monthRepayAmount));

                }
            }, this), "Bearer " + accessToken, jsonObject.toString());

            // The same HttpManager instance carries every request from this screen.
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onEventMainThread(final CommonChooseEvent event) {
        if (event == null)
            return;
        // Choosing a product replaces the fee list, rate, period, formulas and bank rate, then
        // recomputes totals if a loan amount exists.
        if ("产品名称".equals(event.getMessages().getTitle())) {
            feeList.clear();
            /*选择产品*/
            productListBean = event.getMessages().getProductListBean();
            bizProductId = productListBean.getProductId();
            bizProductName = productListBean.getProductName();
            contractRate = productListBean.getContractRate();
            // The rate is rounded to two decimals for the duplicate check, so 4.567 is stored as
            // 4.57 in contractMyRate while contractRate keeps 4.567.
            double rate = contractRate.doubleValue();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String s = decimalFormat.format(rate);
            contractMyRate = new BigDecimal(s);
            // feeList now refers to the product's own list, so later adds, removals and
            // replacements change that list.
            feeList = productListBean.getFeeList();
            maxFinRatio = productListBean.getMaxFinRatio();
            if (feeList.size() > 0 && !TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))) {
                for (int i = 0; i < feeList.size(); i++) {
                    feeList.get(i).setLoanAmount(loanAmount);
                }
            }
            costDetailAdapter.updateRes(feeList);
            // The period comes from the product's repay period before the repayment split below
            // uses it.
            period = Integer.valueOf(productListBean.getRepayPeriod());
            //设置首期还款金额
            if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum))) {
                // This uses this product's repay period, read above.
                double firstPay = princInteSum.divide(BigDecimal.valueOf(period), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Setting payEt fires etWatcher, which then recomputes firstPayTv from the total
                // and this monthly amount.
                firstPayTv.setText(decimalFormat.format(firstPay));
                payEt.setText(decimalFormat.format(firstPay));
            }


            // The bank rate and the two formulas are sent with the later bank loan and bank fee
            // requests.
            bankRate = productListBean.getBankRate();
            periodAmountFormula = productListBean.getPeriodAmountFormula();
            bankFeeFormula = productListBean.getBankFeeFormula();
            // Only the product, rate and period rows change here; the fee and bank rows are
            // refreshed through getDeductCount and the server replies.
            mData.set(2, new BusinessBean("业务产品名称", bizProductName, "请选择", 2, true, ""));
            mData.set(3, new BusinessBean("签约利率", AppUtils.bigdecimalToString(contractRate), "请输入", 3, true, ""));
            mData.set(7, new BusinessBean("贷款期数", period + "期", "", 1, false, ""));

            //如果贷款金额不为空,重新设置费用内扣
            if (loanAmount != null) {
                // Without a loan amount the percentage fees cannot be computed, so totals wait
                // until a price and first payment exist.
                getDeductCount();
            }
        } else if ("车辆价格".equals(event.getMessages().getTitle())) {
            // The duplicate check compares text, so with carPrice 150000.00 an entry "150000.00"
            // is ignored but "150000" is processed.
            if (TextUtils.isEmpty(event.getMessages().getPrice())
                    || carPrice != null && carPrice.toString().equals(event.getMessages().getPrice())) {
                return;
            }

            String price = event.getMessages().getPrice();
            // new BigDecimal throws NumberFormatException on text that is not a plain number.
            cardPrice = new BigDecimal(price);
            carPrice = cardPrice;
            LogUtils.e("TAG", "车辆金额：" + cardPrice);
            // Without a first payment only the price is stored; the loan figures follow when a
            // first payment is entered.
            if (firstPay != null) {
                // compareTo returns 1 only when the first payment exceeds the price; an equal
                // amount passes and gives a loan of 0.
                if (firstPay.compareTo(cardPrice) == 1) {
                    //首付大于车辆价格
                    ToastUtils.showToast(mContext, "首付额不能大于车辆金额");
                    // The first payment, loan amount and ratio rows are cleared and their values
                    // zeroed, so a save is refused until a valid first payment is given.
                    mData.set(4, new BusinessBean("首付额", "", "请输入", 3, true, ""));
                    mData.set(5, new BusinessBean("实际贷款额", "", "", 4, false, ""));
                    mData.set(6, new BusinessBean("贷款比例", "", "", 4, false, ""));
                    // firstPrice no longer equals the rejected entry, so the duplicate check in
                    // the first-payment branch lets the same amount through if it is entered
                    // again.
                    firstPrice = new BigDecimal("9645632.55");
                    firstPay = new BigDecimal("0.00");
                    loanAmount = new BigDecimal("0.00");
                    loanRatio = new BigDecimal("0.00");
                } else {
                    // BigDecimal.valueOf of the double keeps the shortest decimal form, so 150000
                    // minus 45000 gives 105000.0.
                    double count = cardPrice.subtract(firstPay).doubleValue();
                    loanAmount = BigDecimal.valueOf(count);

                    if (feeList.size() > 0) {
                        for (int i = 0; i < feeList.size(); i++) {
                            feeList.get(i).setLoanAmount(loanAmount);
                        }
                        costDetailAdapter.updateRes(feeList);
                    }

                    DecimalFormat format = new DecimalFormat("0.00");
                    // The loan is shown to two decimals and reparsed so the ratio divides the
                    // value the user sees.
                    mData.set(5, new BusinessBean("实际贷款额", format.format(count), "", 4, false, ""));
                    String s1 = format.format(count);
                    BigDecimal bigCount = new BigDecimal(s1);
                    // Example: price 150000 and first payment 45000 give a loan of 105000.00 and a
                    // ratio of 70.00 percent.
                    double scale = bigCount.divide(cardPrice, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    scale = scale * 100;
                    // Rounding to two decimals: a fraction of 0.6667 becomes 66.67 after the
                    // multiply by 100, then Math.round(6667.0) / 100.0 gives 66.67.
                    loanRatio = BigDecimal.valueOf(Math.round(scale * 100) / 100.0);
                    mData.set(6, new BusinessBean("贷款比例", format.format(scale) + "", "", 4, false, ""));
                    // Fees depend on the new loan amount, so both totals and the bank figures are
                    // recomputed.
                    getDeductCount();

                }
            }
        } else if ("首付额".equals(event.getMessages().getTitle())) {
            // Same textual duplicate check as for the price, against the last accepted first
            // payment.
            if (TextUtils.isEmpty(event.getMessages().getPrice())
                    || firstPrice != null && firstPrice.toString().equals(event.getMessages().getPrice())) {
                return;
            }
            String price = event.getMessages().getPrice();
            // The first payment is stored before the price check, so it is kept for the later
            // price entry.
            firstPay = new BigDecimal(price);
            firstPrice = firstPay;
            // Without a car price, the loan figures are worked out once the car price is entered.
            if (cardPrice == null) {
                return;
            }
            // A first payment above the price resets the same rows and values as the price branch
            // does.
            if (firstPay.compareTo(cardPrice) == 1) {
                //首付大于车辆价格

                ToastUtils.showToast(mContext, "首付额不能大于车辆金额");
                mData.set(4, new BusinessBean("首付额", "", "请输入", 3, true, ""));
                mData.set(5, new BusinessBean("实际贷款额", "", "", 4, false, ""));
                mData.set(6, new BusinessBean("贷款比例", "", "", 4, false, ""));
                firstPrice = new BigDecimal("9645632.55");
                firstPay = new BigDecimal("0.00");
                loanAmount = new BigDecimal("0.00");
                loanRatio = new BigDecimal("0.00");
            } else {
                // Example: price 200000 and first payment 50000 give a loan of 150000.0 and a
                // fraction of 0.7500, shown as a ratio of 75.00.
                double count = cardPrice.subtract(firstPay).doubleValue();
                loanAmount = BigDecimal.valueOf(count);
                if (feeList.size() > 0) {
                    for (int i = 0; i < feeList.size(); i++) {
                        feeList.get(i).setLoanAmount(loanAmount);
                    }
                    costDetailAdapter.updateRes(feeList);
                }


                DecimalFormat format = new DecimalFormat("0.00");
                mData.set(5, new BusinessBean("实际贷款额", format.format(count), "", 4, false, ""));
                String s1 = format.format(count);
                BigDecimal bigCount = new BigDecimal(s1);
                double scale = bigCount.divide(cardPrice, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                loanRatio = BigDecimal.valueOf(scale);
                scale = scale * 100;
                // loanRatio holds the percentage (70 rather than 0.7), as isFinish compares it
                // against maxFinRatio.
                loanRatio = BigDecimal.valueOf(Math.round(scale * 100) / 100.0);
                mData.set(6, new BusinessBean("贷款比例", format.format(scale) + "", "", 4, false, ""));
                getDeductCount();

            }
            LogUtils.e("TAG", "首付金额：" + firstPay);
        } else if ("签约利率".equals(event.getMessages().getTitle())) {
            // A rate entry needs a chosen product; without one the row is blanked and the entry
            // dropped.
            if (TextUtils.isEmpty(event.getMessages().getPrice())) {
                return;
            }
            if (TextUtils.isEmpty(bizProductName)) {
                ToastUtils.showToast(mContext, "请先选择业务产品");
                mData.set(3, new BusinessBean("签约利率", "", "", 4, true, ""));
                adapter.notifyDataSetChanged();
                return;
            }
            // An entry matching the current rate text is ignored to avoid a repeat server
            // calculation.
            if (contractMyRate != null) {
                LogUtils.e("TAG", "上面的contractMyRate:" + contractMyRate);
                if (contractMyRate.toString().equals(event.getMessages().getPrice())) {
                    return;
                }
            }
            String price = event.getMessages().getPrice();
            contractRate = new BigDecimal(price);
            contractMyRate = contractRate;

            // Only the bank figures depend on the rate, so fee totals are reused and only
            // getBankLoan runs.
            if (loanAmount != null) {
                getBankLoan();

            }
        } else if ("银行贷款额".equals(event.getMessages().getTitle())) {
            // A manual bank loan entry is taken only once a product, a loan amount and a bank fee
            // exist and the amount differs from the current one.
            if (TextUtils.isEmpty(bizProductName) || TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))
                    || TextUtils.isEmpty(event.getMessages().getPrice()) || bankFee == null || bankLoanMyAmount != null
                    && bankLoanMyAmount.toString().equals(event.getMessages().getPrice())) {
                return;
            }
            String price = event.getMessages().getPrice();
            bankLoanAmount = new BigDecimal(price);
            bankLoanMyAmount = bankLoanAmount;

            // The total is worked out locally here: a bank loan of 100000 and a fee of 2000 give
            // 102000.00 with no server call.
            double sum = bankLoanAmount.add(bankFee).doubleValue();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            princInteSum = BigDecimal.valueOf(sum);

            mData.set(8, new BusinessBean("银行贷款额", AppUtils.bigdecimalToString(bankLoanAmount), "请输入", 3, true, ""));
            mData.set(9, new BusinessBean("银行手续费", AppUtils.bigdecimalToString(bankFee), "", 4, false, ""));
            mData.set(10, new BusinessBean("本息合计", decimalFormat.format(sum), "", 4, false, ""));

            // Even split over the period rounded half up to four places: 102000 over 36 gives
            // 2833.3333, shown as 2833.33; etWatcher then sets the first repayment to 102000 minus
            // 35 × 2833.33, which is 2833.45.
            double firstPay = princInteSum.divide(BigDecimal.valueOf(period), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
            firstPayTv.setText(decimalFormat.format(firstPay));
            payEt.setText(decimalFormat.format(firstPay));
        } else if ("修改费用".equals(event.getMessages().getTitle())) {
            // The position was stored on the fee when its detail screen was opened, so the
            // returned fee replaces the same entry.
            FeeListBean feeListBean = event.getMessages().getFeeListBean();
            Integer position = feeListBean.getPosition();
            feeList.set(position, feeListBean);
            costDetailAdapter.updateRes(feeList);
            getDeductCount();
        } else if ("新增费用".equals(event.getMessages().getTitle())) {
            /*新增费用*/
            FeeListBean feeListBean = event.getMessages().getFeeListBean();
            // New fees are appended, so existing positions stay valid.
            feeList.add(feeListBean);
            costDetailAdapter.updateRes(feeList);
            getDeductCount();
        } else if ("贷款期数".equals(event.getMessages().getTitle())) {
            // Only 12, 24 and 36 periods are recognised; any other text leaves period unchanged.
            String periodStr = event.getMessages().getPrice();
            if ("12期".equals(periodStr)) {
                period = 12;
            } else if ("24期".equals(periodStr)) {
                period = 24;
            } else if ("36期".equals(periodStr)) {
                period = 36;
            }
            // With a known total the repayments are split again over the new period.
            if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum))) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                double firstPay = princInteSum.divide(BigDecimal.valueOf(period), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                firstPayTv.setText(decimalFormat.format(firstPay));
                payEt.setText(decimalFormat.format(firstPay));
            }
        }
        // One refresh covers every branch that does not return early.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds both fee totals from scratch by walking feeList: a calcMode of 2 adds calcValue as
     * a fixed amount, a calcMode of 1 adds calcValue percent of loanAmount, and other modes add
     * nothing. Every fee counts toward the fee total, and fees with a deduct flag of 1 also count
     * toward the deduction total. It then writes rows 11 and 12 and the two amount fields, and
     * ends by requesting the bank loan.
     */
    private void getDeductCount() {
        deductCount = 0;
        deductCountScale = 0;
        deductAllCount = 0;
        feeCount = 0;
        feeCountScale = 0;
        feeAllCount = 0;
        for (int i = 0; i < feeList.size(); i++) {
            /*内扣费用*/
            if (feeList.get(i).getDeduct() == 1) {
                if (feeList.get(i).getCalcMode() == 2) {
                    deductCount = BigDecimal.valueOf(deductCount).add(feeList.get(i).getCalcValue()).doubleValue();
                } else if (feeList.get(i).getCalcMode() == 1) {
                    BigDecimal scale = feeList.get(i).getCalcValue();
                    // Percent to fraction rounded half up to four places: a fee of 1.5 becomes
                    // 0.0150, and with a loan of 105000 it adds 1575.
                    double MyScale = scale.divide(BigDecimal.valueOf(100), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Percentage fees read loanAmount, so it must be set before any calcMode 1 fee
                    // is totalled.
                    deductCountScale = BigDecimal.valueOf(deductCountScale).add(loanAmount.multiply(BigDecimal.valueOf(MyScale))).doubleValue();
                }
            }
            /*费用累计*/
            if (feeList.get(i).getCalcMode() == 2) {
                feeCount = BigDecimal.valueOf(feeCount).add(feeList.get(i).getCalcValue()).doubleValue();
            } else if (feeList.get(i).getCalcMode() == 1) {
                BigDecimal scale = feeList.get(i).getCalcValue();
                double MyScale = scale.divide(BigDecimal.valueOf(100), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                feeCountScale = BigDecimal.valueOf(feeCountScale).add(loanAmount.multiply(BigDecimal.valueOf(MyScale))).doubleValue();
            }
        }
        /*内扣费用合计*/
        deductAllCount = BigDecimal.valueOf(deductCount).add(BigDecimal.valueOf(deductCountScale)).doubleValue();
        feeAllCount = BigDecimal.valueOf(feeCount).add(BigDecimal.valueOf(feeCountScale)).doubleValue();
        LogUtils.e("TAG", "费用合计：" + BigDecimal.valueOf(deductAllCount));
        LogUtils.e("TAG", "费用内扣：" + BigDecimal.valueOf(feeAllCount));
        DecimalFormat format = new DecimalFormat("0.00");
        mData.set(11, new BusinessBean("费用合计", format.format(feeAllCount), "", 4, false, ""));
        mData.set(12, new BusinessBean("费用内扣", format.format(deductAllCount), "", 4, false, ""));
        // These values are sent as the deducted fee with the bank requests and saved with the
        // form.
        feeAmount = BigDecimal.valueOf(feeAllCount);
        deductAmount = BigDecimal.valueOf(deductAllCount);
        getBankLoan();
    }

    /**
     * Sends type 0 with the loan amount, both rates, the deducted fee, the product and, if the
     * product set one, its period amount formula. A non-null result becomes the bank loan amount
     * and starts getBankProcess, so the fee request always follows this reply; a null result stops
     * the chain.
     */
    private void getBankLoan() {
        LogUtils.e("TAG", "银行贷款额");
        LoanCountBean loanCountBean = new LoanCountBean();
        loanCountBean.setBankRate(bankRate);
        loanCountBean.setLoanAmount(loanAmount);
        loanCountBean.setContractRate(contractRate);
        loanCountBean.setDeductFee(deductAmount);
        if (!TextUtils.isEmpty(periodAmountFormula)) {
            loanCountBean.setFormula(periodAmountFormula);
        }
        loanCountBean.setBizProductId(bizProductId);
        // The type field tells the server which figure to compute: 0 here for the loan amount, 1
        // in getBankProcess for the fee.
        loanCountBean.setType(0);
        Gson gson = new Gson();
        String s = gson.toJson(loanCountBean);
        LoanCountPost loanCountPost = new LoanCountPost(new ProgressSubscriber<LoanResultBean>(new SubscriberOnNextListener<LoanResultBean>() {
            @Override
            public void onNext(LoanResultBean bean) {
                if (bean.getResult() != null) {
                    bankLoanAmount = bean.getResult();
                    bankLoanMyAmount = bankLoanAmount;
                    getBankProcess();
                }
            }
        }, this), "Bearer " + accessToken, s);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(loanCountPost);

    }

    /**
     * Sends the same inputs as getBankLoan but with type 1 and the bank fee formula. A non-null
     * result becomes the bank fee, and the total is the bank loan plus that fee; rows 8 to 10 and
     * both repayment fields are then updated.
     */
    private void getBankProcess() {
        LogUtils.e("TAG", "银行手续费");
        LoanCountBean loanCountBean = new LoanCountBean();
        loanCountBean.setBankRate(bankRate);
        loanCountBean.setLoanAmount(loanAmount);
        loanCountBean.setContractRate(contractRate);
        loanCountBean.setDeductFee(deductAmount);
        if (!TextUtils.isEmpty(bankFeeFormula)) {
            loanCountBean.setFormula(bankFeeFormula);
        }
        loanCountBean.setBizProductId(bizProductId);
        loanCountBean.setType(1);
        Gson gson = new Gson();
        String s = gson.toJson(loanCountBean);
        LoanCountPost loanCountPost = new LoanCountPost(new ProgressSubscriber<LoanResultBean>(new SubscriberOnNextListener<LoanResultBean>() {
            @Override
            public void onNext(LoanResultBean bean) {
                if (bean.getResult() != null) {
                    bankFee = bean.getResult();

                    // bankLoanAmount here is the value just set by getBankLoan's reply, which is
                    // why the fee request waits for it.
                    double sum = bankLoanAmount.add(bankFee).doubleValue();
                    DecimalFormat format = new DecimalFormat("0.00");

                    princInteSum = BigDecimal.valueOf(sum);
                    mData.set(8, new BusinessBean("银行贷款额", AppUtils.bigdecimalToString(bankLoanAmount), "", 3, true, ""));
                    mData.set(9, new BusinessBean("银行手续费", AppUtils.bigdecimalToString(bankFee), "", 4, false, ""));
                    mData.set(10, new BusinessBean("本息合计", format.format(sum), "", 4, false, ""));

                    adapter.notifyDataSetChanged();
                    // Same even split as in the event handler; period must already be set or the
                    // division fails.
                    double firstPay = princInteSum.divide(BigDecimal.valueOf(period), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    firstPayTv.setText(format.format(firstPay));
                    payEt.setText(format.format(firstPay));


                }
            }
        }, this), "Bearer " + accessToken, s);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(loanCountPost);
    }

    /**
     * "Next" asks for confirmation and saves with type 2, which submits after a successful save;
     * "save" stores with type 1 only; the add icon opens a new fee entry.
     */
    @OnClick({R.id.bt_next, R.id.bt_save, R.id.iv_count_add})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                dialog = new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
                    @Override
                    public void onCancleClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCommitClick(String inputtext) {
                        dialog.dismiss();
                        save(2);
                    }
                });
                dialog.setCancleText("否");
                dialog.setCommitText("是");
                dialog.show();
                break;
            case R.id.bt_save:
                save(1);
                break;
            case R.id.iv_count_add:
                // A new fee needs a loan amount for its percentage, so the add screen opens only
                // when loanAmount formats as non-empty text.
                if (TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))) {
                    ToastUtils.showToast(mContext, "请先输入首付额");
                } else {
                    JumpUtils.jumpActivity(mContext, CostDetailActivity.class, "LoanAmount", AppUtils.bigdecimalToString(loanAmount), false);
                }
                break;
        }
    }

    /**
     * Reads both repayment fields from their text, checks the form through isFinish, then posts
     * every figure and the fee list. On a "执行成功" response a type 2 call continues with submit, so
     * submission never happens without a saved form.
     */
    private void save(final int type) {
        if (!TextUtils.isEmpty(firstPayTv.getText().toString().trim())) {
            // The first repayment keeps its last value when the field is empty; an empty monthly
            // field is saved as 0.00.
            firstMonthRepayAmount = new BigDecimal(firstPayTv.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(payEt.getText().toString().trim())) {
            monthRepayAmount = new BigDecimal(payEt.getText().toString().trim());
        } else {
            monthRepayAmount = new BigDecimal("0.00");
        }

        if (isFinish()) {
            // A new bean separate from the infoBean field, built only from the current edited
            // values.
            FinanceInfoBean infoBean = new FinanceInfoBean();

            infoBean.setLoanId(loanId);
            infoBean.setCardPrice(cardPrice);
            infoBean.setBizProductId(bizProductId);
            infoBean.setBizProductName(bizProductName);
            LogUtils.e("TAG", "保存的ID：" + bizProductId);
            infoBean.setLoanBankId(loanBankId);
            infoBean.setLoanBankName(loanBankName);
            infoBean.setContractRate(contractRate);
            infoBean.setFirstPay(firstPay);
            infoBean.setLoanAmount(loanAmount);
            infoBean.setLoanRatio(loanRatio);

            infoBean.setPeriod(period);
            infoBean.setBankLoanAmount(bankLoanAmount);
            infoBean.setBankFee(bankFee);
            infoBean.setPrincInteSum(princInteSum);

            infoBean.setFeeAmount(feeAmount);
            infoBean.setDeductAmount(deductAmount);
            infoBean.setFeeViewList(feeList);
            infoBean.setFirstMonthRepayAmount(firstMonthRepayAmount);
            infoBean.setMonthRepayAmount(monthRepayAmount);

            Gson gson = new Gson();
            String s = gson.toJson(infoBean);
            LogUtils.e("TAG", s);

            SaveFinancePost financePost = new SaveFinancePost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Success is recognised only by this exact response text; any other response
                    // leaves the screen unchanged.
                    if ("执行成功".equals(o.toString())) {
                        ToastUtils.showToast(mContext, "保存成功");
                        switch (type) {
                            case 2:
                                submit();
                                break;
                        }


                    }
                }
            }, this), "Bearer " + accessToken, s);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(financePost);
        }

    }

    /**
     * Submits the loan by key and, on a "执行成功" response, finishes the earlier screens of the flow
     * through their static references and reopens the business main screen. Each referenced screen
     * must still be set when this runs; the co-owner and guarantor screens are finished only when
     * the loaded loan had them.
     */
    private void submit() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);

            SubmitBusinessPost businessPost = new SubmitBusinessPost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o.toString())) {
                        ToastUtils.showToast(mContext, "提交成功");
                        BusinessMainActivity.businessMainActivity.finish();
                        LenderInfoActivity.lenderInfoActivity.finish();
                        ContactActivity.contactActivity.finish();
                        if (hasCommon) {
                            CommonLenderActivity.commonLenderActivity.finish();
                        }
                        if (hasGuarantor) {
                            GuarantorBusinessActivity.guarantorBusinessActivity.finish();
                        }
                        NewCarInfoActivity.newCarInfoActivity.finish();
                        // The last argument to jumpActivity is true here and false elsewhere in
                        // this screen.
                        JumpUtils.jumpActivity(mContext, BusinessMainActivity.class, true);

                    }
                }
            }, this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(businessPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the repayments consistent with the total: first repayment = princInteSum − monthly ×
     * (period − 1), so the first repayment absorbs any rounding left over.
     */
    TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Without a total there is nothing to split and the first repayment is left as is.
            if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum))) {

                LogUtils.e("TAG", "执行了算法：" + charSequence.toString());
                // Text that is not a number leaves the previous input and stops; empty text keeps
                // the previous input and recomputes with it.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    try {
                        input = new BigDecimal(charSequence.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                // Example: total 102000, period 36 and monthly 2900 give 102000 − 2900 × 35 =
                // 500.00 for the first repayment; a larger monthly makes it negative, which
                // isFinish rejects.
                Integer NewPeriod = period - 1;

                double result = input.multiply(new BigDecimal(NewPeriod)).doubleValue();

                double AllCount = princInteSum.subtract(new BigDecimal(result)).doubleValue();

                DecimalFormat format = new DecimalFormat("0.00");

                firstPayTv.setText(format.format(AllCount));


            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Checks the fields in a fixed order and shows a toast for the first one that fails, returning
     * false; it returns true only when all pass. Zero checks compare the formatted text with
     * "0.00", so a zero price, rate, first payment, loan, ratio, bank loan or total counts as
     * missing.
     */
    private boolean isFinish() {
        boolean isFinish = false;

        if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(cardPrice)) && !"0.00".equals(AppUtils.bigdecimalToString(cardPrice))) {
            if (TextUtils.isEmpty(bizProductId)) {
                ToastUtils.showToast(mContext, "请选择产品");
                LogUtils.e("TAG", "1234");
            } else if (TextUtils.isEmpty(bizProductName)) {
                ToastUtils.showToast(mContext, "请选择产品");
                LogUtils.e("TAG", "5678");
            } else if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(contractRate)) && !"0.00".equals(AppUtils.bigdecimalToString(contractRate))) {
                if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(firstPay)) && !"0.00".equals(AppUtils.bigdecimalToString(firstPay))) {
                    if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount)) && !"0.00".equals(AppUtils.bigdecimalToString(loanAmount))) {
                        if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(loanRatio)) && !"0.00".equals(AppUtils.bigdecimalToString(loanRatio))) {
                            if (period == null) {
                                ToastUtils.showToast(mContext, "请选择期数");
                            } else if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(bankLoanAmount)) && !"0.00".equals(AppUtils.bigdecimalToString(bankLoanAmount))) {
                                if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum)) && !"0.00".equals(AppUtils.bigdecimalToString(princInteSum))) {

                                    if (TextUtils.isEmpty(AppUtils.bigdecimalToString(feeAmount))) {
                                        ToastUtils.showToast(mContext, "请选择产品");
                                    } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(deductAmount))) {
                                        ToastUtils.showToast(mContext, "请选择产品");

                                    } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(firstMonthRepayAmount))) {
                                        ToastUtils.showToast(mContext, "请输入每月还款");

                                    } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(monthRepayAmount))) {
                                        ToastUtils.showToast(mContext, "请输入每月还款");
                                    } else {
                                        // loanRatio holds a percentage such as 75.0; with
                                        // maxFinRatio "80" it passes, with 85.0 it is refused.
                                        double ratio = loanRatio.doubleValue();
                                        // Double.valueOf throws on null or non-numeric text, so
                                        // maxFinRatio must come from the load or a chosen product.
                                        double myLoanRatio = Double.valueOf(maxFinRatio).doubleValue();
                                        if (myLoanRatio - ratio < 0) {
                                            ToastUtils.showToast(mContext, "贷款比例不能超过" + maxFinRatio + "%");
                                        } else {
                                            // A negative first repayment arises when monthly ×
                                            // (period − 1) exceeds the total.
                                            if (firstMonthRepayAmount.signum() == -1) {
                                                ToastUtils.showToast(mContext, "首付额不能为负数");
                                            } else {
                                                isFinish = true;
                                            }

                                        }
                                    }


                                } else {
                                    LogUtils.e("TAG", "^^^^^^^^^^^^^^^^^^^" + AppUtils.bigdecimalToString(firstPay));

                                    ToastUtils.showToast(mContext, "请输入首付金额");
                                }
                            } else {
                                ToastUtils.showToast(mContext, "请输入银行贷款额");
                            }
                        } else {
                            LogUtils.e("TAG", "&&&&&&&&&&&&&&&&&&&&&&&&&" + AppUtils.bigdecimalToString(loanAmount));
                            ToastUtils.showToast(mContext, "请输入首付金额");
                        }
                    } else {
                        LogUtils.e("TAG", "*******************" + AppUtils.bigdecimalToString(loanAmount));
                        ToastUtils.showToast(mContext, "请输入首付金额");
                    }
                } else {
                    LogUtils.e("TAG", "++++++++++++++++++++" + AppUtils.bigdecimalToString(firstPay));

                    ToastUtils.showToast(mContext, "请输入首付金额");
                }
            } else {
                ToastUtils.showToast(mContext, "请输入签约利率");
            }

        } else {
            ToastUtils.showToast(mContext, "请输入车辆价格");
        }
        return isFinish;
    }

    // 和键盘的切换相关
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //   现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // The root layout's bottom growing by more than keyHeight is taken as the keyboard
            // closing, and focus moves to the form list away from the monthly input.
            LogUtils.e("TAG", "键盘关闭");
            financeLv.requestFocus();
            financeLv.setFocusable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what initView registered so events are no longer delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
