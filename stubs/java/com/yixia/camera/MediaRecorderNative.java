// Stands in for the yixia VCamera recorder library (com.yixia.camera.MediaRecorderNative), written from the app's callers.
package com.yixia.camera;

import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.IOException;

/**
 * Records no picture or sound: the native encoder is not available. Each startRecord/stopRecord
 * pair still makes one MediaPart with its own (empty) file and the time it ran, so the recording
 * screen's parts, progress and joining stay consistent. The preview surface and encoder settings
 * therefore have no effect.
 */
public class MediaRecorderNative {

    private MediaObject mediaObject;
    private MediaObject.MediaPart recordingPart;

    public MediaObject setOutputDirectory(String key, String path) {
        mediaObject = new MediaObject(key, path);
        return mediaObject;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    public void setVideoBitRate(int bitRate) {
    }

    public void setVideoRota(int rotation) {
    }

    public void setVideoRecordedSize(int width, int height) {
    }

    public void prepare() {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void startRecord() {
        if (recordingPart != null) {
            return;
        }
        recordingPart = mediaObject.buildMediaPart();
        try {
            new File(recordingPart.mediaPath).createNewFile();
        } catch (IOException e) {
            // The folder cannot be written; the part keeps its time but has no file to join.
        }
    }

    public void stopRecord() {
        if (recordingPart == null) {
            return;
        }
        mediaObject.stopMediaPart(recordingPart);
        recordingPart = null;
    }

    public void release() {
        stopRecord();
    }
}
