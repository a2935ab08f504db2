/*
 * Wraps one ChooseEventBean in a final field that getMessages returns as the event payload.
 */
package com.valrodor.android.ui.business.bean;

public class CommonChooseEvent {
    public final ChooseEventBean msg;

    public CommonChooseEvent(ChooseEventBean message) {
        this.msg = message;
    }

    public ChooseEventBean getMessages() {
        return msg;
    }
}
