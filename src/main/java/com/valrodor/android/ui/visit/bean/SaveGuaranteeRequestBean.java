/*
 * Collects the fields of one guarantor entry for a save call: a caller fills each one through its
 * setter, and since the class has no getters, nothing here reads the values back; unset fields
 * stay null.
 */
package com.valrodor.android.ui.visit.bean;

/**
 * Request payload that saves one guarantor part of a visit.
 */
public class SaveGuaranteeRequestBean {
    private String visitId;
    private String assureId;
    private String visitDate;
    private String address;
    private String conclusion;

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setAssureId(String assureId) {
        this.assureId = assureId;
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
