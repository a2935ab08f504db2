package com.valrodor.android.ui.visit.bean;

import java.util.List;

/**
 * Lender part of a visit: the fields of a person's part (ColerderVisitBean), with its attachments.
 */
public class LenderVisitBean extends ColerderVisitBean {
    private List<LenderAttachBean> attachList;

    public List<LenderAttachBean> getAttachList() {
        return attachList;
    }
}
