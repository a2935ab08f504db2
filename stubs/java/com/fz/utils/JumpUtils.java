// Stands in for the missing com.fz helper library (JumpUtils), written from its callers.
package com.fz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens with String extras given as key, value pairs. When isFinish is true the calling
 * Activity is finished after the start.
 */
public class JumpUtils {

    public static void jumpActivity(Context context, Class<?> clazz, boolean isFinish) {
        start(context, new Intent(context, clazz), isFinish);
    }

    public static void jumpActivity(Context context, Class<?> clazz, String key, String value, boolean isFinish) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(key, value);
        start(context, intent, isFinish);
    }

    public static void jumpActivity(Context context, Class<?> clazz, String key1, String value1,
                                    String key2, String value2, boolean isFinish) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        start(context, intent, isFinish);
    }

    public static void jumpActivityForResult(Activity activity, Class<?> clazz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }

    public static void jumpActivityForResult(Activity activity, Class<?> clazz, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Context context, Intent intent, boolean isFinish) {
        // The subscribers pass whatever context they hold; outside an Activity a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
