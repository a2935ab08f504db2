/*
 * Groups one credit record: its id, loan bank number, Integer status and creation time, plus a
 * nested lender, co-owner and list of GuarantorCreditBean, and two extra text fields. It is a
 * plain holder with getters and setters and no checks. Unlike CommonLenderCreditBean, it is not
 * Serializable.
 */
package com.valrodor.android.ui.credit.bean;

import java.util.List;

public class CreditData {
    private String creditId;//数据ID
    private String loanBankNo;
    private Integer status;//信贷状态
    private String createTime;//创建时间
    private LenderCreditBean lender;//借款人信息
    private CommonLenderCreditBean coOwner;//共借人信息
    /**
     * The nested objects and this list are stored and returned as given, with no copies, and may
     * be null.
     */
    private List<GuarantorCreditBean> assures;//担保人信息


    private String statusText; //扩展字段 信贷状态
    private String result; //扩展字段 结果

    /**
     * Nine arguments in field order. Several neighbouring parameters are Strings, so the compiler
     * will not catch a swapped pair.
     */
    public CreditData(String creditId, String loanBankNo, Integer status, String createTime,
                      LenderCreditBean lender, CommonLenderCreditBean coOwner,
                      List<GuarantorCreditBean> assures, String statusText, String result) {
        this.creditId = creditId;
        this.loanBankNo = loanBankNo;
        this.status = status;
        this.createTime = createTime;
        this.lender = lender;
        this.coOwner = coOwner;
        this.assures = assures;
        this.statusText = statusText;
        this.result = result;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getLoanBankNo() {
        return loanBankNo;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public LenderCreditBean getLender() {
        return lender;
    }

    public CommonLenderCreditBean getCoOwner() {
        return coOwner;
    }

    public List<GuarantorCreditBean> getAssures() {
        return assures;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getResult() {
        return result;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setLoanBankNo(String loanBankNo) {
        this.loanBankNo = loanBankNo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLender(LenderCreditBean lender) {
        this.lender = lender;
    }

    public void setCoOwner(CommonLenderCreditBean coOwner) {
        this.coOwner = coOwner;
    }

    public void setAssures(List<GuarantorCreditBean> assures) {
        this.assures = assures;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Leaves every field null, to be filled in through the setters.
     */
    public CreditData() {
    }
}
