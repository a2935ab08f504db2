/*
 * Shows a co-borrower's loan details as an editable list of labelled rows and posts the edited
 * values back to the server. initView reads the token and loan id, registers with EventBus and
 * adds a layout listener. initData binds CarInfoAdapter to mData and calls getLenderInfo, whose
 * callback turns server codes into display text with changeTypeOne, changeTypeTwo and
 * changeTypeThree and appends 31 rows in a fixed order. save reads those rows back by position,
 * turns the text back into codes with changeType, isType and unitPropertyType, and posts the
 * result as JSON; on success, mtype "2" moves on to the next screen. The row order in onNext and
 * the indexes in save must always change together.
 */
package com.valrodor.android.ui.business.activity;

import android.os.Bundle;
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
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.CommonLenderSavePost;
import com.valrodor.android.ui.business.bean.LenderSaveBean;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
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
 * Implements OnLayoutChangeListener so the root layout can report changes in its height, which
 * onLayoutChange compares against keyHeight to tell when the soft keyboard has closed.
 */
public class CommonLenderActivity extends BaseActivity implements View.OnLayoutChangeListener {

    @BindView(R.id.bt_next)
    Button nextBt;

    @BindView(R.id.bt_save)
    Button saveBt;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * Read from SPUtils under "AccessToken" in initView and sent as "Bearer " plus this value on
     * every request the activity makes.
     */
    String accessToken;

    @BindView(R.id.tv_credit_result)
    TextView tvCreditResult;

    @BindView(R.id.commonLender_lv)
    ListView commonLenderLv;


    @BindView(R.id.activity_common_lender)
    LinearLayout lLayout;

    // 记录房产信息是否展开
    boolean expendHouse = true;

    @BindView(R.id.et_remark)
    EditText remarkEt;

    //共借人基本信息
    String age, companyTelephone, income, houseType, houseOwnerShip, houseAddress;
    /**
     * genderStr holds the display text "男" or "女"; save reads it again from row 2 and maps it back
     * to the code in gender.
     */
    String genderStr, currentAddress, companyName, companyAddress;
    // 婚姻状况 10未婚 20已婚 30离婚 40丧偶
    String marriageType;
    //教育状况 10硕士及以上 20本科 30专科 40高中 50高中以下
    String educationType;
    String mobile;
    /**
     * 房子面积
     */
    String area;
    String passType;
    /**
     * Taken from the "LoanId" intent extra; it is the only key in the load and submit requests and
     * is passed on to the next screen after a save.
     */
    String loanId;
    /**
     * Static handle to the live instance; it is set in initView and cleared in onDestroy only
     * while it still points to this instance.
     */
    public static CommonLenderActivity commonLenderActivity;
    //接口返回的共借人数据
    lenderLoanInfoBean lenderBean;

    /**
     * 备注信息
     */
    String remark;

    /**
     * Loaded from the server and sent back unchanged by save; row 1 shows it, but save never reads
     * that row.
     */
    String certNo;

    /**
     * 共借人Id
     */
    String coOwnerid;

    /**
     * 性别 1男 0女
     */
    String gender;

    /**
     * 手机号归属地
     */
    String mobileZone;

    /**
     * 共借人户籍归属地
     */
    String regPlace;

    /**
     * 是否有房产：有/无
     */
    String house;


    /**
     * 是否有子女,0:无, 1:有
     */
    String child;

    /**
     * 居住归属地
     */
    String livePlace;

    /**
     * 房产归属地
     */
    String housePlace;

    /**
     * 房产是否已经抵押,=0:否=1:是
     */
    String pledge;

    // 房产目前市价
    String marketPrice;

    /**
     * 房贷金额
     */
    String mortgageAmount;

    /**
     * 房贷年限
     */
    String mortgageYear;

    /**
     * 月还款额
     */
    String monthPay;

    /**
     * 公司性质:1企业 2事业单位 3行政机关 4政府 5其他
     */
    String unitProperty;

    /**
     * 职务
     */
    String resign;

    /**
     * 工龄
     */
    String workYear;

    /**
     * 经营时间
     */
    String operateTime;

    /**
     * 是否有营业执照,0:无 1:有
     */
    String businessLicense;


    /**
     * The adapter owns the view of mData; save reads the edited values back through
     * adapter.getItem(index).getContent().
     */
    private CarInfoAdapter adapter;
    private List<BusinessBean> mData;


    /**
     * 屏幕高度
     */
    private int screenHeight = 0;
    /**
     * 软件盘弹起后所占高度阀值
     */
    private int keyHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_lender;
    }

    @Override
    protected void initView() {
        // Publishes this instance through the static field before anything else in the screen
        // runs.
        commonLenderActivity = this;
        // Registration is paired with unregister in onDestroy; both @Subscribe handlers receive
        // events only between these two calls.
        EventBus.getDefault().register(this);
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请");


        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");

        passType = getIntent().getStringExtra("PassType");
        loanId = getIntent().getStringExtra("LoanId");

        //获取屏幕高度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
        // keyHeight is a third of the screen height, for example 1920 / 3 = 640 pixels;
        // onLayoutChange treats a larger jump in the root's bottom edge as the keyboard opening or
        // closing.
        lLayout.addOnLayoutChangeListener(this);

    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        commonLenderLv.setAdapter(adapter);
        commonLenderLv.addFooterView(new ViewStub(this));


        // The load is asynchronous, so mData stays empty until the response arrives, and save
        // returns early until then.
        getLenderInfo();

    }

    /**
     * Posts {"loanId": loanId} with the bearer token through HttpManager.doHttpDealCom.
     * ProgressSubscriber delivers the parsed LoanDetailBean to onNext, which fills the form fields
     * and the list rows. A JSONException from building the body is only printed, and then no
     * request is sent.
     */
    private void getLenderInfo() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(LoanDetailBean bean) {
                    //共借人
                    lenderBean = bean.getCoOwnerLoanInfo();
                    // A non-empty assure list sets hasGuarantor, which later decides whether save
                    // opens the guarantor screen or the car-info screen.
                    if (bean.getAssureList() != null && bean.getAssureList().size() > 0) {
                        hasGuarantor = true;
                    }
                    // coOwnerid is never shown in a row; save sends it back as given so the server
                    // can match the record.
                    coOwnerid = lenderBean.getCoOwnerId();
                    certNo = AppUtils.getString(lenderBean.getIdCardNo());
                    gender = AppUtils.getString(lenderBean.getGender());
                    // Gender code "0" shows as "女" and "1" as "男"; any other code leaves genderStr
                    // as it was, which is null on the first load.
                    if ("0".equals(gender)) {
                        genderStr = "女";
                    } else if ("1".equals(gender)) {
                        genderStr = "男";
                    }
                    age = AppUtils.getString(lenderBean.getAge());
                    String marry = AppUtils.getString(lenderBean.getMarriageType());
                    // Marriage codes go through changeTypeOne, for example "20" becomes "已婚"; an
                    // unknown code becomes "", which leaves the row blank.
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
                    // House-type codes "1" to "7" share changeTypeOne with marriage codes "10" to
                    // "40"; the two ranges do not overlap, so one switch serves both.
                    houseType = changeTypeOne(HouseT);
                    houseAddress = AppUtils.getString(lenderBean.getHouseAddress());
                    String houseOwn = AppUtils.getString(lenderBean.getHouseOwnerShip());
                    houseOwnerShip = changeTypeThree(houseOwn);
                    // haveHouse becomes true as soon as any one of the three house fields maps to
                    // non-empty text.
                    if (!"".equals(houseType) || !"".equals(houseAddress) || !"".equals(houseOwnerShip)) {
                        haveHouse = true;
                    }
                    // house is "无" exactly when houseType mapped to "", either because no code was
                    // sent or because the code was unknown.
                    if ("".equals(houseType)) {
                        house = "无";
                    } else {
                        house = "有";
                    }
                    // A null child leaves the field unset; 0 maps to "无", 1 to "有", and any other
                    // number to "".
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

                    // Same mapping as child but with "否" and "是": 0 gives "否", 1 gives "是", any
                    // other number gives "".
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
                    // area is converted with String.valueOf; save later parses row 21 with
                    // Integer.parseInt, so the text must stay a plain integer to be saved.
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
                    // Codes 1 to 5 map to the five company types; any other code leaves
                    // unitProperty unchanged.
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
                    // Only 0 maps to "无"; every other value, for example 2, maps to "有".
                    if (lenderBean.getBusinessLicense() != null) {
                        int hasLicense = lenderBean.getBusinessLicense();
                        if (hasLicense == 0) {
                            businessLicense = "无";
                        } else {
                            businessLicense = "有";
                        }
                    }
                    remark = AppUtils.getString(lenderBean.getRemark());
                    LogUtils.e("TAG", "备注信息：" + remark);
                    // The rows must stay in this order, because save reads them by index: 0 name,
                    // 2 gender, 4 marriage, 6 mobile, 12 company phone, 15 house type, 21 area, 30
                    // business license. Rows are appended without clearing mData first.
                    mData.add(new BusinessBean("姓名", AppUtils.getString(lenderBean.getUserName()), "", 1, false, ""));
                    mData.add(new BusinessBean("身份证号", certNo, "", 1, false, ""));
                    mData.add(new BusinessBean("性别", AppUtils.getString(genderStr), "请选择", 2, false, ""));
                    mData.add(new BusinessBean("年龄", age, "", 1, false, ""));
                    mData.add(new BusinessBean("婚姻状况", marriageType, "请选择", 2, false, ""));
                    mData.add(new BusinessBean("学历", educationType, "请选择", 2, false, ""));
                    mData.add(new BusinessBean("手机号", mobile, "请输入手机号码", 5, false, "true"));
                    mData.add(new BusinessBean("手机号归属地", mobileZone, "", 1, false, ""));
                    mData.add(new BusinessBean("户籍归属地", regPlace, "请输入户籍归属地", 0, false, ""));
                    mData.add(new BusinessBean("现居地址", currentAddress, "请输入现居地址", 0, false, ""));
                    mData.add(new BusinessBean("单位名称", companyName, "请输入单位名称", 0, false, ""));
                    mData.add(new BusinessBean("单位地址", companyAddress, "请输入单位地址", 0, false, ""));
                    mData.add(new BusinessBean("单位电话", companyTelephone, "例：0571-81234567", 5, false, ""));
                    mData.add(new BusinessBean("月收入", income, "请输入", 3, false, ""));
                    mData.add(new BusinessBean("房产地址", houseAddress, "请输入现居地址", 0, false, ""));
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
                    // The credit result and the remark go to their own views rather than to list
                    // rows, so save reads the remark from remarkEt.
                    tvCreditResult.setText(AppUtils.getString(lenderBean.getCreditResult()));
                    remarkEt.setText(remark);
                    // Tells the ListView that mData has grown; without this call the newly added
                    // rows would not be drawn.
                    adapter.notifyDataSetChanged();
                }
            }, this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 与联系人进行传值
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        LogUtils.e("TAG", "主贷人收到信息");
        if (event != null) {
            if ("共贷人".equals(event.getMessages().getTitle())) {
            }
        }
    }

    /**
     * 与Adapter进行传值
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CommonChooseEvent event) {
        if (event != null) {
            // Only the event titled "收起键盘" hides the keyboard; every other CommonChooseEvent is
            // ignored here.
            if ("收起键盘".equals(event.getMessages().getTitle())) {
                LogUtils.e("TAG", "收到了键盘消息");
                hideKeyboard();
            }
        }

    }

    /**
     * 对键盘进行操作
     */
    private void hideKeyboard() {
        // Hides the soft keyboard using the decor view's window token, so it works whichever field
        // currently has focus.
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);    // 关闭软键盘，
            // Moving focus to the list takes it away from the edit text, so the keyboard is not
            // shown again for that field.
            commonLenderLv.setFocusable(true);
            commonLenderLv.requestFocus();
        }
    }

    boolean haveHouse;


    private boolean isFinish() {

        return true;

    }

    private boolean checkTel(String phone) {
        String regEx = "^[a-zA-Z][a-zA-Z0-9_]{4,15}$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(phone);
        boolean b = matcher.matches();
        return b;
    }

    /**
     * The save button calls save with mtype "1"; on success this only shows a toast and stays on
     * the screen.
     */
    @OnClick(R.id.bt_save)
    protected void goSave() {
        if (isFinish()) {
            save("1");
        }
    }

    /**
     * The next button calls save with mtype "2"; on success it also moves to the next screen.
     */
    @OnClick(R.id.bt_next)
    protected void next() {
        if (isFinish()) {
            save("2");
        }
    }

    /**
     * Builds a LenderSaveBean from the loaded fields and from the list rows read by index, checks
     * the company phone format, and posts the bean as JSON through doHttpDealNoDataCom. mtype
     * decides what happens after the server answers "执行成功".
     */
    private void save(String mtype) {
        // The remark is trimmed before it is sent, so a remark made only of spaces is saved as "".
        remark = remarkEt.getText().toString().trim();
        //共借人保存
        if (mData.isEmpty()) {
            return;
        }
        // If row 2 holds neither "男" nor "女", gender keeps the code it got when the data was
        // loaded.
        genderStr = adapter.getItem(2).getContent();
        if ("男".equals(genderStr)) {
            gender = "1";
        } else if ("女".equals(genderStr)) {
            gender = "0";
        }
        LenderSaveBean lenderSaveBean = new LenderSaveBean();
        lenderSaveBean.setCoOwnerId(coOwnerid);
        lenderSaveBean.setGender(gender);
        // The mobile number is taken from editable row 6; mobileZone, certNo and age come from the
        // loaded fields, not from rows 1, 3 or 7.
        lenderSaveBean.setMobile(adapter.getItem(6).getContent());
        lenderSaveBean.setCertNo(certNo);
        lenderSaveBean.setRegPlace(adapter.getItem(8).getContent());
        lenderSaveBean.setMobileZone(mobileZone);
        lenderSaveBean.setAge(age);
        String marryType = adapter.getItem(4).getContent();
        // changeType maps the text back to a code, for example "已婚" to "20" and "本科" to "20"; any
        // text not in its table becomes "".
        lenderSaveBean.setMarriageType(changeType(marryType));
        String education = adapter.getItem(5).getContent();
        lenderSaveBean.setEducationType(changeType(education));
        lenderSaveBean.setCurrentAddress(adapter.getItem(9).getContent());
        lenderSaveBean.setCompanyAddress(adapter.getItem(11).getContent());
        lenderSaveBean.setCompanyName(adapter.getItem(10).getContent());
        String companyTelnumber = adapter.getItem(12).getContent().trim();
        LogUtils.e("单位电话", companyTelnumber);
        LogUtils.e("长度", companyTelnumber.length() + "");
        // A non-empty company phone must contain exactly one "-", and it must not be the first or
        // last character. For example, "0571-81234567" has "-" at index 4 of 13 characters and
        // passes, while "-81234567" (index 0) and "0571-" (index 4 = length - 1) are rejected with
        // a toast, and nothing is sent.
        if (companyTelnumber.length() != 0) {
            int number = LenderInfoActivity.getOccur(companyTelnumber, "-");
            int loc = companyTelnumber.indexOf("-");
            LogUtils.e("-位置", loc + "");
            if (number != 1 || loc == companyTelnumber.length() - 1 || loc == 0) {
                ToastUtils.showLongToast("请输入正确的电话号码");
                return;
            }
        }

        // The phone is sent untrimmed, even though the check above used the trimmed text.
        lenderSaveBean.setCompanyTelephone(adapter.getItem(12).getContent());
        lenderSaveBean.setIncome(adapter.getItem(13).getContent());
        String type = adapter.getItem(15).getContent();
        // Row 15 holds the house type and row 14 the house address, so the two index numbers here
        // are not in row order.
        lenderSaveBean.setHouseType(changeType(type));
        lenderSaveBean.setHouseAddress(adapter.getItem(14).getContent());
        String houseOwn = adapter.getItem(16).getContent();
        lenderSaveBean.setHouseOwnerShip(changeType(houseOwn));

        lenderSaveBean.setRemark(remark);
        // isType turns "有"/"是" into 1 and any other text into 0; row 17 is the children row, row
        // 20 the pledge row, and row 30 the business-licence row.
        lenderSaveBean.setChild(isType(adapter.getItem(17).getContent()));
        lenderSaveBean.setLivePlace(adapter.getItem(18).getContent());
        lenderSaveBean.setHousePlace(adapter.getItem(19).getContent());
        lenderSaveBean.setPledge(isType(adapter.getItem(20).getContent()));
        // Blank numeric rows are skipped, so the bean's field stays unset. Non-blank text must be
        // an integer, because Integer.parseInt throws NumberFormatException, which nothing here
        // catches.
        if (adapter.getItem(21).getContent() != null && adapter.getItem(21).getContent().length() != 0 && !adapter.getItem(21).getContent().equals("")) {
            LogUtils.e("房子面积", adapter.getItem(21).getContent());
            lenderSaveBean.setArea(Integer.parseInt(adapter.getItem(21).getContent()));
        }
        if (adapter.getItem(22).getContent() != null && adapter.getItem(22).getContent().length() != 0 && !adapter.getItem(22).getContent().equals("")) {
            // new BigDecimal accepts decimal text such as "85.5" but throws NumberFormatException
            // on anything that is not a number.
            lenderSaveBean.setMarketPrice(new BigDecimal(adapter.getItem(22).getContent()));
        }
        if (adapter.getItem(23).getContent() != null && adapter.getItem(23).getContent().length() != 0 && !adapter.getItem(23).getContent().equals("")) {
            lenderSaveBean.setMortgageAmount(new BigDecimal(adapter.getItem(23).getContent()));
        }
        if (adapter.getItem(24).getContent() != null && adapter.getItem(24).getContent().length() != 0 && !adapter.getItem(24).getContent().equals("")) {
            lenderSaveBean.setMortgageYear(Integer.parseInt(adapter.getItem(24).getContent()));
        }
        if (adapter.getItem(25).getContent() != null && adapter.getItem(25).getContent().length() != 0 && !adapter.getItem(25).getContent().equals("")) {
            lenderSaveBean.setMonthPay(new BigDecimal(adapter.getItem(25).getContent()));
        }
        // unitPropertyType returns 5 for "其他" and also for any text it does not know, including
        // "".
        lenderSaveBean.setUnitProperty(unitPropertyType(adapter.getItem(26).getContent()));
        lenderSaveBean.setResign(adapter.getItem(27).getContent());
        if (adapter.getItem(28).getContent() != null && adapter.getItem(28).getContent().length() != 0 && !adapter.getItem(28).getContent().equals("")) {
            lenderSaveBean.setWorkYear(Integer.parseInt(adapter.getItem(28).getContent()));
        }
        if (adapter.getItem(29).getContent() != null && adapter.getItem(29).getContent().length() != 0 && !adapter.getItem(29).getContent().equals("")) {

            lenderSaveBean.setOperateTime(new BigDecimal(adapter.getItem(29).getContent()));
        }
        lenderSaveBean.setBusinessLicense(isType(adapter.getItem(30).getContent()));
        // Gson serialises the bean to the JSON string that becomes the request body.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(lenderSaveBean);
        LogUtils.e("TAG", jsonStr);
        CommonLenderSavePost commonLenderSavePost = new CommonLenderSavePost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Only the exact response string "执行成功" counts as success; any other response
                // leaves the screen as it is, with no message.
                if ("执行成功".equals(o)) {
                    if ("2".equals(mtype)) {
                        ToastUtils.showToast(mContext, "保存成功");
                        // hasGuarantor was set from the assure list during loading; with
                        // guarantors the next screen is GuarantorBusinessActivity, otherwise
                        // NewCarInfoActivity, and both receive the loan id.
                        if (hasGuarantor) {
                            JumpUtils.jumpActivity(mContext, GuarantorBusinessActivity.class, "LoanId", loanId, false);
                        } else {
                            JumpUtils.jumpActivity(mContext, NewCarInfoActivity.class, "LoanId", loanId, false);
                        }
                    } else if ("1".equals(mtype)) {
                        ToastUtils.showToast(mContext, "保存成功");
                    }
                }
            }
        }, this), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(commonLenderSavePost);
    }

    /**
     * 拿到表示是否的对应字段
     *
     * @param type
     * @return
     */
    private int isType(String type) {
        // Returns 1 for "是" or "有" and 0 for everything else, including ""; type must not be null,
        // because a switch on a String dereferences it.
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
     * 拿到公司性质对应字段
     *
     * @param type
     * @return
     */
    private int unitPropertyType(String type) {
        // Maps the five company-type labels to 1 to 5, with the default case also giving 5, so for
        // example "" gives 5.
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
     * Posts {"loanId": loanId} to submit the whole application. On "执行成功" it finishes the
     * activities reached through their static fields and then opens BusinessMainActivity again,
     * passing true to jumpActivity.
     */
    private void submit() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            SubmitBusinessPost submitBusinessPost = new SubmitBusinessPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "提交成功");
                        BusinessMainActivity.businessMainActivity.finish();
                        CarInfoActivity.carInfoActivity.finish();
                        LenderInfoActivity.lenderInfoActivity.finish();
                        ContactActivity.contactActivity.finish();
                        JumpUtils.jumpActivity(mContext, BusinessMainActivity.class, true);
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(submitBusinessPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The check makes sure that a newer instance, which has already replaced the static field,
        // is not cleared when an older instance is destroyed.
        if (commonLenderActivity == this) {
            commonLenderActivity = null;
        }


    }


    /**
     * 类型转换开始，将字符串转换成对应的数字
     *
     * @param type
     * @return
     */
    public String changeType(String type) {
        // The reverse of changeTypeOne, changeTypeTwo and changeTypeThree combined, from text to
        // code. The same code can stand for different fields, for example "10" for "未婚" and for
        // "硕士及以上", so the caller's row decides what the code means; unknown text gives "".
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
            default:
                s = "";
        }
        return s;
    }

    /**
     * Handles marriage codes "10" to "40" and house-type codes "1" to "7" in one switch; any other
     * code, for example "50", gives "".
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
            default:
                s = "";
        }
        return s;
    }

    /**
     * Maps education codes "10" to "50" to their labels, for example "30" to "专科"; any other code
     * gives "".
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
            default:
                s = "";
        }
        return s;
    }

    /**
     * Maps house-ownership codes "1" to "13" to their labels, for example "6" to "(外)祖父母所有"; these
     * texts must match changeType character for character, or the value is lost when saved.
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
            default:
                s = "";
        }
        return s;
    }


    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero oldBottom or bottom, as on the first layout, is ignored. For example, with
        // keyHeight 640, a bottom edge moving from 1200 to 1900 grows by 700 and counts as the
        // keyboard closing, while a shrink of more than 640 counts as it opening.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // 软键盘弹起
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // 软键盘关闭
            LogUtils.e("TAG", "键盘关闭");
            // When the keyboard closes, the list takes focus so that no row's edit text keeps it.
            commonLenderLv.requestFocus();
            commonLenderLv.setFocusable(true);
        }

    }

    /**
     * Set only in getLenderInfo's callback; it stays false if the response arrives with no assure
     * entries or never arrives.
     */
    boolean hasGuarantor = false;


}
