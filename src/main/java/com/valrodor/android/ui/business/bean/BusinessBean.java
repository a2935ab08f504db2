/*
 * Holds one form row: a label, hint text, shown content, a value, a type tag, a wheel flag and a
 * hasPoint flag. Both full constructors store their second argument in content, and only the
 * seven-argument one fills value, from its last argument.
 */
package com.valrodor.android.ui.business.bean;

public class BusinessBean {

    private String name; //文本内容
    private String hintContent; //提示内容
    private String content; //内容
    private String value; //值
    private String type;
    private int wheel; // 是否需要点击选择  0：不需要 1：需要
    private boolean hasPoint; //是否显示数字

    public BusinessBean() {
    }

    /**
     * The value argument goes into content, so value stays null with this constructor.
     */
    public BusinessBean(String name, String value, String hintContent, int wheel, boolean hasPoint, String type) {
        this.wheel = wheel;
        this.name = name;
        this.hintContent = hintContent;
        this.hasPoint = hasPoint;
        this.content = value;
        this.type = type;
    }

    /**
     * Here value receives hintValue, the last argument, while the second argument again lands in
     * content.
     */
    public BusinessBean(String name, String value, String hintContent, int wheel, boolean hasPoint, String type, String hintValue) {
        this.wheel = wheel;
        this.name = name;
        this.hintContent = hintContent;
        this.hasPoint = hasPoint;
        this.content = value;
        this.type = type;
        this.value = hintValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String content) {
        this.hintContent = content;
    }

    /**
     * Returns the raw int flag, not a boolean; per the field's note, callers compare it with 0 or
     * 1.
     */
    public int isWheel() {
        return wheel;
    }

    public void setWheel(int wheel) {
        this.wheel = wheel;
    }
}
