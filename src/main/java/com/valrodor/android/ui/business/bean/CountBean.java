/*
 * Holds a total expense as a BigDecimal, so an amount such as 11000.00 keeps its two decimal
 * places without floating-point rounding.
 */
package com.valrodor.android.ui.business.bean;

import java.math.BigDecimal;

public class CountBean {

    /**
     * totalExpense : 11000.00
     */

    private BigDecimal totalExpense;

    public void setTotalExpense(BigDecimal totalExpense) {
        this.totalExpense = totalExpense;
    }

    public BigDecimal getTotalExpense() {
        return totalExpense;
    }

    public CountBean(BigDecimal total) {
        this.totalExpense = total;
    }

    public CountBean() {
    }
}
