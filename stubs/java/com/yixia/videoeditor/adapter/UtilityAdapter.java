// Stands in for the yixia VCamera recorder library (com.yixia.videoeditor.adapter.UtilityAdapter), written from the app's callers.
package com.yixia.videoeditor.adapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * No ffmpeg and no filters are available. FFmpegRun does the file work an ffmpeg command line
 * would do as far as plain bytes allow: the inputs of "-i" ("concat:a|b|..." or one file) are
 * joined, unchanged, into the last argument, the output file. Filters, codecs and speed changes
 * are not applied.
 */
public class UtilityAdapter {

    /**
     * Returns 0 when the output was written, 1 when an input could not be read or the output not
     * written.
     */
    public static int FFmpegRun(String tag, String command) {
        String[] args = command.trim().split(" +");
        String input = null;
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                input = args[i + 1];
                break;
            }
        }
        if (input == null) {
            return 1;
        }
        String[] inputs = input.startsWith("concat:") ? input.substring("concat:".length()).split("\\|") : new String[]{input};
        File output = new File(args[args.length - 1]);
        byte[] buffer = new byte[8192];
        try {
            File parent = output.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(output);
            try {
                for (String path : inputs) {
                    InputStream in = new FileInputStream(path);
                    try {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    /**
     * There is no filter to run, so the filter step is finished (100) at once.
     */
    public static int FilterParserAction(String settings, int action) {
        return 100;
    }

    public static void initFilterParser() {
    }

    public static void freeFilterParser() {
    }
}
