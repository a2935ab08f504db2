/*
 * Mutable holder for the login request fields: tenant id, sign, account, password, device token
 * and terminal type, each read and written through its own plain getter and setter.
 */
package com.valrodor.android.ui.login.bean;

public class LoginBean {

    /**
     * No constructor is declared, so a new instance starts with every field null until its setter
     * is called, and no setter checks or trims its value.
     */
    private String tenantId;
    private String sign;
    private String userAccount;
    private String password;
    private String deviceToken;
    private String terminalType;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSign() {
        return sign;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getTerminalType() {
        return terminalType;
    }
}
