// Stands in for the missing com.fz helper library (FragmentUtils), written from its callers.
package com.fz.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

/**
 * Tab-style fragment switching in one container. defaultAdd remembers the activity and shows the
 * first page; putFragment then shows the page for a tag (creating it on first use) and hides the
 * page shown before. The state is static: one such screen at a time.
 */
public class FragmentUtils {

    private static FragmentActivity sActivity;
    private static Fragment sCurrent;

    public static void defaultAdd(FragmentActivity activity, Class<? extends Fragment> clazz,
                                  int containerId, String tag, TextView selectedTab) {
        sActivity = activity;
        sCurrent = null;
        putFragment(clazz, containerId, tag);
        selectedTab.setSelected(true);
    }

    public static void putFragment(Class<? extends Fragment> clazz, int containerId, String tag) {
        FragmentManager fm = sActivity.getSupportFragmentManager();
        Fragment target = fm.findFragmentByTag(tag);
        if (target != null && target == sCurrent) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (sCurrent != null) {
            ft.hide(sCurrent);
        }
        if (target == null) {
            target = Fragment.instantiate(sActivity, clazz.getName());
            ft.add(containerId, target, tag);
        } else {
            ft.show(target);
        }
        ft.commit();
        sCurrent = target;
    }
}
