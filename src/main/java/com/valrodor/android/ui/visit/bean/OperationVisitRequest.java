/*
 * Holds a home visit's id, time, address, conclusion, coordinate, an int type and its attachment
 * list, each set through a setter before the request is sent.
 */
package com.valrodor.android.ui.visit.bean;

import java.util.List;

/**
 * Request payload that saves or submits a home visit with its attachments.
 */
public class OperationVisitRequest {
    private String visitId;
    private String visitTime;
    private String address;
    private String conclusion;
    private String coordinate;
    private int type;
    /**
     * AttachBean also holds a thumbnail byte array, so a filled list carries those bytes inside
     * this object.
     */
    private List<AttachBean> attachList;

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAttachList(List<AttachBean> attachList) {
        this.attachList = attachList;
    }
}
