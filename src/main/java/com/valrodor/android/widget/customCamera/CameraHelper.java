package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for SimpleSurfaceView: opens it when the surface has a size, previews on
 * it, takes a JPEG into the app's pictures folder, and releases it when the surface goes away.
 */
public class CameraHelper {

    private static CameraHelper helper;

    private Camera mCamera;
    private SimpleSurfaceView simpleSurfaceView;

    private CameraHelper() {
    }

    public static synchronized CameraHelper getInstance() {
        if (helper == null) {
            helper = new CameraHelper();
        }
        return helper;
    }

    public void setSimpleSurfaceView(SimpleSurfaceView simpleSurfaceView) {
        this.simpleSurfaceView = simpleSurfaceView;
    }

    /**
     * Opens the camera (or stops the running preview), picks the preview and picture sizes nearest
     * to the surface size, turns the image upright for a portrait screen and starts the preview.
     */
    public void defaultCamera(SurfaceHolder holder, int format, int width, int height, int screenWidth, int screenHeight) {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            } else {
                mCamera.stopPreview();
            }
            int rotation = screenHeight > screenWidth ? 90 : 0;
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size previewSize = nearestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = nearestSize(parameters.getSupportedPictureSizes(), width, height);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setRotation(rotation);
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(rotation);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // No camera, or it is in use elsewhere.
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * Camera sizes are landscape, so the surface's long side is matched to their width.
     */
    private Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * Takes a picture, focusing first when isFocus is set and the camera can, and reports the
     * saved file's path, or false and null when there is no camera or nothing could be saved.
     */
    public void tackPicture(final OnCaptureCallback callback, boolean isFocus) {
        if (mCamera == null) {
            callback.onCapture(false, null);
            return;
        }
        List<String> focusModes = mCamera.getParameters().getSupportedFocusModes();
        if (isFocus && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    takePicture(callback);
                }
            });
        } else {
            takePicture(callback);
        }
    }

    private void takePicture(final OnCaptureCallback callback) {
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String path = savePicture(data);
                callback.onCapture(path != null, path);
            }
        });
    }

    private String savePicture(byte[] data) {
        if (data == null || data.length == 0 || simpleSurfaceView == null) {
            return null;
        }
        Context context = simpleSurfaceView.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bytes of the picture whose path TakePhotoActivity returned under "filePath", or null.
     */
    public static byte[] setCameraImage(Intent data) {
        String path = data.getStringExtra("filePath");
        if (path == null) {
            return null;
        }
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
