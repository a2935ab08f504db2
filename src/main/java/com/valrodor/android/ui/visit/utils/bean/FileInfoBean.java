/*
 * Mutable row model for the picker list, filled through its setters. A bean with no setters called
 * reads as an unchecked folder with a count of 0, since both booleans default to false and hasFile
 * defaults to 0.
 */
package com.valrodor.android.ui.visit.utils.bean;

/**
 * One row of FilePickerActivity: a file, which can be checked, or a folder with its item count.
 */
public class FileInfoBean {

    private String name;
    private String path;
    /**
     * false marks a folder, true a file.
     */
    private boolean file;
    private boolean check;
    private int hasFile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getHasFile() {
        return hasFile;
    }

    public void setHasFile(int hasFile) {
        this.hasFile = hasFile;
    }
}
