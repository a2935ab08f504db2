package com.valrodor.android.ui.business.bean;

/**
 * EventBus event with a title and a content string, fixed at construction.
 */
public class CauseBackEvent {
    private String title;
    private String content;

    public CauseBackEvent(String title, String content) {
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
