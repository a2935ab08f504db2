/*
 * Serializable record of one attachment, holding its attachType code and attachUrl plus fileFormat
 * and fileType strings. PhotoDetailAdapter reads attachType and attachUrl: type "026" takes the
 * video-frame path, and anything else goes to Glide as an image.
 */
package com.valrodor.android.ui.credit.bean;

import java.io.Serializable;

public class AttachListBean implements Serializable {
    private String attachType; // 附件种类
    private String attachUrl; // 附件URL地址

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    private String fileFormat;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    private String fileType;

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getAttachType() {
        return attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public AttachListBean(String attachType, String attachUrl) {
        this.attachType = attachType;
        this.attachUrl = attachUrl;
    }

    public AttachListBean() {
    }

    /**
     * Leaves attachType null. PhotoDetailAdapter calls equals on the type whenever the URL is
     * non-null, so setAttachType must be called before such a row is bound.
     */
    public AttachListBean(String attachUrl) {
        this.attachUrl = attachUrl;
    }
}
