/*
 * Holds the page number, page size and search text of one customer search request, set through
 * setters, with no getters.
 */
package com.valrodor.android.ui.client.bean;

/**
 * Request payload of one page of the customer search.
 */
public class QueryClientRquestBean {
    private int pageNum;
    private int pageSize;
    private String queryCondition;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryCondition(String queryCondition) {
        this.queryCondition = queryCondition;
    }
}
