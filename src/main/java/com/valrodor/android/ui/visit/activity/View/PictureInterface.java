package com.valrodor.android.ui.visit.activity.View;

import com.valrodor.android.ui.visit.bean.LenderAttachBean;

import java.util.List;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface PictureInterface {
    /**
     * Receives the pictures that are already uploaded, as a list of LenderAttachBean items.
     */
    void   getUploadedpictureList(List<LenderAttachBean> uploadedpictureList);
}
