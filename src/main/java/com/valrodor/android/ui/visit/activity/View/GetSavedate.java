/*
 * A callback that receives a list of ColerderVisitBean entries. EditGuarantorAdapter.saveNotice
 * calls it with its edited list.
 */
package com.valrodor.android.ui.visit.activity.View;

import com.valrodor.android.ui.visit.bean.ColerderVisitBean;

import java.util.ArrayList;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface GetSavedate {
    void getSavedate(ArrayList<ColerderVisitBean> savecolerderList);
}
