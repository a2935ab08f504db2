/*
 * Gathers the fields of a loan save as a plain mutable record: ids for the loan, product, bank and
 * car model, the application date, period and ratio, four BigDecimal money amounts, dealer and
 * payee details, bank account data, pay type and a remark. Values are stored exactly as given,
 * with no validation, defaults or derived fields, and nothing here computes loanAmount or firstPay
 * from cardPrice. Setters come first and getters after, and the full constructor takes all
 * nineteen values in field order.
 */
package com.valrodor.android.ui.business.bean;

import java.math.BigDecimal;

public class LoanSaveBean {
    private String loanId;
    private String bizProductId;
    private String loanBankId;
    /**
     * Kept as text, so its format is whatever the caller supplies; nothing here parses or checks
     * it.
     */
    private String appDate;
    /**
     * Boxed Integer, so null stands for not set rather than zero.
     */
    private Integer period;
    /**
     * A String, unlike the BigDecimal amounts below, so it has to be parsed before any arithmetic
     * can use it.
     */
    private String loanRatio;
    private String carModelId;
    private String carType;
    /**
     * Money values are BigDecimal so decimal amounts keep their exact digits; each may be null if
     * never set.
     */
    private BigDecimal cardPrice;
    private BigDecimal loanAmount;
    private BigDecimal feeAmount;
    private BigDecimal firstPay;
    private String dealerId;
    private String dealerName;
    private String payee;
    private String bankName;
    /**
     * Stored as a plain String with no formatting or checks applied.
     */
    private String bankAccount;
    private String payType;
    private String remark;

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setBizProductId(String bizProductId) {
        this.bizProductId = bizProductId;
    }

    public void setLoanBankId(String loanBankId) {
        this.loanBankId = loanBankId;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setLoanRatio(String loanRatio) {
        this.loanRatio = loanRatio;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCardPrice(BigDecimal cardPrice) {
        this.cardPrice = cardPrice;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setFeeAmount(BigDecimal feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFirstPay(BigDecimal firstPay) {
        this.firstPay = firstPay;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getBizProductId() {
        return bizProductId;
    }

    public String getLoanBankId() {
        return loanBankId;
    }

    public String getAppDate() {
        return appDate;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getLoanRatio() {
        return loanRatio;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public String getCarType() {
        return carType;
    }

    public BigDecimal getCardPrice() {
        return cardPrice;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public BigDecimal getFeeAmount() {
        return feeAmount;
    }

    public BigDecimal getFirstPay() {
        return firstPay;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getPayee() {
        return payee;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Argument order matches field order, and many adjacent parameters are Strings. Swapping two
     * of them still compiles but stores the values in the wrong fields, so callers must keep this
     * order.
     */
    public LoanSaveBean(String loanId, String bizProductId, String loanBankId, String appDate, Integer period, String loanRatio, String carModelId, String carType, BigDecimal cardPrice, BigDecimal loanAmount, BigDecimal feeAmount, BigDecimal firstPay, String dealerId, String dealerName, String payee, String bankName, String bankAccount, String payType, String remark) {
        this.loanId = loanId;
        this.bizProductId = bizProductId;
        this.loanBankId = loanBankId;
        this.appDate = appDate;
        this.period = period;
        this.loanRatio = loanRatio;
        this.carModelId = carModelId;
        this.carType = carType;
        this.cardPrice = cardPrice;
        this.loanAmount = loanAmount;
        this.feeAmount = feeAmount;
        this.firstPay = firstPay;
        this.dealerId = dealerId;
        this.dealerName = dealerName;
        this.payee = payee;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        this.payType = payType;
        this.remark = remark;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public LoanSaveBean() {
    }
}
