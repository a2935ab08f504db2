/*
 * Holds one lender record and matches GuarantorCreditBean field for field, except that its key is
 * lenderId instead of assureId. Values are stored and returned as given, with no validation or
 * copying.
 */
package com.valrodor.android.ui.credit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, serializing an instance also serializes attachList. That
 * works only if the list and its AttachListBean elements are serializable.
 */
public class LenderCreditBean implements Serializable {

    private String lenderId;
    private String userName;
    private String idCardNo;
    private String mobilePhone;
    private String createTime;
    private String relation;
    /**
     * The getter returns this same list reference and the setter keeps the caller's list, so both
     * sides share one mutable list.
     */
    private List<AttachListBean> attachList;
    /**
     * A boxed Integer, so status is null until set; auto-unboxing it to int while it is null
     * throws NullPointerException.
     */
    private Integer status;
    private String statusText;
    private String judgement;
    public String getJudgement() {
        return judgement;
    }

    /**
     * Every field, attachList and status included, starts as null here.
     */
    public LenderCreditBean() {
    }

    /**
     * Each argument is copied into its field as passed, in declaration order, with nulls allowed.
     */
    public LenderCreditBean(String lenderId, String userName, String idCardNo, String mobilePhone, String createTime, String relation, List<AttachListBean> attachList, Integer status, String statusText, String judgement) {
        this.lenderId = lenderId;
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

    public String getLenderId() {
        return lenderId;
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

    public void setLenderId(String lenderId) {
        this.lenderId = lenderId;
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
