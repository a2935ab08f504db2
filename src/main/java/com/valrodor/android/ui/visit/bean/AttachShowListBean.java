package com.valrodor.android.ui.visit.bean;

/**
 * One attachment (type and address) shown in a photo list, with an optional thumbnail.
 */
public class AttachShowListBean extends PrilenderAttachBean {
    private byte[] attachBytes;
    private String acttachName;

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
