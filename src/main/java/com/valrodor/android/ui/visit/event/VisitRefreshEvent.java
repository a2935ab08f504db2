package com.valrodor.android.ui.visit.event;

/**
 * EventBus event with a title and a content string, fixed at construction.
 */
public class VisitRefreshEvent {
    private String title;
    private String content;

    public VisitRefreshEvent(String title, String content) {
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
