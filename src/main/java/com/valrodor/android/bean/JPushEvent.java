/*
 * Carries one content string, which only the constructor sets because there is no setter.
 */
package com.valrodor.android.bean;

public class JPushEvent {
    String content;

    public String getContent() {
        return content;
    }

    public JPushEvent(String content) {
        this.content = content;
    }
}
