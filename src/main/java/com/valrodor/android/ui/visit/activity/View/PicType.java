/*
 * A callback that receives a CommonTypeBean together with a GeturlMapInterface callback.
 */
package com.valrodor.android.ui.visit.activity.View;

import com.valrodor.android.bean.CommonTypeBean;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface PicType {
    void type(CommonTypeBean type,GeturlMapInterface urlMap);
}
