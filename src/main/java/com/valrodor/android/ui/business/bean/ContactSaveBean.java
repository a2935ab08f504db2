/*
 * Holds one contact to save: a name, a mobile number and that person's relationship to the user,
 * all as plain Strings. Fill it through the three-argument constructor, or through setters after
 * the empty one. No field is validated, so empty or null values pass through unchanged.
 */
package com.valrodor.android.ui.business.bean;

public class ContactSaveBean {

    private String userName; //姓名
    private String mobilePhone; //电话号码
    private String relationShip; //与本人关系

    public ContactSaveBean() {
    }

    public ContactSaveBean(String userName, String mobilePhone, String relationShip) {
        this.userName = userName;
        this.mobilePhone = mobilePhone;
        this.relationShip = relationShip;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }
}
