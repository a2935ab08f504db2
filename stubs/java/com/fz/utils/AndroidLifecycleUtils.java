// Stands in for the missing com.fz helper library (AndroidLifecycleUtils), written from its callers.
package com.fz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether an image may still be loaded for a view's context (Glide refuses a destroyed Activity). */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return false;
        }
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
