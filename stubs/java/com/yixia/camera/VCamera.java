// Stands in for the yixia VCamera recorder library (com.yixia.camera.VCamera), written from the app's callers.
package com.yixia.camera;

/**
 * Holds the folder recordings are cached in.
 */
public class VCamera {

    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }
}
