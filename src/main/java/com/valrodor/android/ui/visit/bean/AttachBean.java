package com.valrodor.android.ui.visit.bean;

import java.io.Serializable;

/**
 * One attachment of a visit or payment. bytes holds a locally made thumbnail for display.
 */
public class AttachBean implements Serializable {
    private String attachType;
    private String attachUrl;
    private String fileType;
    private String fileFormat;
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

    public String getFileFormat() {
        return fileFormat;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
