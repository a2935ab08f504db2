/*
 * Carries the inputs of one loan calculation request: amounts and rates as BigDecimal plus a
 * formula string, a product ID and a term type. It computes nothing itself and is filled by the
 * seven-argument constructor or by setters.
 */
package com.valrodor.android.ui.business.bean;

import java.math.BigDecimal;

public class LoanCountBean {
    private BigDecimal loanAmount;//贷款金额
    private BigDecimal contractRate;//合同利率（年化）
    private BigDecimal deductFee;//抵减费用（两项和）
    /**
     * By the field comments, contractRate is annual and bankRate monthly, so arithmetic mixing
     * them must convert one first; for example, 6% a year is 0.5% a month.
     */
    private BigDecimal bankRate;//银行利率（月利率） 系统属性
    /**
     * Held as an opaque String; the class neither parses nor checks it.
     */
    private String formula;//金额公式
    private String bizProductId;//打包产品ID
    private Integer type;//期限类型

    /**
     * Argument order matches field order; the first four parameters are all BigDecimal, so a swap
     * among them compiles silently.
     */
    public LoanCountBean(BigDecimal loanAmount, BigDecimal contractRate, BigDecimal deductFee, BigDecimal bankRate, String formula, String bizProductId, Integer type) {
        this.loanAmount = loanAmount;
        this.contractRate = contractRate;
        this.deductFee = deductFee;
        this.bankRate = bankRate;
        this.formula = formula;
        this.bizProductId = bizProductId;
        this.type = type;
    }

    public LoanCountBean() {
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public BigDecimal getContractRate() {
        return contractRate;
    }

    public BigDecimal getDeductFee() {
        return deductFee;
    }

    public BigDecimal getBankRate() {
        return bankRate;
    }

    public String getFormula() {
        return formula;
    }

    public String getBizProductId() {
        return bizProductId;
    }

    public Integer getType() {
        return type;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setContractRate(BigDecimal contractRate) {
        this.contractRate = contractRate;
    }

    public void setDeductFee(BigDecimal deductFee) {
        this.deductFee = deductFee;
    }

    public void setBankRate(BigDecimal bankRate) {
        this.bankRate = bankRate;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setBizProductId(String bizProductId) {
        this.bizProductId = bizProductId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
