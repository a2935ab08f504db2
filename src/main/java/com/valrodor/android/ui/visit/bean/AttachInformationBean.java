package com.valrodor.android.ui.visit.bean;

/**
 * One attachment shown on a visit screen, with an optional thumbnail.
 */
public class AttachInformationBean {
    private String attachType;
    private String attachUrl;
    private String fileType;
    private byte[] bytes;

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
