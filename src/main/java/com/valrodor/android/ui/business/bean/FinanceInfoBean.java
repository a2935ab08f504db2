/*
 * Holds the financing details of one loan: price, product and bank, rate, down payment, loan
 * amount and ratio, term, received and receivable sums, fee and deduction totals, the fee items
 * and the repayment amounts. It performs no arithmetic; every value, including the repayment
 * amounts marked as computed, is stored and returned exactly as given through the twenty-argument
 * constructor or the setters. Amounts and rates are BigDecimal, so their scale and precision pass
 * through unchanged, while maxFinRatio is a String.
 */
package com.valrodor.android.ui.business.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Does not implement Serializable, unlike the FeeListBean items it lists, so Java serialization of
 * an instance fails with NotSerializableException.
 */
public class FinanceInfoBean {

    private String loanId;  //正式合同ID or 指标ID(银行融资)
    private BigDecimal cardPrice;  //卡价
    private String bizProductId;//打包产品Id
    private String bizProductName;//打包产品名称
    private String loanBankId;//放款银行Id
    private String loanBankName;//放款银行名称
    private BigDecimal contractRate;//融资合同利率(年/月%)
    private BigDecimal firstPay;//首付
    private BigDecimal loanAmount;//贷款金额(可编辑)
    private BigDecimal loanRatio;//贷款比例
    /**
     * Boxed Integer: it is null until set, so unboxing it for arithmetic needs a null check first.
     */
    private Integer period;//期数
    private BigDecimal bankLoanAmount;//实收金额
    private BigDecimal bankFee;//费用
    private BigDecimal princInteSum;//应收金额
    private BigDecimal feeAmount;//费用项目总金额
    private BigDecimal deductAmount;//抵减总金额（参考价值）
    /**
     * The constructor and setFeeViewList keep the caller's list object itself, so later changes to
     * that list show up here and the reverse; it may also be null.
     */
    private List<FeeListBean> feeViewList; // 融资费用列表
    private BigDecimal firstMonthRepayAmount;//首月还款额(计算)
    private BigDecimal monthRepayAmount;//月还款额(计算)
    /**
     * A String while loanRatio is a BigDecimal, so comparing the two needs new
     * BigDecimal(maxFinRatio) first, which throws NumberFormatException on text that is not a
     * number.
     */
    private String maxFinRatio;//最大融资比例

    public FinanceInfoBean() {
    }

    /**
     * Argument order mirrors field declaration order from loanId through maxFinRatio; with twenty
     * parameters, many of them BigDecimal, swapped arguments compile without error, so match them
     * by position carefully.
     */
    public FinanceInfoBean(String loanId, BigDecimal cardPrice, String bizProductId, String bizProductName, String loanBankId, String loanBankName, BigDecimal contractRate, BigDecimal firstPay, BigDecimal loanAmount, BigDecimal loanRatio, Integer period, BigDecimal bankLoanAmount, BigDecimal bankFee, BigDecimal princInteSum, BigDecimal feeAmount, BigDecimal deductAmount, List<FeeListBean> feeViewList, BigDecimal firstMonthRepayAmount, BigDecimal monthRepayAmount, String maxFinRatio) {
        this.loanId = loanId;
        this.cardPrice = cardPrice;
        this.bizProductId = bizProductId;
        this.bizProductName = bizProductName;
        this.loanBankId = loanBankId;
        this.loanBankName = loanBankName;
        this.contractRate = contractRate;
        this.firstPay = firstPay;
        this.loanAmount = loanAmount;
        this.loanRatio = loanRatio;
        this.period = period;
        this.bankLoanAmount = bankLoanAmount;
        this.bankFee = bankFee;
        this.princInteSum = princInteSum;
        this.feeAmount = feeAmount;
        this.deductAmount = deductAmount;
        this.feeViewList = feeViewList;
        this.firstMonthRepayAmount = firstMonthRepayAmount;
        this.monthRepayAmount = monthRepayAmount;
        this.maxFinRatio = maxFinRatio;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setCardPrice(BigDecimal cardPrice) {
        this.cardPrice = cardPrice;
    }

    public void setBizProductId(String bizProductId) {
        this.bizProductId = bizProductId;
    }

    public void setBizProductName(String bizProductName) {
        this.bizProductName = bizProductName;
    }

    public void setLoanBankId(String loanBankId) {
        this.loanBankId = loanBankId;
    }

    public void setLoanBankName(String loanBankName) {
        this.loanBankName = loanBankName;
    }

    public void setContractRate(BigDecimal contractRate) {
        this.contractRate = contractRate;
    }

    public void setFirstPay(BigDecimal firstPay) {
        this.firstPay = firstPay;
    }

    /**
     * Changes only this field; firstPay, loanRatio and the repayment amounts are not recalculated
     * here, so any caller that edits the loan amount must refresh them itself.
     */
    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanRatio(BigDecimal loanRatio) {
        this.loanRatio = loanRatio;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setBankLoanAmount(BigDecimal bankLoanAmount) {
        this.bankLoanAmount = bankLoanAmount;
    }

    public void setBankFee(BigDecimal bankFee) {
        this.bankFee = bankFee;
    }

    public void setPrincInteSum(BigDecimal princInteSum) {
        this.princInteSum = princInteSum;
    }

    public void setFeeAmount(BigDecimal feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setDeductAmount(BigDecimal deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setFeeViewList(List<FeeListBean> feeViewList) {
        this.feeViewList = feeViewList;
    }

    public void setFirstMonthRepayAmount(BigDecimal firstMonthRepayAmount) {
        this.firstMonthRepayAmount = firstMonthRepayAmount;
    }

    public void setMonthRepayAmount(BigDecimal monthRepayAmount) {
        this.monthRepayAmount = monthRepayAmount;
    }

    public void setMaxFinRatio(String maxFinRatio) {
        this.maxFinRatio = maxFinRatio;
    }

    public String getLoanId() {
        return loanId;
    }

    public BigDecimal getCardPrice() {
        return cardPrice;
    }

    public String getBizProductId() {
        return bizProductId;
    }

    public String getBizProductName() {
        return bizProductName;
    }

    public String getLoanBankId() {
        return loanBankId;
    }

    public String getLoanBankName() {
        return loanBankName;
    }

    /**
     * Returned with whatever scale it arrived with; BigDecimal.equals treats 5.0 and 5.00 as
     * different, so compare rates with compareTo.
     */
    public BigDecimal getContractRate() {
        return contractRate;
    }

    public BigDecimal getFirstPay() {
        return firstPay;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public BigDecimal getLoanRatio() {
        return loanRatio;
    }

    public Integer getPeriod() {
        return period;
    }

    public BigDecimal getBankLoanAmount() {
        return bankLoanAmount;
    }

    public BigDecimal getBankFee() {
        return bankFee;
    }

    public BigDecimal getPrincInteSum() {
        return princInteSum;
    }

    public BigDecimal getFeeAmount() {
        return feeAmount;
    }

    public BigDecimal getDeductAmount() {
        return deductAmount;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<FeeListBean> getFeeViewList() {
        return feeViewList;
    }

    public BigDecimal getFirstMonthRepayAmount() {
        return firstMonthRepayAmount;
    }

    public BigDecimal getMonthRepayAmount() {
        return monthRepayAmount;
    }

    public String getMaxFinRatio() {
        return maxFinRatio;
    }
}
