/*
 * Plain data holder for one dealer entry: an ID, a display name, payee bank details and a pinyin
 * key. It is filled through the six-argument constructor or the empty constructor plus setters,
 * and getters return each value unchanged.
 */
package com.valrodor.android.ui.business.bean;

public class DealerListBean {
    private String dealerId; //经销商ID
    private String dealerName;//经销商名称
    private String payee;//经销商收款户名
    private String bankName;//经销商收款银行
    private String bankAccount;//银行账户
    /**
     * Spelled with a capital P, unlike every other field here, so any lookup by field name must
     * match that case.
     */
    private String Pinyin;//拼音索引

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        // No this prefix is needed because the parameter pinyin differs from the field Pinyin only
        // by case.
        Pinyin = pinyin;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getPayee() {
        return payee;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    /**
     * Arguments follow field order with pinyin last, and each is stored as given, nulls included.
     */
    public DealerListBean(String dealerId, String dealerName, String payee, String bankName, String bankAccount, String pinyin) {
        this.dealerId = dealerId;
        this.dealerName = dealerName;
        this.payee = payee;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        Pinyin = pinyin;
    }

    public DealerListBean() {
    }
}
