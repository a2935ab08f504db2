package com.valrodor.android.anychat.bean;

/**
 * Reply of the video-server login. port is a String that callers parse; timestamp may be null.
 */
public class LoginRoomBean {
    private String addr;
    private String port;
    private String appid;
    private Integer timestamp;
    private String sign;
    private String accessToken;

    public String getAddr() {
        return addr;
    }

    public String getPort() {
        return port;
    }

    public String getAppid() {
        return appid;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
