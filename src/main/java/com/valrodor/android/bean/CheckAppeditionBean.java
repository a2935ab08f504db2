package com.valrodor.android.bean;

/**
 * Reply of the app version check. No caller reads a field of it.
 */
public class CheckAppeditionBean {
}
