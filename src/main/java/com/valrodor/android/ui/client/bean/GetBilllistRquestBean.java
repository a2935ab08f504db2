/*
 * Holds one customer id through a getter and setter; it is null until set.
 */
package com.valrodor.android.ui.client.bean;

public class GetBilllistRquestBean {
    String customId;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
