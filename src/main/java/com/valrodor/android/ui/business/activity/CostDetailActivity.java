/*
 * Lets the user fill in one fee item for a loan and sends it back to whoever opened the screen.
 * The list of fee items is requested from the server, and the fee-name picker reads it. The
 * "deducted" picker, the calculation-mode picker and the value text watcher write the shared
 * fields feeName, feeItemId, deduct, calcMode and calcValue, and they refresh resultTv through
 * getCount. When a "cost" extra is passed, setData pre-fills these fields, and submit posts a
 * "修改费用" event that carries the position. Otherwise submit posts a "新增费用" event. In both cases
 * submit first passes isFinish and then closes the screen.
 */
package com.valrodor.android.ui.business.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.CountListPost;
import com.valrodor.android.ui.business.bean.FeeListBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CostDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_deduct)
    TextView deductTv;
    @BindView(R.id.tv_count_way)
    TextView wayTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.et_number)
    EditText numberEt;
    @BindView(R.id.tv_count_result)
    TextView resultTv;

    /**
     * Starts empty, so the name picker shows no items until the fee list response arrives. onNext
     * then replaces the whole list.
     */
    List<FeeListBean> myData = new ArrayList<>();
    String accessToken;
    /**
     * These static lists are shared by every instance. countList and countIDList are rebuilt each
     * time the name picker opens, while deductList and wayList are built once and then reused.
     */
    public static ArrayList<String> countList;
    public static ArrayList<String> countIDList;
    public static ArrayList<String> deductList;
    public static ArrayList<String> wayList;

    /**
     * Raw loan amount from the "LoanAmount" extra. It is parsed into loanAmount only when it is
     * non-empty.
     */
    String loanAmountStr;

    String feeName;
    String feeItemId;
    /**
     * 1 means a percentage of loanAmount and 2 means a fixed amount. The value stays null until it
     * is chosen or pre-filled.
     */
    Integer calcMode;
    BigDecimal calcValue;
    /**
     * 1 means deducted ("是") and 0 means not deducted ("否"). The value stays null until it is
     * chosen or pre-filled.
     */
    Integer deduct;
    BigDecimal loanAmount;

    FeeListBean feeListBean;
    /**
     * Filled only on the edit path. It is posted back with the edited item.
     */
    Integer position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_detail;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("费用项目");
        // The stored token is sent later with a "Bearer " prefix.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        loanAmountStr = getIntent().getStringExtra("LoanAmount");
        if (!TextUtils.isEmpty(loanAmountStr)){
            loanAmount = new BigDecimal(loanAmountStr);
        }
        feeListBean = (FeeListBean) getIntent().getSerializableExtra("cost");
        // Any later change to numberEt's text, including the setText calls in setData, runs the
        // watcher. The watcher recomputes calcValue and the result label.
        numberEt.addTextChangedListener(etWatcher);
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so myData is filled only after the response arrives.
        getCountList();
        if (feeListBean != null) {
            setData();
        }
    }

    /**
     * description:获取费用项列表
     */
    private void getCountList() {
        JSONObject jsonObject = new JSONObject();
        // The response replaces myData. The body sent is an empty JSON object, "{}".
        CountListPost cxPost = new CountListPost(new ProgressSubscriber<List<FeeListBean>>(new SubscriberOnNextListener<List<FeeListBean>>() {
            @Override
            public void onNext(List<FeeListBean> countListBeen) {
                myData = countListBeen;
                LogUtils.e("TAG", "费用用：" + myData.size());
            }
        }, this), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(cxPost);
        LogUtils.e("TAG", "执行请求了。。。。。。。。。。。。。。。");
    }

    private void setData() {
        feeName = feeListBean.getFeeName();
        feeItemId = feeListBean.getFeeItemId();
        calcMode = feeListBean.getCalcMode();
        calcValue = feeListBean.getCalcValue();
        deduct = feeListBean.getDeduct();
        // Overwrites any amount parsed from the intent extra with the bean's own loan amount.
        loanAmount = feeListBean.getLoanAmount();
        position = feeListBean.getPosition();

        nameTv.setText(feeListBean.getFeeName());

        // deduct and calcMode must be non-null here because switching on an Integer unboxes it.
        switch (deduct) {
            case 0:
                deductTv.setText("否");
                break;
            case 1:
                deductTv.setText("是");
                break;
            default:
                break;
        }

        switch (calcMode) {
            case 1:
                wayTv.setText("按比例");
                typeTv.setText("%");
                numberEt.setText(AppUtils.bigdecimalToString(calcValue));
                // Worked example: calcValue 5 with loanAmount 100000 gives a ratio of 0.0500 (4
                // decimals, half up), a product of 5000.0, and the label "5000.00元". The ratio
                // keeps only 4 decimals, so 1.23456 becomes 0.0123.
                double MyScale = calcValue.divide(BigDecimal.valueOf(100), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                double count = loanAmount.multiply(BigDecimal.valueOf(MyScale)).doubleValue();
                DecimalFormat df = new DecimalFormat("0.00");
                resultTv.setText(df.format(count) + "元");
                break;
            case 2:
                wayTv.setText("按金额");
                typeTv.setText("元");
                numberEt.setText(AppUtils.bigdecimalToString(calcValue));
                // In fixed-amount mode the entered value itself is the result.
                resultTv.setText(AppUtils.bigdecimalToString(calcValue) + "元");
                break;
            default:
                break;
        }
    }

    /**
     * The three text labels open pickers after hiding the keyboard. bt_submit validates the form
     * and posts the item.
     */
    @OnClick({R.id.tv_name, R.id.bt_submit,R.id.tv_deduct,R.id.tv_count_way})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                closeSoftKeybord();
                showNamePicker(nameTv, mContext);
                break;
            case R.id.tv_deduct:
                closeSoftKeybord();
                showDeduct(deductTv,mContext);
                break;
            case R.id.tv_count_way:
                closeSoftKeybord();
                showWay(wayTv,mContext);
                break;
            case R.id.bt_submit:
                // Edit path. The break sits inside the if, so a pre-filled screen never reaches
                // the new-item code below, even when validation fails.
                if (feeListBean != null) {
                    if (isFinish()) {
                        FeeListBean feeLendBean = new FeeListBean();
                        feeLendBean.setLoanAmount(loanAmount);
                        feeLendBean.setCalcMode(calcMode);
                        feeLendBean.setCalcValue(calcValue);
                        feeLendBean.setDeduct(deduct);
                        feeLendBean.setFeeItemId(feeItemId);
                        feeLendBean.setFeeName(feeName);
                        feeLendBean.setPosition(position);
                        EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(feeLendBean, "修改费用")));
                        // Closes the screen only after the event has been posted.
                        onBackPressed();
                    }
                    break;
                }
                // New-item path. It is the same as the edit path except that no position is set
                // and the event label is "新增费用".
                if (isFinish()) {
                    FeeListBean feeLendBean = new FeeListBean();
                    feeLendBean.setLoanAmount(loanAmount);
                    feeLendBean.setCalcMode(calcMode);
                    feeLendBean.setCalcValue(calcValue);
                    feeLendBean.setDeduct(deduct);
                    feeLendBean.setFeeItemId(feeItemId);
                    feeLendBean.setFeeName(feeName);
                    EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean(feeLendBean, "新增费用")));
                    onBackPressed();
                }
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first one missing. It returns
     * true only when every check passes. A missing name and a missing id show the same message.
     */
    private boolean isFinish() {
        boolean flag = false;
        if (TextUtils.isEmpty(feeName)) {
            ToastUtils.showToast(mContext, "请选择产品");
        } else if (TextUtils.isEmpty(feeItemId)) {
            ToastUtils.showToast(mContext, "请选择产品");
        }else if(deduct == null){
            ToastUtils.showToast(mContext, "请选择是否内扣");
        }else if(calcMode == null){
            ToastUtils.showToast(mContext, "请选择计算方式");
        }else if(TextUtils.isEmpty(AppUtils.bigdecimalToString(calcValue))){
            ToastUtils.showToast(mContext, "请输入值");
        }else {
            flag = true;
        }
        return flag;
    }

    /**
     * description:费用项目选择器
     */
    private void showNamePicker(final TextView tv, Context mContext) {
        // Builds two lists with matching indexes from myData, so countList.get(i) is the name for
        // countIDList.get(i).
        countList = new ArrayList<>();
        countIDList = new ArrayList<>();
        for (int i = 0; i < myData.size(); i++) {
            countList.add(myData.get(i).getFeeName());
            countIDList.add(myData.get(i).getFeeItemId());
        }
        OptionsPickerView pvOptions = new OptionsPickerView(mContext);
        // 选项1
        ArrayList<String> categoryList = countList;
        pvOptions.setPicker(categoryList);
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both lists, which keeps the chosen name and id paired.
                tv.setText(countList.get(options1));
                feeName = countList.get(options1);
                feeItemId = countIDList.get(options1);
            }
        });
        pvOptions.show();
    }

    /**
     * description:是否内扣选择器
     */
    public void showDeduct(final TextView tv, Context mContext) {
        // Built only once per process because the list is static.
        if (deductList == null) {
            deductList = new ArrayList<String>();
            deductList.add("是");
            deductList.add("否");
        }

        OptionsPickerView pvOptions = new OptionsPickerView(mContext);
        // 选项1
        ArrayList<String> categoryList = deductList;
        pvOptions.setPicker(categoryList);
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv.setText(deductList.get(options1));
                // Maps the chosen label back to its code: "是" becomes 1 and "否" becomes 0.
                if ("是".equals(deductList.get(options1))) {
                    deduct = 1;
                } else if ("否".equals(deductList.get(options1))) {
                    deduct = 0;
                }
            }
        });
        pvOptions.show();
    }

    /**
     * description:计算方式选择器
     */
    public void showWay(final TextView tv, Context mContext) {
        if (wayList == null) {
            wayList = new ArrayList<>();
            wayList.add("按比例");
            wayList.add("按金额");
        }

        OptionsPickerView pvOptions = new OptionsPickerView(mContext);
        // 选项1
        ArrayList<String> categoryList = wayList;
        pvOptions.setPicker(categoryList);
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv.setText(wayList.get(options1));
                if ("按比例".equals(wayList.get(options1))) {
                    calcMode = 1;
                    typeTv.setText("%");
                    // Recomputes only when a value has already been entered. The percentage case
                    // also relies on loanAmount being set.
                    if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(calcValue))){
                        getCount();
                    }
                } else if ("按金额".equals(wayList.get(options1))) {
                    calcMode = 2;
                    typeTv.setText("元");
                    // Fixed-amount mode simply echoes the entered value with "元".
                    if (!TextUtils.isEmpty(AppUtils.bigdecimalToString(calcValue))){
                        getCount();
                    }
                }
            }
        });
        pvOptions.show();
    }

    /**
     * description:输入文本监听器
     */
    TextWatcher etWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that BigDecimal cannot parse, such as "." or "-", clears calcValue and the
            // result label instead of keeping the old value.
            if (s.length() > 0) {
                try {
                    calcValue = new BigDecimal(s.toString());
                    getCount();
                } catch (NumberFormatException e) {
                    calcValue = null;
                    resultTv.setText("");
                }
            } else {
                // The label and calcValue are cleared, so isFinish sees no value.
                calcValue = null;
                resultTv.setText("");
            }
        }
    };

    /**
     * description:获取计算结果
     */
    private void getCount(){
        // Leaves resultTv unchanged while no mode is chosen. Mode 1 needs both calcValue and
        // loanAmount to be non-null.
        if (calcMode != null){
            switch (calcMode) {
                case 1:
                    // Worked example: 2.5 with a loan of 80000 gives a ratio of 0.0250, an amount
                    // of 2000.0, and the label "2000.00元".
                    double MyScale = calcValue.divide(BigDecimal.valueOf(100), 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double count = loanAmount.multiply(BigDecimal.valueOf(MyScale)).doubleValue();
                    DecimalFormat df = new DecimalFormat("0.00");
                    resultTv.setText(df.format(count) + "元");
                    break;
                case 2:
                    resultTv.setText(AppUtils.bigdecimalToString(calcValue) + "元");
                    break;
                default:
                    break;
            }
        }
    }
}
