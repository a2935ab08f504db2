/*
 * Pairs one lender id with a list of ContactSaveBean entries as a plain mutable record. The list
 * is stored and returned by reference, so changes made through getContacts show up in this bean.
 * The no-argument constructor leaves both fields null.
 */
package com.valrodor.android.ui.business.bean;

import java.util.List;

public class SaveContactsBean {
    private String lenderId;
    private List<ContactSaveBean> contacts;

    public SaveContactsBean() {
    }

    public SaveContactsBean(String lenderId, List<ContactSaveBean> contacts) {
        this.lenderId = lenderId;
        this.contacts = contacts;
    }

    public String getLenderId() {
        return lenderId;
    }

    public List<ContactSaveBean> getContacts() {
        return contacts;
    }

    public void setLenderId(String lenderId) {
        this.lenderId = lenderId;
    }

    public void setContacts(List<ContactSaveBean> contacts) {
        this.contacts = contacts;
    }
}
