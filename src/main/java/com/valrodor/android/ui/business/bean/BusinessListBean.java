/*
 * Holds one row of the business list: an application id, the applicant's name, ID card number and
 * phone, the creation time and several status codes. Values arrive through the nine-argument
 * constructor or the setters and are read back unchanged; the bean does no checking or conversion.
 */
package com.valrodor.android.ui.business.bean;

public class BusinessListBean {

    private String loanId; //申请编号
    private String userName; //姓名
    private String idCardNo; //身份证号码
    private String mobile; //电话号码
    /**
     * Boxed, so null can stand for a code that was never set, which is different from 0.
     */
    private Integer status; //0-草稿箱 1-已提交 2-放款中 3-已放款 4-已回款分配 宝付成功 5-已还款
    /**
     * Kept as a string exactly as received; no date parsing happens in this class.
     */
    private String createTime; // 申请时间
    /**
     * Unlike status, this code is a String, so comparisons must use string values such as "3", not
     * the int 3.
     */
    private String workFlowStatus; //0-沟通中 1-担保申请 2-担保决议 3-最终决议 4-风控复核 5-上床签约 6-财务审核 7-资金审核 8-已放款 9-已还款 10-客户放弃 11-公司放弃 12-资料不全 13-审核失败
    private Integer needPay; //0-不需要立即还款 1-需要立即还款
    private Integer back;//0-不需要补充资料 1-需要补充资料

    public BusinessListBean() {
    }

    /**
     * Arguments are assigned in declaration order; status, needPay and back may be null because
     * they are boxed.
     */
    public BusinessListBean(String loanId, String userName, String idCardNo, String mobile, Integer status, String createTime, String workFlowStatus, Integer needPay, Integer back) {
        this.loanId = loanId;
        this.userName = userName;
        this.idCardNo = idCardNo;
        this.mobile = mobile;
        this.status = status;
        this.createTime = createTime;
        this.workFlowStatus = workFlowStatus;
        this.needPay = needPay;
        this.back = back;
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

    public String getMobile() {
        return mobile;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWorkFlowStatus() {
        return workFlowStatus;
    }

    public Integer getNeedPay() {
        return needPay;
    }

    public Integer getBack() {
        return back;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setWorkFlowStatus(String workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }

    public void setNeedPay(Integer needPay) {
        this.needPay = needPay;
    }

    public void setBack(Integer back) {
        this.back = back;
    }
}
