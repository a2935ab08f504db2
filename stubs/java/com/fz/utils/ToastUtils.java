// Stands in for the missing com.fz helper library (ToastUtils), written from its callers.
package com.fz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts. The context-less methods use the application context given to init, which the
 * Application must call first. The response mappers toast from RxJava's io thread, so a toast
 * asked for off the main thread is posted to it.
 */
public class ToastUtils {

    private static Context sContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String message) {
        show(sContext, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message) {
        show(sContext, message, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String message, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }
}
