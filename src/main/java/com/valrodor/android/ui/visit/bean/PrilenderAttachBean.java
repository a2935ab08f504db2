package com.valrodor.android.ui.visit.bean;

/**
 * One attachment sent with the lender part of a visit.
 */
public class PrilenderAttachBean {
    private String attachType;
    private String attachUrl;

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }
}
