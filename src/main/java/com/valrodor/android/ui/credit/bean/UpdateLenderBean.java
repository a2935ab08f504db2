/*
 * Plain holder of five strings and a list of AttachListBean. It is filled through the six-argument
 * constructor or through setters, and no value is checked.
 */
package com.valrodor.android.ui.credit.bean;

import java.util.List;

/**
 * 借款人：修改借款人
 */
public class UpdateLenderBean {
    /**
     * Id。
     */
    private String lenderId;
    /**
     * 借款人。
     */
    private String userName;
    /**
     * 身份证号。
     */
    private String idCardNo;
    /**
     * 手机号。
     */
    private String mobilePhone;
    /**
     * 借款银行卡号。
     */
    private String loanBankNo;

    /**
     * The list is kept by reference and returned as the same object; null is accepted.
     */
    private List<AttachListBean> attachList;

    public void setLenderId(String lenderId) {
        this.lenderId = lenderId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setLoanBankNo(String loanBankNo) {
        this.loanBankNo = loanBankNo;
    }

    public void setAttachList(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }

    public String getLenderId() {
        return lenderId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getLoanBankNo() {
        return loanBankNo;
    }

    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    /**
     * The parameters run lenderId, userName, idCardNo, mobilePhone, loanBankNo, attachList. All
     * but the last are Strings, so a swapped pair compiles without error.
     */
    public UpdateLenderBean(String lenderId, String userName, String idCardNo, String mobilePhone, String loanBankNo, List<AttachListBean> attachList) {
        this.lenderId = lenderId;
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.mobilePhone = mobilePhone;
        this.loanBankNo = loanBankNo;
        this.attachList = attachList;
    }

    /**
     * All six fields stay null until setters fill them.
     */
    public UpdateLenderBean() {
    }
}
