/*
 * Holds one coOwnerId string, set through the one-argument constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.valrodor.android.ui.credit.bean;

public class CommonLenderResultBean {
    private String coOwnerId;

    public void setCoOwnerId(String coOwnerId) {
        this.coOwnerId = coOwnerId;
    }

    public String getCoOwnerId() {
        return coOwnerId;
    }

    public CommonLenderResultBean(String coOwnerId) {
        this.coOwnerId = coOwnerId;
    }

    public CommonLenderResultBean() {
    }
}
