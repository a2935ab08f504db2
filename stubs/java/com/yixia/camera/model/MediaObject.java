// Stands in for the yixia VCamera recorder library (com.yixia.camera.model.MediaObject), written from the app's callers.
package com.yixia.camera.model;

import android.os.SystemClock;

import java.io.File;
import java.util.LinkedList;

/**
 * One recording made of parts (one per press of the record button). A part's duration runs from
 * its start until it is stopped, or until now while it is still recording.
 */
public class MediaObject {

    public static class MediaPart {
        public String mediaPath;
        long startTime;
        long endTime;

        int getDuration() {
            return (int) ((endTime > 0 ? endTime : SystemClock.uptimeMillis()) - startTime);
        }
    }

    private final String key;
    private final String outputDirectory;
    private final LinkedList<MediaPart> mediaParts = new LinkedList<>();
    private int partCount;

    public MediaObject(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
    }

    /**
     * Total duration of all parts, in milliseconds.
     */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mediaParts) {
            duration += part.getDuration();
        }
        return duration;
    }

    public LinkedList<MediaPart> getMediaParts() {
        return mediaParts;
    }

    public MediaPart getPart(int index) {
        return mediaParts.get(index);
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        mediaParts.remove(part);
        if (deleteFile) {
            new File(part.mediaPath).delete();
        }
    }

    /**
     * No theme is ever applied by this stand-in, so there are no theme files to clean.
     */
    public void cleanTheme() {
    }

    /**
     * Adds a part that starts now; its file is named after this object's key and the part number.
     */
    public MediaPart buildMediaPart() {
        MediaPart part = new MediaPart();
        part.mediaPath = outputDirectory + "/" + key + "_" + (partCount++) + ".ts";
        part.startTime = SystemClock.uptimeMillis();
        mediaParts.add(part);
        return part;
    }

    /**
     * Ends a part at this moment, which fixes its duration.
     */
    public void stopMediaPart(MediaPart part) {
        part.endTime = SystemClock.uptimeMillis();
    }
}
