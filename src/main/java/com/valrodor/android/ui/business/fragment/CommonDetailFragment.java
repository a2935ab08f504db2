/*
 * Shows one co-borrower's details as a read-only list. initView takes a lenderLoanInfoBean from
 * the fragment arguments. initData then turns its fields into display strings, translating stored
 * codes to Chinese labels through changeTypeOne, changeTypeTwo and changeTypeThree, and appends
 * label/value rows to mData, the list that CarInfoAdapter draws. mData is shared by the fragment
 * and the adapter, so rows added to it show only after notifyDataSetChanged. The house rows appear
 * only when haveHouse is set, and the remark takes two rows, a title and its text.
 */
package com.valrodor.android.ui.business.fragment;

import android.view.ViewStub;
import android.widget.ListView;

import butterknife.BindView;

import com.fz.utils.AppUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：    共借人角色详细资料
 */
public class CommonDetailFragment extends BaseFragment {
    /**
     * Display strings set once by initData from lenderBean; they stay null when no bean was
     * passed.
     */
    String certNo;
    String age;
    String marriageType,educationType;
    String mobile,mobileZone,regPlace,currentAddress;
    String companyName,companyAddress,companyTelephone;
    String income;
    String houseType,houseAddress,houseOwnerShip;
    boolean haveHouse;  //是否有房产(商品房、房改房、自建房等)
    String house;  //房产情况
    String remark;
    /**
     * Read from the argument key data; when it is null the list stays empty.
     */
    lenderLoanInfoBean lenderBean;
    @BindView(R.id.carInfo_lv)
    ListView commonLenderLv;
    private CarInfoAdapter adapter;

    /**
     * The same list instance is handed to CarInfoAdapter, so rows added to it later appear once
     * the adapter is notified.
     */
    private List<BusinessBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_detail;
    }

    @Override
    protected void initView() {
        // Arguments must have been set on the fragment, because getArguments is dereferenced
        // directly; only the bean itself may be missing.
        lenderBean=(lenderLoanInfoBean) getArguments().getSerializable("data");
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        commonLenderLv.setAdapter(adapter);
        // A ViewStub is invisible and takes no space, so this footer adds no visible row.
        commonLenderLv.addFooterView(new ViewStub(mContext));
        if (lenderBean!=null){
            initData();
        }

        // Disabled after filling so the rows do not respond to touches.
        commonLenderLv.setEnabled(false);
    }

    private void initData() {

        certNo = AppUtils.getString(lenderBean.getIdCardNo());//身份证号
        age=  AppUtils.getString(lenderBean.getAge());//年龄
        String marry= AppUtils.getString(lenderBean.getMarriageType());//婚姻状态
        // Marriage codes go through changeTypeOne, e.g. 20 becomes 已婚; an unknown code gives an
        // empty string.
        marriageType= changeTypeOne(marry);
        String education= AppUtils.getString(lenderBean.getEducationType());//学历
        // Education codes use changeTypeTwo, e.g. 30 becomes 专科.
        educationType= changeTypeTwo(education);
        mobile= AppUtils.getString(lenderBean.getMobile());//手机号
        mobileZone= AppUtils.getString(lenderBean.getMobilePhoneAttribute());//手机号归属地
        regPlace= AppUtils.getString(lenderBean.getIdCardNoAttribute());//户籍归属地
        currentAddress= AppUtils.getString(lenderBean.getCurrentAddress());//现居地址
        companyName= AppUtils.getString(lenderBean.getCompanyName());//单位名称
        companyAddress= AppUtils.getString(lenderBean.getCompanyAddress());//单位地址
        companyTelephone= AppUtils.getString(lenderBean.getCompanyTelephone());//单位电话
        income= AppUtils.getString(lenderBean.getIncome());//月收入
        String HouseT= AppUtils.getString(lenderBean.getHouseType());//房产性质
        // House type shares changeTypeOne with marriage because its codes 1 to 7 do not overlap 10
        // to 40; e.g. 1 becomes 商品房无贷款.
        houseType = changeTypeOne(HouseT);
        houseAddress= AppUtils.getString(lenderBean.getHouseAddress());//房产地址
        String houseown= AppUtils.getString(lenderBean.getHouseOwnerShip());//房产所有权
        // Ownership codes use changeTypeThree, e.g. 2 becomes 配偶所有.
        houseOwnerShip= changeTypeThree(houseown);
        // haveHouse starts false and is only ever set to true here, when either the translated
        // type or the address is non-empty.
        if (!"".equals(houseType)||!"".equals(houseAddress)||!"".equals(houseAddress))
        haveHouse = true;
        // The summary depends on the translated type alone. Code 7 yields 无房, which is non-empty,
        // so the row reads 有. With no type but an address, it reads 无 while the three house rows
        // still follow.
        if ("".equals(houseType)){
            house="无";
        }else {
            house="有";
        }
        remark=AppUtils.getString(lenderBean.getRemark());//备注

        // Rows keep this fixed order; the third argument carries text such as 请选择 or 请输入 and the
        // fourth a kind of 1 or 9, both passed to CarInfoAdapter as given.
        mData.add(new BusinessBean("姓名", AppUtils.getString(lenderBean.getUserName()), "", 1, false,""));
        mData.add(new BusinessBean("身份证号", certNo, "", 1, false,""));
        mData.add(new BusinessBean("年龄", age, "",  1, false,""));
        mData.add(new BusinessBean("婚姻状况", marriageType, "请选择",  1, false,""));
        mData.add(new BusinessBean("学历", educationType, "请选择",  1, false,""));
        mData.add(new BusinessBean("手机号", mobile, "",  1, false,""));
        mData.add(new BusinessBean("手机号归属地", mobileZone, "",  1, false,""));
        mData.add(new BusinessBean("户籍归属地", regPlace, "",  1, false,""));
        mData.add(new BusinessBean("现居地址", currentAddress, "请输入现居地址",  9, false,""));
        mData.add(new BusinessBean("单位名称", companyName, "请输入单位名称",  9, false,""));
        mData.add(new BusinessBean("单位地址", companyAddress, "请输入单位地址",  9, false,""));
        mData.add(new BusinessBean("单位电话", companyTelephone, "请输入单位电话",  1, false,""));
        mData.add(new BusinessBean("月收入", income, "请输入",  1, false,""));
        mData.add(new BusinessBean("房产情况", house, "请选择",  1, false,""));
        // Fourteen rows come before this point; with the house rows and the two remark rows the
        // list has 19, without the house rows 16.
        if(haveHouse){
            mData.add(new BusinessBean("房产地址", houseAddress, "请输入现居地址",  9, false,""));
            mData.add(new BusinessBean("房产性质", houseType, "请选择", 1, false,""));
            mData.add(new BusinessBean("房产所有权", houseOwnerShip, "请选择",  1, false,""));
        }
        // The remark is split into a title row with an empty value and a row whose title is the
        // remark text itself.
        mData.add(new BusinessBean("备注","","",  1, false,""));  //备注标题
        mData.add(new BusinessBean(remark,"","",  1, false,""));  //备注内容

        // Needed because the rows were added after the adapter was attached to the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 转化类型（显示文字转为代码）
     */
    public String changeType(String type) {
        // Maps a label back to its code across all categories in one switch. Codes repeat between
        // categories, so 10 comes from 未婚, 硕士及以上 or 同事所有 alike, and the caller must know which
        // field it is converting. Unlisted text returns an empty string, and a null argument makes
        // the switch throw NullPointerException.
        switch (type) {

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
                type="1";
                break;
            case "配偶所有":
                type="2";
                break;
            case "子女所有":
                type="3";
                break;
            case "父母所有":
                type="4";
                break;
            case "兄弟姐妹所有":
                type="5";
                break;
            case "(外)祖父母所有":
                type="6";
                break;
            case "亲戚所有":
                type="7";
                break;
            case "朋友所有":
                type="8";
                break;
            case "同学所有":
                type="9";
                break;
            case "同事所有":
                type="10";
                break;
            case "岳父母(公婆)所有":
                type="11";
                break;
            case "女婿(儿媳)所有":
                type="12";
                break;
            case "村长所有":
                type="13";
                break;

            default:
                type = "";
                break;
        }
        return type;
    }
    /**
     * Decodes two code sets in one switch, 10 to 40 as marriage states and 1 to 7 as house types;
     * anything else, such as education code 50, returns an empty string.
     */
    public String changeTypeOne(String type) {
        switch (type) {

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
            default:
                type = "";
                break;
        }
        return type;
    }
    /**
     * Decodes education codes 10 to 50, from 硕士及以上 down to 高中以下; other input returns an empty
     * string, and null throws NullPointerException from the switch.
     */
    public String changeTypeTwo(String type) {
        switch (type) {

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

            default:
                type = "";
                break;
        }
        return type;
    }

    /**
     * Decodes ownership codes 1 to 13; here 10 means 同事所有 rather than a marriage state, so a code
     * is only meaningful together with the field it came from.
     */
    public String changeTypeThree(String type) {
        switch (type) {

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

            default:
                type = "";
                break;

        }
        return type;
    }
}
