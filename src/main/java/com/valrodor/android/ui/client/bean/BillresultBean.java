/*
 * Holds one customer bill as Gson reads it: business id, business type and name, with getters
 * only.
 */
package com.valrodor.android.ui.client.bean;

/**
 * One bill of a customer.
 */
public class BillresultBean {
    private String busId;
    private String busType;
    private String name;

    public String getBusId() {
        return busId;
    }

    public String getBusType() {
        return busType;
    }

    public String getName() {
        return name;
    }
}
