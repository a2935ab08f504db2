package com.valrodor.android.ui.visit.bean;

/**
 * Request payload of one page of home visits filtered by status.
 */
public class VisitListRequestBean {
    private int pageNum;
    private int pageSize;
    private int status;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
