/*
 * Serializable record of one fee item, with its ID, name, calculation mode and value, deduction
 * flag, per-loan amount and a position. It is set through the seven-argument constructor or the
 * setters.
 */
package com.valrodor.android.ui.business.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class FeeListBean implements Serializable {

    private String feeItemId;//费用项目Id
    private String feeName;//费用名称
    /**
     * Boxed Integer, so it is null until set, and unboxing an unset value throws
     * NullPointerException.
     */
    private Integer calcMode;//计算方式
    private BigDecimal calcValue;//费用金额(千分之/万元)
    /**
     * Held as an Integer rather than a boolean, so besides 0 and 1 it can also be null or any
     * other number; checks should compare against 0 and 1 explicitly.
     */
    private Integer deduct;//抵减(0否1是)
    private BigDecimal loanAmount;//单笔金额
    private Integer position;

    public FeeListBean() {
    }

    /**
     * Parameters follow field order exactly, with position last.
     */
    public FeeListBean(String feeItemId, String feeName, Integer calcMode, BigDecimal calcValue, Integer deduct, BigDecimal loanAmount, Integer position) {
        this.feeItemId = feeItemId;
        this.feeName = feeName;
        this.calcMode = calcMode;
        this.calcValue = calcValue;
        this.deduct = deduct;
        this.loanAmount = loanAmount;
        this.position = position;
    }

    public String getFeeItemId() {
        return feeItemId;
    }

    public String getFeeName() {
        return feeName;
    }

    public Integer getCalcMode() {
        return calcMode;
    }

    public BigDecimal getCalcValue() {
        return calcValue;
    }

    public Integer getDeduct() {
        return deduct;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public Integer getPosition() {
        return position;
    }

    public void setFeeItemId(String feeItemId) {
        this.feeItemId = feeItemId;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public void setCalcMode(Integer calcMode) {
        this.calcMode = calcMode;
    }

    public void setCalcValue(BigDecimal calcValue) {
        this.calcValue = calcValue;
    }

    public void setDeduct(Integer deduct) {
        this.deduct = deduct;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
