package com.valrodor.android.ui.visit.activity.View;

import com.valrodor.android.ui.visit.bean.P;

import java.util.List;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface PictureInterface {
    /**
     * Receives the pictures that are already uploaded, as a list of P items.
     */
    void   getUploadedpictureList(List<P> uploadedpictureList);
}
