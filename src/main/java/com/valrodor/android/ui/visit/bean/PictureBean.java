package com.valrodor.android.ui.visit.bean;

/**
 * Holds one picture path; it stays null until setPath is called.
 */
public class PictureBean {
    String path  ;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
