// Stands in for the yixia VCamera recorder library (com.yixia.camera.util.FileUtils), written from the app's callers.
package com.yixia.camera.util;

import java.io.File;

public class FileUtils {

    /**
     * The file's length in bytes, 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        return file.length();
    }
}
