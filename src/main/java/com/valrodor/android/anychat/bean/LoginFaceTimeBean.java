/*
 * Mutable holder for seven login strings: corpId, appKey, appSecret, type, userAccount, userName
 * and sign. They are set either through the seven-argument constructor or by setters after the
 * empty constructor. The same seven values, in the same order, are the strings LoginRoomPost takes
 * and passes to loginRoom, so one of these beans can supply that constructor's arguments.
 */
package com.valrodor.android.anychat.bean;

public class LoginFaceTimeBean {
    private String corpId;
    private String appKey;
    private String appSecret;
    private String type;
    private String userAccount;
    private String userName;
    private String sign;

    public LoginFaceTimeBean() {
    }

    /**
     * Parameter order follows the field order. All seven are Strings, so transposed arguments
     * still compile and land in the wrong fields.
     */
    public LoginFaceTimeBean(String corpId, String appKey, String appSecret,
                             String type, String userAccount, String userName, String sign) {
        this.corpId = corpId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.type = type;
        this.userAccount = userAccount;
        this.userName = userName;
        this.sign = sign;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getType() {
        return type;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getSign() {
        return sign;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
