/*
 * Holds one row of the visit list for reading: it has getters but no setters or constructor, so
 * its four fields are filled from outside the class and otherwise stay null.
 */
package com.valrodor.android.ui.visit.bean;

/**
 * One home visit of the visit list reply.
 */
public class VisitCheckBean {
    private String visitId;
    private String status;
    private String userName;
    private String visitTime;

    public String getVisitId() {
        return visitId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getVisitTime() {
        return visitTime;
    }

    @Override
    public String toString() {
        // A null field prints as the word null.
        return "VisitCheckBean{visitId=" + visitId
                + ", status=" + status
                + ", userName=" + userName
                + ", visitTime=" + visitTime
                + "}";
    }
}
