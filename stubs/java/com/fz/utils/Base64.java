// Stands in for the missing com.fz helper library (Base64), written from its callers.
package com.fz.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Base64 text of bytes or of a file's content, without line breaks. */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    throw new IOException("file ended early: " + path);
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return encode(buffer);
    }
}
