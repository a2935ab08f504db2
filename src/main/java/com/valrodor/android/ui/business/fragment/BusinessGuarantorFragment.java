/*
 * A fragment that shows and edits one guarantor's details for a loan. initView reads the access
 * token, the loan id, a status flag and a lenderLoanInfoBean from the arguments. LenderInfo then
 * turns the bean's codes into display text and fills a fixed-order list of BusinessBean rows,
 * which CarInfoAdapter renders. The save and submit buttons read the rows back by index and turn
 * the text back into codes with the changeType, isType and unitPropertyType helpers. They
 * serialize a LenderSaveBean with Gson and post it; the submit path then sends a second request
 * with the loan id. Rows are addressed by position, so the order built in LenderInfo must match
 * the indices read in save.
 */
package com.valrodor.android.ui.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valrodor.android.ui.business.bean.ContactBean;
import com.valrodor.android.ui.business.bean.GuarantorSavePost;
import com.valrodor.android.ui.business.bean.LenderSaveBean;
import com.valrodor.android.ui.business.bean.MessageEvent;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.credit.bean.AttachListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 担保人信息
* */
public class BusinessGuarantorFragment extends BaseFragment {
    /**
     * List view for the form rows; it is given the CarInfoAdapter in initData.
     */
    @BindView(R.id.nl_business_guarantor)
    NoScrollListView nlBusinessGuarantor;
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**
     * Shows the bean's credit result as text; save never reads it back.
     */
    @BindView(R.id.tv_credit_result)
    TextView tvCreditResult;
    /**
     * Ordered form rows backing the adapter; after LenderInfo it holds 31 rows (indices 0 to 30),
     * and save reads them by fixed index.
     */
    private List<BusinessBean> mData;
    private CarInfoAdapter adapter;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Read from SPUtils under "AccessToken" with "" as the default, and sent as "Bearer " plus
     * this value on both requests.
     */
    String accessToken;
    String loanId;
    /**
     * When it contains "false", the next-step bar is hidden; it is also passed as the last
     * argument of the mobile row.
     */
    String statusType;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Assure id of this guarantor; AttachEvent titles are matched against it, and save sends it
     * back as the assure id.
     */
    String lenderId;
    String certNo;//身份证号
    String genderStr;
    String gender;
    String age;
    String marriageType;
    String educationType;
    String mobile;
    String mobileZone;
    String regPlace;//户籍地址
    String currentAddress;
    String companyName;
    String companyAddress;
    String companyTelephone;//单位电话
    String income;//月收入
    String house;//房产
    /**
     * Set true in LenderInfo when any of the three house fields is non-empty, and toggled by the
     * AttachEvent handler.
     */
    boolean haveHouse;
    String houseType;//房产性质
    String houseAddress;//房产地址
    String houseOwnerShip;//房产证所有人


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
    String remark;
    //判断是否已经展开过
    boolean expendHouse = true;
    List<AttachListBean> attachList;
    lenderLoanInfoBean lenderBean;
    List<lenderLoanInfoBean> guarantorList;
    lenderLoanInfoBean commonLenderBean;
    String commonId;
    List<AttachListBean> newAttachList;
    List<ContactBean> emergencyList;
    String passType;
    private int screenHeight = 0;
    private int keyHeight = 0;

    /**
     * Layout that BaseFragment inflates for this fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_customer_guarantor;
    }

    /**
     * Needs fragment arguments holding "LoanId" and "status_type"; the status check runs before
     * initData so the bar is hidden before the rows are built.
     */
    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        loanId = getArguments().getString("LoanId");
        statusType = getArguments().getString("status_type");
        if (statusType != null) {
            // A substring test, so any status text containing "false" hides the bar.
            if (statusType.contains("false")) {
                llNext.setVisibility(View.GONE);
            }
        }
        LogUtils.e("担保人status", statusType + "");

        // The bean may be absent; the list then stays empty.
        lenderBean = (lenderLoanInfoBean) getArguments().getSerializable("guarantorInformation");
        initData();
    }

    /**
     * The adapter is attached to the empty list first, so the notifyDataSetChanged at the end of
     * LenderInfo redraws the filled rows.
     */
    private void initData() {
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        nlBusinessGuarantor.setAdapter(adapter);
        if (lenderBean != null) {
            LenderInfo();
        }


    }

    //初始化担保人信息
    private void LenderInfo() {
        // Taken first because the AttachEvent filter depends on it.
        lenderId = lenderBean.getAssureId();
        LogUtils.e("担保人", "lenderId:" + lenderId);
        certNo = AppUtils.getString(lenderBean.getIdCardNo());
        gender = AppUtils.getString(lenderBean.getGender());
        // Codes "0" and "1" become 女 and 男; any other code leaves genderStr unset, and save maps
        // the text back the same way.
        if ("0".equals(gender)) {
            genderStr = "女";
        } else {
            if ("1".equals(gender)) {
                genderStr = "男";
            }
        }
        age = AppUtils.getString(lenderBean.getAge());
        String marry = AppUtils.getString(lenderBean.getMarriageType());
        // For example "20" becomes "已婚"; an unknown code becomes "".
        marriageType = changeTypeOne(marry);
        String education = AppUtils.getString(lenderBean.getEducationType());
        // For example "30" becomes "专科".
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
        // House type reuses changeTypeOne because its codes "1" to "7" do not overlap the marriage
        // codes "10" to "40".
        houseType = changeTypeOne(HouseT);
        houseAddress = AppUtils.getString(lenderBean.getHouseAddress());
        String houseOwn = AppUtils.getString(lenderBean.getHouseOwnerShip());
        houseOwnerShip = changeTypeThree(houseOwn);
        // haveHouse becomes true when at least one of the three house fields is non-empty.
        if ("".equals(houseType) && "".equals(houseAddress) && "".equals(houseOwnerShip)) {
        } else {
            haveHouse = true;
        }
        // house depends on the house type alone.
        if ("".equals(houseType)) {
            house = "";
        } else {
            house = "有";
        }
        // An Integer: 0 shows 无, 1 shows 有, other values show "", and null leaves child unset.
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

        // Same mapping as child, but with 否 and 是.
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
        // The number is shown as its String.valueOf text.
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
        // Codes 1 to 5 map to labels; any other value leaves unitProperty unset. unitPropertyType
        // maps the label back.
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
        // 0 shows 无, and any other non-null value shows 有.
        if (lenderBean.getBusinessLicense() != null) {
            int hasLicense = lenderBean.getBusinessLicense();
            if (hasLicense == 0) {
                businessLicense = "无";
            } else {
                businessLicense = "有";
            }
        }
        remark = AppUtils.getString(lenderBean.getRemark());
        // The order of these adds fixes the indices that save reads, for example row 12 for the
        // company telephone and row 21 for the area. Inserting or moving a row shifts every later
        // index.
        mData.add(new BusinessBean("姓名", AppUtils.getString(lenderBean.getUserName()), "", 1, false, ""));
        mData.add(new BusinessBean("身份证号", certNo, "", 1, false, ""));
        mData.add(new BusinessBean("性别", AppUtils.getString(genderStr), "请选择", 2, false, ""));
        mData.add(new BusinessBean("年龄", age, "", 1, false, ""));
        mData.add(new BusinessBean("婚姻状况", marriageType, "请选择", 2, false, ""));
        mData.add(new BusinessBean("学历", educationType, "请选择", 2, false, ""));
        // The mobile row alone gets statusType as its last argument.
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
        tvCreditResult.setText(AppUtils.getString(lenderBean.getCreditResult()));
        etRemark.setText(remark);
        // One refresh after all 31 rows are added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds or removes the three house rows when an attachment event for this guarantor arrives.
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        LogUtils.e("TAG", "担保人收到信息" + event.getMessages().getTitle());
        LogUtils.e("TAG", "担保人收到信息+++++" + lenderId);
        //只处理标题中带有当前担保人id的消息
        if (event != null && event.getMessages().getTitle().contains(lenderId)) {
            LogUtils.e("TAG", lenderId + "收到房产信息");
            String type = event.getMessages().getType();
            LogUtils.e("TAG", "mDataSize:" + mData.size());
            if ("有".equals(type)) {
                // The three rows are added only when the list holds exactly 15 rows and
                // expendHouse is still true.
                if (expendHouse && mData.size() == 15) {
                    mData.add(new BusinessBean("房产地址", "", "请输入房产地址", 0, false, ""));
                    mData.add(new BusinessBean("房产性质", "", "请选择", 2, false, ""));
                    mData.add(new BusinessBean("房产所有权", "", "请选择", 2, false, ""));
                    LogUtils.e("TAG", "大小：" + mData.size());
                    adapter.notifyDataSetChanged();
                    expendHouse = false;
                    haveHouse = true;
                }

            } else if ("无".equals(type)) {
                // With 18 rows, removing index 15 three times clears indices 15, 16 and 17,
                // because each removal shifts the next row down into index 15.
                if (mData.size() == 18) {
                    mData.remove(15);
                    mData.remove(15);
                    mData.remove(15);
                    adapter.notifyDataSetChanged();
                    expendHouse = true;
                    haveHouse = false;
                }

            }
        }
    }

    //保存时修改转换类型方法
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
            //房产所有权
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

    //编码转换为显示文字（婚姻状况、房产性质）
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
     * Education codes to text; for example "50" gives "高中以下". Unknown codes give "".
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
     * "是" and "有" give 1, and all other text, including an unanswered "", gives 0. A blank yes/no
     * row is therefore saved as 0.
     */
    private int isType(String type) {
        int result = 0;
        switch (type) {
            case "是":
                result = 1;
                break;
            case "有":
                result = 1;
                break;
            case "否":
                result = 0;
                break;
            case "无":
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Starts at 5, so a blank or unknown label is saved the same as "其他".
     */
    private int unitPropertyType(String type) {
        int result = 5;
        switch (type) {
            case "企业":
                result = 1;
                break;
            case "事业单位":
                result = 2;
                break;
            case "行政机关":
                result = 3;
                break;
            case "政府":
                result = 4;
                break;
            case "其他":
                result = 5;
                break;
        }
        return result;
    }

    //编码转换为显示文字（房产所有权）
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
     * Binds the views after the superclass inflates them, then registers for events. Registration
     * is paired with the unregister in onDestroyView, so a recreated view registers only once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Unbinds the views and unregisters, so no events reach views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts matches by moving one character past each hit. A start of -1 is treated as 0 by
     * indexOf. For example, "0571-8123-4567" with "-" gives 2.
     */
    public static int getOccur(String src, String find) {
        int o = 0;
        int index = -1;
        while ((index = src.indexOf(find, index)) > -1) {
            ++index;
            ++o;
        }
        return o;
    }

    /**
     * Copies the mobile row (index 6) into mobile and returns true, so save goes ahead.
     */
    private boolean isFinish() {
        mobile = adapter.getItem(6).getContent();
        return true;
    }

    /**
     * Save passes 1 and submit passes 2; the argument decides what happens after the save
     * succeeds.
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

    public static LenderInfoActivity lenderInfoActivity;

    /**
     * Builds the save body from the rows and posts it; when position is 2, a successful save is
     * followed by submit.
     */
    private void save(int position) {
        if (isFinish()) {
            remark = etRemark.getText().toString().trim();
            // Text other than 男 or 女 leaves gender at the code loaded in LenderInfo.
            genderStr = adapter.getItem(2).getContent();
            if ("男".equals(genderStr)) {
                gender = "1";
            } else {
                if ("女".equals(genderStr)) {
                    gender = "0";
                }
            }
            LenderSaveBean lenderSaveBean = new LenderSaveBean();
            lenderSaveBean.setAssureId(lenderId);
            lenderSaveBean.setMobile(mobile);
            // certNo, mobileZone and age come from the fields set in LenderInfo, not from rows 1,
            // 7 and 3.
            lenderSaveBean.setCertNo(certNo);
            lenderSaveBean.setGender(gender);
            lenderSaveBean.setRegPlace(adapter.getItem(8).getContent());
            lenderSaveBean.setMobileZone(mobileZone);
            lenderSaveBean.setAge(age);
            String marryType = adapter.getItem(4).getContent();
            // For example "已婚" is sent as "20".
            lenderSaveBean.setMarriageType(changeType(marryType));
            String education = adapter.getItem(5).getContent();
            lenderSaveBean.setEducationType(changeType(education));
            lenderSaveBean.setCurrentAddress(adapter.getItem(9).getContent());
            lenderSaveBean.setCompanyAddress(adapter.getItem(11).getContent());
            lenderSaveBean.setCompanyName(adapter.getItem(10).getContent());
            // The check below runs on a trimmed copy of row 12.
            String companyTelnumber = adapter.getItem(12).getContent().trim();
            LogUtils.e("单位电话", companyTelnumber);
            LogUtils.e("长度", companyTelnumber.length() + "");

            //单位电话须恰好含一个不在首尾的"-"
            if (companyTelnumber.length() != 0) {
                // Examples: "0571-81234567" has one dash at index 4 of 13 characters and passes;
                // "0571-8123-4567" fails the count; "-0571" and "0571-" fail the position test; an
                // empty field skips the check.
                int number = getOccur(companyTelnumber, "-");
                int loc = companyTelnumber.indexOf("-");
                LogUtils.e("-位置", loc + "");
                if (number != 1) {
                    ToastUtils.showLongToast("请输入正确的电话号码");
                    return;
                } else {
                    if (loc == companyTelnumber.length() - 1 || loc == 0) {
                        ToastUtils.showLongToast("请输入正确的电话号码");
                        return;
                    }
                }
            }

            lenderSaveBean.setCompanyTelephone(adapter.getItem(12).getContent());
            lenderSaveBean.setIncome(adapter.getItem(13).getContent());
            // House type is row 15 and house address is row 14, matching the order in LenderInfo.
            String type = adapter.getItem(15).getContent();
            lenderSaveBean.setHouseType(changeType(type));
            lenderSaveBean.setHouseAddress(adapter.getItem(14).getContent());
            String houseOwn = adapter.getItem(16).getContent();
            lenderSaveBean.setHouseOwnerShip(changeType(houseOwn));
            lenderSaveBean.setAttachList(attachList);
            lenderSaveBean.setRemark(remark);

            // Child, pledge and business-license rows go through isType, so a blank row becomes 0.
            lenderSaveBean.setChild(isType(adapter.getItem(17).getContent()));
            lenderSaveBean.setLivePlace(adapter.getItem(18).getContent());
            lenderSaveBean.setHousePlace(adapter.getItem(19).getContent());
            lenderSaveBean.setPledge(isType(adapter.getItem(20).getContent()));

            // Each numeric row is parsed only when non-empty. Text that is not a whole number
            // makes Integer.parseInt throw NumberFormatException, for example "12.5" here; new
            // BigDecimal throws the same on non-numeric text.
            if (adapter.getItem(21).getContent() != null && adapter.getItem(21).getContent().length() != 0 && !adapter.getItem(21).getContent().equals("")) {
                LogUtils.e("房子面积", adapter.getItem(21).getContent());
                lenderSaveBean.setArea(Integer.parseInt(adapter.getItem(21).getContent()));
            }
            if (adapter.getItem(22).getContent() != null && adapter.getItem(22).getContent().length() != 0 && !adapter.getItem(22).getContent().equals("")) {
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
            // A blank company-type row is sent as 5.
            lenderSaveBean.setUnitProperty(unitPropertyType(adapter.getItem(26).getContent()));
            lenderSaveBean.setResign(adapter.getItem(27).getContent());
            if (adapter.getItem(28).getContent() != null && adapter.getItem(28).getContent().length() != 0 && !adapter.getItem(28).getContent().equals("")) {
                lenderSaveBean.setWorkYear(Integer.parseInt(adapter.getItem(28).getContent()));
            }
            if (adapter.getItem(29).getContent() != null && adapter.getItem(29).getContent().length() != 0 && !adapter.getItem(29).getContent().equals("")) {
                lenderSaveBean.setOperateTime(new BigDecimal(adapter.getItem(29).getContent()));
            }
            lenderSaveBean.setBusinessLicense(isType(adapter.getItem(30).getContent()));
            Gson gson = new Gson();
            // The whole bean, the attachment list and remark included, becomes the JSON body.
            String jsonStr = gson.toJson(lenderSaveBean);
            LogUtils.e("TAG", jsonStr);
            // The request carries the subscriber, the "Bearer " token header and the JSON body.
            // Only a reply equal to "执行成功" leads to the toast or to submit; any other reply does
            // nothing here.
            GuarantorSavePost lenderSavePost = new GuarantorSavePost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o)) {
                        if (position == 1) {
                            ToastUtils.showShortToast("保存成功");
                        } else {
                            // Submission runs only after the save succeeds, so the server holds
                            // the latest data first.
                            submit();
                        }
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(lenderSavePost);
        }
    }

    /**
     * Posts a JSON body holding only the loan id.
     */
    private void submit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            SubmitBusinessPost submitBusinessPost = new SubmitBusinessPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "提交成功");
                        // Tells LenderInfoActivity to refresh, then finishes the host only if the
                        // fragment is still attached, since getActivity() is null after detach.
                        EventBus.getDefault().post(new MessageEvent("LenderInfoActivity", "数据刷新"));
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
