/*
 * Holds one message as Gson reads it: title, content, creation time and the bill it refers to, by
 * id and type.
 */
package com.valrodor.android.ui.message.bean;

/**
 * One message of the message list reply. isRead is 0 while unread.
 */
public class MessageBean {
    private String title;
    private String content;
    private String createTime;
    private String billId;
    private String billType;
    /**
     * 0 means unread; no other value is interpreted here.
     */
    private int isRead;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillType() {
        return billType;
    }

    public int getIsRead() {
        return isRead;
    }
}
