/*
 * Mutable holder for one customer record. customName, certNo, mobilePhone, bizUser, carName,
 * bankId, cnapsCode and certPositiveUrl are strings, loanAmount, princInteSum and monthRepayAmount
 * are BigDecimal, and loanPeriod is an Integer. Fields are package-private, so other classes in
 * this package can read or write them directly without the accessors.
 */
package com.valrodor.android.anychat.bean;

import java.math.BigDecimal;

public class UserBean {

    String customName;

    String certNo;

    String mobilePhone;

    String bizUser;

    /**
     * Money values use BigDecimal, which keeps decimal amounts exact. Compare them with compareTo
     * rather than equals, because equals also checks scale, so 1.0 and 1.00 are not equal under
     * equals.
     */
    BigDecimal loanAmount;

    /**
     * Boxed Integer, so an unset period is null and unboxing it throws NullPointerException.
     */
    Integer loanPeriod;

    BigDecimal princInteSum;

    BigDecimal monthRepayAmount;

    String carName;

    String bankId;

    String cnapsCode;

    String certPositiveUrl;

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getBizUser() {
        return bizUser;
    }

    public void setBizUser(String bizUser) {
        this.bizUser = bizUser;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public Integer getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(Integer loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public BigDecimal getPrincInteSum() {
        return princInteSum;
    }

    public void setPrincInteSum(BigDecimal princInteSum) {
        this.princInteSum = princInteSum;
    }

    public BigDecimal getMonthRepayAmount() {
        return monthRepayAmount;
    }

    public void setMonthRepayAmount(BigDecimal monthRepayAmount) {
        this.monthRepayAmount = monthRepayAmount;
    }


    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getCnapsCode() {
        return cnapsCode;
    }

    public void setCnapsCode(String cnapsCode) {
        this.cnapsCode = cnapsCode;
    }

    public String getCertPositiveUrl() {
        return certPositiveUrl;
    }

    public void setCertPositiveUrl(String certPositiveUrl) {
        this.certPositiveUrl = certPositiveUrl;
    }
}
