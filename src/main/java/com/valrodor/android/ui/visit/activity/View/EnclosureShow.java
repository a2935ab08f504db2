/*
 * A callback that receives an enclosure URL string and its name.
 */
package com.valrodor.android.ui.visit.activity.View;

/*
 * 包名:com.valrodor.android.ui.visit.activity.View
 */

public interface EnclosureShow {
    void   getEnclosureurl(String EnclosurephoneUrl, String EnclosurephoneName);
}
