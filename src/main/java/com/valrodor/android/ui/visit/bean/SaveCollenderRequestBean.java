/*
 * Holds the visit id, the co-owner's id, the visit date, the address and the conclusion for saving
 * one co-lender's visit part, all strings set through setters.
 */
package com.valrodor.android.ui.visit.bean;

/**
 * Request payload that saves the co-lender part of a visit.
 */
public class SaveCollenderRequestBean {
    private String visitId;
    private String coOwnerId;
    /**
     * Named visitDate here, not visitTime as in ColerderVisitBean and OperationVisitRequest.
     */
    private String visitDate;
    private String address;
    private String conclusion;

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setCoOwnerId(String coOwnerId) {
        this.coOwnerId = coOwnerId;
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
}
