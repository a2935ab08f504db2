/*
 * Holds the original and new password strings for a password change. Both are set together by the
 * constructor and can be read or replaced through the getters and setters, with no checks on their
 * values.
 */
package com.valrodor.android.ui.user.bean;

public class ChangePwdBean {
    /**
     * orginPassword : string
     * newPassword : string
     */

    private String orginPassword;
    private String newPassword;


    public void setOrginPassword(String orginPassword) {
        this.orginPassword = orginPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOrginPassword() {
        return orginPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public ChangePwdBean(String orginPassword, String newPassword) {
        this.orginPassword = orginPassword;
        this.newPassword = newPassword;
    }
}
