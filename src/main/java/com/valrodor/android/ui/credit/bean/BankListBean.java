package com.valrodor.android.ui.credit.bean;

/**
 * One bank of the bank list reply.
 */
public class BankListBean {
    private String bankId;
    private String bankName;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }
}
