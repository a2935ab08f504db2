// Stands in for the Tencent X5 SDK's document reader (com.tencent.smtt.sdk.TbsReaderView), written from the app's callers.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shows the file named by the "filePath" entry of openFile's bundle: text files as text, images
 * as an image, and other document types as their file name.
 */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> TEXT_TYPES = Arrays.asList("txt");
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> DOCUMENT_TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub");

    /**
     * Showing a file raises no reader actions, so the callback is never called.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /**
     * Whether this reader can show files of the given type (the extension, without the dot). The
     * flag is not used here.
     */
    public boolean preOpen(String fileType, boolean flag) {
        String type = fileType == null ? "" : fileType.toLowerCase(Locale.ROOT);
        return TEXT_TYPES.contains(type) || IMAGE_TYPES.contains(type) || DOCUMENT_TYPES.contains(type);
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        String name = file.getName();
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        removeAllViews();
        if (TEXT_TYPES.contains(type)) {
            TextView text = new TextView(getContext());
            text.setText(readText(file));
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(text);
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        if (IMAGE_TYPES.contains(type)) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return;
            }
        }
        TextView label = new TextView(getContext());
        label.setText(name);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void onStop() {
        removeAllViews();
    }

    private static String readText(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            InputStream in = new FileInputStream(file);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return file.getName();
        }
    }
}
