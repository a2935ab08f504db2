/*
 * Holds the values a login reply carries back: an access token with its expiry, a tenant key and
 * secret, a corp id and a role, each readable and settable at any time.
 */
package com.valrodor.android.ui.login.bean;

public class LoginResultBean {
    private String accessToken;
    /**
     * Boxed Long, so it stays null when never set, and unboxing it to a primitive long would then
     * throw.
     */
    private Long expiresIn;
    private String tenantKey;
    private String tenantSecret;
    private String corpId;

    private String role;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public void setTenantSecret(String tenantSecret) {
        this.tenantSecret = tenantSecret;
    }


    public String getTenantKey() {
        return tenantKey;
    }

    public String getTenantSecret() {
        return tenantSecret;
    }

    /**
     * Fills only token, expiry, tenant key and secret; corpId and role stay null until their
     * setters run.
     */
    public LoginResultBean(String accessToken, Long expiresIn, String tenantKey, String tenantSecret) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.tenantKey = tenantKey;
        this.tenantSecret = tenantSecret;
    }

    /**
     * Leaves every field null, so an empty instance can be made first and filled through the
     * setters afterwards.
     */
    public LoginResultBean() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }


}
