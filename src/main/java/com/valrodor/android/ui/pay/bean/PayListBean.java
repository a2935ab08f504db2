/*
 * Holds one row of the payment list, with every field kept as received: amount, dates and creation
 * time are strings, and only status is a number. Fields are set either through the full
 * constructor, or left null by the empty constructor and set one at a time. PayListAdapter reads
 * these getters for each row and parses createTime as milliseconds.
 */
package com.valrodor.android.ui.pay.bean;

//请款列表项
public class PayListBean {

    /**
     * id
     */
    private String id;
    /**
     * 申请金额
     */
    private String appAmount;
    /**
     * 申请日期
     */
    private String appDate;
    /**
     * 审核状态
     */
    private Integer status;
    /**
     * 核心业务ID
     */
    private String coreBizId;
    /**
     * 审核状态文本
     */
    private String statusText;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 客户名称
     */
    private String customName;

    /**
     * Assigns each argument to the field of the same name without checking it.
     */
    public PayListBean(String id, String appAmount, String appDate, Integer status, String coreBizId, String statusText, String createTime, String customName) {
        this.id = id;
        this.appAmount = appAmount;
        this.appDate = appDate;
        this.status = status;
        this.coreBizId = coreBizId;
        this.statusText = statusText;
        this.createTime = createTime;
        this.customName = customName;
    }

    public PayListBean() {
    }

    public String getId() {
        return id;
    }

    public String getAppAmount() {
        return appAmount;
    }

    public String getAppDate() {
        return appDate;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCoreBizId() {
        return coreBizId;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomName() {
        return customName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppAmount(String appAmount) {
        this.appAmount = appAmount;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCoreBizId(String coreBizId) {
        this.coreBizId = coreBizId;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
