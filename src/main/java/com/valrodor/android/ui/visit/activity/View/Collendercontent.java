/*
 * A callback that receives one ColerderVisitBean and one LenderVisitBean together in a single
 * call.
 */
package com.valrodor.android.ui.visit.activity.View;

import com.valrodor.android.ui.visit.bean.ColerderVisitBean;
import com.valrodor.android.ui.visit.bean.LenderVisitBean;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface Collendercontent {
    void getCollender(ColerderVisitBean CollernewList,LenderVisitBean Collernewlenderlist);
}
