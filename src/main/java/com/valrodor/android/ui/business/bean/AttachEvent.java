/*
 * Wraps one AttachChooseEvent in a final field and returns it from getMessages.
 */
package com.valrodor.android.ui.business.bean;

public class AttachEvent {
    public final AttachChooseEvent msg;

    public AttachEvent(AttachChooseEvent message) {
        this.msg = message;
    }

    public AttachChooseEvent getMessages() {
        return msg;
    }
}
