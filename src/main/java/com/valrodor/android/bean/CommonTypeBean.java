/*
 * Serializable value object describing one attachment type. It holds text values for the type,
 * format, maximum size, name, path and file type, plus two Boolean flags named submit and audit.
 * Nothing is parsed or checked, so a size such as "10" stays text. Unset Boolean wrappers read as
 * null, not false.
 */
package com.valrodor.android.bean;

import java.io.Serializable;

public class CommonTypeBean implements Serializable {
    private String attachType;
    private String fileFormat;
    private String maxFileSize;
    private String acttachName;
    private String path;
    private Boolean submit;
    private Boolean audit;

    /**
     * The only field the seven-argument constructor does not set. It is assigned only through
     * setFileType and is null otherwise.
     */
    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setMaxFileSize(String maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setActtachName(String acttachName) {
        this.acttachName = acttachName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSubmit(Boolean submit) {
        this.submit = submit;
    }

    public void setAudit(Boolean audit) {
        this.audit = audit;
    }

    public String getAttachType() {
        return attachType;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getMaxFileSize() {
        return maxFileSize;
    }

    public String getActtachName() {
        return acttachName;
    }

    public String getPath() {
        return path;
    }

    public Boolean getSubmit() {
        return submit;
    }

    public Boolean getAudit() {
        return audit;
    }

    /**
     * Each argument, in order, is stored in the field of the same name.
     */
    public CommonTypeBean(String attachType, String fileFormat, String maxFileSize,
                          String acttachName, String path, Boolean submit, Boolean audit) {
        this.attachType = attachType;
        this.fileFormat = fileFormat;
        this.maxFileSize = maxFileSize;
        this.acttachName = acttachName;
        this.path = path;
        this.submit = submit;
        this.audit = audit;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public CommonTypeBean() {

    }
}
