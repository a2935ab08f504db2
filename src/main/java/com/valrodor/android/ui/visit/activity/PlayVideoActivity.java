/*
 * Records a video from camera 0 into an MP4 file under a fixed folder, plays it back in a loop,
 * and returns the file path to the caller as an activity result. Once the surface exists,
 * initCamera picks a preview size and frame rate and starts the preview. A click on the tape
 * button then builds a MediaRecorder on that camera and starts a one-second Timer, whose ticks
 * reach the UI thread through the Handler. Stopping, by a second click or by reaching
 * maxRecorderTime, releases camera, recorder and timer and hands the same surface to a looping
 * MediaPlayer. The shared fields mCamera, mRecorder, mPlayer, timer and task are torn down by
 * release, which onPause, onDestroy, surfaceDestroyed and the catch blocks call.
 */
package com.valrodor.android.ui.visit.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fz.pop.FzDialog;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.widget.customCamera.VideotapeButton;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback
        , MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener, Camera.AutoFocusCallback,
        View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {


    String model = "HUAWEI TIT-AL00";

    SurfaceView svVideo;
    SurfaceHolder holder;
    Camera mCamera;
    CamcorderProfile mProfile;
    /**
     * Preview size picked by TapeAdaptation and reused as the recording video size, so initCamera
     * must run before prepareVideoRecorder or initRecorder; if no supported size fits, it is null
     * and initCamera falls into its catch and releases the camera.
     */
    Camera.Size size;
    private FzDialog dialog;
    /**
     * Highest supported preview frame rate below 18, also used as the recording frame rate; 0 when
     * no supported rate is below 18.
     */
    int Rate;
    String getModel;
    MediaRecorder mRecorder;
    MediaPlayer mPlayer;

    private String path = "/sdcard/ValroDorVideo";
    /**
     * Set to a new file on each recording start and read later by playback and by the upload
     * result.
     */
    private String outPath = "";

    VideotapeButton btnTapeStart;
    TextView tvTapeTime;
    ImageView ivUpload;
    ImageView ivRecordings;
    Thread thread;
    private Timer timer;
    private TimerTask task;
    /**
     * True only between a successful recorder start and a stop; release reads it to decide whether
     * to call stop on the recorder.
     */
    private boolean isTapeVideo = false;
    /**
     * Elapsed recording seconds, incremented on the Timer thread and reset to 0 on stop.
     */
    private int time = 0;
    /**
     * Limit in seconds, 5 * 60 = 300; the tick counter and setMaxDuration both use it.
     */
    int maxRecorderTime = 5 * 60; // 默认最大时长
    /**
     * Written by the Timer thread and read on the UI thread by the Handler.
     */
    private String timeShow = "00:00";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rocord_video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views must be looked up before initData touches them. Registering the surface callback
        // last means initCamera runs from surfaceCreated after the views exist. The timer is
        // rebuilt here because release on pause cancels and nulls it.
        initView();
        initTimer();
        initData();
    }

    private void initView() {
        getModel = android.os.Build.MODEL;
        LogUtils.e("mode", getModel);
        dialog = new FzDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("出现错误");
        dialog.setCancelable(false);
        dialog.setOnButtonClickListener(new FzDialog.OnButtonClickListener() {
            @Override
            public void onCommitClick(String inputtext) {
            }

            @Override
            public void onCancleClick() {
            }
        });

        svVideo = (SurfaceView) findViewById(R.id.sv_video);
        btnTapeStart = (VideotapeButton) findViewById(R.id.btn_tape_start);
        tvTapeTime = (TextView) findViewById(R.id.tv_tape_time);
        ivUpload = (ImageView) findViewById(R.id.iv_upload);
        ivRecordings = (ImageView) findViewById(R.id.iv_recordings);

        btnTapeStart.setOnClickListener(this);
        ivUpload.setOnClickListener(this);
        ivRecordings.setOnClickListener(this);
    }

    private void initTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                time++;
                // Formats mm:ss without String.format, e.g. time 75 gives minute 1 → "01", second
                // 15 → "01:15".
                int minute = time / 60;
                if (minute < 10) {
                    timeShow = "0" + minute;
                } else {
                    timeShow = minute + "";
                }
                int scond = time % 60;
                if (scond < 10) {
                    timeShow += ":0" + scond;
                } else {
                    timeShow += ":" + scond;
                }
                // With the limit of 300, ticks 1 to 299 refresh the label and tick 300 ends the
                // recording, so the label never shows 05:00.
                if (time < maxRecorderTime) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        };
    }

    /**
     * Created during activity construction on the main thread, so it runs on the main looper;
     * TimerTask runs on the Timer's own thread and can't touch views, so it posts what 1 (show
     * time) or 2 (stop at limit) here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (tvTapeTime.getVisibility() == View.GONE) {
                    tvTapeTime.setVisibility(View.VISIBLE);
                }
                tvTapeTime.setText(timeShow);
            } else if (msg.what == 2) {
                // Same stop sequence as the manual stop in onClick: hide the record controls, show
                // upload and retake, release everything, then play the file back.
                LogUtils.e("录制结束", "");
                isTapeVideo = false;
                btnTapeStart.setButtonMode(isTapeVideo);
                btnTapeStart.setVisibility(View.GONE);
                tvTapeTime.setVisibility(View.GONE);
                ivUpload.setVisibility(View.VISIBLE);
                ivRecordings.setVisibility(View.VISIBLE);
                time = 0;
                timer.cancel();
                release();
                initMediaPlayer();
            }
        }
    };

    /**
     * 清理对象
     */
    private void initData() {
        // Resets the UI to the ready-to-record state before the surface callback drives
        // initCamera.
        isTapeVideo = false;
        btnTapeStart.setButtonMode(isTapeVideo);
        btnTapeStart.setVisibility(View.VISIBLE);
        tvTapeTime.setVisibility(View.GONE);
        ivUpload.setVisibility(View.GONE);
        ivRecordings.setVisibility(View.GONE);
        time = 0;
        holder = svVideo.getHolder();
        holder.addCallback(this);
        // Ignored on newer platform versions, required for camera preview on older ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * 初始化录像对象
     */
    private void initRecorder() {
        // Opens camera 0 only if none is held, then unlocks it so MediaRecorder may take it over;
        // reads size, so initCamera must have set it first.
        if (mCamera == null) {
            mCamera = Camera.open(0);      //初始化camera
            mCamera.setDisplayOrientation(90);
        }

        mCamera.unlock();

        if (mRecorder == null)
            mRecorder = new MediaRecorder();      //new出MediaRecorder对象
        mRecorder.setOnErrorListener(this);
        // reset clears any earlier configuration so an existing recorder object can be set up
        // again.
        mRecorder.reset();
        mRecorder.setCamera(mCamera);

        try {

            // MediaRecorder needs sources before the output format, the format before encoders and
            // size, and all of it before prepare; another order throws IllegalStateException,
            // which the catch turns into a release.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);//从麦克采集声音
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//从相机采集视频
            //设置输出格式

            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置音频编码
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            mRecorder.setVideoSize(size.width, size.height);//设置视频尺寸
            mRecorder.setVideoFrameRate(10);
            mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);//设置比特率 一般是 1*1024*1024 到  5*1024*1024 之间 清晰度高 文件大小也大
            mRecorder.setOrientationHint(90);//视频旋转90

            mRecorder.setPreviewDisplay(holder.getSurface());//预览
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            // 创建文件夹
            File saveFile = new File(path + "/record");
            if (!saveFile.exists()) {
                saveFile.mkdir();
            }
            // File name is the timestamp from getDate plus ".mp4" inside the record subfolder.
            outPath = saveFile + "/" + getDate() + ".mp4";
            LogUtils.e("路径", outPath);
            mRecorder.setOutputFile(outPath);

            // Recording starts immediately here, unlike prepareVideoRecorder, which only prepares.
            mRecorder.prepare();//准备
            mRecorder.start();   // 开始刻录
            mCamera.autoFocus( this);

        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        try {
            // Opens a fresh camera; callers release first (onPause before a new surfaceCreated, or
            // the retake click) so no handle is held here.
            mCamera = Camera.open(0);
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> camerasize = parameters.getSupportedPreviewSizes();
            for (int i = 0; i < camerasize.size(); i++) {
                LogUtils.e("宽：" + camerasize.get(i).width, "高：" + camerasize.get(i).height);
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;

            // Screen height goes first, so the portrait height/width ratio is compared with each
            // camera size's width/height, which is given in landscape.
            size = TapeAdaptation(screenHeight, screenWidth, camerasize);
            Rate = TapeRate(parameters.getSupportedPreviewFrameRates());
            LogUtils.e("帧率：", Rate + "");

            LogUtils.e("最后选择的分辨率", "宽：" + size.width + "高：" + size.height);
            parameters.setPreviewSize(size.width, size.height);
            parameters.setPreviewFrameRate(Rate);

            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(90);

            // Needs a live surface, which is why this method is reached from surfaceCreated or
            // after the surface already exists.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mCamera.autoFocus(this);
            LogUtils.e("surfaceView高" + screenWidth, "surfaceView宽" + screenHeight);
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * 获得合适的帧率
     */
    private int TapeRate(List<Integer> arr) {
        // Keeps the largest rate below 18, e.g. [7, 15, 24, 30] gives 15; an empty list or one
        // with no rate below 18 gives 0.
        int max = 0;
        for (int i = 0; i < arr.size(); i++) {
            if(arr.get(i)<18){
                int temp = arr.get(i);
                if (max <= temp) {
                    max = temp;
                }
            }
        }

        return max;
    }

    /**
     * 匹配合适分辨率
     */
    private Camera.Size TapeAdaptation(int outdata, int indata, List<Camera.Size> camerasize) {
        // Picks, among sizes with both sides at most 500, the one whose width/height is closest to
        // the screen ratio. Example: screen 1920x1080 gives 1.778; 480x320 (1.5, off by 0.278)
        // beats 352x288 (1.222) and 320x240 (1.333), and 640x480 is skipped for exceeding 500.
        // Strict < keeps the first of equal matches, and null comes back if nothing fits.
        float inRate = (float) outdata / indata;
        int min = 500; // 规定范围
        float kh = 100;
        Camera.Size size = null;
        for (Camera.Size temp : camerasize) {
            if (temp.width <= min && temp.height <= min) {
                // 这个分辨率在范围内
                float tempRate = (float) temp.width / temp.height;
                float tempKh = Math.abs(tempRate - inRate);
                if (tempKh < kh) {
                    kh = tempKh;
                    size = temp;
                }
            }
        }
        return size;
    }

    /**
     * 获得日期
     */
    public static String getDate() {
        // Fields are joined without separators or padding; MONTH is zero-based, hence the + 1, and
        // HOUR is the 12-hour clock field.
        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);    // 获取当前年份
        int mMonth = mCalendar.get(Calendar.MONTH);    // 获取当前月份
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);    // 获取当前月份的日期号码
        int mHour = mCalendar.get(Calendar.HOUR);    //时
        int mMinute = mCalendar.get(Calendar.MINUTE);    //分
        int mSecond = mCalendar.get(Calendar.SECOND);    //秒
        String date = "" + mYear + (mMonth + 1) + mDay + mHour + mMinute + mSecond;
        Log.d("date", "date:" + date);
        return date;
    }

    private void release() {
        // Each member is nulled after release, so the null checks in onClick, initRecorder and
        // initMediaPlayer see the released state, and repeated calls do nothing more.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mRecorder != null) {
            // MediaRecorder.stop on a recorder that is not recording throws IllegalStateException,
            // so it is only called while isTapeVideo is set.
            if (isTapeVideo) {
                mRecorder.stop();
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }

        // A cancelled Timer can't be scheduled again, so both are nulled and the start branch in
        // onClick rebuilds them with initTimer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Camera and player both draw on this surface, so everything is freed when it goes away;
        // the next surfaceCreated reopens the camera.
        release();
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {

    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        release();
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
        // Reports events such as reaching the max duration; only logs, and the stop itself comes
        // from the timer's what 2 message.
        LogUtils.e("onInfo", i + "+++++" + i1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
                // Frees camera and player before finishing; outPath is the last recorded file, or
                // an empty string if nothing was recorded in this instance.
                release();
                Intent intent = new Intent();
                intent.putExtra("videopath", outPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_tape_start:
                // Stop branch; needs a live recorder and camera.
                if (isTapeVideo && mRecorder != null && mCamera != null) {
                    LogUtils.e("录制结束", "");
                    isTapeVideo = false;
                    btnTapeStart.setButtonMode(isTapeVideo);
                    btnTapeStart.setVisibility(View.GONE);
                    tvTapeTime.setVisibility(View.GONE);
                    ivUpload.setVisibility(View.VISIBLE);
                    ivRecordings.setVisibility(View.VISIBLE);
                    time = 0;
                    timer.cancel();
                    release();
                    initMediaPlayer();
                } else if (!isTapeVideo && mCamera != null) {
                    LogUtils.e("录制开始", "");
                    if (prepareVideoRecorder()) {
                        tvTapeTime.setText("00:00");
                        // prepareVideoRecorder leaves the recorder prepared but not started, so
                        // start comes here.
                        mRecorder.start();

                        // After a stop and retake, release has nulled timer and task, so they are
                        // rebuilt; the first recording after onResume uses the ones from
                        // initTimer.
                        if (timer == null && task == null) {
                            initTimer();
                        }
                        // First tick after one second, then one per second, so time counts whole
                        // seconds.
                        timer.schedule(task, 1000, 1000);
                        isTapeVideo = true;

                        btnTapeStart.setButtonMode(isTapeVideo);
                    }
                }
                break;
            case R.id.iv_recordings:
                // Retake: release stops the looping player, then the camera reopens its preview on
                // the same surface.
                release();
                initCamera();
                ivUpload.setVisibility(View.GONE);
                ivRecordings.setVisibility(View.GONE);
                btnTapeStart.setVisibility(View.VISIBLE);
                break;
        }
    }

    //封装录制视频的方法
    private boolean prepareVideoRecorder() {
        try {
            mProfile = CamcorderProfile.get(0);

            // A new recorder is built on each start; any earlier one was released on the preceding
            // stop.
            mRecorder = new MediaRecorder();

            mRecorder.setOnInfoListener(this);

            mRecorder.reset();

            // The camera must be unlocked before setCamera or MediaRecorder can't use it.
            mCamera.unlock();
            mRecorder.setCamera(mCamera);

            // Set sources
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);//从麦克采集声音
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//从相机采集视频
            //设置输出格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);


            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //设置音频编码
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);//设置视频编码
            // size and Rate come from initCamera, so recording matches the preview size and frame
            // rate.
            mRecorder.setVideoSize(size.width, size.height);//设置视频尺寸
            mRecorder.setVideoFrameRate(Rate); // 获得适当的视频帧率
            mRecorder.setVideoEncodingBitRate(1024 * 1024); //设置比特率 一般是 1*1024*1024 到  5*1024*1024 之间 清晰度高 文件大小也大

            //设置音频属性
            mRecorder.setAudioEncodingBitRate(mProfile.audioBitRate);
            LogUtils.e("AudioB", mProfile.audioBitRate + "");
            mRecorder.setAudioChannels(mProfile.audioChannels);
            LogUtils.e("AudioC", mProfile.audioChannels + "");
            mRecorder.setAudioSamplingRate(mProfile.audioSampleRate);
            LogUtils.e("AudioS", mProfile.audioSampleRate + "");

            mRecorder.setOrientationHint(90);//视频旋转90

            mRecorder.setPreviewDisplay(holder.getSurface());//预览
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            // 创建文件夹
            File saveFile = new File(path + "/record");
            if (!saveFile.exists()) {
                saveFile.mkdir();
            }
            outPath = saveFile + "/" + getDate() + ".mp4";
            LogUtils.e("路径", outPath);
            mRecorder.setOutputFile(outPath);

            // Set a preview output
            mRecorder.setPreviewDisplay(holder.getSurface());//预览

            // add duration to the max time
            if (maxRecorderTime != -1) {
                // 300 × 1000 = 300000 ms; -1 would skip the recorder-side limit.
                mRecorder.setMaxDuration(maxRecorderTime * 1000);
            }

            // Only IllegalStateException and IOException are caught; either one releases
            // everything and returns false, so onClick doesn't start recording.
            mRecorder.prepare();
        } catch (IllegalStateException e) {
            release();
            LogUtils.e("TAG", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            return false;
        } catch (IOException e) {
            release();
            LogUtils.e("TAG", "IOException preparing MediaRecorder: " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * 播放视频
     */
    private void initMediaPlayer() {
        try {
            // Reuses a held player or makes one; after release it is always new.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            mPlayer.setSurface(holder.getSurface());
            mPlayer.setDisplay(holder); //设置画面显示
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(outPath);
            mPlayer.setOnPreparedListener(this);  //准备监听
            mPlayer.setOnErrorListener(this); //错误监听
            mPlayer.setLooping(true); //循环播放
            // Returns at once; onPrepared starts playback when the file is ready, and looping
            // replays it until release.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false leaves the error unhandled here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPlayer.start();
    }


}
