package com.valrodor.android.anychat.bean;

/**
 * EventBus event for a failed call: the server's (or a local) code and the message to show.
 */
public class NetErrorEvent {
    private String code;
    private String message;

    public NetErrorEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
