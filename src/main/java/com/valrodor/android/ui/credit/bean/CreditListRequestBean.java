package com.valrodor.android.ui.credit.bean;

/**
 * Request payload of one page of a list filtered by status.
 */
public class CreditListRequestBean {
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
