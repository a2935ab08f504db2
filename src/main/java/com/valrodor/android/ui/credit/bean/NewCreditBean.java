/*
 * Pairs a credit id with a lender id. The setters and getters store and return both values as
 * given.
 */
package com.valrodor.android.ui.credit.bean;

public class NewCreditBean{

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setLenderId(String lenderId) {
        this.lenderId = lenderId;
    }

    private String creditId;
    private String lenderId;

    public String getCreditId() {
        return creditId;
    }

    public String getLenderId() {
        return lenderId;
    }

    public NewCreditBean (String creditId, String lenderId) {

        this.creditId = creditId;
        this.lenderId = lenderId;
    }
    /**
     * Both ids stay null with this constructor until the setters are called.
     */
    public NewCreditBean(){

    }

}
