/*
 * Holds one contact id as a String, given to its only constructor and changeable later through the
 * setter.
 */
package com.valrodor.android.ui.business.bean;

public class ContactIdBean {

    /**
     * mergencyContactId : 111
     */

    private String mergencyContactId;

    public void setMergencyContactId(String mergencyContactId) {
        this.mergencyContactId = mergencyContactId;
    }

    public String getMergencyContactId() {
        return mergencyContactId;
    }

    public ContactIdBean(String mergencyContactId) {
        this.mergencyContactId = mergencyContactId;
    }
}
