/*
 * A callback that receives a list of PrilenderAttachBean entries in one call.
 */
package com.valrodor.android.ui.visit.activity.View;

import com.valrodor.android.ui.visit.bean.PrilenderAttachBean;

import java.util.List;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface GeturlMapInterface {
    void geturlMap(List<PrilenderAttachBean> eUrlMap);
}
