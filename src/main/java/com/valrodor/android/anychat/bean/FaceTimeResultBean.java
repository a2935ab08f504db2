/*
 * Plain mutable holder for five values: addr, port, appid, timestamp and sign. They are filled
 * either all at once through the five-argument constructor or one by one through setters after the
 * empty constructor, and nothing is validated, so any of them may be null.
 */
package com.valrodor.android.anychat.bean;

public class FaceTimeResultBean {

    private String addr;
    private String port;
    private String appid;
    /**
     * Boxed Integer rather than int, so an unset timestamp reads back as null instead of 0, and
     * unboxing it without a check throws NullPointerException.
     */
    private Integer timestamp;
    private String sign;

    public FaceTimeResultBean(String addr, String port, String appid
            , Integer timestamp, String sign) {
        this.addr = addr;
        this.port = port;
        this.appid = appid;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public FaceTimeResultBean() {
    }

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

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
