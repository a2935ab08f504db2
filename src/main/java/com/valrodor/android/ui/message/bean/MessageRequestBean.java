package com.valrodor.android.ui.message.bean;

/**
 * Request payload of one page of messages.
 */
public class MessageRequestBean {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
