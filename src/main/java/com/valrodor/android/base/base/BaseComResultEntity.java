package com.valrodor.android.base.base;

/**
 * Gson envelope of every HttpService and HttpServiceID reply: retCode "1" means success,
 * retMsg is the server's message and data the payload of type T.
 */
public class BaseComResultEntity<T> {
    private String retCode;
    private String retMsg;
    private T data;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public T getData() {
        return data;
    }
}
