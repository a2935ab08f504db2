/*
 * Holds a single billId string with a getter and a setter; the default constructor leaves it null.
 */
package com.valrodor.android.ui.credit.bean;

public class CreditAbandonRequest {
    String billId;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
