/*
 * A fragment that shows a guarantor's loan details as an editable list and sends the edited values
 * back to the server. initView reads the saved token and the fragment arguments, and iniData turns
 * the passed bean's codes into display labels and fills 31 rows at fixed indexes. save reads those
 * same indexes back, turns labels into codes again, serialises a LenderSaveBean with Gson and
 * posts it. EventBus messages whose title equals this form's type either empty or keep the house
 * rows at 14 to 16, and a separate message hides the soft keyboard. Registration in initView is
 * paired with unregistering in onDestroyView, and the ButterKnife views bound in onCreateView are
 * released there too.
 */
package com.valrodor.android.ui.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.valrodor.android.ui.business.activity.BusinessMainActivity;
import com.valrodor.android.ui.business.activity.CarInfoActivity;
import com.valrodor.android.ui.business.activity.CommonLenderActivity;
import com.valrodor.android.ui.business.activity.ContactActivity;
import com.valrodor.android.ui.business.activity.GuarantorBusinessActivity;
import com.valrodor.android.ui.business.activity.LenderInfoActivity;
import com.valrodor.android.ui.business.activity.NewCarInfoActivity;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.GuarantorSavePost;
import com.valrodor.android.ui.business.bean.LenderSaveBean;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;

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
 * Description: 担保人业务处理页面
 */
public class GuarantorBusinessFragment extends BaseFragment implements View.OnLayoutChangeListener {
    /**
     * List that shows the rows held in mData through adapter; hideKeyboard and onLayoutChange move
     * focus onto it.
     */
    @BindView(R.id.commonLender_lv)
    ListView commonLenderLv;
    /**
     * Set in onCreateView and used in onDestroyView to release the ButterKnife bindings.
     */
    Unbinder unbinder;
    /**
     * Root layout watched by onLayoutChange to tell when the soft keyboard closes.
     */
    @BindView(R.id.lLayout_guarantor)
    LinearLayout lLayout;
    /**
     * 征信结果
     */
    @BindView(R.id.tv_credit_result)
    TextView tvCreditResult;
    /**
     * 备注
     */
    @BindView(R.id.et_remark)
    EditText remarkEt;
    /**
     * Adapter over mData; save reads each row's text back through getItem by index.
     */
    private CarInfoAdapter adapter;
    /**
     * Rows of the form: 31 after iniData, or none when no data was passed. save and the house
     * event handler both depend on each row keeping its index.
     */
    private List<BusinessBean> mData;
    /**
     * Host activity cast in initView; used for the screen height and, in submit, for the loan id.
     */
    GuarantorBusinessActivity activity;
    /**
     * 担保信息
     */
    String certNo, age, mobile, mobileZone,
            livePlace, house, houseAddress, houseOwnerShip, companyName, companyAddress,
            companyTelephone, income, housePlace, marketPrice, mortgageAmount,
            monthPay, unitProperty, resign, workYear, operateTime, businessLicense,
            pledge, regPlace, currentAddress,  houseType, area, remark, child;
    /**
     * 担保人id
     */
    String assureId;
    /**
     * 实际性别字符串
     */
    String genderStr;
    /**
     * True while a "有" event may still give the house rows; cleared once it has and set again by
     * "无".
     */
    boolean expendHouse = true;
    /**
     * 传递过来的数据
     */
    lenderLoanInfoBean infoBean;
    /**
     * 贷款id
     */
    String loanId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarantor_business;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView. EventBus throws if the same object is
        // registered twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        activity = (GuarantorBusinessActivity) getActivity();
        // Token stored under the key AccessToken, empty if absent; each request sends it as Bearer
        // followed by this value.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // getArguments must be non-null. A missing data entry leaves infoBean null, so no rows are
        // built.
        infoBean = (lenderLoanInfoBean) getArguments().getSerializable("data");
        // Compared with the title of each AttachEvent, so only messages meant for this form touch
        // its house rows.
        type = getArguments().getString("type");
        // Passed on under the key LoanId when a save with type 2 succeeds.
        loanId = getArguments().getString("loanId");//得到贷款id
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        commonLenderLv.setAdapter(adapter);
        commonLenderLv.addFooterView(new ViewStub(mContext));
        // Without a bean, mData stays empty and the list shows nothing.
        if (infoBean != null) {
            iniData();
        }
        //获取屏幕高度
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: a screen 1920 pixels high gives 640, so the layout bottom must grow by more
        // than 640 pixels to count as the keyboard closing.
        keyHeight = screenHeight / 3; // 阀值设置为屏幕高度的 1/3
        // The listener is removed together with the view; onLayoutChange reacts to its size
        // changes.
        lLayout.addOnLayoutChangeListener(this);

    }

    /**
     * Copies infoBean into the fields, turning numeric codes into the Chinese labels the pickers
     * show, then builds the 31 rows in the order save reads them. Nullable numbers are only read
     * after a null check, so an absent value leaves its field null.
     */
    private void iniData() {
        //担保人id
        assureId = infoBean.getAssureId();
        //身份证号
        certNo = AppUtils.getString(infoBean.getIdCardNo());
        //年龄
        age = AppUtils.getString(infoBean.getAge());
        //性别
        gender = AppUtils.getString(infoBean.getGender());
        // Code 0 shows 女 and 1 shows 男; any other code leaves genderStr as it was, which is null
        // on a first load.
        if ("0".equals(gender)) {
            genderStr = "女";
        } else if ("1".equals(gender)) {
            genderStr = "男";
        }
        //婚姻状况
        String marry = AppUtils.getString(infoBean.getMarriageType());
        // changeTypeOne covers both the marriage codes 10 to 40 and the house type codes 1 to 7;
        // for example 20 gives 已婚, and an unknown code gives an empty string.
        marriageType = changeTypeOne(marry);
        //学历
        String education = AppUtils.getString(infoBean.getEducationType());
        // Education codes 10 to 50 map to labels, for example 30 gives 专科.
        educationType = changeTypeTwo(education);
        //手机号
        mobile = AppUtils.getString(infoBean.getMobile());
        //手机号归属地
        mobileZone = AppUtils.getString(infoBean.getMobilePhoneAttribute());
        //户籍归属地
        regPlace = AppUtils.getString(infoBean.getIdCardNoAttribute());
        //现居地址
        currentAddress = AppUtils.getString(infoBean.getCurrentAddress());
        //单位名称
        companyName = AppUtils.getString(infoBean.getCompanyName());
        //单位地址
        companyAddress = AppUtils.getString(infoBean.getCompanyAddress());
        //单位电话
        companyTelephone = AppUtils.getString(infoBean.getCompanyTelephone());
        //月收入
        income = AppUtils.getString(infoBean.getIncome());
        //房产性质
        String HouseT = AppUtils.getString(infoBean.getHouseType());
        // House codes reuse changeTypeOne, for example 2 gives 商品房有贷款.
        houseType = changeTypeOne(HouseT);
        //房产地址
        houseAddress = AppUtils.getString(infoBean.getHouseAddress());
        //房产权属
        String houseOwn = AppUtils.getString(infoBean.getHouseOwnerShip());
        // Ownership codes 1 to 13 map to labels, for example 1 gives 本人所有.
        houseOwnerShip = changeTypeThree(houseOwn);

        /**
         * 设置房产大小类页面的显示
         */
        if (!"".equals(houseType) || !"".equals(houseAddress) || !"".equals(houseOwnerShip)) {
            // Any loaded house value marks the guarantor as owning a house, which makes a later 有
            // event keep the loaded house rows instead of emptying them.
            haveHouse = true;
        }
        // house depends only on houseType, so an empty or unknown type code gives 无 even when an
        // address was loaded.
        if ("".equals(houseType)) {
            house = "无";
        } else {
            house = "有";
        }
        //是否有子女
        if (infoBean.getChild() != null) {
            // The null check comes first because unboxing a null Integer throws. 0 gives 无, 1
            // gives 有 and any other value an empty label.
            int hasChild = infoBean.getChild();
            if (hasChild == 0) {
                child = "无";
            } else if (hasChild == 1) {
                child = "有";
            } else {
                child = "";
            }
        }
        //房产是否抵押
        if (infoBean.getPledge() != null) {
            // Same scheme as the child field, with 否 for 0 and 是 for 1.
            int isPledge = infoBean.getPledge();
            if (isPledge == 0) {
                pledge = "否";
            } else if (isPledge == 1) {
                pledge = "是";
            } else {
                pledge = "";
            }
        }
        //房产面积
        if (infoBean.getArea() != null) {
            // Row 21 shows this text, and save parses it back with Integer.parseInt.
            area = String.valueOf(infoBean.getArea());
            LogUtils.e("拿过来的房子面积", area);
        }
        //居住归属地
        livePlace = infoBean.getLivePlace();
        //房产归属地
        housePlace = infoBean.getHousePlace();
        //房产目前市价
        if (infoBean.getMarketPrice() != null) {
            marketPrice = infoBean.getMarketPrice().toString();
        }
        //房贷金额
        if (infoBean.getMortgageAmount() != null) {
            mortgageAmount = infoBean.getMortgageAmount().toString();
        }
        if (infoBean.getMortgageYear() != null) {
            // Years become text for row 24 and are parsed back by save with Integer.parseInt.
            int year = infoBean.getMortgageYear();
            mortgageYear = String.valueOf(year);
        }
        if (infoBean.getMonthPay() != null) {
            monthPay = infoBean.getMonthPay().toString();
        }
        //单位性质
        if (infoBean.getUnitProperty() != null) {
            int property = infoBean.getUnitProperty();
            // Codes 1 to 5 map to the five unit kinds, the inverse of unitPropertyType; any other
            // code leaves unitProperty unset.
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
        //职务
        resign = AppUtils.getString(infoBean.getResign());
        //工龄
        if (infoBean.getWorkYear() != null) {
            int year = infoBean.getWorkYear();
            workYear = String.valueOf(year);
        }
        //经营时间
        if (infoBean.getOperateTime() != null) {
            operateTime = infoBean.getOperateTime().toString();
        }
        //是否有营业执照
        if (infoBean.getBusinessLicense() != null) {
            int hasLicense = infoBean.getBusinessLicense();
            // Only 0 counts as no licence; every other value shows 有.
            if (hasLicense == 0) {
                businessLicense = "无";
            } else {
                businessLicense = "有";
            }
        }

        //备注
        remark = AppUtils.getString(infoBean.getRemark());
        // Row order is the contract with save and the house handler: index 2 is gender, 4 and 5
        // marriage and education, 12 the company telephone, 14 to 16 the house rows, 21 to 25 the
        // house numbers and 30 the licence. Inserting or moving a row shifts every later index
        // they read.
        mData.add(new BusinessBean("姓名", AppUtils.getString(infoBean.getUserName()), "", 1, false, ""));
        mData.add(new BusinessBean("身份证号", certNo, "", 1, false, ""));
        mData.add(new BusinessBean("性别", AppUtils.getString(genderStr), "请选择", 2,false ,""));
        mData.add(new BusinessBean("年龄", age, "", 1,false ,""));
        mData.add(new BusinessBean("婚姻状况", marriageType, "请选择", 2,false ,""));
        mData.add(new BusinessBean("学历", educationType, "请选择", 2,false ,""));
        mData.add(new BusinessBean("手机号", mobile, "请输入手机号码", 5, false, "true"));
        mData.add(new BusinessBean("手机号归属地", mobileZone, "", 1,false ,""));
        mData.add(new BusinessBean("户籍归属地", regPlace, "请输入户籍归属地", 0, false, ""));
        mData.add(new BusinessBean("现居地址", currentAddress, "请输入现居地址", 0, false, ""));
        mData.add(new BusinessBean("单位名称", companyName, "请输入单位名称", 0, false, ""));
        mData.add(new BusinessBean("单位地址", companyAddress, "请输入单位地址", 0, false, ""));
        mData.add(new BusinessBean("单位电话", companyTelephone, "例：0571-81234567", 5, false, ""));
        mData.add(new BusinessBean("月收入", income, "请输入", 3, false, ""));
        mData.add(new BusinessBean("房产地址", houseAddress, "请输入现居地址", 0, false, ""));
        mData.add(new BusinessBean("房产性质", houseType, "请选择", 2, false, ""));
        mData.add(new BusinessBean("房产所有权", houseOwnerShip, "请选择", 2, false, ""));
        mData.add(new BusinessBean("是否有子女",AppUtils.getString(child), "请选择", 2, false, ""));
        mData.add(new BusinessBean("居住归属地",AppUtils.getString(livePlace), "请输入居住归属地", 0, false, ""));
        mData.add(new BusinessBean("房产归属地", AppUtils.getString(housePlace), "请输入房产归属地", 0, false, ""));
        mData.add(new BusinessBean("房产是否抵押",AppUtils.getString(pledge), "请选择", 2, false, ""));
        mData.add(new BusinessBean("房子面积",AppUtils.getString(area), "请输入房子面积", 8, false, ""));
        mData.add(new BusinessBean("房子目前市价", AppUtils.getString(marketPrice), "请输入",3, false, ""));
        mData.add(new BusinessBean("房贷金额", AppUtils.getString(mortgageAmount), "请输入",3, false, ""));
        mData.add(new BusinessBean("房贷年限", AppUtils.getString(mortgageYear), "请输入",8, false, ""));
        mData.add(new BusinessBean("月还款额", AppUtils.getString(monthPay), "请输入",3, false, ""));
        mData.add(new BusinessBean("公司性质", AppUtils.getString(unitProperty), "请选择",2, false, ""));
        mData.add(new BusinessBean("职务", AppUtils.getString(resign), "请输入职务",0, false, ""));
        mData.add(new BusinessBean("工龄", AppUtils.getString(workYear), "请输入工龄",8, false, ""));
        mData.add(new BusinessBean("经营时间",AppUtils.getString(operateTime), "请输入经营时间",3, false, ""));
        mData.add(new BusinessBean("是否有营业执照", AppUtils.getString(businessLicense), "请选择",2, false, ""));
        //征信结果
        tvCreditResult.setText(AppUtils.getString(infoBean.getCreditResult()));
        //备注
        remarkEt.setText(remark);
        // Refreshes the list once, after all rows are in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * 接口要用到的参数
     */
    String accessToken;
    String type;
    String educationType, marriageType;
    String gender;
    String mortgageYear;
    /**
     * 是否有房产的标志
     * false--无房产
     * true--有房产
     */
    boolean haveHouse = false;
    /**
     * 接收房产有无的消息
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        LogUtils.e("TAG", "主贷人收到信息");
        // type must be non-null here because equals is called on it; events whose title differs
        // from this form's type are ignored.
        if (event != null && type.equals(event.getMessages().getTitle())) {
            LogUtils.e("TAG", "担保人收到房产消息");
            // The local type shadows the field and carries 有 or 无.
            String type = event.getMessages().getType();
            LogUtils.e("TAG", "type:" + type);
            // Trace: with loaded house data haveHouse is true, so 有 leaves rows 14 to 16 as
            // loaded. After a 无, expendHouse is true and haveHouse false, so the next 有 writes the
            // empty rows and clears expendHouse.
            if ("有".equals(type)) {
                // The house rows stay at 14 to 16, where save() reads them. Loaded house data is
                // kept; otherwise "有" gives the three rows empty.
                if (expendHouse && !haveHouse) {
                        mData.set(14, new BusinessBean("房产地址", "", "请输入现居地址", 0, false, ""));
                        mData.set(15, new BusinessBean("房产性质", "", "请选择", 2, false, ""));
                        mData.set(16, new BusinessBean("房产所有权", "", "请选择", 2, false, ""));
                    LogUtils.e("TAG", "大小：" + mData.size());
                    adapter.notifyDataSetChanged();
                    expendHouse = false;
                    haveHouse = true;
                }
            } else if ("无".equals(type)) {
                //删除房产大小类的数据
                if (mData.size() > 14) {
                    // The rows at 14, 15 and 16 are emptied, not removed, so save() still finds
                    // all 31 rows at their indexes.
                    mData.set(14, new BusinessBean("房产地址", "", "请输入现居地址", 0, false, ""));
                    mData.set(15, new BusinessBean("房产性质", "", "请选择", 2, false, ""));
                    mData.set(16, new BusinessBean("房产所有权", "", "请选择", 2, false, ""));
                }
                // The list is refreshed and both flags reset even when fewer than 15 rows exist
                // and nothing was changed.
                adapter.notifyDataSetChanged();
                expendHouse = true;
                haveHouse = false;
            }
        }
    }

    /**
     * 接收收起键盘的消息，关闭自己的键盘
     */
    @Subscribe
    public void onEventMainThread(CommonChooseEvent event) {
        // Only the 收起键盘 title triggers hiding; other CommonChooseEvent titles are ignored here.
        if (event != null && "收起键盘".equals(event.getMessages().getTitle())) {
            LogUtils.e("TAG", "收到了键盘消息");
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        // The window token comes from the activity's static guarantorBusinessActivity field, so
        // that field must point to a live activity when this runs.
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(GuarantorBusinessActivity.guarantorBusinessActivity.getWindow().getDecorView().getWindowToken(),
                    0);
            // Focus moves to the list, away from any edit field inside the rows.
            commonLenderLv.setFocusable(true);
            commonLenderLv.requestFocus();
        }
    }

    /**
     * Returns true in every case, so both buttons always go on to save.
     */
    private boolean isFinish() {
        boolean finish = true;
        return finish;
    }

    /**
     * 验证电话号
     */
    private boolean checkTel(String phone) {
        // 该正则表达式为账户编号规则
        String regEx = "^[a-zA-Z][a-zA-Z0-9_]{4,15}$";
        // Matches a letter followed by 4 to 15 letters, digits or underscores, 5 to 16 characters
        // in all: a1234 matches, while 0571-8123 does not.
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(phone);
        boolean b = matcher.matches();
        return b;
    }

    /**
     * 点击保存事件
     */
    @OnClick(R.id.tv_saveNext)
    protected void goSave() {
        // Type 1 saves and, on success, shows a toast.
        if (isFinish()) {
            save("1");
        }
    }

    /**
     * 点击提交事件
     */
    @OnClick(R.id.tv_submit)
    protected void gosubmit() {
        // Type 2 saves and, on success, opens NewCarInfoActivity instead of showing a toast.
        if (isFinish()) {
            save("2");
        }
    }

    /**
     * Builds a LenderSaveBean from row contents read by index plus fields kept from iniData,
     * checks the company telephone, and posts the bean as JSON. mType picks the success action: 1
     * shows 保存成功, 2 opens the next page. The rows from iniData must exist, since every value is
     * read by a fixed index.
     */
    private void save(final String mType) {
        //备注
        remark = remarkEt.getText().toString().trim();
        // Gender comes back from row 2; text other than 男 or 女 keeps the code already held in
        // gender.
        genderStr = adapter.getItem(2).getContent();
        if ("男".equals(genderStr)) {
            gender = "1";
        } else if ("女".equals(genderStr)) {
            gender = "0";
        }
        LogUtils.e("TAG", "assureId:" + assureId);


        LenderSaveBean lenderSaveBean = new LenderSaveBean();
        // assureId, certNo, mobileZone and age are sent from the values loaded in iniData, not
        // from the rows.
        lenderSaveBean.setAssureId(assureId);
        //手机号
        lenderSaveBean.setMobile(adapter.getItem(6).getContent());
        //性别
        lenderSaveBean.setGender(gender);
        //身份证号
        lenderSaveBean.setCertNo(certNo);
        //户籍归属地
        lenderSaveBean.setRegPlace(adapter.getItem(8).getContent());
        //手机号归属地
        lenderSaveBean.setMobileZone(mobileZone);
        //年龄
        lenderSaveBean.setAge(age);
        //婚姻状况
        String marryType = adapter.getItem(4).getContent();
        // Labels turn back into codes, for example 已婚 gives 20; an empty or unknown label gives an
        // empty string.
        lenderSaveBean.setMarriageType(changeType(marryType));
        //学历
        String education = adapter.getItem(5).getContent();
        lenderSaveBean.setEducationType(changeType(education));
        //现居地址
        lenderSaveBean.setCurrentAddress(adapter.getItem(9).getContent());
        //单位地址
        lenderSaveBean.setCompanyAddress(adapter.getItem(11).getContent());
        //单位名称
        lenderSaveBean.setCompanyName(adapter.getItem(10).getContent());
        //单位电话
        String companyTelnumber = adapter.getItem(12).getContent().trim();
        LogUtils.e("单位电话", companyTelnumber);
        LogUtils.e("长度", companyTelnumber.length() + "");
        // An empty telephone passes. A non-empty one needs getOccur to report 1 for the hyphen and
        // text on both sides of its first position: 0571-81234567 has it at 4 of 13 characters and
        // passes, -81234567 has it at 0 and fails, and 0571- has it last and fails.
        if (companyTelnumber.length() != 0) {
            int number = LenderInfoActivity.getOccur(companyTelnumber, "-");
            int loc = companyTelnumber.indexOf("-");
            LogUtils.e("-位置", loc + "");
            if (number != 1 || loc == companyTelnumber.length() - 1 || loc == 0) {
                ToastUtils.showLongToast("请输入正确的电话号码");
                // Returning here sends nothing, so no part of the form is saved.
                return;
            }
        }
        // The check used the trimmed text, but the row content is sent as it is.
        lenderSaveBean.setCompanyTelephone(adapter.getItem(12).getContent());
        //月收入
        lenderSaveBean.setIncome(adapter.getItem(13).getContent());
        //房产性质
        String type = adapter.getItem(15).getContent();
        // House type and ownership use the same changeType, for example 自建房 gives 3 and 配偶所有 gives
        // 2.
        lenderSaveBean.setHouseType(changeType(type));
        //房产地址
        lenderSaveBean.setHouseAddress(adapter.getItem(14).getContent());
        //房产所有权
        String houseOwn = adapter.getItem(16).getContent();
        lenderSaveBean.setHouseOwnerShip(changeType(houseOwn));
        //备注
        lenderSaveBean.setRemark(remark);
        // isType turns 有 or 是 into 1 and anything else, an empty row included, into 0.
        lenderSaveBean.setChild(isType(adapter.getItem(17).getContent()));
        //居住归属地
        lenderSaveBean.setLivePlace(adapter.getItem(18).getContent());
        //房产归属地
        lenderSaveBean.setHousePlace(adapter.getItem(19).getContent());
        //房产是否抵押
        lenderSaveBean.setPledge(isType(adapter.getItem(20).getContent()));
        //房子面积
        if (adapter.getItem(21).getContent() != null && adapter.getItem(21).getContent().length() != 0 && !adapter.getItem(21).getContent().equals("")) {
            LogUtils.e("房子面积", adapter.getItem(21).getContent());
            // An empty row leaves the field unset. Text that is not a whole number, such as 85.5,
            // makes Integer.parseInt throw, and the request is never sent.
            lenderSaveBean.setArea(Integer.parseInt(adapter.getItem(21).getContent()));
        }
        if (adapter.getItem(22).getContent() != null && adapter.getItem(22).getContent().length() != 0 && !adapter.getItem(22).getContent().equals("")) {
            // BigDecimal accepts decimals such as 120.5; text that is not a number throws
            // NumberFormatException.
            lenderSaveBean.setMarketPrice(new BigDecimal(adapter.getItem(22).getContent()));
        }
        if (adapter.getItem(23).getContent() != null && adapter.getItem(23).getContent().length() != 0 && !adapter.getItem(23).getContent().equals("")) {
            lenderSaveBean.setMortgageAmount(new BigDecimal(adapter.getItem(23).getContent()));
        }
        if (adapter.getItem(24).getContent() != null && adapter.getItem(24).getContent().length() != 0 && !adapter.getItem(24).getContent().equals("")) {
            // Mortgage years, like area and work years, must be whole numbers to parse.
            lenderSaveBean.setMortgageYear(Integer.parseInt(adapter.getItem(24).getContent()));
        }
        if (adapter.getItem(25).getContent() != null && adapter.getItem(25).getContent().length() != 0 && !adapter.getItem(25).getContent().equals("")) {
            lenderSaveBean.setMonthPay(new BigDecimal(adapter.getItem(25).getContent()));
        }
        // An empty or unknown unit label is sent as 5, the same code as 其他.
        lenderSaveBean.setUnitProperty(unitPropertyType(adapter.getItem(26).getContent()));
        lenderSaveBean.setResign(adapter.getItem(27).getContent());
        if (adapter.getItem(28).getContent() != null && adapter.getItem(28).getContent().length() != 0 && !adapter.getItem(28).getContent().equals("")) {
            lenderSaveBean.setWorkYear(Integer.parseInt(adapter.getItem(28).getContent()));
        }
        if (adapter.getItem(29).getContent() != null && adapter.getItem(29).getContent().length() != 0 && !adapter.getItem(29).getContent().equals("")) {
            lenderSaveBean.setOperateTime(new BigDecimal(adapter.getItem(29).getContent()));
        }
        // An empty licence row is sent as 0, the same as 无.
        lenderSaveBean.setBusinessLicense(isType(adapter.getItem(30).getContent()));


        Gson gson = new Gson();

        // Fields still null are left out of the JSON, since Gson skips nulls by default.
        String jsonStr = gson.toJson(lenderSaveBean);
        LogUtils.e("TAG", jsonStr);
        // The subscriber handles the reply; the token goes in with the Bearer prefix next to the
        // JSON body.
        GuarantorSavePost guarantorSavePost = new GuarantorSavePost(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Only the exact reply 执行成功 counts as success; any other reply does nothing.
                if ("执行成功".equals(o)) {
                    if ("1".equals(mType)) {
                        ToastUtils.showToast(mContext, "保存成功");
                    } else if ("2".equals(mType)) {
                        // The loan id passed into the fragment goes on under the key LoanId.
                        JumpUtils.jumpActivity(mContext, NewCarInfoActivity.class, "LoanId", loanId, false);
                    }
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);

        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(guarantorSavePost);
    }

    /**
     * The initial 1 is always overwritten, so only 是 and 有 return 1.
     */
    private int isType(String type) {
        int i = 1;
        // A null type would throw NullPointerException from the string switch.
        switch (type) {
            case "是":
            case "有":
                i = 1;
                break;
            case "否":
            case "无":
                i = 0;
                break;
            default:
                i = 0;
                break;
        }
        return i;
    }

    /**
     * Inverse of the unit mapping in iniData: 企业 gives 1 and so on up to 其他 giving 5, and anything
     * unmatched also gives 5.
     */
    private int unitPropertyType(String type) {
        int i = 1;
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
     * Posts only the loan id, taken from the host activity. On success it finishes the business
     * activities held in static fields and returns to BusinessMainActivity.
     */
    private void submit() {
        //提交请求
        try {
            LogUtils.e("TAG", "loanId:" + activity.getLoanId());
            JSONObject jsonObject = new JSONObject();
            // The body holds only the loanId key.
            jsonObject.put("loanId", activity.getLoanId());
            final String jsonStr = jsonObject.toString();
            SubmitBusinessPost submitBusinessPost = new SubmitBusinessPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "提交成功");
                        //返回首页
                        BusinessMainActivity.businessMainActivity.finish();
                        // Each of these static activity fields must be set when this runs, since
                        // finish is called on every one.
                        CarInfoActivity.carInfoActivity.finish();
                        LenderInfoActivity.lenderInfoActivity.finish();
                        ContactActivity.contactActivity.finish();
                        CommonLenderActivity.commonLenderActivity.finish();
                        JumpUtils.jumpActivity(mContext, BusinessMainActivity.class, true);
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(submitBusinessPost);
        } catch (JSONException e) {
            // A JSONException only reaches the stack trace; no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Maps the labels of four pickers back to codes. Codes repeat across groups, so 20 can mean 已婚
     * or 本科 and 1 a house type or an owner; the result only has meaning together with the row it
     * came from.
     */
    public String changeType(String type) {
        String s;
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
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Turns marriage codes 10 to 40 and house type codes 1 to 7 into labels; education has its own
     * method because its codes overlap with marriage.
     */
    public String changeTypeOne(String type) {
        String s;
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
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Education codes 10 to 50; changeType maps the labels back to the same codes.
     */
    public String changeTypeTwo(String type) {
        String s;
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
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Ownership codes 1 to 13; changeType restores them, so 本人所有 goes back to 1.
     */
    public String changeTypeThree(String type) {
        String s;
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
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * 屏幕的高度
     */
    private int screenHeight = 0;
    /**
     * 判断软键盘弹起或收起的阀值高度
     */
    private int keyHeight = 0;

    /**
     * 对键盘进行监听
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了 1/3屏幕高，就认为软键盘弹起
        /**
         * 键盘弹起
         */
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight) ) {
        }
        /**
         * 键盘收起
         */
        else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight) ) {
            // Reached when the layout bottom grows by more than keyHeight, for example from 1000
            // to 1800 with a keyHeight of 640. Zero bottoms, as on a first layout, fail both
            // checks.
            LogUtils.e("TAG", "键盘关闭");
            commonLenderLv.requestFocus();
            commonLenderLv.setFocusable(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the root view; initView, the event handlers and the click
        // handlers read them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields, and unregistering below stops events that would
        // touch them.
        unbinder.unbind();
        // initView registers again when the view is made again.
        EventBus.getDefault().unregister(this);
    }

}
