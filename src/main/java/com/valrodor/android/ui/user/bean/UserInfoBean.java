/*
 * Holds a user's mobile phone and user name as plain strings. They can be filled through the
 * two-argument constructor, or the no-argument constructor can be used and the setters called
 * afterwards.
 */
package com.valrodor.android.ui.user.bean;

public class UserInfoBean {
    /**
     * mobilePhone : string
     * userName : string
     */

    private String mobilePhone;
    private String userName;

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserName() {
        return userName;
    }

    public UserInfoBean(String mobilePhone, String userName) {
        this.mobilePhone = mobilePhone;
        this.userName = userName;
    }

    /**
     * Leaves both fields null until a setter assigns them.
     */
    public UserInfoBean() {
    }
}
