package com.valrodor.android.ui.visit.bean;

/**
 * An attachment shown on the visit screens, kept locally: the same fields as AttachBean.
 */
public class AttachInformationBean extends AttachBean {
}
