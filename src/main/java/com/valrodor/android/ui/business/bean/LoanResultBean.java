/*
 * Carries a single BigDecimal result; the no-argument constructor leaves it null until setResult
 * is called.
 */
package com.valrodor.android.ui.business.bean;

import java.math.BigDecimal;

public class LoanResultBean {
    private BigDecimal result;

    public LoanResultBean(BigDecimal result) {
        this.result = result;
    }

    public LoanResultBean() {
    }

    public BigDecimal getResult() {
        return result;
    }

    public void setResult(BigDecimal result) {
        this.result = result;
    }
}
