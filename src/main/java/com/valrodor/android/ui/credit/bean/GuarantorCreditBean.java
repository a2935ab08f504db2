/*
 * Holds one guarantor record: its assure id, the person's name, ID card number and phone, a
 * creation time, a relation, an attachment list, and a status with its text and a judgement. The
 * class only stores values; it does no validation or conversion, and every getter returns exactly
 * what was last set.
 */
package com.valrodor.android.ui.credit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of an instance also serializes attachList.
 * That succeeds only if the list and each AttachListBean in it are serializable too.
 */
public class GuarantorCreditBean implements Serializable {

    private String assureId;
    private String userName;
    private String idCardNo;
    private String mobilePhone;
    private String createTime;
    private String relation;

    /**
     * The getter hands back this same list reference and the setter stores the caller's list, so
     * changes made through either reference are visible to both sides.
     */
    private List<AttachListBean> attachList;
    /**
     * Boxed Integer rather than int, so an unset status stays null, and unboxing it without a
     * check throws NullPointerException.
     */
    private Integer status;
    private String statusText;
    private String judgement;

    /**
     * The no-argument constructor leaves every field null, including attachList and status.
     */
    public GuarantorCreditBean() {
    }

    /**
     * Arguments are stored in the order given without checks, so nulls pass straight into the
     * fields.
     */
    public GuarantorCreditBean(String assureId, String userName, String idCardNo, String mobilePhone, String createTime, String relation, List<AttachListBean> attachList, Integer status, String statusText, String judgement) {
        this.assureId = assureId;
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
