package com.valrodor.android.ui.visit.bean;

/**
 * Carries one path, fixed at construction since there is no setter.
 */
public class VideopathEvent {
    public VideopathEvent(String path) {
        this.path = path;
    }

    String path  ;

    public String getPath() {
        return path;
    }

}
