/*
 * Records microphone audio to a timestamped file under a fixed storage folder, shows a live level
 * meter and elapsed time, then lets the user play the take or return its path to the caller. A
 * click on the record button toggles between startRecorder and stopRecorder. While recording, a
 * background thread samples the amplitude and a Timer counts seconds. Both post codes to the
 * main-thread handler, which updates the level image or the time text, or stops recording once the
 * time limit is reached. isRecording, time and timeShow are shared between those threads and the
 * UI.
 */
package com.valrodor.android.ui.visit.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecorderActivity extends BaseActivity implements MediaRecorder.OnErrorListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created on first start and set back to null by release(), so each recording after a stop
     * gets a new instance.
     */
    MediaRecorder mRecorder;
    /**
     * Loop condition of the amplitude thread and the toggle test in onClick; cleared before the
     * recorder is stopped so the polling loop exits at its next check.
     */
    boolean isRecording = false;
    @BindView(R.id.btn_recorder)
    Button btnRecorder;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    /**
     * Base folder; recordings go into its "record" subfolder, which startRecorder creates if it
     * does not exist.
     */
    String path = "/sdcard/ValroDorAudio";
    @BindView(R.id.tv_tape_time)
    TextView tvTapeTime;
    Thread audioThread;
    private Timer timer;
    private TimerTask task;
    /**
     * Whole seconds counted by the timer task; reset to zero in stopRecorder and onError.
     */
    private int time = 0;
    /**
     * Written on the Timer thread and read by the handler on the main thread when message 10010
     * arrives.
     */
    String timeShow;
    /**
     * Counted in timer ticks of one second, so recording stops on the 1000th tick.
     */
    int maxRecorderTime = 1000;//最大录制时长
    /**
     * Kept after stopping so the play and upload actions can still use the last take; null until
     * the first recording is configured.
     */
    String outPath;//录音的本地输出路径

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recorder;
    }

    @Override
    protected void initView() {

        rlBack.setVisibility(View.VISIBLE);
        btnRecorder.setText("录音");
        tvTitle.setText("录音");
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * MediaRecorder needs this exact order: source, format, encoder, output file, prepare, start.
     * Setting them in a different order makes the recorder throw.
     */
    private void startRecorder() {

        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }

        // Returns a reused recorder to its idle state so the configuration below can be applied
        // again.
        mRecorder.reset();
        mRecorder.setOnErrorListener(this);
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only one level, so the base folder is made before its record
            // subfolder.
            file.mkdir();
        }
        File record = new File(path + "/record");
        if (!record.exists()) {
            record.mkdir();
        }
        // File name is the current time in milliseconds, so each take gets its own file instead of
        // overwriting the last one.
        outPath = record + "/" + System.currentTimeMillis() + ".wav";
        mRecorder.setOutputFile(outPath);
        try {
            mRecorder.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            // On prepare failure the recorder is released and the method returns before any UI
            // change, so isRecording stays false.
            release();
            return;
        }
        mRecorder.start();
        isRecording = true;

        tvTapeTime.setText("00:00");
        tvTapeTime.setVisibility(View.VISIBLE);
        ivAudio.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        ivUpload.setVisibility(View.GONE);
        // release() nulls both fields, so every new recording builds a fresh Timer and task; a
        // cancelled Timer cannot be scheduled again.
        if (timer == null && task == null) {
            initTimer();
        }
        // First tick one second after start, then once per second.
        timer.schedule(task, 1000, 1000);


        // Started after isRecording is true, otherwise the polling loop would exit at once.
        initAudioThread();
        btnRecorder.setText("停止");
    }

    private void stopRecorder() {
        isRecording = false;
        time = 0;

        tvTapeTime.setVisibility(View.GONE);
        ivAudio.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivUpload.setVisibility(View.VISIBLE);
        btnRecorder.setText("录制");
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured;
                // the exception is swallowed so release() below still runs.
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }

        // Cleared so the next start creates a new thread; a finished Thread cannot be started
        // again.
        audioThread = null;

        release();
    }

    /**
     * Every field is null-checked and then set to null, so repeated calls after stop, error or
     * destroy do nothing further.
     */
    private void release() {

        if (mRecorder != null) {
            mRecorder.release();
        }
        mRecorder = null;


        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {

            task.cancel();
            task = null;
        }
    }

    /**
     * Every 200 ms, reads the peak amplitude since the last read and posts a level from 1 to 8 to
     * the handler.
     */
    private void initAudioThread() {
        if (audioThread == null) {
            audioThread = (new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRecording) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Local copy, because the main thread can set mRecorder to null between
                        // the check and the call.
                        MediaRecorder recorder = mRecorder;
                        if (recorder != null) {
                            int audio;
                            try {
                                audio = recorder.getMaxAmplitude();
                            } catch (IllegalStateException e) {
                                audio = 0;
                            }
                            // Example: amplitude 0 gives 0/2000+1 = 1, 5000 gives 3, 14000 gives
                            // 8, and 20000 gives 11, which is capped to 8 below.
                            int a = audio / 2000 + 1;
                            if (a < 9) {
                                handler.sendEmptyMessage(a);
                            } else {
                                handler.sendEmptyMessage(8);
                            }
                            LogUtils.e("音量大小", audio + "");

                        } else {
                            // With no recorder the meter falls back to the lowest level image.
                            handler.sendEmptyMessage(1);

                        }


                    }

                }
            }));
        }
        audioThread.start();

    }

    /**
     * Runs on the Timer thread and formats elapsed time as mm:ss. Example: time 75 gives minute 1,
     * shown as "01", and second 15, giving "01:15". Minutes are not capped, so 100 minutes shows
     * "100:00".
     */
    private void initTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                ++time;

                int minute = time / 60;
                if (minute < 10) {
                    timeShow = "0" + minute;
                } else {
                    timeShow = "" + minute;
                }
                int scond = time % 60;
                if (scond < 10) {
                    timeShow += ":0" + scond;
                } else {
                    timeShow += ":" + scond;
                }
                // Posts a time update while below the limit; on the tick that reaches
                // maxRecorderTime it posts 10011 instead, which stops recording.
                if (time < maxRecorderTime) {
                    handler.sendEmptyMessage(10010);
                } else {

                    handler.sendEmptyMessage(10011);
                }

            }
        };
    }


    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        ToastUtils.showShortToast("录制音频出错，请重试");
        btnRecorder.setText("录制");
        tvTapeTime.setVisibility(View.GONE);
        ivAudio.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        ivUpload.setVisibility(View.GONE);
        isRecording = false;
        audioThread = null;
        time = 0;
        release();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only an active recording is stopped here, so the saved take and its play/upload icons
        // stay usable after returning.
        if (isRecording) {
            stopRecorder();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs even when not recording; stopRecorder only touches the recorder when it is
        // non-null.
        stopRecorder();
    }

    @OnClick({R.id.btn_recorder, R.id.iv_play, R.id.iv_upload})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_recorder:

                if (isRecording) {
                    stopRecorder();
                } else {
                    startRecorder();
                }
                break;
            case R.id.iv_upload:

                Intent intent = new Intent();
               // Without a recording the result intent carries no audio_path extra.
               if (outPath!=null){
                   intent.putExtra("audio_path", outPath);

               }
                // The caller receives result code 12137 whether or not a path was attached.
                setResult(12137, intent);
                finish();

                break;

            case R.id.iv_play:

                JumpUtils.jumpActivity(this, MusicActivity.class, "music_ulr",
                        outPath, false);

                break;
        }

    }

    /**
     * Runs on the main thread. Codes 1–8 pick the level image, 10010 shows the time and the
     * recording views, and 10011 stops recording at the time limit.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    ivAudio.setImageResource(R.mipmap.audio1);
                    break;
                case 2:
                    ivAudio.setImageResource(R.mipmap.audio2);

                    break;
                case 3:
                    ivAudio.setImageResource(R.mipmap.audio3);

                    break;
                case 4:
                    ivAudio.setImageResource(R.mipmap.audio4);

                    break;
                case 5:
                    ivAudio.setImageResource(R.mipmap.audio5);

                    break;
                case 6:
                    ivAudio.setImageResource(R.mipmap.audio6);

                    break;
                case 7:
                    ivAudio.setImageResource(R.mipmap.audio7);

                    break;
                case 8:
                    ivAudio.setImageResource(R.mipmap.audio8);
                    break;
                case 10010:
                    // Recording views are shown again on each tick, in case they were hidden after
                    // the timer started.
                    if (tvTapeTime.getVisibility() == View.GONE) {
                        tvTapeTime.setVisibility(View.VISIBLE);
                    }
                    if (ivAudio.getVisibility() == View.GONE) {
                        ivAudio.setVisibility(View.VISIBLE);
                    }
                    if (ivPlay.getVisibility() == View.VISIBLE) {
                        ivPlay.setVisibility(View.GONE);
                    }
                    if (ivUpload.getVisibility() == View.VISIBLE) {
                        ivUpload.setVisibility(View.GONE);
                    }

                    tvTapeTime.setText(timeShow);
                    break;

                case 10011:

                    stopRecorder();


                    break;

            }

        }
    };

}
