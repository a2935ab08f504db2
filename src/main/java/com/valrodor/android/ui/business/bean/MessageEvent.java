package com.valrodor.android.ui.business.bean;

/**
 * EventBus event with a title and a content string, fixed at construction.
 */
public class MessageEvent {
    private String title;
    private String content;

    public MessageEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
