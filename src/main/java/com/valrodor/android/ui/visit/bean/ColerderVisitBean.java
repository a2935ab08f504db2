/*
 * Holds one person's part of a home visit as read from a reply. Ids, name, relation and status
 * have only getters, while visit time, address and conclusion also have setters, so the screen can
 * record what the user enters. It is Serializable, so it can pass between screens as an extra, and
 * LenderVisitBean extends it.
 */
package com.valrodor.android.ui.visit.bean;

import java.io.Serializable;

/**
 * One person's part of a visit: co-lender or guarantor (LenderVisitBean adds the lender's attachments).
 */
public class ColerderVisitBean implements Serializable {
    private String visitId;
    private String partyId;
    private String customName;
    private String relation;
    private String status;
    private String visitTime;
    private String address;
    private String conclusion;

    public String getVisitId() {
        return visitId;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getCustomName() {
        return customName;
    }

    public String getRelation() {
        return relation;
    }

    public String getStatus() {
        return status;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }
}
