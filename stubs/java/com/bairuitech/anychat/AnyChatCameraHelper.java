// Stands in for the AnyChat video-call SDK (com.bairuitech.anychat.AnyChatCameraHelper), written from the app's callers.
package com.bairuitech.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * The local camera when the SDK captures it itself: added as a callback of the local
 * SurfaceView, it shows the selected camera's preview there while the surface exists.
 */
public class AnyChatCameraHelper implements SurfaceHolder.Callback {

    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private Context context;
    private SurfaceHolder holder;
    private Camera camera;
    private int cameraId;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    public void SetContext(Context context) {
        this.context = context;
    }

    public int GetCameraNumber() {
        return Camera.getNumberOfCameras();
    }

    public void SelectVideoCapture(int facing) {
        this.facing = facing;
        reopen();
    }

    public void SwitchCamera() {
        facing = facing == CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : CAMERA_FACING_FRONT;
        reopen();
    }

    /**
     * Turns the preview to match the screen's rotation, mirrored for a front camera.
     */
    public void setCameraDisplayOrientation() {
        if (camera == null || context == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        int result;
        if (info.facing == CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        open();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        setCameraDisplayOrientation();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        close();
        this.holder = null;
    }

    private void reopen() {
        if (camera != null) {
            close();
            open();
        }
    }

    private void open() {
        if (holder == null || camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        // The camera with the selected facing, else the first one.
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
            setCameraDisplayOrientation();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera is busy or missing (Camera.open's own failure): no local preview.
            close();
        }
    }

    private void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
