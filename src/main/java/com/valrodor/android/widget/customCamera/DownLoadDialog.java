/*
 * Shows a download progress dialog that polls DownloadManager from a background thread.
 * setQuerydata must supply the manager and id before the dialog is first shown, because onCreate
 * starts polling at once. Every 500 ms the worker reads downloaded bytes, total bytes and status,
 * stores them in apklength and downloadlength, and sends message 1 so the main-thread handler
 * pushes them into the DownLoadProgress bar. When the counts match or the status is failed or
 * successful, message 2 makes the handler dismiss the dialog. onStop clears pollThread so the
 * running worker stops, and onStart starts a new one.
 */
package com.valrodor.android.widget.customCamera;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.fz.utils.LogUtils;
import com.valrodor.android.R;

/**
 * Dialog that checks the DownloadManager entry set by setQuerydata every 500 ms and closes itself
 * once downloaded bytes equal total bytes or the download fails.
 */
public class DownLoadDialog extends Dialog {
    DownLoadProgress pg_download;
    DownloadManager downloadManager;
    long downloadId;
    Context context;
    /**
     * Total and downloaded byte counts. The poll thread writes them just before it sends message
     * 1, and the handler reads them. Both are -1 when the query finds no row.
     */
    int apklength;
    int downloadlength;

    public DownLoadDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    public DownLoadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected DownLoadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setQuerydata(DownloadManager downloadManager, long downloadId) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog);
        pg_download = (DownLoadProgress) findViewById(R.id.pg_download);
        LogUtils.e("计算", "20.0");
        init();
    }

    long longapk;

    /**
     * The one worker allowed to keep polling. A worker that finds it is no longer stored here
     * stops without dismissing the dialog.
     */
    private volatile Thread pollThread;

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show onCreate has already started a worker, so this starts one again only
        // after onStop has cleared the field.
        if (pollThread == null) {
            init();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pollThread = null;
    }

    private void init() {
        // Created in onCreate or onStart on the main thread, so progress updates and dismiss() run
        // there, not on the polling thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    pg_download.setMaxnumber(apklength);
                    pg_download.setDownloadnumber(downloadlength);
                } else if (msg.what == 2) {
                    dismiss();
                }
            }
        };
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                // The loop ends when this thread is replaced, when the byte counts match, or when
                // the status is STATUS_FAILED or STATUS_SUCCESSFUL. If the id has no row, both
                // counts are -1, so the loop ends after the first poll and the dialog dismisses.
                do {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int[] downloadint = getBytesAndStatus(downloadId);
                    LogUtils.e("Max", "" + downloadint[1]);
                    LogUtils.e("Dow", "" + downloadint[0]);
                    apklength = downloadint[1];
                    downloadlength = downloadint[0];
                    status = downloadint[2];
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } while (pollThread == Thread.currentThread() && apklength != downloadlength
                        && status != DownloadManager.STATUS_FAILED && status != DownloadManager.STATUS_SUCCESSFUL);
                // A worker stopped by onStop returns here, so it does not dismiss the dialog after
                // it has been hidden.
                if (pollThread != Thread.currentThread()) {
                    return;
                }
                Message mes = new Message();
                mes.what = 2;
                handler.sendMessage(mes);
            }
        });
        pollThread.start();
    }

    /**
     * 获取下载的字节数。
     *
     * @return int[]{已下载字节数，总字节数，状态}
     */
    private int[] getBytesAndStatus(long downloadId) {
        // Defaults returned when no row matches: -1 bytes, -1 total, and status 0, which is none
        // of the DownloadManager status values.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed even if a column lookup throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

}
