/*
 * Holds the input for a new credit: the applicant's name, ID card number, phone, a loan bank
 * number and the attachments. Nothing is validated; each getter returns exactly what was last set.
 * There is no credit id or lender id here, unlike NewCreditBean.
 */
package com.valrodor.android.ui.credit.bean;

import java.util.List;

public class NewCreditRequestBean {

    private String userName;
    private String idCardNo;
    private String mobilePhone;
    private String loanBankNo;

    /**
     * The setter stores the caller's list reference and the getter returns it, so the list is
     * shared rather than copied.
     */
    private List<AttachListBean> attachList;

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
     * Arguments are stored in the order given, and nulls are kept as they are.
     */
    public NewCreditRequestBean(String userName, String idCardNo, String mobilePhone, String loanBankNo, List<AttachListBean> attachList) {
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.mobilePhone = mobilePhone;
        this.loanBankNo = loanBankNo;
        this.attachList = attachList;
    }
    /**
     * All five fields, attachList included, are null after this constructor.
     */
    public NewCreditRequestBean(){

    }
}
