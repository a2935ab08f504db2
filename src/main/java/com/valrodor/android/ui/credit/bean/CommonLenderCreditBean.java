/*
 * Serializable data holder for the record CreditData keeps as coOwner, with plain getters and
 * setters and no checks. Serialization includes attachList, so the list and its AttachListBean
 * elements must be serializable too, which AttachListBean is.
 */
package com.valrodor.android.ui.credit.bean;

import java.io.Serializable;
import java.util.List;

public class CommonLenderCreditBean implements Serializable {
    private String coOwnerId;
    private String userName;
    private String idCardNo;
    private String mobilePhone;
    private String createTime;
    private String relation;
    /**
     * Stored and returned as the same list reference, with no copy made in either direction.
     */
    private List<AttachListBean> attachList;
    /**
     * An Integer here, so it can be null, unlike the String status codes in CreditListBean.
     */
    private Integer status;
    private String statusText;
    private String judgement;//评判

    public CommonLenderCreditBean() {
    }

    /**
     * Arguments follow field order. The first six are all Strings, so swapping two of them still
     * compiles.
     */
    public CommonLenderCreditBean(String coOwnerId, String userName, String idCardNo, String mobilePhone,
                                  String createTime, String relation, List<AttachListBean> attachList, Integer status,
                                  String statusText, String judgement) {
        this.coOwnerId = coOwnerId;
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.mobilePhone = mobilePhone;
        this.createTime = createTime;
        this.relation = relation;
        this.attachList = attachList;
        this.status = status;
        this.statusText = statusText;
        this.judgement = judgement;
    }

    public String getCoOwnerId() {
        return coOwnerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRelation() {
        return relation;
    }

    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getJudgement() {
        return judgement;
    }

    public void setCoOwnerId(String coOwnerId) {
        this.coOwnerId = coOwnerId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getAttachList.
     */
    public void setAttachList(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setJudgement(String judgement) {
        this.judgement = judgement;
    }
}
