/*
 * Carries one person's credit data between screens: the credit id with the person's name, ID card
 * number, mobile phone and party id. It implements Serializable, so it can go into an Intent or
 * Bundle as an extra, and every field is a String, so the whole object serializes.
 */
package com.valrodor.android.ui.credit.bean;

import java.io.Serializable;

/**
 * The person a credit application was made for, handed on to the co-lender and guarantor screens.
 */
public class EventCreditLender implements Serializable {
    private String creditId;
    private String name;
    private String idCardNo;
    private String mobilePhone;
    private String partyId;

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }
}
