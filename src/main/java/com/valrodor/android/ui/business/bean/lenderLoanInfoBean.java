package com.valrodor.android.ui.business.bean;

/**
 * Lender, co-owner or guarantor record inside the loan detail reply: the fields of LenderSaveBean
 * plus the name, ID number and what the reply says about them.
 */
public class lenderLoanInfoBean extends LenderSaveBean {
    private String userName;
    private String idCardNo;
    private String idCardNoAttribute;
    private String mobilePhoneAttribute;
    private String creditResult;

    public String getUserName() {
        return userName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardNoAttribute() {
        return idCardNoAttribute;
    }

    public String getMobilePhoneAttribute() {
        return mobilePhoneAttribute;
    }

    public String getCreditResult() {
        return creditResult;
    }
}
