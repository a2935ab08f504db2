/*
 * Plain data holder with getters and setters for a channel code, a version code, a version time
 * and a terminal type. The numeric fields use the Integer and Long wrapper types, so any field
 * left unset reads as null rather than zero.
 */
package com.valrodor.android.bean;

public class CheckAppeditionRequestBean {
    String fchannelCode;
    Integer versionCode;
    Long versionTime;

    public String getFchannelCode() {
        return fchannelCode;
    }

    public void setFchannelCode(String fchannelCode) {
        this.fchannelCode = fchannelCode;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public Long getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(Long versionTime) {
        this.versionTime = versionTime;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    String terminalType;
}
