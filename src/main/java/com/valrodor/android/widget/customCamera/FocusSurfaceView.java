package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.yixia.camera.MediaRecorderNative;

/**
 * The recorder's preview surface. It keeps the recorder it previews for; the recorder offers no
 * manual focus, so a touch does nothing.
 */
public class FocusSurfaceView extends SurfaceView {

    private MediaRecorderNative mMediaRecorder;

    public FocusSurfaceView(Context context) {
        super(context);
    }

    public FocusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchFocus(MediaRecorderNative mediaRecorder) {
        mMediaRecorder = mediaRecorder;
    }
}
