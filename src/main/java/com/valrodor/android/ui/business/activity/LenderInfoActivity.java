/*
 * Shows the main borrower of one loan as a list of labelled rows and saves the edited rows back to
 * the server. initData loads the loan detail by loanId, turns server codes into display labels and
 * fills mData in a fixed row order. next reads the same rows back by position, turns labels back
 * into codes, posts the result and then opens the contact screen. The row positions in next must
 * match the order built in getLenderInfo; when a co-borrower exists, one extra row shifts every
 * later row down by one. EventBus events keep the attachment list in step with the attachment
 * page, start the borrower swap that reloads the screen, and close the keyboard, while a layout
 * listener moves focus back to the list once the keyboard has gone.
 */
package com.valrodor.android.ui.business.activity;

import android.content.Context;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.AppUtils;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.fz.utils.ZhengZe;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.ContactBean;
import com.valrodor.android.ui.business.bean.ExChangeLenderPost;
import com.valrodor.android.ui.business.bean.LenderSaveBean;
import com.valrodor.android.ui.business.bean.LenderSavePost;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.MessageEvent;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.credit.bean.AttachListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主贷人信息
 */

public class LenderInfoActivity extends BaseActivity implements View.OnLayoutChangeListener {
    /**
     * Root layout; initView attaches the layout-change listener to it, so its bottom edge is what
     * onLayoutChange compares to detect the keyboard closing.
     */
    @BindView(R.id.activity_lender_info)
    LinearLayout lLayout;
    /**
     * Shows mData through CarInfoAdapter; it also takes focus after the keyboard is hidden, so
     * that row editors lose it.
     */
    @BindView(R.id.lenderInfo_lv)
    ListView carInfoLv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Filled from the loaded detail's credit result; next does not read it back.
     */
    @BindView(R.id.tv_credit_result)
    TextView tvCreditResult;//授信结果
    /**
     * Remark editor kept outside the list; its trimmed text becomes the saved remark.
     */
    @BindView(R.id.et_remark)
    EditText remarkEt;

    /**
     * accessToken is read from shared preferences and sent as a "Bearer " header on every request;
     * loanId comes from the intent and keys the load, save and swap calls; lenderId comes only
     * from the loaded detail and is sent with the save and passed to the contact screen.
     */
    String accessToken, loanId, lenderId;
    private CarInfoAdapter adapter;

    /**
     * 主借人的相关信息
     */
    lenderLoanInfoBean lenderBean, commonLenderBean;
    /**
     * Sent back exactly as loaded: next never reads the ID number from the list, and it does the
     * same with age and mobileZone.
     */
    String certNo;
    String mobile, mobileZone;
    String houseType, houseAddress, houseOwnerShip;
    boolean haveHouse;
    /**
     * gender holds the server code ("0" or "1") and genderStr holds the matching label; next
     * converts the label in row 2 back into the code.
     */
    String gender, age, marriageType, educationType;
    String regPlace, currentAddress, companyName, companyAddress, companyTelephone, income;
    String remark, child, livePlace, housePlace, pledge, area, marketPrice;
    String mortgageAmount, mortgageYear, monthPay, unitProperty, resign, workYear, operateTime, businessLicense;
    String genderStr;
    /**
     * Neither value is set when a co-borrower exists, because both branches that assign it require
     * commonLenderBean to be null.
     */
    String passType;//777：没有共贷人也没有担保人；999：没有共贷人但有担保人

    List<ContactBean> emergencyList;//联系人信息
    List<lenderLoanInfoBean> guarantorList;//担保人列表
    boolean expendHouse = true;
    String house;//房产信息
    /**
     * Rows of the form, in a fixed order; next reads them back through adapter.getItem(position),
     * so the index of each row is the link between loading and saving.
     */
    private List<BusinessBean> mData;

    /**
     * Starts as the loaded detail's list; attachment events append to it or remove from it in
     * place, and the same list object is sent on save.
     */
    List<AttachListBean> attachList;//附件的集合
    List<AttachListBean> newAttachList;//新收到的附件集合

    /**
     * Set in initView and cleared in onDestroy only by the instance that currently holds it.
     */
    public static LenderInfoActivity lenderInfoActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lender_info;
    }

    @Override
    protected void initView() {
        lenderInfoActivity = this;
        // Subscribes the AttachEvent and CommonChooseEvent handlers below; onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请");
        // An empty default yields the header "Bearer " with no token.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        loanId = getIntent().getStringExtra("LoanId");
        LogUtils.e("TAG", "loanId:" + loanId);

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 1920-pixel screen gives a threshold of 640 pixels.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        lLayout.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Each call builds a new list and adapter, so the reload after a swap starts from empty
        // rows instead of appending to the old ones.
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        carInfoLv.setAdapter(adapter);

        // Adds an empty footer view; every call to initData adds another one.
        carInfoLv.addFooterView(new ViewStub(this));
        //获取主借人列表数据的接口
        getLenderInfo();
    }

    /**
     * 获取主贷人的详情
     */
    private void getLenderInfo() {
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject();//用于传递参数
            // The request body carries only the loan id, e.g. {"loanId":"..."}.
            jsonObject.put("loanId", loanId);
            LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(LoanDetailBean loanDetailBean) {
                    // The main borrower part is used below without a null check, so the response
                    // is expected to contain it.
                    lenderBean = loanDetailBean.getLenderLoanInfo();
                    commonLenderBean = loanDetailBean.getCoOwnerLoanInfo();
                    emergencyList = loanDetailBean.getEmergencyList();
                    guarantorList = loanDetailBean.getAssureList();
                    // The guarantor list is likewise read without a null check.
                    LogUtils.e("TAG", "担保人大小：" + guarantorList.size());
                    if (commonLenderBean != null) {
                        LogUtils.e("TAG", "有共贷人");
                    }
                    // No co-borrower and an empty guarantor list gives "777"; no co-borrower with
                    // at least one guarantor gives "999".
                    if (commonLenderBean == null && guarantorList.size() == 0) {
                        passType = "777";
                    }
                    if (commonLenderBean == null && guarantorList.size() > 0) {
                        passType = "999";
                    }

                    // The attachment list is posted as a sticky event only when it is non-null, so
                    // a subscriber that registers later still receives the latest list.
                    attachList = lenderBean.getAttachList();//附件信息
                    if (attachList != null) {
                        LogUtils.e("TAG", attachList.size() + "大小");
                        EventBus.getDefault().postSticky(new AttachEvent(new AttachChooseEvent("附件", attachList, null)));
                    }

                    lenderId = lenderBean.getLenderId();
                    LogUtils.e("TAG", "lenderId:" + lenderId);
                    certNo = AppUtils.getString(lenderBean.getIdCardNo());
                    gender = AppUtils.getString(lenderBean.getGender());
                    // Server gender codes are "0" for female and "1" for male; any other code
                    // leaves genderStr unchanged.
                    if ("0".equals(gender)) {
                        genderStr = "女";
                    } else if ("1".equals(gender)) {
                        genderStr = "男";
                    }

                    age = AppUtils.getString(lenderBean.getAge());

                    String marry = AppUtils.getString(lenderBean.getMarriageType());
                    // changeTypeOne holds both the marriage codes (10 to 40) and the house codes
                    // (1 to 7); for example "20" gives 已婚, and an unknown code gives "".
                    marriageType = changeTypeOne(marry);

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
                    String HouseT = AppUtils.getString(lenderBean.getHouseType());
                    // House type uses the same mixed table, so "2" gives 商品房有贷款, while a code such
                    // as "10" would give a marriage label.
                    houseType = changeTypeOne(HouseT);

                    houseAddress = AppUtils.getString(lenderBean.getHouseAddress());

                    String houseOwn = AppUtils.getString(lenderBean.getHouseOwnerShip());
                    houseOwnerShip = changeTypeThree(houseOwn);

                    // haveHouse becomes true as soon as any one of the three house labels is
                    // non-empty.
                    if (!"".equals(houseType) || !"".equals(houseAddress) || !"".equals(houseOwnerShip)) {
                        haveHouse = true;
                    }
                    // house is 有 only when the house-type label is non-empty, so an unknown house
                    // code also leaves it empty.
                    if ("".equals(houseType)) {
                        house = "";
                    } else {
                        house = "有";
                    }


                    // 0 gives 无, 1 gives 有 and any other number gives ""; a null child value
                    // leaves the field as it was.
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

                    // Same scheme as child: 0 gives 否, 1 gives 是, other numbers give "", and null
                    // leaves the field unchanged.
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

                    // The area is stored as text, e.g. 90 becomes "90"; in next it must parse back
                    // with Integer.parseInt.
                    if (lenderBean.getArea() != null) {

                        area = String.valueOf(lenderBean.getArea());
                        LogUtils.e("拿过来的房子面积", area);
                    }
                    livePlace = lenderBean.getLivePlace();
                    housePlace = lenderBean.getHousePlace();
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

                    // Codes 1 to 5 map to company-type labels; any other code leaves unitProperty
                    // unchanged.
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

                    // Only 0 gives 无; any other non-null value, e.g. 2, gives 有.
                    if (lenderBean.getBusinessLicense() != null) {
                        int hasLicense = lenderBean.getBusinessLicense();
                        if (hasLicense == 0) {
                            businessLicense = "无";
                        } else {
                            businessLicense = "有";
                        }
                    }
                    remark = AppUtils.getString(lenderBean.getRemark());
                    //向信息列表中添加内容
                    mData.add(new BusinessBean("姓名", AppUtils.getString(lenderBean.getUserName()), "", 1, false, ""));
                    mData.add(new BusinessBean("身份证号", certNo, "", 1, false, ""));
                    mData.add(new BusinessBean("性别", AppUtils.getString(genderStr), "请选择", 2, false, ""));
                    mData.add(new BusinessBean("年龄", age, "", 1, false, ""));
                    mData.add(new BusinessBean("婚姻状况", marriageType, "请选择", 2, false, ""));
                    mData.add(new BusinessBean("学历", educationType, "请选择", 2, false, ""));
                    // Row 6 is the only row that isFinish checks before saving.
                    mData.add(new BusinessBean("手机号", mobile, "请输入手机号码", 5, true, "true"));
                    mData.add(new BusinessBean("手机号归属地", mobileZone, "", 1, false, ""));
                    mData.add(new BusinessBean("户籍归属地", regPlace, "请输入户籍归属地", 0, false, ""));
                    mData.add(new BusinessBean("现居地址", currentAddress, "请输入现居地址", 0, false, ""));
                    mData.add(new BusinessBean("单位名称", companyName, "请输入单位名称", 0, false, ""));
                    mData.add(new BusinessBean("单位地址", companyAddress, "请输入单位地址", 0, false, ""));
                    // Row 12 is checked in next for the single-hyphen phone format shown in the
                    // hint.
                    mData.add(new BusinessBean("单位电话", companyTelephone, "例：0571-81234567", 5, false, ""));
                    mData.add(new BusinessBean("月收入", income, "请输入", 3, false, ""));
                    mData.add(new BusinessBean("房产地址", houseAddress, "请输入房产地址", 0, false, ""));
                    mData.add(new BusinessBean("房产性质", houseType, "请选择", 2, false, ""));
                    mData.add(new BusinessBean("房产所有权", houseOwnerShip, "请选择", 2, false, ""));

                    // The swap row exists only with a co-borrower and takes position 17. Its title
                    // contains 互换, and that is what the AttachEvent handler matches to start
                    // exChange.
                    if (commonLenderBean != null) {
                        LogUtils.e("TAG", "有共贷人");
                        mData.add(new BusinessBean("主共贷人互换", "否", "", 2, false, "互换true"));
                    }

                    // The attachment row sits at 17 or 18; next skips it and sends attachList
                    // instead.
                    mData.add(new BusinessBean("附件", "", "", 2, false, ""));
                    // From here on, next reads each row at its base index plus disPlace, starting
                    // with 18 for this row.
                    mData.add(new BusinessBean("是否有子女", AppUtils.getString(child), "请选择", 2, false, ""));
                    mData.add(new BusinessBean("居住归属地", AppUtils.getString(livePlace), "请输入居住归属地", 0, false, ""));
                    mData.add(new BusinessBean("房产归属地", AppUtils.getString(housePlace), "请输入房产归属地", 0, false, ""));
                    mData.add(new BusinessBean("房产是否抵押", AppUtils.getString(pledge), "请选择", 2, false, ""));
                    // Rows created with 8 are parsed with Integer.parseInt in next; the house
                    // price, loan, monthly pay and operating-time rows created with 3 are parsed
                    // as BigDecimal; income, also 3, is sent as text.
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
                    tvCreditResult.setText(AppUtils.getString(lenderBean.getCreditResult()));
                    remarkEt.setText(remark);
                    // The rows were added to the list the adapter already holds, so one notify
                    // refreshes the whole form.
                    adapter.notifyDataSetChanged();
                }
            }, this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);
        } catch (JSONException e) {
            // A failed put skips building and sending the request, so the form stays empty.
            e.printStackTrace();
        }


    }

    /**
     * 检查输入是否完整
     *
     * @return
     */
    private boolean isFinish() {
        boolean finish = true;
        // A blank mobile is rejected first; only a non-blank value is passed to
        // ZhengZe.isPhoneNum.
        if (TextUtils.isEmpty(adapter.getItem(6).getContent())) {
            ToastUtils.showToast(mContext, "请输入手机号");
            finish = false;
        } else if (!ZhengZe.isPhoneNum(adapter.getItem(6).getContent())) {
            ToastUtils.showLongToast("请输入正确手机号码");
            finish = false;
        }
        return finish;
    }

    /**
     * 进行保存主借人信息
     */
    @OnClick(R.id.bt_next)
    protected void next() {
        // Returns before the detail has loaded, because the index reads below would find no rows.
        if (mData.isEmpty()) {
            return;
        }
        if (isFinish()) {
            remark = remarkEt.getText().toString().trim();

            //性别
            genderStr = adapter.getItem(2).getContent();
            if ("男".equals(genderStr)) {
                gender = "1";
            } else if ("女".equals(genderStr)) {
                gender = "0";
            }

            LenderSaveBean Bean = new LenderSaveBean();
            Bean.setLenderId(lenderId);
            Bean.setMobile(adapter.getItem(6).getContent());
            Bean.setCertNo(certNo);
            Bean.setGender(gender);
            // Rows 8, 9, 11 and 10 are copied into the matching fields, as laid out in
            // getLenderInfo.
            Bean.setRegPlace(adapter.getItem(8).getContent());
            Bean.setMobileZone(mobileZone);
            Bean.setAge(age);

            String marryType = adapter.getItem(4).getContent();
            // changeType turns labels back into codes, e.g. 已婚 becomes "20" and 本科 becomes "20";
            // the field decides what the code means.
            Bean.setMarriageType(changeType(marryType));

            String education = adapter.getItem(5).getContent();
            Bean.setEducationType(changeType(education));

            Bean.setCurrentAddress(adapter.getItem(9).getContent());
            Bean.setCompanyAddress(adapter.getItem(11).getContent());
            Bean.setCompanyName(adapter.getItem(10).getContent());

            String companyTelnumber = adapter.getItem(12).getContent().trim();
            //单位电话须含且仅含一个-，且-不能位于首尾
            LogUtils.e("单位电话", companyTelnumber);
            LogUtils.e("长度", companyTelnumber.length() + "");
            // An empty company phone is allowed and skips the format check.
            if (companyTelnumber.length() != 0) {
                int number = getOccur(companyTelnumber, "-");
                int loc = companyTelnumber.indexOf("-");
                LogUtils.e("-位置", loc + "");
                // "0571-81234567" has one hyphen at index 4 of 13 characters and passes; "-123",
                // "0571-" and "0571--1" fail on the first position, the last position and the
                // count of 2, and the save stops.
                if (number != 1 || loc == companyTelnumber.length() - 1 || loc == 0) {
                    ToastUtils.showLongToast("请输入正确的电话号码");
                    return;
                }
            }

            Bean.setCompanyTelephone(adapter.getItem(12).getContent());


            LogUtils.e("TAG", "传递的月收入：" + adapter.getItem(13).getContent());
            Bean.setIncome(adapter.getItem(13).getContent());

            String type = adapter.getItem(15).getContent();
            // Row 15 is the house type and row 14 the house address, which is the reverse of the
            // order of the two setters.
            Bean.setHouseType(changeType(type));
            Bean.setHouseAddress(adapter.getItem(14).getContent());

            String houseOwn = adapter.getItem(16).getContent();
            Bean.setHouseOwnerShip(changeType(houseOwn));

            //附件
            Bean.setAttachList(attachList);
            LogUtils.e("附件大小sdasda", attachList.size() + "");

            Bean.setRemark(remark);
            //有共贷人时多出一行"主共贷人互换"，后面所有数据向下位移一行
            int disPlace = 0;
            if (commonLenderBean != null) {
                disPlace += 1;
            }

            // isType maps 有 and 是 to 1; 无, 否 and empty text map to 0.
            Bean.setChild(isType(adapter.getItem(disPlace + 18).getContent()));
            Bean.setLivePlace(adapter.getItem(disPlace + 19).getContent());
            Bean.setHousePlace(adapter.getItem(disPlace + 20).getContent());
            Bean.setPledge(isType(adapter.getItem(disPlace + 21).getContent()));
            // Only non-empty text is parsed; an empty row leaves the field unset in the bean, so
            // Gson leaves it out.
            if (adapter.getItem(disPlace + 22).getContent() != null &&
                    adapter.getItem(disPlace + 22).getContent().length() != 0 &&
                    !adapter.getItem(disPlace + 22).getContent().equals("")) {
                LogUtils.e("房子面积", adapter.getItem(disPlace + 22).getContent());
                // Here the text must be a plain integer, e.g. "120"; Integer.parseInt throws on
                // anything else, such as "120.5".
                Bean.setArea(Integer.parseInt(adapter.getItem(disPlace + 22).getContent()));
            }
            if (adapter.getItem(disPlace + 23).getContent() != null &&
                    adapter.getItem(disPlace + 23).getContent().length() != 0 &&
                    !adapter.getItem(disPlace + 23).getContent().equals("")) {
                // BigDecimal accepts decimals, so "1500000" and "12.5" are both valid here.
                Bean.setMarketPrice(new BigDecimal(adapter.getItem(disPlace + 23).getContent()));
            }
            if (adapter.getItem(disPlace + 24).getContent() != null &&
                    adapter.getItem(disPlace + 24).getContent().length() != 0 &&
                    !adapter.getItem(disPlace + 24).getContent().equals("")) {
                Bean.setMortgageAmount(new BigDecimal(adapter.getItem(disPlace + 24).getContent()));
            }
            if (adapter.getItem(disPlace + 25).getContent() != null &&
                    adapter.getItem(disPlace + 25).getContent().length() != 0 &&
                    !adapter.getItem(disPlace + 25).getContent().equals("")) {
                Bean.setMortgageYear(Integer.parseInt(adapter.getItem(disPlace + 25).getContent()));
            }
            if (adapter.getItem(disPlace + 26).getContent() != null &&
                    adapter.getItem(disPlace + 26).getContent().length() != 0 &&
                    !adapter.getItem(disPlace + 26).getContent().equals("")) {
                Bean.setMonthPay(new BigDecimal(adapter.getItem(disPlace + 26).getContent()));
            }
            // unitPropertyType falls back to 5, so an empty selection is saved as 5, the same code
            // as 其他.
            Bean.setUnitProperty(unitPropertyType(adapter.getItem(disPlace + 27).getContent()));
            Bean.setResign(adapter.getItem(disPlace + 28).getContent());
            if (adapter.getItem(disPlace + 29).getContent() != null &&
                    adapter.getItem(disPlace + 29).getContent().length() != 0 &&
                    !adapter.getItem(disPlace + 29).getContent().equals("")) {
                Bean.setWorkYear(Integer.parseInt(adapter.getItem(disPlace + 29).getContent()));
            }
            if (adapter.getItem(disPlace + 30).getContent() != null &&
                    adapter.getItem(disPlace + 30).getContent().length() != 0 &&
                    !adapter.getItem(disPlace + 30).getContent().equals("")) {
                Bean.setOperateTime(new BigDecimal(adapter.getItem(disPlace + 30).getContent()));
            }
            Bean.setBusinessLicense(isType(adapter.getItem(disPlace + 31).getContent()));

            Gson gson = new Gson();
            // The bean is sent as a JSON string body; Gson fills it from the bean's fields.
            String strLender = gson.toJson(Bean);
            LogUtils.e("TAG", strLender);

            LenderSavePost lenderSavePost = new LenderSavePost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Only the exact result text 执行成功 counts as success; any other result shows
                    // nothing and stays on this screen.
                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "保存成功");
                        // The next screen receives both ids, so lenderId from the load must be set
                        // by now.
                        JumpUtils.jumpActivity(mContext, ContactActivity.class, "LenderId", lenderId, "LoanId", loanId, false);
                    }
                }
            }, this), "Bearer " + accessToken, strLender);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(lenderSavePost);
        }
    }

    /**
     * 校验是否以字母开头、由5到16位字母数字下划线组成
     *
     * @param number
     * @return
     */
    private boolean checkTel(String number) {
        // For example, "a1234" matches (a letter plus four more characters), while "1abcd" fails
        // because it starts with a digit.
        String regEx = "^[a-zA-Z][a-zA-Z0-9_]{4,15}$";// 正则表达式
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(number);
        boolean b = matcher.matches();
        return b;
    }

    private int isType(String str) {
        // Any label other than 有, 是, 无 and 否 also leaves the default 0.
        int legale = 0;
        switch (str) {
            case "有":
            case "是":
                legale = 1;
                break;
            case "无":
            case "否":
                legale = 0;
                break;
        }
        return legale;
    }

    private int unitPropertyType(String str) {
        // For example, 政府 gives 4 and "" gives 5.
        int property = 0;
        switch (str) {
            case "企业":
                property = 1;
                break;
            case "事业单位":
                property = 2;
                break;
            case "行政机关":
                property = 3;
                break;
            case "政府":
                property = 4;
                break;
            case "其他":
                property = 5;
                break;
            default:
                property = 5;
                break;
        }
        return property;
    }

    /**
     * 从附件页面跳转过来的
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        LogUtils.e("TAG", "主贷人收到信息");
        if (event != null) {
            if ("附件信息".equals(event.getMessages().getTitle())) {
                // New attachments are added to the end of the existing list instead of replacing
                // it.
                newAttachList = event.getMessages().getAttachList();
                LogUtils.e("TAG", "收到的附件大小:" + newAttachList.size());
                for (int i = 0; i < newAttachList.size(); i++) {
                    attachList.add(newAttachList.get(i));
                }
                // The echo is titled 新的附件, which none of the branches here matches, so this
                // handler ignores its own post.
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("新的附件", attachList, null)));
            } else if ("删除角标".equals(event.getMessages().getTitle())) {
                int deletePosition = event.getMessages().getPosition();
                LogUtils.e("TAG", "删除信息：" + deletePosition);
                // Removes by index; the position must lie within the current list.
                attachList.remove(deletePosition);
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("新的附件", attachList, null)));
            } else if (event.getMessages().getTitle().contains("互换")
                    && event.getMessages().getType().equals("是")) {
                exChange();
            }
        }
    }

    /**
     * 主共贷人互换
     */
    private void exChange() {
        JSONObject data = new JSONObject();
        try {
            // A failed put still sends the request, with an empty JSON body.
            data.put("loanId", loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExChangeLenderPost exChangeLenderPost = new ExChangeLenderPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // A successful swap reloads the whole form through initData, so the new main
                // borrower's data replaces the rows.
                if (o.toString().equals("执行成功")) {
                    initData();
                }
            }
        }, mContext), "Bearer " + accessToken, data.toString());
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(exChangeLenderPost);
    }

    /**
     * 主贷人 收到 保存业务中的 键盘的bean 用于收起键盘
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CommonChooseEvent event) {
        // Events with any other title are ignored.
        if (event != null && "收起键盘".equals(event.getMessages().getTitle())) {
            LogUtils.e("TAG", "收到了键盘消息");
            hideKeyboard();
        }
    }

    /***
     * 关闭软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes whichever row editor
            // opened it.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    0);

            //点击关闭是将自身的focus取消掉
            carInfoLv.setFocusable(true);
            carInfoLv.requestFocus();
        }
    }

    /**
     * 得到子字符串出现的次数
     *
     * @param src
     * @param find
     * @return
     */
    public static int getOccur(String src, String find) {
        // indexOf treats the starting index -1 as 0, and each match moves the search on by one
        // character, so overlapping matches count; e.g. getOccur("aaa", "aa") gives 2 and
        // getOccur("0571-8123", "-") gives 1.
        int o = 0;
        int index = -1;
        while ((index = src.indexOf(find, index)) > -1) {
            index = index + 1;
            o++;
        }
        return o;
    }

    /**
     * The four label groups do not overlap, so one switch serves marriage, education, house type
     * and ownership; codes repeat across groups, and an unknown label gives "".
     */
    public String changeType(String str) {
        String type = "";
        switch (str) {
            case "未婚":
                type = "10";
                break;
            case "已婚":
                type = "20";
                break;
            case "离婚":
                type = "30";
                break;
            case "丧偶":
                type = "40";
                break;
            case "硕士及以上":
                type = "10";
                break;
            case "本科":
                type = "20";
                break;
            case "专科":
                type = "30";
                break;
            case "高中":
                type = "40";
                break;
            case "高中以下":
                type = "50";
                break;
            case "商品房无贷款":
                type = "1";
                break;
            case "商品房有贷款":
                type = "2";
                break;
            case "自建房":
                type = "3";
                break;
            case "房改房":
                type = "4";
                break;
            case "租房":
                type = "5";
                break;
            case "拆迁安置房":
                type = "6";
                break;
            case "无房":
                type = "7";
                break;
            case "本人所有":
                type = "1";
                break;
            case "配偶所有":
                type = "2";
                break;
            case "子女所有":
                type = "3";
                break;
            case "父母所有":
                type = "4";
                break;
            case "兄弟姐妹所有":
                type = "5";
                break;
            case "(外)祖父母所有":
                type = "6";
                break;
            case "亲戚所有":
                type = "7";
                break;
            case "朋友所有":
                type = "8";
                break;
            case "同学所有":
                type = "9";
                break;
            case "同事所有":
                type = "10";
                break;
            case "岳父母(公婆)所有":
                type = "11";
                break;
            case "女婿(儿媳)所有":
                type = "12";
                break;
            case "村长所有":
                type = "13";
                break;

        }
        return type;
    }

    /**
     * Reverse of the marriage and house-type parts of changeType; for example "3" gives 自建房.
     */
    public String changeTypeOne(String str) {
        String type = "";
        switch (str) {
            case "10":
                type = "未婚";
                break;
            case "20":
                type = "已婚";
                break;
            case "30":
                type = "离婚";
                break;
            case "40":
                type = "丧偶";
                break;
            case "1":
                type = "商品房无贷款";
                break;
            case "2":
                type = "商品房有贷款";
                break;
            case "3":
                type = "自建房";
                break;
            case "4":
                type = "房改房";
                break;
            case "5":
                type = "租房";
                break;
            case "6":
                type = "拆迁安置房";
                break;
            case "7":
                type = "无房";
                break;
        }
        return type;
    }

    /**
     * Education codes 10 to 50, from highest to lowest degree; any other code gives "".
     */
    public String changeTypeTwo(String str) {
        String type = "";
        switch (str) {
            case "10":
                type = "硕士及以上";
                break;
            case "20":
                type = "本科";
                break;
            case "30":
                type = "专科";
                break;
            case "40":
                type = "高中";
                break;
            case "50":
                type = "高中以下";
                break;

        }
        return type;
    }

    /**
     * House ownership codes 1 to 13, the reverse of the ownership part of changeType.
     */
    public String changeTypeThree(String str) {
        String type = "";
        switch (str) {
            case "1":
                type = "本人所有";
                break;
            case "2":
                type = "配偶所有";
                break;
            case "3":
                type = "子女所有";
                break;
            case "4":
                type = "父母所有";
                break;
            case "5":
                type = "兄弟姐妹所有";
                break;
            case "6":
                type = "(外)祖父母所有";
                break;
            case "7":
                type = "亲戚所有";
                break;
            case "8":
                type = "朋友所有";
                break;
            case "9":
                type = "同学所有";
                break;
            case "10":
                type = "同事所有";
                break;
            case "11":
                type = "岳父母(公婆)所有";
                break;
            case "12":
                type = "女婿(儿媳)所有";
                break;
            case "13":
                type = "村长所有";
                break;
        }
        return type;
    }

    /**
     * 销毁时通知刷新数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering, so other subscribers learn that this screen closed and can
        // refresh.
        EventBus.getDefault().post(new MessageEvent("LenderInfoActivity", "数据刷新"));
        EventBus.getDefault().unregister(this);
        // A newer instance may already hold the static field, so it is cleared only when it still
        // points to this one.
        if (lenderInfoActivity == this) {
            lenderInfoActivity = null;
        }
    }

    //软键盘弹起/收起的监听

    private int screenHeight = 0;//屏幕高度
    /**
     * Set in initView to one third of the screen height.
     */
    private int keyHeight = 0; //判断软键盘弹起的高度阈值

    /**
     * A layout whose old or new bottom is 0 is ignored. If the bottom grows by more than
     * keyHeight, e.g. from 1100 to 1800 (700 > 640), the keyboard counts as closed and focus moves
     * to the list; shrinking or smaller changes do nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom <= keyHeight)) {
            //软键盘未关闭，不处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            LogUtils.e("TAG", "键盘关闭");
            carInfoLv.requestFocus();
            carInfoLv.setFocusable(true);//处理键盘隐藏后EditText焦点还在的问题
        }
    }
}
