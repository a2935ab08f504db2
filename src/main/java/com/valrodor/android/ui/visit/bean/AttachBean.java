package com.valrodor.android.ui.visit.bean;

import com.valrodor.android.ui.credit.bean.AttachListBean;

/**
 * One attachment of a visit or payment, as credit's AttachListBean; bytes holds a locally made
 * thumbnail for display.
 */
public class AttachBean extends AttachListBean {
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
