/*
 * Holds one attachment number string, read and written through its getter and setter.
 */
package com.valrodor.android.bean;

public class AttachNumberBean {
    String attachNum;

    public String getAttachNum() {
        return attachNum;
    }

    public void setAttachNum(String attachNum) {
        this.attachNum = attachNum;
    }
}
