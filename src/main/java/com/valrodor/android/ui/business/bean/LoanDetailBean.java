/*
 * Holds one loan's full detail as a plain mutable record: the loan id, car info, the lender's and
 * the co-owner's loan info, lists of assure entries and emergency contacts, finance info, a back
 * result text and two Integer flags. Every getter returns the stored reference and every setter
 * replaces it, with no checks or copying. A list fetched here and edited elsewhere therefore
 * changes this bean too.
 */
package com.valrodor.android.ui.business.bean;

import java.util.List;

public class LoanDetailBean {
    private String loanId;
    private loanCarInfoBean loanCarInfo;
    private lenderLoanInfoBean lenderLoanInfo;
    /**
     * Same type as lenderLoanInfo; the two are told apart only by which field holds them.
     */
    private lenderLoanInfoBean coOwnerLoanInfo;
    /**
     * Its elements share lenderLoanInfoBean with the two single-party fields above.
     */
    private List<lenderLoanInfoBean> assureList;
    private List<ContactBean> emergencyList;
    private FinanceInfoBean financeInfoView;
    private String backResult;
    /**
     * Boxed, so null means never set; neither constructor assigns it or back.
     */
    private Integer lock;
    private Integer back;

    public Integer getBack() {
        return back;
    }

    public void setBack(Integer back) {
        this.back = back;
    }

    public LoanDetailBean() {
    }
    /**
     * Fills the eight content fields in declaration order; lock and back stay null until setLock
     * and setBack are called.
     */
    public LoanDetailBean(String loanId, loanCarInfoBean loanCarInfo, lenderLoanInfoBean lenderLoanInfo, lenderLoanInfoBean coOwnerLoanInfo, List<lenderLoanInfoBean> assureList, List<ContactBean> emergencyList, FinanceInfoBean financeInfoView, String backResult) {
        this.loanId = loanId;
        this.loanCarInfo = loanCarInfo;
        this.lenderLoanInfo = lenderLoanInfo;
        this.coOwnerLoanInfo = coOwnerLoanInfo;
        this.assureList = assureList;
        this.emergencyList = emergencyList;
        this.financeInfoView = financeInfoView;
        this.backResult = backResult;
    }


    public Integer getLock() {
        return lock;
    }

    public void setLock(Integer lock) {
        this.lock = lock;
    }

    public String getLoanId() {
        return loanId;
    }

    public loanCarInfoBean getLoanCarInfo() {
        return loanCarInfo;
    }

    public lenderLoanInfoBean getLenderLoanInfo() {
        return lenderLoanInfo;
    }

    public lenderLoanInfoBean getCoOwnerLoanInfo() {
        return coOwnerLoanInfo;
    }

    public List<lenderLoanInfoBean> getAssureList() {
        return assureList;
    }

    public List<ContactBean> getEmergencyList() {
        return emergencyList;
    }

    public FinanceInfoBean getFinanceInfoView() {
        return financeInfoView;
    }

    public String getBackResult() {
        return backResult;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setLoanCarInfo(loanCarInfoBean loanCarInfo) {
        this.loanCarInfo = loanCarInfo;
    }

    public void setLenderLoanInfo(lenderLoanInfoBean lenderLoanInfo) {
        this.lenderLoanInfo = lenderLoanInfo;
    }

    public void setCoOwnerLoanInfo(lenderLoanInfoBean coOwnerLoanInfo) {
        this.coOwnerLoanInfo = coOwnerLoanInfo;
    }

    public void setAssureList(List<lenderLoanInfoBean> assureList) {
        this.assureList = assureList;
    }

    public void setEmergencyList(List<ContactBean> emergencyList) {
        this.emergencyList = emergencyList;
    }

    public void setFinanceInfoView(FinanceInfoBean financeInfoView) {
        this.financeInfoView = financeInfoView;
    }

    public void setBackResult(String backResult) {
        this.backResult = backResult;
    }
}
