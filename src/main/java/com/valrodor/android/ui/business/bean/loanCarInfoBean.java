/*
 * Holds the car part of a loan: the car model, car and payment type, dealer, payee and the payee's
 * bank account, all as strings, filled by Gson from the loan detail reply or by setters before
 * sending. loanId has a setter but no getter, so this class only writes it.
 */
package com.valrodor.android.ui.business.bean;

import java.io.Serializable;

/**
 * Car part of a loan: read from the loan detail reply and sent back as the car save payload.
 */
public class loanCarInfoBean implements Serializable {
    private String loanId;
    /**
     * The model's id and display name are separate fields; set both when the model changes, so the
     * id matches the name shown.
     */
    private String carModelId;
    private String carModelName;
    private String carType;
    private String payType;
    /**
     * The same pairing as the car model: take dealerId and dealerName from the same dealer.
     */
    private String dealerId;
    private String dealerName;
    /**
     * Payee, bank name and account number are plain strings, stored without any format check.
     */
    private String payee;
    private String bankName;
    private String bankAccount;

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
