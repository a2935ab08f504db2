/*
 * Mirrors the fields of VisitgetBean with setters, so a screen can copy a reply into it and pass
 * it on as a Serializable extra. Only visitId, coOwnerVisit and assureVisitList also have getters;
 * the other three fields can be written here but not read back through this class.
 */
package com.valrodor.android.ui.visit.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Copy of the visit content handed from screen to screen while a visit is edited.
 */
public class VisitgetintentBean implements Serializable {
    private String visitId;
    private LenderVisitBean lenderVisit;
    private ColerderVisitBean coOwnerVisit;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete,
     * Serializable list type.
     */
    private ArrayList<ColerderVisitBean> assureVisitList;
    private String createTime;
    private String status;

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setLenderVisit(LenderVisitBean lenderVisit) {
        this.lenderVisit = lenderVisit;
    }

    public ColerderVisitBean getCoOwnerVisit() {
        return coOwnerVisit;
    }

    public void setCoOwnerVisit(ColerderVisitBean coOwnerVisit) {
        this.coOwnerVisit = coOwnerVisit;
    }

    public ArrayList<ColerderVisitBean> getAssureVisitList() {
        return assureVisitList;
    }

    public void setAssureVisitList(ArrayList<ColerderVisitBean> assureVisitList) {
        this.assureVisitList = assureVisitList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
