// Stands in for the missing com.fz helper library (LogUtils), written from its callers.
package com.fz.utils;

import android.util.Log;

/** Log lines through android.util.Log. */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
