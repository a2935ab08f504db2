/*
 * Holds the name, ID card number, mobile phone and party id sent to the blacklist check, all set
 * through setters and not read back in this class.
 */
package com.valrodor.android.ui.credit.bean;

/**
 * Request payload of the blacklist check.
 */
public class CheckBlackListRequest {
    private String name;
    private String idCardNo;
    private String mobilePhone;
    private String partyId;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }
}
