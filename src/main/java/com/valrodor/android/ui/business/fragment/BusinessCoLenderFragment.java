/*
 * Shows one loan's co-lender details as an editable list, then saves them and can submit the loan.
 * initView reads the access token, loan id and status flag, then initData asks the server for the
 * loan detail. The reply is turned from server codes into display labels, kept in fields, and used
 * to fill a fixed 31-row list that CarInfoAdapter draws. Both buttons call save, which reads the
 * rows back by position, turns labels back into codes, checks the company phone and posts the data
 * as JSON; submit runs only after a save from the submit button succeeds. EventBus is registered
 * while the view exists, and a refresh message reloads the whole list.
 */
package com.valrodor.android.ui.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valrodor.android.ui.business.activity.LenderInfoActivity;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CommonLenderSavePost;
import com.valrodor.android.ui.business.bean.LenderSaveBean;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.MessageEvent;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.visit.adapter.VisitDetailRecyclerAdapter;
import com.valrodor.android.ui.visit.bean.AttachInformationBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides getLayoutId and initView from BaseFragment and uses its mContext. The plain fields
 * below hold one co-lender's values from the moment the detail arrives until save reads them.
 */
public class BusinessCoLenderFragment extends BaseFragment {

    /**
     * Shows the rows built in getLenderInfo; CarInfoAdapter renders and edits them.
     */
    @BindView(R.id.nl_business_co_lender)
    NoScrollListView nlBusinessCoLender;
    /**
     * Shows the credit result text from the server; save never reads it back.
     */
    @BindView(R.id.tv_credit_result)
    TextView tvCreditResult;
    private CarInfoAdapter adapter;
    /**
     * Shared with adapter. Rows sit at fixed positions and save reads them by index, so the order
     * in which getLenderInfo adds them is a contract with save.
     */
    private List<BusinessBean> mData;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**
     * Sent as "Bearer " plus this value with every request in this class.
     */
    String accessToken;
    String loanId;
    /**
     * Filled from coOwnerId when the detail arrives and sent by save as the co-owner id, so it
     * stays null until the first detail request has returned.
     */
    String lenderId;

    String commonId;
    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Taken from the "status_type" argument. It hides llNext when it contains "false", it is
     * passed to the mobile row, and it changes the house summary.
     */
    String statusType;
    String certNo;
    String genderStr;
    String age;
    String marriageType;
    String educationType;
    String regPlace;
    String mobileZone;
    String currentAddress;
    String companyName;
    String companyAddress;
    String companyTelephone;
    String houseType;
    String houseAddress;
    String houseOwnerShip;
    String income;
    String remark;
    String child;
    String livePlace;
    String housePlace;
    String pledge;
    String area;
    String marketPrice;
    String mortgageAmount;
    String mortgageYear;
    String monthPay;
    String unitProperty;
    String resign;
    String workYear;
    String operateTime;
    String businessLicense;
    /**
     * Becomes true when any of the three house values has a label; nothing in this class sets it
     * back to false.
     */
    boolean haveHouse;
    boolean expendHouse = true;
    String gender;
    lenderLoanInfoBean lenderBean;
    List<AttachInformationBean> attachInformationBeen;
    VisitDetailRecyclerAdapter rAdapter;
    List<AttachListBean> attachList;
    List<AttachListBean> newAttachList;
    String mobile;
    String passType;
    /**
     * Short house summary built in getLenderInfo: "有" when a house type label exists, otherwise ""
     * or "无" depending on statusType.
     */
    String house;
    public static LenderInfoActivity lenderInfoActivity;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.textView2)
    TextView textView2;


    /**
     * Makes a new list and adapter before each fetch. A refresh from MessageEvent therefore
     * replaces the rows instead of adding 31 more to the old list.
     */
    private void initData() {
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        nlBusinessCoLender.setAdapter(adapter);
        getLenderInfo();


    }

    /**
     * Sends {"loanId": loanId} as the body. The detail comes back asynchronously in onNext, which
     * is the only place the cached fields and the rows get filled.
     */
    private void getLenderInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loanId", loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<>(new SubscriberOnNextListener<LoanDetailBean>() {
            @Override
            public void onNext(LoanDetailBean bean) {

                // All the co-lender data below is read from this nested object, not from the outer
                // bean.
                lenderBean = bean.getCoOwnerLoanInfo();
                lenderId = lenderBean.getCoOwnerId();
                LogUtils.e("共贷人", "lenderId:" + lenderId);


                ///基本信息
                certNo = AppUtils.getString(lenderBean.getIdCardNo());
                // Gender code "0" maps to the female label and "1" to the male one. Any other code
                // leaves genderStr unchanged, which is null on the first load; AppUtils.getString
                // is applied to it when the row is built.
                gender = AppUtils.getString(lenderBean.getGender());
                if ("0".equals(gender)) {
                    genderStr = "女";
                } else if ("1".equals(gender)) {
                    genderStr = "男";
                }

                age = AppUtils.getString(lenderBean.getAge());
                String marry = AppUtils.getString(lenderBean.getMarriageType());
                // Marriage codes use changeTypeOne, the same table as house type. For example "20"
                // becomes the married label; a code not in the table gives "".
                marriageType = BusinessCoLenderFragment.this.changeTypeOne(marry);
                String education = AppUtils.getString(lenderBean.getEducationType());
                educationType = changeTypeTwo(education);
                mobile = AppUtils.getString(lenderBean.getMobile());
                mobileZone = AppUtils.getString(lenderBean.getMobilePhoneAttribute());
                regPlace = AppUtils.getString(lenderBean.getIdCardNoAttribute());
                currentAddress = AppUtils.getString(lenderBean.getCurrentAddress());
                companyName = AppUtils.getString(lenderBean.getCompanyName());
                companyAddress = AppUtils.getString(lenderBean.getCompanyAddress());
                companyTelephone = AppUtils.getString(lenderBean.getCompanyTelephone());

                income = AppUtils.getString(lenderBean.getIncome());

                ///房产信息
                String HouseT = AppUtils.getString(lenderBean.getHouseType());
                // House type also goes through changeTypeOne, so "3" becomes the self-built house
                // label.
                houseType = BusinessCoLenderFragment.this.changeTypeOne(HouseT);
                houseAddress = AppUtils.getString(lenderBean.getHouseAddress());
                String houseOwn = AppUtils.getString(lenderBean.getHouseOwnerShip());
                houseOwnerShip = changeTypeThree(houseOwn);

                // One non-empty label among type, address and ownership is enough to mark the
                // co-lender as having a house.
                if (!"".equals(houseType) || !"".equals(houseAddress) || !"".equals(houseOwnerShip)) {
                    haveHouse = true;
                }
                // An empty house type gives an empty summary when statusType is exactly "true",
                // and "无" otherwise.
                if ("".equals(houseType)) {
                    if ("true".equals(statusType)) {
                        house = "";
                    } else {
                        house = "无";
                    }
                } else {
                    house = "有";
                }
                // These nullable Integer values are copied only when non-null, so a null keeps
                // what the field held from an earlier load. A code other than 0 or 1 gives an
                // empty label.
                if (lenderBean.getChild() != null) {
                    int hasChild = lenderBean.getChild();
                    if (hasChild == 0) {
                        child = "无";
                    } else if (hasChild == 1) {
                        child = "有";
                    } else {
                        child = "";
                    }
                }
                if (lenderBean.getPledge() != null) {
                    int isPledge = lenderBean.getPledge();
                    if (isPledge == 0) {
                        pledge = "否";
                    } else if (isPledge == 1) {
                        pledge = "是";
                    } else {
                        pledge = "";
                    }
                }
                // save later reads this row back with Integer.parseInt, so the text must stay a
                // whole number; for example 89 becomes "89" and then 89 again.
                if (lenderBean.getArea() != null) {
                    area = String.valueOf(lenderBean.getArea());
                    LogUtils.e("拿过来的房子面积", area);
                }

                livePlace = lenderBean.getLivePlace();
                housePlace = lenderBean.getHousePlace();

                // BigDecimal.toString keeps the scale the server sent, e.g. 150.00 stays "150.00".
                // That text is read back through new BigDecimal.
                if (lenderBean.getMarketPrice() != null) {
                    marketPrice = lenderBean.getMarketPrice().toString();
                }
                if (lenderBean.getMortgageAmount() != null) {
                    mortgageAmount = lenderBean.getMortgageAmount().toString();
                }

                if (lenderBean.getMortgageYear() != null) {
                    int year = lenderBean.getMortgageYear();
                    mortgageYear = String.valueOf(year);
                }
                if (lenderBean.getMonthPay() != null) {
                    monthPay = lenderBean.getMonthPay().toString();
                }

                ///工作信息
                if (lenderBean.getUnitProperty() != null) {
                    int property = lenderBean.getUnitProperty();
                    switch (property) {
                        case 1:
                            unitProperty = "企业";
                            break;
                        case 2:
                            unitProperty = "事业单位";
                            break;
                        case 3:
                            unitProperty = "行政机关";
                            break;
                        case 4:
                            unitProperty = "政府";
                            break;
                        case 5:
                            unitProperty = "其他";
                            break;
                    }
                }
                resign = AppUtils.getString(lenderBean.getResign());
                if (lenderBean.getWorkYear() != null) {
                    int year = lenderBean.getWorkYear();
                    workYear = String.valueOf(year);
                }

                if (lenderBean.getOperateTime() != null) {
                    operateTime = lenderBean.getOperateTime().toString();
                }

                // 0 gives the "no licence" label and any other non-null value gives "has licence".
                if (lenderBean.getBusinessLicense() != null) {
                    int hasLicense = lenderBean.getBusinessLicense();
                    if (hasLicense == 0) {
                        businessLicense = "无";
                    } else {
                        businessLicense = "有";
                    }
                }

                ///备注
                remark = AppUtils.getString(lenderBean.getRemark());


                // Rows 0 to 30 in this order. save reads gender at 2, marriage at 4, education at
                // 5, mobile at 6, then 8 to 16 for places, company, income and house fields, and
                // 17 to 30 for children through business licence. Inserting or moving a row shifts
                // every later index. The fourth argument is the row kind passed to CarInfoAdapter:
                // rows with the choose hint use 2, free text 0, amounts 3, whole numbers 8, and
                // the name, ID, age and mobile-zone rows 1.
                mData.add(new BusinessBean("姓名", AppUtils.getString(lenderBean.getUserName()), "", 1, false, ""));
                mData.add(new BusinessBean("身份证号", certNo, "", 1, false, ""));
                mData.add(new BusinessBean("性别", AppUtils.getString(genderStr), "请选择", 2, false, ""));
                mData.add(new BusinessBean("年龄", age, "", 1, false, ""));
                mData.add(new BusinessBean("婚姻状况", marriageType, "请选择", 2, false, ""));
                mData.add(new BusinessBean("学历", educationType, "请选择", 2, false, ""));
                // The mobile row is the only one that carries statusType as its last argument.
                mData.add(new BusinessBean("手机号", mobile, "", 5, false, statusType));
                mData.add(new BusinessBean("手机号归属地", mobileZone, "", 1, false, ""));
                mData.add(new BusinessBean("户籍归属地", regPlace, "请输入户籍归属地", 0, false, ""));
                mData.add(new BusinessBean("现居地址", currentAddress, "请输入现居地址", 0, false, ""));
                mData.add(new BusinessBean("单位名称", companyName, "请输入单位名称", 0, false, ""));
                mData.add(new BusinessBean("单位地址", companyAddress, "请输入单位地址", 0, false, ""));
                mData.add(new BusinessBean("单位电话", companyTelephone, "例：0571-81234567", 5, false, ""));
                mData.add(new BusinessBean("月收入", income, "请输入", 3, false, ""));
                mData.add(new BusinessBean("房产地址", houseAddress, "请输入房产地址", 0, false, ""));
                mData.add(new BusinessBean("房产性质", houseType, "请选择", 2, false, ""));
                mData.add(new BusinessBean("房产所有权", houseOwnerShip, "请选择", 2, false, ""));
                mData.add(new BusinessBean("是否有子女", AppUtils.getString(child), "请选择", 2, false, ""));
                mData.add(new BusinessBean("居住归属地", AppUtils.getString(livePlace), "请输入居住归属地", 0, false, ""));
                mData.add(new BusinessBean("房产归属地", AppUtils.getString(housePlace), "请输入房产归属地", 0, false, ""));
                mData.add(new BusinessBean("房产是否抵押", AppUtils.getString(pledge), "请选择", 2, false, ""));
                mData.add(new BusinessBean("房子面积", AppUtils.getString(area), "请输入房子面积", 8, false, ""));
                mData.add(new BusinessBean("房子目前市价", AppUtils.getString(marketPrice), "请输入", 3, false, ""));
                mData.add(new BusinessBean("房贷金额", AppUtils.getString(mortgageAmount), "请输入", 3, false, ""));
                mData.add(new BusinessBean("房贷年限", AppUtils.getString(mortgageYear), "请输入", 8, false, ""));
                mData.add(new BusinessBean("月还款额", AppUtils.getString(monthPay), "请输入", 3, false, ""));
                mData.add(new BusinessBean("公司性质", AppUtils.getString(unitProperty), "请选择", 2, false, ""));
                mData.add(new BusinessBean("职务", AppUtils.getString(resign), "请输入职务", 0, false, ""));
                mData.add(new BusinessBean("工龄", AppUtils.getString(workYear), "请输入工龄", 8, false, ""));
                mData.add(new BusinessBean("经营时间", AppUtils.getString(operateTime), "请输入经营时间", 3, false, ""));
                mData.add(new BusinessBean("是否有营业执照", AppUtils.getString(businessLicense), "请选择", 2, false, ""));
                // Called once, after all 31 rows are added. Remark and credit result are set on
                // their own views, outside the list.
                adapter.notifyDataSetChanged();
                etRemark.setText(remark);
                tvCreditResult.setText(AppUtils.getString(lenderBean.getCreditResult()));
            }
        }, mContext), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(loanDetailPost);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_customer_co_lender;
    }

    @Override
    protected void initView() {
        // When no token is stored, the default "" makes every header just "Bearer ".
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // The fragment must be created with an arguments Bundle; getArguments() returns null
        // otherwise, and this call throws.
        loanId = getArguments().getString("LoanId");
        statusType = getArguments().getString("status_type");
        // contains is used rather than equals, so any status text that includes "false" hides the
        // next bar.
        if (statusType != null && statusType.contains("false")) {
            llNext.setVisibility(View.GONE);
        }

        LogUtils.e("共贷人status", statusType + "");

        // Runs last because the request it starts needs loanId and accessToken already set.
        initData();

    }

    /**
     * Only logs the attachment title and the current lenderId; no state changes.
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        LogUtils.e("TAG", "共贷人收到信息" + event.getMessages().getTitle());
        LogUtils.e("TAG", "共贷人收到信息+++++" + lenderId);
    }


    /**
     * position 1 (save button) shows a toast on success. Any other value (2 from submit) calls
     * submit, but only after the server replies with the exact success string; any other reply
     * does nothing.
     */
    private void save(final int position) {

        // isFinish also copies row 6 into mobile before anything else reads it, and it always
        // returns true.
        if (isFinish()) {
            remark = etRemark.getText().toString().trim();

            // Reverse of the gender mapping in getLenderInfo. A row holding neither label keeps
            // the gender code from the load.
            genderStr = adapter.getItem(2).getContent();
            if ("男".equals(genderStr)) {
                gender = "1";
            } else if ("女".equals(genderStr)) {
                gender = "0";
            }

            LenderSaveBean lenderSaveBean = new LenderSaveBean();
            ///基本信息
            lenderSaveBean.setCoOwnerId(lenderId);
            lenderSaveBean.setMobile(mobile);
            lenderSaveBean.setCertNo(certNo);
            lenderSaveBean.setGender(gender);
            // Editable values are read from the rows, so the user's edits are what get sent. Age,
            // ID number and mobile zone are sent from the fields set at load time.
            lenderSaveBean.setRegPlace(adapter.getItem(8).getContent());
            lenderSaveBean.setMobileZone(mobileZone);
            lenderSaveBean.setAge(age);
            String marryType = adapter.getItem(4).getContent();
            // changeType turns the chosen label back into its server code, e.g. the bachelor's
            // label into "20".
            lenderSaveBean.setMarriageType(changeType(marryType));
            String education = adapter.getItem(5).getContent();
            lenderSaveBean.setEducationType(changeType(education));
            lenderSaveBean.setCurrentAddress(adapter.getItem(9).getContent());
            lenderSaveBean.setCompanyAddress(adapter.getItem(11).getContent());
            lenderSaveBean.setCompanyName(adapter.getItem(10).getContent());
            String companyTelnumber = adapter.getItem(12).getContent().trim();
            LogUtils.e("单位电话", companyTelnumber);
            LogUtils.e("长度", companyTelnumber.length() + "");
            // An empty phone passes. Otherwise it needs exactly one hyphen, not first and not
            // last. "0571-81234567" has one hyphen at index 4 of 13 characters and is accepted.
            // "057181234567" has none, so a toast is shown and save returns before any request.
            if (companyTelnumber.length() != 0) {
                int number = getOccur(companyTelnumber, "-");
                int loc = companyTelnumber.indexOf("-");
                LogUtils.e("-位置", loc + "");
                if (number == 1 && loc != companyTelnumber.length() - 1 && loc != 0) {
                } else {
                    ToastUtils.showLongToast("请输入正确的电话号码");
                    return;
                }
            }
            // The untrimmed row text is sent, while the check above used the trimmed text.
            lenderSaveBean.setCompanyTelephone(adapter.getItem(12).getContent());


            ///房产信息
            String type = adapter.getItem(15).getContent();
            lenderSaveBean.setHouseType(changeType(type));
            lenderSaveBean.setHouseAddress(adapter.getItem(14).getContent());
            String houseOwn = adapter.getItem(16).getContent();
            lenderSaveBean.setHouseOwnerShip(changeType(houseOwn));
            lenderSaveBean.setIncome(adapter.getItem(13).getContent());


            lenderSaveBean.setRemark(remark);
            // isType sends 1 for the yes/has labels and 0 for everything else, blank included.
            lenderSaveBean.setChild(isType(adapter.getItem(17).getContent())); //权利人是否有子女: 1有 0无
            lenderSaveBean.setLivePlace(adapter.getItem(18).getContent());//居住地
            lenderSaveBean.setHousePlace(adapter.getItem(19).getContent());//房产归属地
            lenderSaveBean.setPledge(isType(adapter.getItem(20).getContent()));//房产是否抵押

            // Blank numeric rows leave the bean field unset. Area, mortgage years and work years
            // go through parseInt, so they need whole-number text. Price, mortgage amount, monthly
            // pay and operating time go through BigDecimal, so text like "120.5" is accepted.
            if (!(adapter.getItem(21).getContent() == null || adapter.getItem(21).getContent().length() == 0 || adapter.getItem(21).getContent().equals(""))) {
                LogUtils.e("房子面积", adapter.getItem(21).getContent());
                lenderSaveBean.setArea(Integer.parseInt(adapter.getItem(21).getContent()));//房产面积
            }
            if (!(adapter.getItem(22).getContent() == null || adapter.getItem(22).getContent().length() == 0 || adapter.getItem(22).getContent().equals(""))) {
                lenderSaveBean.setMarketPrice(new BigDecimal(adapter.getItem(22).getContent()));//房产目前市价
            }
            if (!(adapter.getItem(23).getContent() == null || adapter.getItem(23).getContent().length() == 0 || adapter.getItem(23).getContent().equals(""))) {
                lenderSaveBean.setMortgageAmount(new BigDecimal(adapter.getItem(23).getContent()));//房贷金额
            }
            if (!(adapter.getItem(24).getContent() == null || adapter.getItem(24).getContent().length() == 0 || adapter.getItem(24).getContent().equals(""))) {
                lenderSaveBean.setMortgageYear(Integer.parseInt(adapter.getItem(24).getContent()));//房贷年限
            }
            if (!(adapter.getItem(25).getContent() == null || adapter.getItem(25).getContent().length() == 0 || adapter.getItem(25).getContent().equals(""))) {
                lenderSaveBean.setMonthPay(new BigDecimal(adapter.getItem(25).getContent()));//月还款额
            }


            ///工作信息
            lenderSaveBean.setUnitProperty(unitPropertyType(adapter.getItem(26).getContent()));
            lenderSaveBean.setResign(adapter.getItem(27).getContent());
            if (!(adapter.getItem(28).getContent() == null || adapter.getItem(28).getContent().length() == 0 || adapter.getItem(28).getContent().equals(""))) {
                lenderSaveBean.setWorkYear(Integer.parseInt(adapter.getItem(28).getContent()));//工龄
            }
            if (!(adapter.getItem(29).getContent() == null || adapter.getItem(29).getContent().length() == 0 || adapter.getItem(29).getContent().equals(""))) {
                lenderSaveBean.setOperateTime(new BigDecimal(adapter.getItem(29).getContent()));//经营时间
            }

            lenderSaveBean.setBusinessLicense(isType(adapter.getItem(30).getContent())); //是否有营业执照  1有 0无
            // The whole bean is serialised by Gson and posted as the request body with the bearer
            // token.
            final Gson gson = new Gson();
            final String jsonStr = gson.toJson(lenderSaveBean);
            LogUtils.e("TAG", jsonStr);
            // The reply is compared to the success string as a whole object, so only that exact
            // value counts as success.
            CommonLenderSavePost lenderSavePost = new CommonLenderSavePost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o)) {
                        if (position == 1) {
                            ToastUtils.showShortToast("保存成功");
                        } else {
                            submit();
                        }
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(lenderSavePost);
        }
    }

    /*提交信息*/
    private void submit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            SubmitBusinessPost submitBusinessPost = new SubmitBusinessPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {

                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "提交成功");
                        EventBus.getDefault().post(new MessageEvent("LenderInfoActivity", "数据刷新"));
                        // getActivity() is null when the fragment was detached before the reply
                        // came back; in that case nothing is closed.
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

    /**
     * Maps the yes/has labels to 1. Anything unmatched, including "", falls through with 0, so a
     * blank row is sent the same as "no". A switch on a null String throws NullPointerException.
     */
    private int isType(String type) {
        int i = 0;
        switch (type) {
            case "是":
            case "有":
                i = 1;
                break;
            case "否":
            case "无":
                i = 0;
                break;
        }
        return i;
    }

    /**
     * Inverse of the company-type labels in getLenderInfo. The default branch also returns 5, so
     * "" and unknown labels become the same code as the "other" label.
     */
    private int unitPropertyType(String type) {
        int i = 0;
        switch (type) {
            case "企业":
                i = 1;
                break;
            case "事业单位":
                i = 2;
                break;
            case "行政机关":
                i = 3;
                break;
            case "政府":
                i = 4;
                break;
            case "其他":
                i = 5;
                break;
            default:
                i = 5;
                break;
        }
        return i;
    }

    /**
     * One reverse table for four categories: marriage, education, house type and ownership. Codes
     * overlap between categories, e.g. the married and bachelor's labels both give "20", so
     * callers must pass the label from the matching row. An unmatched label gives "".
     */
    public String changeType(String type) {
        String s = "";
        switch (type) {
            case "未婚":
                s = "10";
                break;
            case "已婚":
                s = "20";
                break;
            case "离婚":
                s = "30";
                break;
            case "丧偶":
                s = "40";
                break;
            case "硕士及以上":
                s = "10";
                break;
            case "本科":
                s = "20";
                break;
            case "专科":
                s = "30";
                break;
            case "高中":
                s = "40";
                break;
            case "高中以下":
                s = "50";
                break;
            case "商品房无贷款":
                s = "1";
                break;
            case "商品房有贷款":
                s = "2";
                break;
            case "自建房":
                s = "3";
                break;
            case "房改房":
                s = "4";
                break;
            case "租房":
                s = "5";
                break;
            case "拆迁安置房":
                s = "6";
                break;
            case "无房":
                s = "7";
                break;
            case "本人所有":
                s = "1";
                break;
            case "配偶所有":
                s = "2";
                break;
            case "子女所有":
                s = "3";
                break;
            case "父母所有":
                s = "4";
                break;
            case "兄弟姐妹所有":
                s = "5";
                break;
            case "(外)祖父母所有":
                s = "6";
                break;
            case "亲戚所有":
                s = "7";
                break;
            case "朋友所有":
                s = "8";
                break;
            case "同学所有":
                s = "9";
                break;
            case "同事所有":
                s = "10";
                break;
            case "岳父母(公婆)所有":
                s = "11";
                break;
            case "女婿(儿媳)所有":
                s = "12";
                break;
            case "村长所有":
                s = "13";
                break;
        }
        return s;
    }

    /**
     * Combines marriage codes 10 to 40 and house-type codes 1 to 7 in one table; their keys do not
     * overlap. Education and ownership use separate tables because their codes would collide, e.g.
     * "10".
     */
    public String changeTypeOne(String type) {
        String s = "";
        switch (type) {
            case "10":
                s = "未婚";
                break;
            case "20":
                s = "已婚";
                break;
            case "30":
                s = "离婚";
                break;
            case "40":
                s = "丧偶";
                break;
            case "1":
                s = "商品房无贷款";
                break;
            case "2":
                s = "商品房有贷款";
                break;
            case "3":
                s = "自建房";
                break;
            case "4":
                s = "房改房";
                break;
            case "5":
                s = "租房";
                break;
            case "6":
                s = "拆迁安置房";
                break;
            case "7":
                s = "无房";
                break;
        }

        return s;
    }

    /**
     * Education codes 10 to 50; any other code gives "".
     */
    public String changeTypeTwo(String type) {
        String s = "";
        switch (type) {
            case "10":
                s = "硕士及以上";
                break;
            case "20":
                s = "本科";
                break;
            case "30":
                s = "专科";
                break;
            case "40":
                s = "高中";
                break;
            case "50":
                s = "高中以下";
                break;
        }
        return s;
    }

    /**
     * Ownership codes 1 to 13; any other code gives "".
     */
    public String changeTypeThree(String type) {
        String s = "";
        switch (type) {
            case "1":
                s = "本人所有";
                break;
            case "2":
                s = "配偶所有";
                break;
            case "3":
                s = "子女所有";
                break;
            case "4":
                s = "父母所有";
                break;
            case "5":
                s = "兄弟姐妹所有";
                break;
            case "6":
                s = "(外)祖父母所有";
                break;
            case "7":
                s = "亲戚所有";
                break;
            case "8":
                s = "朋友所有";
                break;
            case "9":
                s = "同学所有";
                break;
            case "10":
                s = "同事所有";
                break;
            case "11":
                s = "岳父母(公婆)所有";
                break;
            case "12":
                s = "女婿(儿媳)所有";
                break;
            case "13":
                s = "村长所有";
                break;
        }
        return s;
    }

    /**
     * save relies on this copy of row 6 into mobile. The method has no failing branch.
     */
    private boolean isFinish() {
        mobile = adapter.getItem(6).getContent();
        return true;
    }

    /**
     * Counts matches by restarting one character after each hit. The first indexOf call gets -1,
     * which String.indexOf treats as 0. For example "0571-8123-4567" with "-" returns 2.
     */
    public static int getOccur(String src, String find) {
        int index = -1;
        int o = 0;
        while ((index = src.indexOf(find, index)) > -1) {
            index++;
            o++;
        }
        return o;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views after the base class has inflated the root. Registering here, with the
        // unregister in onDestroyView, means events are delivered only while the view exists.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding, so no event handler runs against views that are already
        // unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Both buttons go through save first: 1 saves only, 2 saves and then submits.
     */
    @OnClick({R.id.bt_save, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                save(1);

                break;
            case R.id.bt_submit:
                save(2);

                break;
        }
    }


    /**
     * Reloads only when both title and content match. initData then replaces the adapter and
     * starts a new detail request.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            if (event.getTitle().equals("共贷人") && event.getContent().equals("刷新")) {
                initData();
            }
        }
    }

}
