package com.valrodor.android.ui.visit.bean;

import java.util.List;

/**
 * Visit content as the visit editing screens read it: the lender, co-lender and guarantor parts.
 * VisitInformationBean extends it, because the same reply serves both.
 */
public class VisitgetBean {
    private String visitId;
    private LenderVisitBean lenderVisit;
    private ColerderVisitBean coOwnerVisit;
    private List<ColerderVisitBean> assureVisitList;
    private String createTime;
    private String status;

    public String getVisitId() {
        return visitId;
    }

    public LenderVisitBean getLenderVisit() {
        return lenderVisit;
    }

    public ColerderVisitBean getCoOwnerVisit() {
        return coOwnerVisit;
    }

    public List<ColerderVisitBean> getAssureVisitList() {
        return assureVisitList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
