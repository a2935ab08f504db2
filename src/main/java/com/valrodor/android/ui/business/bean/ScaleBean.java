/*
 * Holds a maximum financing ratio as BigDecimal and a repayment period as Integer. Both stay null
 * until set through the setters or through the two-argument constructor, which takes them in that
 * order.
 */
package com.valrodor.android.ui.business.bean;

import java.math.BigDecimal;

public class ScaleBean {
    private BigDecimal maxFinRatio;
    private Integer repayPeriod;

    public void setMaxFinRatio(BigDecimal maxFinRatio) {
        this.maxFinRatio = maxFinRatio;
    }

    public void setRepayPeriod(Integer repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public BigDecimal getMaxFinRatio() {
        return maxFinRatio;
    }

    public Integer getRepayPeriod() {
        return repayPeriod;
    }

    public ScaleBean(BigDecimal maxFinRatio, Integer repayPeriod) {
        this.maxFinRatio = maxFinRatio;
        this.repayPeriod = repayPeriod;
    }

    public ScaleBean() {
    }
}
