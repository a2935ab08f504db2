/*
 * Holds one message string, set once; getMessages returns that same field.
 */
package com.valrodor.android.event;

public class StringEvent {
    public final String msg;

    public StringEvent(String msg) {
        this.msg = msg;
    }
    public String getMessages(){
        return msg;
    }
}
