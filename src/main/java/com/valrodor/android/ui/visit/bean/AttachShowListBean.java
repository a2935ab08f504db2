package com.valrodor.android.ui.visit.bean;

/**
 * One attachment shown in a photo list, with an optional thumbnail.
 */
public class AttachShowListBean {
    private String attachType;
    private String attachUrl;
    private byte[] attachBytes;
    private String acttachName;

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

    public byte[] getAttachBytes() {
        return attachBytes;
    }

    public void setAttachBytes(byte[] attachBytes) {
        this.attachBytes = attachBytes;
    }

    public void setActtachName(String acttachName) {
        this.acttachName = acttachName;
    }
}
