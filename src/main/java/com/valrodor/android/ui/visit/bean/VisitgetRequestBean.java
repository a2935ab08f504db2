package com.valrodor.android.ui.visit.bean;

/**
 * Request payload carrying only the visit id.
 */
public class VisitgetRequestBean {
    private String visitId;

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
