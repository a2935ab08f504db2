/*
 * Holds one row of the credit list that CreditListAdapter draws, with plain getters and setters
 * and no checks. The adapter depends on several formats: status is a String code, createTime is
 * decimal milliseconds, and dataStatus must be non-null when the row is drawn.
 */
package com.valrodor.android.ui.credit.bean;

public class CreditListBean {
    /******************************************字段 start**************************************************/
    private String creditId; //数据id
    private String loanId;
    private String userName; //借款人姓名
    private String idCardNo; //借款人身份证号
    private String mobilePhone; //借款人手机号
    /**
     * Second phone field. CreditListAdapter shows it only when mobilePhone is null.
     */
    private String mobile;
    /**
     * Kept as text. The adapter matches "0" to "5" and sets no label for any other value.
     */
    private String status; //信贷状态
    /**
     * Must parse with Long.valueOf as epoch milliseconds, for example "86400000", which the
     * adapter turns into a yyyy-MM-dd date.
     */
    private String createTime; //创建时间
    /**
     * The adapter switches on this value, so null throws there. Only 0 and 1 get a label.
     */
    private Integer dataStatus; //资料录入状态
    private String dataStatusText; //资料录入状态文本
    private String statusText; //信贷状态文本
    /**
     * Shown instead of the default label only when status is "1" and this value is non-empty.
     */
    private String workFlowStatus;
    /*******************************************字段 end**************************************************/

    public CreditListBean(String creditId, String loanId, String userName, String idCardNo,
                          String mobilePhone, String mobile, String status, String createTime,
                          Integer dataStatus, String dataStatusText, String statusText, String workFlowStatus) {
        // Twelve arguments in field order; all but dataStatus are Strings, so a swapped pair still
        // compiles.
        this.creditId = creditId;
        this.loanId = loanId;
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.mobilePhone = mobilePhone;
        this.mobile = mobile;
        this.status = status;
        this.createTime = createTime;
        this.dataStatus = dataStatus;
        this.dataStatusText = dataStatusText;
        this.statusText = statusText;
        this.workFlowStatus = workFlowStatus;
    }

    /**
     * Leaves every field null, so createTime and dataStatus must be set before the adapter binds
     * such a row.
     */
    public CreditListBean() {
    }

    public String getCreditId() {
        return creditId;
    }

    public String getLoanId() {
        return loanId;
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

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDataStatus() {
        return dataStatus;
    }

    public String getDataStatusText() {
        return dataStatusText;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getWorkFlowStatus() {
        return workFlowStatus;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataStatus(Integer dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setDataStatusText(String dataStatusText) {
        this.dataStatusText = dataStatusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setWorkFlowStatus(String workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }
}
