/*
 * Downloads one file named by the file_url extra through a Retrofit service and shows it in a
 * TbsReaderView. The response body is written on a worker thread to a fixed cache file under
 * FILE_PATH. Its extension comes from the file_formation extra or, failing that, from the
 * response's ETag header. The worker reports back through the handler with message 1 for success
 * or 2 for failure, each delayed by two seconds: success opens the reader, and failure deletes the
 * partial file. onDestroy sets the destroyed flag, clears pending messages, stops the reader,
 * interrupts the worker and deletes the cache file, so a late message does nothing.
 */
package com.valrodor.android.ui.visit.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fz.pop.FzProgressDialog;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileActivity extends BaseActivity implements TbsReaderView.ReaderCallback{


    /**
     * Folder for the downloaded copy. Every download uses the same cache file name in it, so a new
     * download overwrites the previous copy.
     */
    String FILE_PATH = "/sdcard/valroDorFile";
    String fileUrl;
    Thread thread;
    /**
     * Full path of the cache file. It is set only once the extension is known, so it is null until
     * then, and it is reset to null when it fails the folder check.
     */
    String path;
    /**
     * Extension without the dot, for example pdf; it also tells the reader which format to expect
     * in preOpen.
     */
    String suffix;
    String token;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    TbsReaderView readerView;
    HttpService httpService;
    FzProgressDialog dialog;
    /**
     * Set in onDestroy so that messages delivered afterwards are ignored.
     */
    private boolean destroyed;

    /**
     * Created with the activity on the main thread, so the dialog and reader work in handleMessage
     * run there even though the messages come from the worker thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }

            // what 1 means the body was fully written; what 2 means writing failed, so the partial
            // file is removed.
            if (msg.what == 1) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.e("附件写入成功", "");
                readFile(path);

            } else if (msg.what == 2) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.e("文件写入失败", "");
                if (path != null) {

                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    protected void initView() {

        // A missing file_url stops initData with a toast; a missing file_formation is filled in
        // later from the ETag header.
        fileUrl = getIntent().getStringExtra("file_url");
        suffix = getIntent().getStringExtra("file_formation");
        token = (String) SPUtils.get(this, "AccessToken", "");

    }

    @Override
    protected void initData() {

        LogUtils.e("fileUrl", fileUrl);
        if (fileUrl != null) {

            download(fileUrl);

        } else {

            ToastUtils.showShortToast("文件路径错误");
        }
    }

    private void download(String url) {

        // A separate Retrofit client is built here, and it reuses only HttpManager's BASE_URL. The
        // url extra is passed whole to downloadFile.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpManager.BASE_URL)
                .build();

        httpService = retrofit.create(HttpService.class);
        Call<ResponseBody> call = httpService.downloadFile("Bearer " + token, url);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
                         @Override
                         public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                             LogUtils.e("回调code", response.headers().toString());

                             // Only a successful status is written to disk; any other status just
                             // dismisses the dialog and removes an earlier cache file if one
                             // exists.
                             if (response.isSuccessful()) {


                                 if (suffix == null) {
                                     // The extension is the text after the last dot in the ETag
                                     // value: "report.pdf" gives "pdf", and a value without a dot
                                     // is used whole, because lastIndexOf returns -1.
                                     String name = response.headers().get("ETag");
                                     if (name == null) {
                                         if (dialog != null) {
                                             dialog.dismiss();
                                         }
                                         ToastUtils.showShortToast("下载文件失败");
                                         return;
                                     }
                                     LogUtils.e("名字", name);
                                     int index = name.lastIndexOf(".");
                                     suffix = name.substring(index + 1);
                                 }
                                 // With suffix "pdf" the path becomes FILE_PATH/cache.pdf.
                                 path = FILE_PATH + "/cache" + "." + suffix;
                                 // The suffix comes from an Intent extra or a response header. A
                                 // value containing separators such as "/../x" would resolve
                                 // outside FILE_PATH, so the canonical-path check refuses it
                                 // before anything is written.
                                 if (!isInsideFolder(FILE_PATH, path)) {
                                     LogUtils.e("文件路径错误", path);
                                     path = null;
                                     if (dialog != null) {
                                         dialog.dismiss();
                                     }
                                     ToastUtils.showShortToast("文件路径错误");
                                     return;
                                 }
                                 // write the body off the main thread, then report back via the handler
                                 thread = new Thread(new Runnable() {
                                     @Override
                                     public void run() {

                                         try {

                                             LogUtils.e("TAG", "文件下载成功");
                                             // Reading the body is network I/O, which Android does
                                             // not allow on the main thread, where Retrofit
                                             // delivers this callback.
                                             boolean success = writeResponseBodyToDisk(response.body());

                                             if (success) {

                                                 // Both outcomes wait two seconds before the handler
                                                 // acts on them.
                                                 handler.sendEmptyMessageDelayed(1, 2000);

                                             } else {

                                                 handler.sendEmptyMessageDelayed(2, 2000);

                                             }
                                         } catch (Exception e) {

                                             // An unexpected exception dismisses the dialog and
                                             // deletes the file directly from the worker thread,
                                             // and no handler message is sent.
                                             e.printStackTrace();
                                             if (dialog != null) {
                                                 dialog.dismiss();
                                             }
                                             if (path != null) {

                                                 File file = new File(path);
                                                 if (file.exists()) {
                                                     file.delete();
                                                 }
                                             }
                                         }

                                     }
                                 });

                                 thread.start();
                             } else {

                                 LogUtils.e("response.isSuccessful", "false");
                                 if (dialog != null) {
                                     dialog.dismiss();
                                 }
                                 if (path != null) {

                                     File file = new File(path);
                                     if (file.exists()) {
                                         file.delete();
                                     }
                                 }
                             }
                         }

                         @Override
                         public void onFailure(Call<ResponseBody> call, Throwable t) {

                             ToastUtils.showShortToast("下载文件失败");
                             if (dialog != null) {
                                 dialog.dismiss();
                             }
                             if (path != null) {

                                 File file = new File(path);
                                 if (file.exists()) {
                                     file.delete();
                                 }
                             }
                         }

                     }

        );

    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved before the prefix
     * test.
     */
    private boolean isInsideFolder(String folder, String filePath) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // The separator is appended so that a sibling such as "/sdcard/valroDorFileX" does not
            // pass the prefix test. If the canonical path cannot be resolved, the path is treated
            // as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when the whole body has been copied and flushed. Any IOException,
     * including one raised while making the folder or the file, gives false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {

        try {
            File futureStudioIconFile = new File(FILE_PATH);
            if (!futureStudioIconFile.exists()) {
                // The mkdirs result is only logged; if it fails, creating or opening the file
                // below throws, and the method returns false.
                boolean sss = futureStudioIconFile.mkdirs();
                LogUtils.e("根目录文件夹", sss + "");
            } else {
                LogUtils.e("根目录文件夹", "存在");
            }
            File file = new File(path);
            if (!file.exists()) {
                boolean created = file.createNewFile();
                LogUtils.e("文件创建", created + "");
            } else {
                LogUtils.e("文件", "存在");
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Both streams are closed even when the copy fails. An IOException from close
                // reaches the outer catch, and the method then returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The reader view is added first, and openFile runs only when preOpen accepts the suffix.
     */
    private void readFile(String path) {

        readerView = new TbsReaderView(FileActivity.this, FileActivity.this);
        llParent.addView(readerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // tempPath gives the reader a working folder on external storage.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/TbsReaderTemp");
        boolean result = readerView.preOpen(suffix, false);
        if (result) {
            readerView.openFile(bundle);
        }
    }

    /**
     * Reader callbacks are accepted and ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Together with the destroyed flag, removing queued messages stops a delayed success
        // message from opening a reader on a closed screen.
        handler.removeCallbacksAndMessages(null);
        if (readerView != null) {
            readerView.onStop();
        }
        if (thread != null) {
            // Interrupting the worker does not stop a message it still sends, but the destroyed
            // flag makes the handler ignore such a message.
            thread.interrupt();
        }
        // The cache file is deleted when the screen closes, so the downloaded copy exists only
        // while this screen is open.
        if (path != null && !path.equals("")) {

            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
