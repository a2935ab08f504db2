/*
 * Plain holder of six strings and a list of AttachListBean. The values are set through the
 * seven-argument constructor or one setter at a time, and no value is checked.
 */
package com.valrodor.android.ui.credit.bean;

import java.util.List;

/**
 * 修改共借人
 */
public class UpdateCommonLenderBean {
    /**
     * 共同借款人id
     */
    private String coOwnerId;
    /**
     * Like every other field, this one is stored and returned unchanged.
     */
    private String assureId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 身份证号
     */
    private String idCardNo;

    /**
     * 手机号
     */
    private String mobilePhone;
    /**
     * 关系
     */
    private String relation;
    /**
     * The list is kept by reference, so later changes to the caller's list show through
     * getAttachList; null is accepted.
     */
    private List<AttachListBean> attachList;

    /**
     * Every field stays null until a setter runs.
     */
    public UpdateCommonLenderBean() {
    }

    /**
     * Arguments follow field order; six of them are Strings, so swapping two still compiles and
     * the call sites must keep the order.
     */
    public UpdateCommonLenderBean(String coOwnerId, String assureId, String userName, String idCardNo, String mobilePhone, String relation, List<AttachListBean> attachList) {
        this.coOwnerId = coOwnerId;
        this.assureId = assureId;
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.mobilePhone = mobilePhone;
        this.relation = relation;
        this.attachList = attachList;
    }

    public void setCoOwnerId(String coOwnerId) {
        this.coOwnerId = coOwnerId;
    }

    public void setAssureId(String assureId) {
        this.assureId = assureId;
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

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setAttachList(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }


    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public String getCoOwnerId() {
        return coOwnerId;
    }

    public String getAssureId() {
        return assureId;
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

    public String getRelation() {
        return relation;
    }
}
