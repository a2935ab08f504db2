/*
 * Carries one message string, read back unchanged through getMessages.
 */
package com.valrodor.android.ui.business.bean;

public class VideoAttachEvent {
    String msg;

    public VideoAttachEvent(String msg) {
        this.msg = msg;
    }

    public String getMessages(){
        return msg;
    }
}
