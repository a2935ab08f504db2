/*
 * Carries a choice made on an attachment or contact picker. It holds a title plus whichever of
 * these the sender filled in: a position, a type string, a contact list, or an attachment list
 * with its selected item. Each constructor sets only its own subset of fields, so getters for the
 * rest return null until a setter is called. AttachEvent wraps one of these as its payload.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.ui.credit.bean.AttachListBean;

import java.util.List;

public class AttachChooseEvent {
    private String title; //标题
    private List<AttachListBean> attachList; //内容
    private Integer position;
    private AttachListBean attachListBean; //选中项
    private String type;
    private List<ContactBean> contactsList;

    public void setContactsList(List<ContactBean> contactsList) {
        this.contactsList = contactsList;
    }

    public List<ContactBean> getContactsList() {
        return contactsList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Position-only form: type, attachList, attachListBean and contactsList stay null.
     */
    public AttachChooseEvent(String title, Integer position) {
        this.title = title;
        this.position = position;
    }

    /**
     * The second argument is stored as type, not in any product field.
     */
    public AttachChooseEvent(String title, String product) {
        this.title = title;
        this.type = product;
    }

    public AttachChooseEvent(String title, String product, List<ContactBean> contactBeanList) {
        this.title = title;
        this.type = product;
        this.contactsList = contactBeanList;
    }


    /**
     * Stores the list and the selected item as given; nothing checks that the selected item
     * belongs to the list.
     */
    public AttachChooseEvent(String title, List<AttachListBean> attachList, AttachListBean attachListBean) {
        this.title = title;
        this.attachList = attachList;
        this.attachListBean = attachListBean;
    }

    public AttachChooseEvent() {
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAttachList(List<AttachListBean> attachList) {
        this.attachList = attachList;
    }

    public void setAttachListBean(AttachListBean attachListBean) {
        this.attachListBean = attachListBean;
    }

    public String getTitle() {
        return title;
    }

    public List<AttachListBean> getAttachList() {
        return attachList;
    }

    public AttachListBean getAttachListBean() {
        return attachListBean;
    }
}
