/*
 * Holds one payment request for the detail screen: the amount, dates, review status and customer
 * name, plus its attachments. The full constructor sets every field at once. The no-argument
 * constructor leaves all fields null, to be filled through the setters. Unlike PayListBean, this
 * class keeps the amount as a BigDecimal.
 */
package com.valrodor.android.ui.pay.bean;

import com.valrodor.android.ui.visit.bean.AttachBean;

import java.math.BigDecimal;
import java.util.List;

public class PayDetailBean {

    /**
     * id主键
     */
    private String id;
    /**
     * 申请金额
     */
    private BigDecimal appAmount;
    /**
     * 申请日期
     */
    private String appDate;
    /**
     * 审核状态
     */
    private Integer status;

    /**
     * Kept as an opaque string; this class only stores it and returns it.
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
     * 客户名字
     */
    private String customName;


    //附件
    private List<AttachBean> attachList;

    /**
     * Each argument is assigned to the field of the same name, with no checks, so null values are
     * kept as they are.
     */
    public PayDetailBean(String id, BigDecimal appAmount, String appDate, Integer status, String coreBizId, String statusText, String createTime, String customName, List<AttachBean> attachList) {
        this.id = id;
        this.appAmount = appAmount;
        this.appDate = appDate;
        this.status = status;
        this.coreBizId = coreBizId;
        this.statusText = statusText;
        this.createTime = createTime;
        this.customName = customName;
        this.attachList = attachList;
    }

    public PayDetailBean() {
    }

    public String getId() {
        return id;
    }

    public BigDecimal getAppAmount() {
        return appAmount;
    }

    public void setAppAmount(BigDecimal appAmount) {
        this.appAmount = appAmount;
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

    public List<AttachBean> getAttachList() {
        return attachList;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setAttachList(List<AttachBean> attachList) {
        this.attachList = attachList;
    }
}
