package com.valrodor.android.base.base;

/**
 * Gson envelope whose data is a plain string; retCode "1" means success.
 */
public class BaseResultEntity {
    private String retCode;
    private String retMsg;
    private String data;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getData() {
        return data;
    }
}
