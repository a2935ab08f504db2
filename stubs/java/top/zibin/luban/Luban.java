// Stands in for Luban 1.0.x (top.zibin.luban.Luban), written from the app's callers.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * JPEG compression of photos: each image is decoded with a power-of-two sample size so its long
 * side is at most 1280 px, and written as a JPEG of quality 60 into the cache folder. Only the
 * third gear is used by the app, so that is the one rule applied.
 */
public class Luban {

    public static final int THIRD_GEAR = 3;

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final File cacheDir;
    private List<File> files = new ArrayList<>();
    private OnCompressListener listener;

    private Luban(Context context) {
        cacheDir = new File(context.getCacheDir(), "luban");
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files = Collections.singletonList(file);
        return this;
    }

    public Luban load(List<File> files) {
        this.files = new ArrayList<>(files);
        return this;
    }

    /**
     * The app asks only for THIRD_GEAR, whose rule compress applies.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls onStart at once, compresses on the io scheduler and reports each file, or the first
     * failure, on the main thread.
     */
    public void launch() {
        listener.onStart();
        compressAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        listener.onSuccess(file);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
    }

    /**
     * Compresses every loaded file, in order, when subscribed; the caller picks the schedulers.
     */
    public Observable<List<File>> asList() {
        return compressAll().toList();
    }

    private Observable<File> compressAll() {
        return Observable.from(files).concatMap(new Func1<File, Observable<File>>() {
            @Override
            public Observable<File> call(final File file) {
                return Observable.fromCallable(new Callable<File>() {
                    @Override
                    public File call() throws Exception {
                        return compress(file);
                    }
                });
            }
        });
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + source.getAbsolutePath());
        }
        cacheDir.mkdirs();
        File target = File.createTempFile("luban_", ".jpg", cacheDir);
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
