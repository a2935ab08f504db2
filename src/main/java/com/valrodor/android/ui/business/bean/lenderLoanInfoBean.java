package com.valrodor.android.ui.business.bean;

import com.valrodor.android.ui.credit.bean.AttachListBean;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Lender, co-owner or guarantor record inside the loan detail reply. The same fields as
 * LenderSaveBean: codes and amounts are boxed Integer and BigDecimal and are null when unset.
 */
public class lenderLoanInfoBean implements Serializable {
    private String lenderId;
    private String coOwnerId;
    private String assureId;
    private String userName;
    private String idCardNo;
    private String idCardNoAttribute;
    private String age;
    private String gender;
    private String marriageType;
    private String educationType;
    private String mobile;
    private String mobilePhoneAttribute;
    private String currentAddress;
    private String companyName;
    private String companyAddress;
    private String companyTelephone;
    private String income;
    private String houseType;
    private String houseAddress;
    private String houseOwnerShip;
    private String remark;
    private String creditResult;
    private String livePlace;
    private String housePlace;
    private List<AttachListBean> attachList;
    private Integer child;
    private Integer pledge;
    private Integer area;
    private BigDecimal marketPrice;
    private BigDecimal mortgageAmount;
    private Integer mortgageYear;
    private BigDecimal monthPay;
    private Integer unitProperty;
    private String resign;
    private Integer workYear;
    private BigDecimal operateTime;
    private Integer businessLicense;

    public String getLenderId() {
        return lenderId;
    }

    public String getCoOwnerId() {
        return coOwnerId;
    }

    public String getAssureId() {
        return assureId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardNoAttribute() {
        return idCardNoAttribute;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getMarriageType() {
        return marriageType;
    }

    public String getEducationType() {
        return educationType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobilePhoneAttribute() {
        return mobilePhoneAttribute;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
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

    public String getRemark() {
        return remark;
    }

    public String getCreditResult() {
        return creditResult;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public String getHousePlace() {
        return housePlace;
    }

    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public Integer getChild() {
        return child;
    }

    public Integer getPledge() {
        return pledge;
    }

    public Integer getArea() {
        return area;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public BigDecimal getMortgageAmount() {
        return mortgageAmount;
    }

    public Integer getMortgageYear() {
        return mortgageYear;
    }

    public BigDecimal getMonthPay() {
        return monthPay;
    }

    public Integer getUnitProperty() {
        return unitProperty;
    }

    public String getResign() {
        return resign;
    }

    public Integer getWorkYear() {
        return workYear;
    }

    public BigDecimal getOperateTime() {
        return operateTime;
    }

    public Integer getBusinessLicense() {
        return businessLicense;
    }
}
