/*
 * Describes one product as a Serializable record: id and name, repayment period, bank and contract
 * rates, two formula strings, a maximum financing ratio and a list of fee entries. The formulas
 * and the ratio are held only as text, and nothing here evaluates or parses them.
 */
package com.valrodor.android.ui.business.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializable lets an instance be written out whole. That only succeeds at runtime if the
 * FeeListBean elements in feeList are serializable too.
 */
public class ProductListBean implements Serializable{
    private String productId;
    private String productName;
    /**
     * Text here, while ScaleBean keeps its repayPeriod as Integer, so moving a value between them
     * needs parsing.
     */
    private String repayPeriod;
    private BigDecimal bankRate;
    private BigDecimal contractRate;
    private String periodAmountFormula;
    private String bankFeeFormula;
    /**
     * Also a String here, whereas ScaleBean holds maxFinRatio as BigDecimal.
     */
    private String maxFinRatio;
    private List<FeeListBean> feeList;

    public ProductListBean() {
    }

    /**
     * Takes feeList fourth, ahead of the rates, which differs from the field order; callers must
     * follow this parameter order.
     */
    public ProductListBean(String productId, String productName, String repayPeriod, List<FeeListBean> feeList, BigDecimal bankRate, BigDecimal contractRate, String periodAmountFormula, String bankFeeFormula, String maxFinRatio) {
        this.productId = productId;
        this.productName = productName;
        this.repayPeriod = repayPeriod;
        this.feeList = feeList;
        this.bankRate = bankRate;
        this.contractRate = contractRate;
        this.periodAmountFormula = periodAmountFormula;
        this.bankFeeFormula = bankFeeFormula;
        this.maxFinRatio = maxFinRatio;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRepayPeriod() {
        return repayPeriod;
    }

    public List<FeeListBean> getFeeList() {
        return feeList;
    }

    public BigDecimal getBankRate() {
        return bankRate;
    }

    public BigDecimal getContractRate() {
        return contractRate;
    }

    public String getPeriodAmountFormula() {
        return periodAmountFormula;
    }

    public String getBankFeeFormula() {
        return bankFeeFormula;
    }

    public String getMaxFinRatio() {
        return maxFinRatio;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRepayPeriod(String repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public void setFeeList(List<FeeListBean> feeList) {
        this.feeList = feeList;
    }

    public void setBankRate(BigDecimal bankRate) {
        this.bankRate = bankRate;
    }

    public void setContractRate(BigDecimal contractRate) {
        this.contractRate = contractRate;
    }

    public void setPeriodAmountFormula(String periodAmountFormula) {
        this.periodAmountFormula = periodAmountFormula;
    }

    public void setBankFeeFormula(String bankFeeFormula) {
        this.bankFeeFormula = bankFeeFormula;
    }

    public void setMaxFinRatio(String maxFinRatio) {
        this.maxFinRatio = maxFinRatio;
    }

    
}
