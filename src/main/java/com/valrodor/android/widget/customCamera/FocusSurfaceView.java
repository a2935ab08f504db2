package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.yixia.camera.MediaRecorderNative;

/**
 * The recorder's preview surface. The recorder offers no manual focus, so a touch does nothing.
 */
public class FocusSurfaceView extends SurfaceView {

    public FocusSurfaceView(Context context) {
        super(context);
    }

    public FocusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchFocus(MediaRecorderNative mediaRecorder) {
    }
}
