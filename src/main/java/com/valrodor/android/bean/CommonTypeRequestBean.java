/*
 * Holds a single bill type string, set through the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.valrodor.android.bean;

public class CommonTypeRequestBean {
    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillType() {
        return billType;
    }

    private  String billType;

    public CommonTypeRequestBean(String billType) {
        this.billType = billType;
    }

    public CommonTypeRequestBean() {
    }
}
