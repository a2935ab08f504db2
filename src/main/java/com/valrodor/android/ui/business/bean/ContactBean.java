package com.valrodor.android.ui.business.bean;

import java.io.Serializable;

/**
 * One emergency contact of a loan, as the loan detail reply lists it.
 */
public class ContactBean implements Serializable {
    private String name;
    private String mobile;
    private String relation;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRelation() {
        return relation;
    }
}
