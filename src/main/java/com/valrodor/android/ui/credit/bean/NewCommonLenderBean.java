/*
 * Holds the details of a new common lender: a credit id plus the person's name, ID card number,
 * phone, relation and attachments. Unlike LenderCreditBean it has no own id, creation time or
 * status fields, and it is not Serializable. Values pass through the setters and getters
 * unchanged.
 */
package com.valrodor.android.ui.credit.bean;

import java.util.List;

public class NewCommonLenderBean {
    /**
     * All six fields start as null with this constructor.
     */
    public NewCommonLenderBean() {
    }

    /**
     * Arguments are stored without checks, so a null creditId or attachList is kept as null.
     */
    public NewCommonLenderBean(String creditId, String userName, String idCardNo,
                               String mobilePhone, String relation, List<AttachListBean> attachList) {
        this.creditId = creditId;
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.mobilePhone = mobilePhone;
        this.relation = relation;
        this.attachList = attachList;
    }

    private String creditId;
    private String userName;
    private String idCardNo;
    private String mobilePhone;
    private String relation;

    /**
     * The getter returns this very list and the setter stores the caller's list, so later changes
     * to either reference show up in the other.
     */
    private List<AttachListBean> attachList;

    public void setCreditId(String creditId) {
        this.creditId = creditId;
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

    public String getCreditId() {
        return creditId;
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

    public List<AttachListBean> getAttachList() {
        return attachList;
    }

}
