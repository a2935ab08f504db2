package com.valrodor.android.ui.visit.bean;

import java.io.Serializable;

/**
 * One attachment of the lender part of a visit.
 */
public class LenderAttachBean implements Serializable {
    private String attachType;
    private String attachUrl;
    private String acttachName;

    public String getAttachType() {
        return attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public String getActtachName() {
        return acttachName;
    }
}
