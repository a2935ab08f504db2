/*
 * Unchecked exception whose message is either passed in or derived from a result code. LOGOUT
 * (1006) gives a not-logged-in text and NO_DATA (2) gives a no-data text. Every other code gets
 * the fixed message "error", so the code's value is not kept in the message.
 */
package com.valrodor.android.exception;

public class HttpTimeException extends RuntimeException {
    //未登录异常
    public static final int LOGOUT = 1006;
    //无数据异常
    public static final int NO_DATA = 2;


    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码转换成给用户看的错误信息
     */
    private static String getApiExceptionMessage(int code) {
        String message;
        switch (code) {
            case NO_DATA:
                message = "无数据";
                break;
            case LOGOUT:
                message = "用户没有登录啊";
                break;
            default:
                message = "error";
                break;
        }
        return message;
    }
}
