package com.valrodor.android.ui.visit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Lender part of a visit, with its attachments.
 */
public class LenderVisitBean implements Serializable {
    private String visitId;
    private String partyId;
    private String customName;
    private String relation;
    private String visitTime;
    private String address;
    private String conclusion;
    private String status;
    private List<P> attachList;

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

    public String getVisitTime() {
        return visitTime;
    }

    public String getAddress() {
        return address;
    }

    public String getConclusion() {
        return conclusion;
    }

    public String getStatus() {
        return status;
    }

    public List<P> getAttachList() {
        return attachList;
    }
}
