/*
 * Loads, edits and saves the financing plan of one loan. On start it fetches the saved plan for
 * the host activity's loan id and lays it out as thirteen rows at fixed positions in financeLv,
 * with the fee items in costLv. Edits come back as CommonChooseEvent posts over EventBus, keyed by
 * a title string. Each branch updates the BigDecimal fields, rewrites the affected rows by index
 * and may start the chain getDeductCount → getBankLoan → getBankProcess, whose two server calls
 * fill the bank loan amount, bank fee and principal plus interest. A TextWatcher on the monthly
 * repayment field derives the first repayment. Saving runs isFinish, posts the whole plan and, for
 * the next button, submits the loan afterwards.
 */
package com.valrodor.android.ui.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.business.activity.CostDetailActivity;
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
import com.valrodor.android.ui.business.bean.MessageEvent;
import com.valrodor.android.ui.business.bean.ProductListBean;
import com.valrodor.android.ui.business.bean.SaveFinancePost;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;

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
 * 金融方案
 */

public class FinanceCaseFragment extends BaseFragment {
    public static String TAG = FinanceCaseFragment.class.getSimpleName();
    @BindView(R.id.bt_next)
    Button nextBt;
    @BindView(R.id.et_pay)
    EditText payEt;
    @BindView(R.id.activity_finance)
    LinearLayout lLayout;
    @BindView(R.id.tv_first_pay)
    TextView firstPayTv;
    /**
     * Read from shared preferences in initView and sent as a Bearer token on every request.
     */
    String accessToken;
    @BindView(R.id.finance_lv)
    ListView financeLv;
    @BindView(R.id.lv_cost_detail)
    ListView costLv;
    private CarInfoAdapter adapter;
    /**
     * Rows in the order added by getFinanceInfo: 0 car price, 1 bank, 2 product, 3 rate, 4 first
     * pay, 5 loan amount, 6 ratio, 7 period, 8 bank loan, 9 bank fee, 10 principal plus interest,
     * 11 fee total, 12 deducted fees; every later mData.set relies on these indexes.
     */
    private List<BusinessBean> mData;
    private int screenHeight = 0;
    private int keyHeight = 0;
    Unbinder unbinder;
    String loanId;
    /**
     * Kept as a string and parsed with Double.valueOf in isFinish, where it is compared with
     * loanRatio as a percentage.
     */
    String maxFinRatio;//最大融资比例
    Integer period;//期数
    String periodStr;
    BigDecimal cardPrice;//车辆价格
    /**
     * carPrice, firstPrice, contractMyRate and bankLoanMyAmount hold the last accepted value of
     * their twin field; the event handler compares their toString with an incoming price and
     * returns early when it matches.
     */
    BigDecimal carPrice;//车辆价格
    BigDecimal firstPrice;//首付额
    BigDecimal firstPay;//首付额
    BigDecimal bankLoanAmount;//银行贷款额
    BigDecimal bankLoanMyAmount;//银行贷款额
    BigDecimal bankFee;//银行手续费
    BigDecimal monthRepayAmount;//每期还款
    BigDecimal firstMonthRepayAmount;//首期还款额
    BigDecimal feeAmount;//费用合计
    BigDecimal deductAmount;//费用内扣
    BigDecimal loanAmount;//贷款额
    BigDecimal loanRatio;//贷款比例
    BigDecimal bankRate;//银行利率（取自产品的bankRate字段，不需要输入）
    BigDecimal contractRate;//签约利率
    BigDecimal contractMyRate;//签约利率
    BigDecimal princInteSum;//本息共计
    String bizProductId;
    String bizProductName;
    String loadBankId;
    /**
     * Starts as the host activity's status string; after the detail response it is exactly "true"
     * or "false", and "true" enables fee editing, deletion and adding.
     */
    String statusType;
    String loanBankName;//贷款银行名称
    /**
     * Static, so the value is shared by every instance of this fragment; it is filled from the
     * loaded plan and written into the saved plan.
     */
    public static String MyloanBankId;//贷款银行Id
    String inputPay;
    double deductCount;
    double deductCountScale;
    double deductAllCount;
    double feeCount;
    double feeCountScale;
    double feeAllCount;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    FzDialog dialog;
    CostDetailAdapter costDetailAdapter;
    /**
     * Replaced by the list from the server or from a chosen product, so the adapter is refreshed
     * with updateRes after each replacement.
     */
    private List<FeeListBean> feeList = new ArrayList<>();
    ProductListBean productListBean;
    FinanceInfoBean infoBean;
    lenderLoanInfoBean commonLenderBean;
    List<lenderLoanInfoBean> guarantorList;
    boolean hasCommon;
    boolean hasGuarantor;
    /**
     * Formulas taken from the chosen product; each is sent to the calculation service only when
     * non-empty.
     */
    String periodAmountFormula;
    String bankFeeFormula;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_case;
    }

    @Override
    protected void initView() {
        // The token defaults to an empty string when none is stored.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // The cast requires the fragment to be hosted by BusinessSubmitDetailActivity; any other
        // host throws ClassCastException here.
        BusinessSubmitDetailActivity activity = (BusinessSubmitDetailActivity) getActivity();
        loanId = activity.getLoanId();
        statusType = activity.getStatus();
        // The next/save bar stays hidden until isChange runs with the lock state from the server.
        llNext.setVisibility(View.GONE);
        if (statusType != null) {
            if (statusType.contains("false")) {
                llNext.setVisibility(View.GONE);
            }
        }
        // The watcher is attached before initData, so values later set into payEt by code also run
        // it and overwrite the first repayment.
        payEt.addTextChangedListener(etWatcher);
        payEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        initData();
    }

    private void initData() {
        // Starts empty; the rows appear only after the detail request answers.
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        financeLv.setAdapter(adapter);
        costDetailAdapter = new CostDetailAdapter(mContext, R.layout.item_business_wheel_info);
        costLv.setAdapter(costDetailAdapter);
        getFinanceInfo();
    }

    /**
     * Asks for confirmation; on 是 it passes position to feeList.remove, refreshes the fee adapter
     * and recomputes the totals with getDeductCount.
     */
    private void showMyDialog(Integer position) {
        LogUtils.e("TAG", "position:" + position);
        dialog = new FzDialog(mContext, "是否删除？", new FzDialog.OnButtonClickListener() {
            @Override
            public void onCancleClick() {
                dialog.dismiss();
            }

            @Override
            public void onCommitClick(String inputtext) {
                dialog.dismiss();
                feeList.remove(position);
                costDetailAdapter.updateRes(feeList);
                LogUtils.e("TAG", "删之后：" + feeList.size());
                getDeductCount();
            }
        });
        dialog.setCancleText("否");
        dialog.setCommitText("是");
        dialog.show();
    }

    // 判断是否可以改变金融方案，可以执行下面的。不可以跳过
    private void isChange() {
        // Any status containing "false" hides the bar; every other value, including null, shows
        // it.
        if (statusType != null && statusType.contains("false")) {
            llNext.setVisibility(View.GONE);
        } else {
            llNext.setVisibility(View.VISIBLE);
        }
        // Item listeners are installed only for exactly "true", so a locked plan shows fees
        // without letting them be opened or deleted.
        if (statusType.equals("true")) {
            // 点击编辑费用，长按删除费用
            costLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FeeListBean feeListBean = feeList.get(position);
                    // The index travels with the bean through the intent and comes back in the
                    // 修改费用 event, where it selects the list slot to replace.
                    feeListBean.setPosition(position);
                    Intent intent = new Intent(mContext, CostDetailActivity.class);
                    intent.putExtra("cost", feeListBean);
                    startActivity(intent);
                }
            });
            costLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, final long id) {
                    LogUtils.e("TAG", "删之前：" + feeList.size());
                    dialog = new FzDialog(mContext, "是否删除？", new FzDialog.OnButtonClickListener() {
                        @Override
                        public void onCancleClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCommitClick(String inputtext) {
                            dialog.dismiss();
                            // The fee totals depend on the list, so getDeductCount runs after each
                            // removal and also refreshes the bank figures through its chained
                            // requests.
                            feeList.remove(position);
                            costDetailAdapter.updateRes(feeList);
                            LogUtils.e("TAG", "删之后：" + feeList.size());
                            getDeductCount();
                        }
                    });
                    dialog.setCancleText("否");
                    dialog.setCommitText("是");
                    dialog.show();
                    // Returning true consumes the long press so no item click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Posts the loan id and, on response, settles statusType, reads co-owner and guarantor data,
     * then fills all fields and the thirteen rows; without a finance view it only shows the
     * no-data layout.
     */
    private void getFinanceInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            LoanDetailPost postInsert = new LoanDetailPost(new ProgressSubscriber<LoanDetailBean>(
                    new SubscriberOnNextListener<LoanDetailBean>() {
                        @Override
                        public void onNext(LoanDetailBean bean) {
                            // A host status containing "false" forces read-only; otherwise lock
                            // null or non-zero means read-only and only lock 0 allows edits.
                            if (statusType.contains("false")) {
                                statusType = "false";
                            } else {
                                Integer lock = bean.getLock();
                                if (bean.getLock() == null) {
                                    statusType = "false";
                                    LogUtils.e("lock为null", "");
                                } else if (lock == 0) {
                                    statusType = "true";
                                } else statusType = "false";
                                LogUtils.e("金融方案是否可以更改", "" + lock);
                            }
                            isChange();

                            LogUtils.e("金融方案id", bean.getFinanceInfoView() == null ? "" : bean.getFinanceInfoView().getBizProductName());
                            // hasCommon and hasGuarantor are only switched on here, never reset.
                            commonLenderBean = bean.getCoOwnerLoanInfo();
                            if (commonLenderBean != null) {
                                hasCommon = true;
                            }
                            guarantorList = bean.getAssureList();
                            if (guarantorList.size() > 0) {
                                hasGuarantor = true;
                            }
                            infoBean = bean.getFinanceInfoView();
                            if (infoBean == null) {
                                rlNoData.setVisibility(View.VISIBLE);
                            } else {
                                maxFinRatio = infoBean.getMaxFinRatio();
                                cardPrice = infoBean.getCardPrice();
                                carPrice = cardPrice;
                                bizProductId = infoBean.getBizProductId();
                                bizProductName = infoBean.getBizProductName();
                                MyloanBankId = infoBean.getLoanBankId();
                                loanBankName = infoBean.getLoanBankName();
                                contractRate = infoBean.getContractRate();
                                contractMyRate = contractRate;
                                firstPay = infoBean.getFirstPay();
                                firstPrice = firstPay;
                                loanAmount = infoBean.getLoanAmount();
                                loanRatio = infoBean.getLoanRatio();
                                period = infoBean.getPeriod();
                                // Concatenation turns a null period into the text "null", which
                                // maps to an empty label; a period of 24 becomes "24期".
                                if (TextUtils.isEmpty("" + period)) {
                                    periodStr = "";
                                } else {
                                    if ("null".equals("" + period)) {
                                        periodStr = "";
                                    } else periodStr = period + "期";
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

                                DecimalFormat df = new DecimalFormat("0.00");
                                // payEt.setText below runs the watcher, which replaces this first
                                // repayment with princInteSum − monthly × (period − 1) whenever
                                // princInteSum is set.
                                firstPayTv.setText(AppUtils.bigdecimalToString(firstMonthRepayAmount));
                                payEt.setText(AppUtils.bigdecimalToString(monthRepayAmount));

                                mData.add(new BusinessBean("车辆价格", AppUtils.bigdecimalToString(cardPrice), "请输入车辆价格", 3, true, ""));
                                mData.add(new BusinessBean("贷款银行", AppUtils.getString(loanBankName), "", 1, false, ""));
                                mData.add(new BusinessBean("业务产品名称", AppUtils.getString(bizProductName), "请选择", 2, true, "打回"));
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
                                // Each fee row is given the current loan amount before the adapter
                                // is refreshed.
                                if (feeList.size() > 0 && !TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))) {
                                    for (int i = 0; i < feeList.size(); i++) {
                                        feeList.get(i).setLoanAmount(loanAmount);
                                    }
                                    costDetailAdapter.updateRes(feeList);
                                }

                            }
                        }
                    }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(postInsert);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(CommonChooseEvent event) {
        if (event != null) {
            if ("产品名称".equals(event.getMessages().getTitle())) {
                LogUtils.e("产品返回", "");

                // Fees from the previous product are dropped before the new product's list
                // replaces them.
                feeList.clear();

                // 切换产品后清空费用，获得此产品下的费用list，重新计算
                productListBean = event.getMessages().getProductListBean();
                bizProductId = productListBean.getProductId();
                bizProductName = productListBean.getProductName();
                contractRate = productListBean.getContractRate();
                maxFinRatio = productListBean.getMaxFinRatio();

                LogUtils.e("产品返回bizProductId", bizProductId);
                LogUtils.e("产品返回bizProductName", bizProductName);
                LogUtils.e("产品返回contractRate", "" + contractRate);
                LogUtils.e("产品返回maxFinRatio", maxFinRatio);

                // The rate is formatted to two decimals for contractMyRate, so 4.5 becomes "4.50"
                // and a later 签约利率 event carrying "4.50" is ignored as unchanged.
                double rate = contractRate.doubleValue();
                DecimalFormat df = new DecimalFormat("0.00");
                String rateStr = df.format(rate);
                contractMyRate = new BigDecimal(rateStr);
                feeList = productListBean.getFeeList();
                if (feeList.size() > 0 && !TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))) {
                    for (int i = 0; i < feeList.size(); i++) {
                        feeList.get(i).setLoanAmount(loanAmount);
                    }
                }
                costDetailAdapter.updateRes(feeList);
                // The product's repayment period replaces the current one before principal plus
                // interest is divided by it.
                period = Integer.valueOf(productListBean.getRepayPeriod());
                if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum))) {
                    // Scale 4 with rounding mode 4 (half up): 71200 over 12 periods gives
                    // 5933.3333, shown as "5933.33"; setting payEt then runs the watcher for the
                    // first repayment.
                    double allCount = princInteSum.divide(BigDecimal.valueOf(period), 4, 4).doubleValue();
                    firstPayTv.setText(df.format(allCount));
                    payEt.setText(df.format(allCount));
                }
                bankRate = productListBean.getBankRate();
                periodAmountFormula = productListBean.getPeriodAmountFormula();
                bankFeeFormula = productListBean.getBankFeeFormula();
                int productIndex = 2;//业务产品名称
                int rateIndex = 3;//签约利率
                int periodIndex = 7;//贷款期数
                mData.set(productIndex, new BusinessBean("业务产品名称", bizProductName, "请选择", 2, true, "打回"));
                mData.set(rateIndex, new BusinessBean("签约利率", AppUtils.bigdecimalToString(contractRate), "请输入", 3, true, ""));
                mData.set(periodIndex, new BusinessBean("贷款期数", period + "期", "", 1, false, ""));
                // Percentage fees multiply loanAmount, so the totals are recomputed only once a
                // loan amount exists.
                if (loanAmount != null) {
                    getDeductCount();
                }
            } else if ("车辆价格".equals(event.getMessages().getTitle())) {
                if (TextUtils.isEmpty(event.getMessages().getPrice())) {
                    return;
                }
                // The comparison is on exact text, so "100000" and "100000.00" count as different
                // values.
                if (carPrice != null && carPrice.toString().equals(event.getMessages().getPrice())) {
                    return;
                }
                String cardPriceStr = event.getMessages().getPrice();
                cardPrice = new BigDecimal(cardPriceStr);
                carPrice = cardPrice;
                LogUtils.e("TAG", "车辆金额：" + cardPrice);
                // Without a first payment only the price is stored; the loan figures are worked
                // out by the 首付额 branch.
                if (firstPay != null) {
                    // compareTo returning 1 means the first payment exceeds the new price; the
                    // rows are cleared and the amounts zeroed so isFinish rejects the plan until a
                    // valid first payment is entered.
                    if (firstPay.compareTo(cardPrice) == 1) {
                        ToastUtils.showToast(mContext, "首付额不能大于车辆金额");
                        mData.set(4, new BusinessBean("首付额", "", "请输入", 3, true, ""));
                        mData.set(5, new BusinessBean("实际贷款额", "", "", 4, false, ""));
                        mData.set(6, new BusinessBean("贷款比例", "", "", 4, false, ""));
                        firstPrice = new BigDecimal("9645632.55");
                        firstPay = new BigDecimal("0.00");
                        loanAmount = new BigDecimal("0.00");
                        loanRatio = new BigDecimal("0.00");
                    } else {
                        // Loan amount is price minus first payment, e.g. 100000 − 30000 = 70000.
                        double loanCount = cardPrice.subtract(firstPay).doubleValue();
                        loanAmount = BigDecimal.valueOf(loanCount);
                        if (feeList.size() > 0) {
                            for (int i = 0; i < feeList.size(); i++) {
                                feeList.get(i).setLoanAmount(loanAmount);
                            }
                            costDetailAdapter.updateRes(feeList);
                        }
                        // US symbols keep a '.' decimal point so the formatted text can be parsed
                        // back by new BigDecimal.
                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                        mData.set(5, new BusinessBean("实际贷款额", "" + df.format(loanCount), "", 4, false, ""));
                        // 贷款比例=贷款金额/车辆金额
                        double rateRatio = Double.valueOf(new BigDecimal(df.format(loanCount))
                                .divide(cardPrice, 4, 4).doubleValue());
                        // 70000 / 100000 = 0.7000 (scale 4, half up), times 100 gives 70, rounded
                        // to two decimals as 70.0 and shown as "70.00".
                        rateRatio = rateRatio * 100;
                        loanRatio = BigDecimal.valueOf(Math.round(rateRatio * 100) / 100.0);
                        mData.set(6, new BusinessBean("贷款比例", "" + df.format(rateRatio), "", 4, false, ""));
                        // The loan amount changed, so percentage fees and both bank figures are
                        // recomputed.
                        getDeductCount();
                    }
                }
            } else if ("首付额".equals(event.getMessages().getTitle())) {
                if (TextUtils.isEmpty(event.getMessages().getPrice())) {
                    return;
                }
                if (firstPrice != null && firstPrice.toString().equals(event.getMessages().getPrice())) {
                    return;
                }
                String firstPayStr = event.getMessages().getPrice();
                // The value is stored even when the car price is still missing, so a later car
                // price event can use it.
                firstPay = new BigDecimal(firstPayStr);
                firstPrice = firstPay;
                // Without a car price, the loan figures are worked out once the car price is entered.
                if (cardPrice == null) {
                    return;
                }
                // Same rule and reset as in the car price branch: a first payment above the price
                // clears rows 4 to 6.
                if (firstPay.compareTo(cardPrice) == 1) {
                    ToastUtils.showToast(mContext, "首付额不能大于车辆金额");
                    mData.set(4, new BusinessBean("首付额", "", "请输入", 3, true, ""));
                    mData.set(5, new BusinessBean("实际贷款额", "", "", 4, false, ""));
                    mData.set(6, new BusinessBean("贷款比例", "", "", 4, false, ""));
                    firstPrice = new BigDecimal("9645632.55");
                    firstPay = new BigDecimal("0.00");
                    loanAmount = new BigDecimal("0.00");
                    loanRatio = new BigDecimal("0.00");
                } else {
                    // Example: price 150000, first payment 45000 gives 105000; the ratio below is
                    // 105000 / 150000 = 0.7000, shown as "70.00".
                    double loanCount = cardPrice.subtract(firstPay).doubleValue();
                    loanAmount = BigDecimal.valueOf(loanCount);
                    if (feeList.size() > 0) {
                        for (int i = 0; i < feeList.size(); i++) {
                            feeList.get(i).setLoanAmount(loanAmount);
                        }
                        costDetailAdapter.updateRes(feeList);
                    }
                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                    mData.set(5, new BusinessBean("实际贷款额", "" + df.format(loanCount), "", 4, false, ""));
                    // 贷款比例=贷款金额/车辆金额
                    double rateRatio = Double.valueOf(new BigDecimal(df.format(loanCount))
                            .divide(cardPrice, 4, 4).doubleValue());
                    loanRatio = BigDecimal.valueOf(rateRatio);
                    rateRatio = rateRatio * 100;
                    // loanRatio holds the percentage (70 in the example), the unit isFinish
                    // compares against maxFinRatio.
                    loanRatio = BigDecimal.valueOf(Math.round(rateRatio * 100) / 100.0);
                    mData.set(6, new BusinessBean("贷款比例", "" + df.format(rateRatio), "", 4, false, ""));
                    getDeductCount();
                }
                LogUtils.e("TAG", "首付金额：" + firstPay);
            } else if ("签约利率".equals(event.getMessages().getTitle())) {

                if (TextUtils.isEmpty(event.getMessages().getPrice())) {
                    return;
                }
                // A rate needs a chosen product; otherwise row 3 is blanked and the adapter
                // refreshed before returning.
                if (TextUtils.isEmpty(bizProductName)) {
                    ToastUtils.showToast(mContext, "请先选择业务产品");
                    mData.set(3, new BusinessBean("签约利率", "", "", 4, true, ""));
                    adapter.notifyDataSetChanged();
                    return;
                }
                if (contractMyRate != null) {
                    LogUtils.e("TAG", "上面的contractMyRate:" + contractMyRate);
                    if (contractMyRate.toString().equals(event.getMessages().getPrice())) {
                        return;
                    }
                }
                String rateStr = event.getMessages().getPrice();
                contractRate = new BigDecimal(rateStr);
                contractMyRate = contractRate;
                // Only the bank figures depend on the rate, so the fee totals are not recomputed
                // here and only getBankLoan runs.
                if (loanAmount != null) {
                    getBankLoan();
                }
            } else if ("银行贷款额".equals(event.getMessages().getTitle())) {
                // 输入银行贷款额后 重新计算本息合计和每期还款额
                if (TextUtils.isEmpty(bizProductName) || TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))) {
                    return;
                }
                if (TextUtils.isEmpty(event.getMessages().getPrice()) || bankFee == null) {
                    return;
                }
                if (bankLoanMyAmount != null && bankLoanMyAmount.toString().equals(event.getMessages().getPrice())) {
                    return;
                }
                String bankLoanStr = event.getMessages().getPrice();
                bankLoanAmount = new BigDecimal(bankLoanStr);
                bankLoanMyAmount = bankLoanAmount;
                // Principal plus interest is bank loan plus bank fee, e.g. 70000 + 1200 = 71200,
                // then divided by period for the monthly figure.
                double princ = bankLoanAmount.add(bankFee).doubleValue();
                DecimalFormat df = new DecimalFormat("0.00");
                princInteSum = BigDecimal.valueOf(princ);

                mData.set(8, new BusinessBean("银行贷款额", AppUtils.bigdecimalToString(bankLoanAmount), "请输入", 3, true, ""));
                mData.set(9, new BusinessBean("银行手续费", AppUtils.bigdecimalToString(bankFee), "", 4, false, ""));
                mData.set(10, new BusinessBean("本息合计", "" + df.format(princ), "", 4, false, ""));
                double allCount = princInteSum.divide(BigDecimal.valueOf(period), 4, 4).doubleValue();
                firstPayTv.setText(df.format(allCount));
                payEt.setText(df.format(allCount));
            } else if ("修改费用".equals(event.getMessages().getTitle())) {
                FeeListBean feeListBean = event.getMessages().getFeeListBean();
                // The position was set on the bean when its row was clicked and must still be a
                // valid index in feeList.
                Integer position = feeListBean.getPosition();
                feeList.set(position, feeListBean);
                costDetailAdapter.updateRes(feeList);
                getDeductCount();
            } else if ("新增费用".equals(event.getMessages().getTitle())) {
                FeeListBean feeListBean = event.getMessages().getFeeListBean();
                // Appended to the end; the new fee's amount enters the totals through
                // getDeductCount.
                feeList.add(feeListBean);
                costDetailAdapter.updateRes(feeList);
                getDeductCount();
            } else if ("贷款期数".equals(event.getMessages().getTitle())) {
                String periodRequest = event.getMessages().getPrice();
                // Only the labels 12期, 24期 and 36期 are recognised; any other text leaves period
                // unchanged.
                if ("12期".equals(periodRequest)) {
                    period = 12;
                } else if ("24期".equals(periodRequest)) {
                    period = 24;
                } else if ("36期".equals(periodRequest)) {
                    period = 36;
                }
                if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum))) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    double allCount = princInteSum.divide(BigDecimal.valueOf(period), 4, 4).doubleValue();
                    firstPayTv.setText(df.format(allCount));
                    payEt.setText(df.format(allCount));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 算费用合计和内扣
    private void getDeductCount() {
        // All six accumulators are fields, so they must be reset before each pass or old sums
        // would carry over.
        deductCount = 0.00;
        deductCountScale = 0.00;
        deductAllCount = 0.00;
        feeCount = 0.00;
        feeCountScale = 0.00;
        feeAllCount = 0.00;
        for (int i = 0; i < feeList.size(); i++) {
            if (feeList.get(i).getDeduct() == 1) {
                if (feeList.get(i).getCalcMode() == 2) {
                    deductCount = BigDecimal.valueOf(deductCount).add(feeList.get(i).getCalcValue()).doubleValue();
                } else if (feeList.get(i).getCalcMode() == 1) {
                    BigDecimal scale = feeList.get(i).getCalcValue();
                    double MyScale = scale.divide(BigDecimal.valueOf(100), 4, 4).doubleValue();
                    deductCountScale = BigDecimal.valueOf(deductCountScale).add(loanAmount.multiply(BigDecimal.valueOf(MyScale))).doubleValue();
                }
            }
            if (feeList.get(i).getCalcMode() == 2) {
                feeCount = BigDecimal.valueOf(feeCount).add(feeList.get(i).getCalcValue()).doubleValue();
            } else if (feeList.get(i).getCalcMode() == 1) {
                BigDecimal scale = feeList.get(i).getCalcValue();
                double MyScale = scale.divide(BigDecimal.valueOf(100), 4, 4).doubleValue();
                feeCountScale = BigDecimal.valueOf(feeCountScale).add(loanAmount.multiply(BigDecimal.valueOf(MyScale))).doubleValue();
            }
        }
        deductAllCount = BigDecimal.valueOf(deductCount).add(BigDecimal.valueOf(deductCountScale)).doubleValue();
        feeAllCount = BigDecimal.valueOf(feeCount).add(BigDecimal.valueOf(feeCountScale)).doubleValue();
        LogUtils.e("TAG", "费用合计：" + BigDecimal.valueOf(deductAllCount));
        LogUtils.e("TAG", "费用内扣：" + BigDecimal.valueOf(feeAllCount));
        DecimalFormat df = new DecimalFormat("0.00");
        mData.set(11, new BusinessBean("费用合计", "" + df.format(feeAllCount), "", 4, false, ""));
        mData.set(12, new BusinessBean("费用内扣", "" + df.format(deductAllCount), "", 4, false, ""));
        feeAmount = BigDecimal.valueOf(feeAllCount);
        deductAmount = BigDecimal.valueOf(deductAllCount);
        // The bank request sends deductAmount, so it must run after the totals above are stored.
        getBankLoan();
    }

    //  计算银行贷款额 此步骤之后都是获得金额筹划计算出来的数据 没有在金融方案中直接获得的数据
    private void getBankLoan() {
        LogUtils.e("TAG", "银行贷款额");
        LoanCountBean bankRateBody = new LoanCountBean();
        bankRateBody.setBankRate(bankRate);
        bankRateBody.setLoanAmount(loanAmount);
        bankRateBody.setContractRate(contractRate);
        bankRateBody.setDeductFee(deductAmount);
        if (!TextUtils.isEmpty(periodAmountFormula)) {
            bankRateBody.setFormula(periodAmountFormula);
        }
        bankRateBody.setBizProductId(bizProductId);
        bankRateBody.setType(0);
        Gson gson = new Gson();
        String json = gson.toJson(bankRateBody);
        LoanCountPost loanCountPost = new LoanCountPost(new ProgressSubscriber<LoanResultBean>(
                new SubscriberOnNextListener<LoanResultBean>() {
                    @Override
                    public void onNext(LoanResultBean bean) {
                        if (bean.getResult() != null) {
                            bankLoanAmount = bean.getResult();
                            bankLoanMyAmount = bankLoanAmount;
                            // The bank fee request runs only after this answer because its handler
                            // adds bankFee to the new bankLoanAmount.
                            getBankProcess();
                        }
                    }
                }, mContext), "Bearer " + accessToken, json);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(loanCountPost);
    }

    /**
     * Sends the same body with type 1 and the bank fee formula; a non-null result sets bankFee,
     * recomputes principal plus interest as bank loan plus fee, rewrites rows 8 to 10 and splits
     * the sum over period for the repayment fields.
     */
    private void getBankProcess() {
        LogUtils.e("TAG", "银行手续费");
        LoanCountBean bankRateBody = new LoanCountBean();
        bankRateBody.setBankRate(bankRate);
        bankRateBody.setLoanAmount(loanAmount);
        bankRateBody.setContractRate(contractRate);
        bankRateBody.setDeductFee(deductAmount);
        if (!TextUtils.isEmpty(bankFeeFormula)) {
            bankRateBody.setFormula(bankFeeFormula);
        }
        bankRateBody.setBizProductId(bizProductId);
        bankRateBody.setType(1);
        Gson gson = new Gson();
        String json = gson.toJson(bankRateBody);
        LoanCountPost loanCountPost = new LoanCountPost(new ProgressSubscriber<LoanResultBean>(
                new SubscriberOnNextListener<LoanResultBean>() {
                    @Override
                    public void onNext(LoanResultBean bean) {
                        if (bean.getResult() != null) {
                            bankFee = bean.getResult();
                            double princ = bankLoanAmount.add(bankFee).doubleValue();
                            DecimalFormat df = new DecimalFormat("0.00");
                            princInteSum = BigDecimal.valueOf(princ);
                            mData.set(8, new BusinessBean("银行贷款额", AppUtils.bigdecimalToString(bankLoanAmount), "", 3, true, ""));
                            mData.set(9, new BusinessBean("银行手续费", AppUtils.bigdecimalToString(bankFee), "", 4, false, ""));
                            mData.set(10, new BusinessBean("本息合计", "" + df.format(princ), "", 4, false, ""));
                            adapter.notifyDataSetChanged();
                            // period must be set here; 71200 over 24 periods gives 2966.6667,
                            // shown as "2966.67", and the payEt update then recomputes the first
                            // repayment through the watcher.
                            double allCount = princInteSum.divide(BigDecimal.valueOf(period), 4, 4).doubleValue();
                            firstPayTv.setText(df.format(allCount));
                            payEt.setText(df.format(allCount));
                        }
                    }
                }, mContext), "Bearer " + accessToken, json);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(loanCountPost);
    }

    @OnClick({R.id.iv_count_add, R.id.bt_save, R.id.bt_next})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_count_add:// 点击跳转到费用界面，新增费用
                // Adding a fee is allowed only when editing is unlocked, and it needs a loan
                // amount, which is passed on as the LoanAmount extra.
                if (statusType.equals("true")) {
                    if (TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))) {
                        ToastUtils.showToast(mContext, "请先输入首付额");
                    } else {
                        JumpUtils.jumpActivity(mContext, CostDetailActivity.class,
                                "LoanAmount", AppUtils.bigdecimalToString(loanAmount), false);
                    }
                }
                break;
            case R.id.bt_save:
                // Type 1 only saves and shows a toast; type 2 saves and then submits.
                save(1);
                break;
            case R.id.bt_next:
                save(2);
                break;
            default:
                break;
        }
    }

    /**
     * Reads both repayment texts back into BigDecimal, empty text giving null, and sends the plan
     * only when isFinish passes. Success is recognised by the response text 执行成功; only then does
     * type 2 call submit, so the loan is submitted after its plan is stored.
     */
    private void save(final int type) {
        String firstRepayStr = firstPayTv.getText().toString().trim();
        String monthRepayStr = payEt.getText().toString().trim();
        firstMonthRepayAmount = TextUtils.isEmpty(firstRepayStr) ? null : new BigDecimal(firstRepayStr);
        monthRepayAmount = TextUtils.isEmpty(monthRepayStr) ? null : new BigDecimal(monthRepayStr);
        if (isFinish()) {
            // This local infoBean shadows the field of the same name; the field loaded from the
            // server is left unchanged.
            FinanceInfoBean infoBean = new FinanceInfoBean();
            infoBean.setLoanId(loanId);
            infoBean.setCardPrice(cardPrice);
            infoBean.setBizProductId(bizProductId);
            infoBean.setBizProductName(bizProductName);
            infoBean.setLoanBankId(MyloanBankId);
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
            String json = gson.toJson(infoBean);
            LogUtils.e("TAG", json);
            SaveFinancePost postInsert = new SaveFinancePost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o.toString())) {
                        switch (type) {
                            case 1:
                                ToastUtils.showToast(mContext, "保存成功");
                                break;
                            case 2:
                                submit();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }, mContext), "Bearer " + accessToken, json);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(postInsert);
        }
    }

    /**
     * Posts the loan id; on 执行成功 it shows a toast, posts a refresh MessageEvent and closes the
     * host activity if the fragment is still attached.
     */
    private void submit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loanId", loanId);

            SubmitBusinessPost post = new SubmitBusinessPost(new ProgressSubscriber(
                    new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            if ("执行成功".equals(o.toString())) {
                                ToastUtils.showToast(mContext, "提交成功");
                                EventBus.getDefault().post(new MessageEvent("LenderInfoActivity", "数据刷新"));
                                // getActivity returns null once the fragment is detached, so the
                                // finish call is guarded.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 根据输入的每期还款额计算首期还款额
    TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs only when principal plus interest is known and the text is non-empty; text that
            // is not a number, such as a lone ".", is ignored.
            if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum)) && !TextUtils.isEmpty(s)) {
                LogUtils.e("TAG", "执行了算法：" + s.toString());
                BigDecimal value;
                try {
                    value = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // The first repayment absorbs the rounding: with 100000 over 12 periods and
                // monthly 8333.33, 8333.33 × 11 = 91666.63, leaving 8333.37 for the first
                // repayment.
                Integer NewPeriod = period - 1;
                double valueDouble = value.multiply(BigDecimal.valueOf(NewPeriod)).doubleValue();
                double AllCount = princInteSum.subtract(new BigDecimal(valueDouble)).doubleValue();
                DecimalFormat df = new DecimalFormat("0.00");
                firstPayTv.setText(df.format(AllCount));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Checks fields in a fixed order and shows a toast only for the first one that is empty or
     * "0.00"; passing them all leads to the ratio and sign checks below, and only then does it
     * return true.
     */
    private boolean isFinish() {
        boolean isSave = false;
        if (TextUtils.isEmpty(AppUtils.bigdecimalToString(cardPrice))
                || "0.00".equals(AppUtils.bigdecimalToString(cardPrice))) {
            ToastUtils.showToast(mContext, "请输入车辆价格");
        } else if (TextUtils.isEmpty(bizProductId)) {
            LogUtils.e("id错误", "id");
            ToastUtils.showToast(mContext, "请选择产品");
        } else if (TextUtils.isEmpty(bizProductName)) {
            LogUtils.e("name错误", "name");
            ToastUtils.showToast(mContext, "请选择产品");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(contractRate))
                || "0.00".equals(AppUtils.bigdecimalToString(contractRate))) {
            ToastUtils.showToast(mContext, "请输入签约利率");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(firstPay))
                || "0.00".equals(AppUtils.bigdecimalToString(firstPay))) {
            ToastUtils.showToast(mContext, "请输入首付金额");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(loanAmount))
                || "0.00".equals(AppUtils.bigdecimalToString(loanAmount))) {
            ToastUtils.showToast(mContext, "请输入首付金额");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(loanRatio))
                || "0.00".equals(AppUtils.bigdecimalToString(loanRatio))) {
            ToastUtils.showToast(mContext, "请输入首付金额");
        } else if (period == null) {
            ToastUtils.showToast(mContext, "请选择期数");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(bankLoanAmount))
                || "0.00".equals(AppUtils.bigdecimalToString(bankLoanAmount))) {
            ToastUtils.showToast(mContext, "请输入银行贷款额");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(princInteSum))
                || "0.00".equals(AppUtils.bigdecimalToString(princInteSum))) {
            ToastUtils.showToast(mContext, "请输入首付金额");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(feeAmount))) {
            ToastUtils.showToast(mContext, "请选择产品");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(deductAmount))) {
            ToastUtils.showToast(mContext, "请选择产品");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(firstMonthRepayAmount))) {
            ToastUtils.showToast(mContext, "请输入每月还款");
        } else if (TextUtils.isEmpty(AppUtils.bigdecimalToString(monthRepayAmount))) {
            ToastUtils.showToast(mContext, "请输入每月还款");
        } else {
            // Both values are percentages: with maxFinRatio "80", a ratio of 70 leaves 10 and
            // passes, while 85 leaves −5 and is rejected.
            double loanRate = loanRatio.doubleValue();
            double ratio = Double.valueOf(maxFinRatio);
            double con = ratio - loanRate;
            if (con < 0.00) {
                ToastUtils.showToast(mContext, "贷款比例不能超过" + maxFinRatio + "%");
            } else if (firstMonthRepayAmount.signum() == -1) {
                ToastUtils.showToast(mContext, "首付额不能为负数");
            } else {
                isSave = true;
            }
        }
        return isSave;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, paired with registering in onCreateView, keeps events from reaching
        // a fragment whose views are gone and avoids registering twice when the view is recreated.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration happens with each view creation, before any CommonChooseEvent can be
        // handled; the bound views are ready for initView through the base class.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
