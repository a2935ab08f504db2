// Stands in for the yixia VCamera recorder library (com.yixia.camera.util.Log), written from the app's callers.
package com.yixia.camera.util;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
