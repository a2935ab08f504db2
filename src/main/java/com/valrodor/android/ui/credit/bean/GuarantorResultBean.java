/*
 * Carries a single assure id; the no-argument constructor leaves it null.
 */
package com.valrodor.android.ui.credit.bean;

public class GuarantorResultBean {
    public void setAssureId(String asstureId) {
        this.assureId = asstureId;
    }

    public String getAssureId() {
        return assureId;
    }

    public GuarantorResultBean(String assureId) {
        this.assureId = assureId;
    }
    public GuarantorResultBean(){}

    private String assureId;
}
