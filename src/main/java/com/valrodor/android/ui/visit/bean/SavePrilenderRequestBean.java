/*
 * Gathers one lender entry of a visit plus its attachment beans for a save call; it has setters
 * only, so it is filled field by field and every field left unset stays null.
 */
package com.valrodor.android.ui.visit.bean;

import java.util.List;

/**
 * Request payload that saves the lender part of a visit with its attachments.
 */
public class SavePrilenderRequestBean {
    private String visitId;
    private String lenderId;
    private String visitDate;
    private String address;
    private String conclusion;
    private List<PrilenderAttachBean> attachList;

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setLenderId(String lenderId) {
        this.lenderId = lenderId;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    /**
     * Keeps the caller's list reference, so changing that list after this call also changes the
     * payload.
     */
    public void setAttachList(List<PrilenderAttachBean> attachList) {
        this.attachList = attachList;
    }
}
