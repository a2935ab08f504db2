package com.valrodor.android;

import android.app.Application;

import com.fz.utils.ToastUtils;

import cn.jpush.android.api.JPushInterface;

import java.io.File;

/**
 * Sets up what the app needs before any screen: toasts without a Context, the push service and
 * the folder that recorded videos are put together in.
 */
public class MyApplication extends Application {

    public static String VIDEO_PATH;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        JPushInterface.init(this);
        File videoDir = new File(getExternalFilesDir(null), "video");
        videoDir.mkdirs();
        VIDEO_PATH = videoDir.getAbsolutePath();
    }
}
