package com.valrodor.android.ui.visit.utils.bean;

import java.io.Serializable;

/**
 * What FilePickerActivity is started with, under "param". A max of -1 means no limit.
 */
public class FileParam implements Serializable {

    private int max = -1;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
