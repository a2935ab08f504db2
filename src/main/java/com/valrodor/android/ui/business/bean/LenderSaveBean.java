/*
 * Serializable form data for one applicant record, keyed by assureId, coOwnerId and lenderId, with
 * contact, identity, family, housing, employment and income details, attachments and a remark. It
 * is filled through the empty constructor and setters or through a twenty-one-argument
 * constructor, and getters return every field unchanged. That constructor covers only the fields
 * from assureId to gender; the fields from child to businessLicense can be set only by setters.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.ui.credit.bean.AttachListBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Java serialization also writes attachList and its elements, so every element must itself be
 * Serializable or writeObject throws NotSerializableException.
 */
public class LenderSaveBean implements Serializable {

    private String assureId;
    private String coOwnerId; //租客Id
    /**
     * The class does not enforce this; a null lenderId is stored and returned like any other
     * value.
     */
    private String lenderId;  //（维护时必填）
    private String mobile;
    /**
     * Stored as plain text with no format check in this class.
     */
    private String certNo;//（检查如果租客）共租人证件号
    private String regPlace;
    /**
     * mobile and mobileZone are separate fields, and nothing here combines or validates them.
     */
    private String mobileZone;
    /**
     * Age and income are Strings, not numbers, so they hold whatever text the form supplies and
     * need parsing before any arithmetic.
     */
    private String age;
    private String marriageType;
    private String educationType;
    private String currentAddress;
    private String companyAddress;
    private String companyName;
    private String companyTelephone;
    private String income;
    private String houseType;
    private String houseAddress;
    private String houseOwnerShip;
    /**
     * The list reference is stored as given, so the caller and this bean share one list.
     */
    private List<AttachListBean> attachList;
    private String remark;
    private String gender;
    /**
     * From here on the fields are boxed Integer, BigDecimal or String values that stay null unless
     * their setters are called, because the long constructor does not set them.
     */
    private Integer child;//子女情况
    private String livePlace;//现居地
    private String housePlace;//房产所在地
    private Integer pledge;//押证
    private Integer area;//区域
    private BigDecimal marketPrice;//市价
    /**
     * Amounts are BigDecimal, so equality checks should use compareTo, since equals also compares
     * scale: 100.0 and 100.00 are not equal under equals.
     */
    private BigDecimal mortgageAmount;//抵押金额
    private Integer mortgageYear;//几抵
    private BigDecimal monthPay;//月还款额
    private Integer unitProperty;//单位性质
    /**
     * A String, unlike the Integer flags pledge and businessLicense, so its values are compared as
     * text.
     */
    private String resign;//近期是否拟离职
    private Integer workYear;//工作年限
    /**
     * BigDecimal allows a fractional number of years, unlike workYear, which is a whole Integer.
     */
    private BigDecimal operateTime;//经营年限
    private Integer businessLicense;//营业执照

    /**
     * Leaves every field null; callers then set only the fields a given form uses.
     */
    public LenderSaveBean() {
    }

    /**
     * Sets the twenty-one fields from assureId to gender in declaration order; many adjacent
     * parameters are Strings, so a swapped pair compiles without error, and child, livePlace and
     * the later fields are left null.
     */
    public LenderSaveBean(String assureId, String coOwnerId, String lenderId, String mobile, String certNo, String regPlace, String mobileZone, String age, String marriageType, String educationType, String currentAddress, String companyAddress, String companyName, String companyTelephone, String income, String houseType, String houseAddress, String houseOwnerShip, List<AttachListBean> attachList, String remark, String gender) {
        this.assureId = assureId;
        this.coOwnerId = coOwnerId;
        this.lenderId = lenderId;
        this.mobile = mobile;
        this.certNo = certNo;
        this.regPlace = regPlace;
        this.mobileZone = mobileZone;
        this.age = age;
        this.marriageType = marriageType;
        this.educationType = educationType;
        this.currentAddress = currentAddress;
        this.companyAddress = companyAddress;
        this.companyName = companyName;
        this.companyTelephone = companyTelephone;
        this.income = income;
        this.houseType = houseType;
        this.houseAddress = houseAddress;
        this.houseOwnerShip = houseOwnerShip;
        this.attachList = attachList;
        this.remark = remark;
        this.gender = gender;
    }

    public String getAssureId() {
        return assureId;
    }

    public String getCoOwnerId() {
        return coOwnerId;
    }

    public String getLenderId() {
        return lenderId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getRegPlace() {
        return regPlace;
    }

    public String getMobileZone() {
        return mobileZone;
    }

    public String getAge() {
        return age;
    }

    public String getMarriageType() {
        return marriageType;
    }

    public String getEducationType() {
        return educationType;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyTelephone() {
        return companyTelephone;
    }

    public String getIncome() {
        return income;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHouseOwnerShip() {
        return houseOwnerShip;
    }

    /**
     * Returns the same list object that was stored, so edits made through it change this bean's
     * list.
     */
    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public String getRemark() {
        return remark;
    }

    public String getGender() {
        return gender;
    }

    public void setAssureId(String assureId) {
        this.assureId = assureId;
    }

    public void setCoOwnerId(String coOwnerId) {
        this.coOwnerId = coOwnerId;
    }

    public void setLenderId(String lenderId) {
        this.lenderId = lenderId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setRegPlace(String regPlace) {
        this.regPlace = regPlace;
    }

    public void setMobileZone(String mobileZone) {
        this.mobileZone = mobileZone;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setMarriageType(String marriageType) {
        this.marriageType = marriageType;
    }

    public void setEducationType(String educationType) {
        this.educationType = educationType;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyTelephone(String companyTelephone) {
        this.companyTelephone = companyTelephone;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public void setHouseOwnerShip(String houseOwnerShip) {
        this.houseOwnerShip = houseOwnerShip;
    }

    /**
     * Replaces the reference; the previous list is neither copied nor cleared.
     */
    public void setAttachList(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getChild() {
        return child;
    }

    /**
     * child is a boxed Integer, so getChild may return null and unboxing it directly throws
     * NullPointerException.
     */
    public void setChild(Integer child) {
        this.child = child;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public String getHousePlace() {
        return housePlace;
    }

    public void setHousePlace(String housePlace) {
        this.housePlace = housePlace;
    }

    public Integer getPledge() {
        return pledge;
    }

    public void setPledge(Integer pledge) {
        this.pledge = pledge;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public BigDecimal getMortgageAmount() {
        return mortgageAmount;
    }

    public void setMortgageAmount(BigDecimal mortgageAmount) {
        this.mortgageAmount = mortgageAmount;
    }

    public Integer getMortgageYear() {
        return mortgageYear;
    }

    public void setMortgageYear(Integer mortgageYear) {
        this.mortgageYear = mortgageYear;
    }

    public BigDecimal getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(BigDecimal monthPay) {
        this.monthPay = monthPay;
    }

    public Integer getUnitProperty() {
        return unitProperty;
    }

    public void setUnitProperty(Integer unitProperty) {
        this.unitProperty = unitProperty;
    }

    public String getResign() {
        return resign;
    }

    public void setResign(String resign) {
        this.resign = resign;
    }

    public Integer getWorkYear() {
        return workYear;
    }

    public void setWorkYear(Integer workYear) {
        this.workYear = workYear;
    }

    public BigDecimal getOperateTime() {
        return operateTime;
    }

    /**
     * Stores the given BigDecimal as is, with no rounding or scale change.
     */
    public void setOperateTime(BigDecimal operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(Integer businessLicense) {
        // Stored as an Integer code like pledge and area; the bean attaches no meaning to its
        // values.
        this.businessLicense = businessLicense;
    }
}
