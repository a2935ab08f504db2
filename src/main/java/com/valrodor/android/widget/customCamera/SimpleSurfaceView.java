/*
 * Hosts a full-size SurfaceView and connects its surface lifecycle to the CameraHelper singleton.
 * The constructor creates the inner view, records the screen size and registers itself with
 * CameraHelper. Each surface change passes the holder, format, surface size and screen size to
 * CameraHelper.defaultCamera, and surface destruction calls releaseCamera.
 */
package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SimpleSurfaceView extends FrameLayout {
    private int height, width, screenWidth, screenHeight;

    private MSurfaceView surfaceView;

    /**
     * Set by MSurfaceView's constructor, which runs inside this class's constructor, so it is
     * non-null by the time CameraHelper is given this view.
     */
    private SurfaceHolder mHolder;

    public SimpleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new MSurfaceView(context);
        addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The screen size is read once here and passed unchanged on every surfaceChanged.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        // 将本类对象与CameraHelper关联
        CameraHelper.getInstance().setSimpleSurfaceView(this);
    }

    public SurfaceHolder getSurfaceHolder() {
        return mHolder;
    }

    /**
     * Non-static inner class, so its callbacks can write the outer view's width, height and
     * mHolder fields.
     */
    public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder holder;

        public MSurfaceView(Context context) {
            super(context);
            holder = getHolder();
            holder.setFormat(PixelFormat.TRANSPARENT);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(this);
            //从MSurfaceView到SimpleSurfaceView，传递SurfaceHolder
            mHolder = holder;
            getSurfaceHolder();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // 调用初始化相机的方法，传递holder(持有者)、width、height、screenWidth、screenHeight
            // 当surface的状态（大小和格式）发生变化的时候调用
            width = w;
            height = h;
            CameraHelper.getInstance().defaultCamera(holder, format, width, height, screenWidth, screenHeight);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // 当surface被摧毁前调用
            // 释放摄像头
            CameraHelper.getInstance().releaseCamera();
        }
    }
}
