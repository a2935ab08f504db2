package com.valrodor.android.ui.client.bean;

/**
 * One customer of the customer search reply.
 */
public class QueryClientresultBean {
    private String customID;
    private String userName;

    public String getCustomID() {
        return customID;
    }

    public String getUserName() {
        return userName;
    }
}
