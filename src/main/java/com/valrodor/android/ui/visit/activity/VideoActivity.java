/*
 * Records video as press-and-hold segments, merges them with ffmpeg into one MP4, loops it for
 * preview, and returns its path to the caller. initView sets a per-launch cache folder, then
 * builds the native recorder, whose MediaObject collects one part per hold on the record button.
 * Finishing first polls the filter parser's progress through myHandler until it reports 100, then
 * syntVideo concatenates the parts. Reset, back and delete actions remove parts from the same
 * MediaObject and keep the button's progress and split marks in step with it. The two handler
 * loops repost themselves every 30 ms until recording ends or the merge reports success or
 * failure.
 */
package com.valrodor.android.ui.visit.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.LogUtils;
import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.valrodor.android.MyApplication;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.widget.customCamera.FocusSurfaceView;
import com.valrodor.android.widget.customCamera.MyVideoView;
import com.valrodor.android.widget.customCamera.RecordedButton;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 按住拍
 */
public class VideoActivity extends BaseActivity {

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.sv_ffmpeg)
    FocusSurfaceView sv_ffmpeg;

    @BindView(R.id.rb_start)
    RecordedButton rb_start;

    @BindView(R.id.rl_bottom2)
    RelativeLayout rl_bottom2;

    @BindView(R.id.vv_play)
    MyVideoView vv_play;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_finish)
    ImageView iv_finish;

    /**
     * Request code tested in onActivityResult: RESULT_OK resets the recording state, and result
     * code 66 closes this screen.
     */
    private static final int REQUEST_KEY = 100;
    private static final int HANDLER_RECORD = 200;
    private static final int HANDLER_EDIT_VIDEO = 201;
    /**
     * 330 * 1000 = 330000, given to rb_start as its maximum, on the same scale as the
     * getDuration() values later passed to setProgress.
     */
    private int maxDuration = 330 * 1000;//最大录制时长
    /**
     * Checked by the HANDLER_RECORD loop; set to true on lift or over, which ends the progress
     * polling.
     */
    private boolean isRecordedOver;
    private MediaRecorderNative mMediaRecorder;
    /**
     * Holds the recorded segments; created by setOutputDirectory in initMediaRecorder and replaced
     * whenever the recorder is rebuilt.
     */
    private MediaObject mMediaObject;
    String Videocachpath;
    String videoInfo = "";
    /**
     * Set only after a successful merge; iv_next returns it as the videopath extra.
     */
    String videoCallpath;
    private float videoSpeed = 1.0F;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置窗口模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set on the window before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;

    }

    @Override
    protected void initView() {
        // A new timestamped folder per launch keeps segment files from different sessions apart.
        Videocachpath = "/sdcard/yuncaitapevideo/" + String.valueOf(System.currentTimeMillis());
        File file1 = new File(Videocachpath);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        // Must be set before initMediaRecorder, which reads this cache path to place the
        // recorder's output.
        VCamera.setVideoCachePath(Videocachpath);

        initMediaRecorder();

        sv_ffmpeg.setTouchFocus(mMediaRecorder);

        rb_start.setMax(maxDuration);
        rb_start.setOnGestureListener(new RecordedButton.OnGestureListener() {

            @Override
            public void onLongClick() {
                // Each long press starts a new segment and a split mark, then starts progress
                // polling after 100 ms.
                isRecordedOver = false;
                mMediaRecorder.startRecord();
                rb_start.setSplit();
                myHandler.sendEmptyMessageDelayed(HANDLER_RECORD, 100);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onLift() {
                isRecordedOver = true;
                mMediaRecorder.stopRecord();
                // The hint and bottom controls appear only when at least one segment exists.
                changeButton(mMediaObject.getMediaParts().size() > 0);

            }

            @Override
            public void onOver() {
                isRecordedOver = true;
                rb_start.closeButton();
                mMediaRecorder.stopRecord();
                videoFinish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent.getStringExtra("VideoInfo")!=null){
            videoInfo=intent.getStringExtra("VideoInfo");

        }
    }

    /**
     * 切换按钮
     */
    private void changeButton(boolean flag) {
        if (flag){
            tv_hint.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        }else {
            tv_hint.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化录制状态
     */
    private void initMediaRecorderState() {
        vv_play.setVisibility(View.GONE);
        vv_play.pause();
        rb_start.setVisibility(View.VISIBLE);
        rl_bottom2.setVisibility(View.GONE);
        changeButton(false);
        tv_hint.setVisibility(View.VISIBLE);
        // Loops over a copy, so it never walks the list that removePart may change.
        LinkedList<MediaObject.MediaPart> list = new LinkedList<>();
        list.addAll(mMediaObject.getMediaParts());
        for (MediaObject.MediaPart part : list) {
            mMediaObject.removePart(part, true);
        }
        rb_start.setProgress(mMediaObject.getDuration());
        rb_start.cleanSplit();
    }

    /**
     * 录制完成
     */
    private void videoFinish() {
        changeButton(false);
        rb_start.setVisibility(View.GONE);
        textView = showProgressDialog();
        myHandler.sendEmptyMessage(HANDLER_EDIT_VIDEO);
    }

    /**
     * 拼接视频命令
     */
    private void syntVideo() {
        StringBuilder str = new StringBuilder("ffmpeg");
        str.append(" -i");
        String source = "concat:";
        for (MediaObject.MediaPart part : mMediaObject.getMediaParts()) {
            source += part.mediaPath;
            source += "|";
        }
        //去除末尾|
        source = source.substring(0, source.length() - 1);
        // The trailing "|" left by the loop was removed above, so "concat:a|b|" became
        // "concat:a|b".
        str.append(" " + source);
        str.append(" -c");
        str.append(" copy");
        str.append(" -bsf:a");
        str.append(" aac_adtstoasc");
        str.append(" -y");
        String path = MyApplication.VIDEO_PATH + "/finish.mp4";
        str.append(" " + path);
        // A result of 0 counts as success; any other value shows the failure toast and rebuilds
        // the recorder.
        int result = UtilityAdapter.FFmpegRun("", str.toString());
        closeProgressDialog();
        if (result == 0) {
            rl_bottom2.setVisibility(View.VISIBLE);
            vv_play.setVisibility(View.VISIBLE);
            vv_play.setVideoPath(path);
            videoCallpath=path;
            vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    vv_play.setLooping(true);
                    vv_play.start();
                }
            });
            // Playback starts either when preparation completes or immediately if the view already
            // reports being prepared.
            if (vv_play.isPrepared()) {
                vv_play.setLooping(true);
                vv_play.start();
            }
        } else {
            Toast.makeText(getApplicationContext(), "视频合成失败", Toast.LENGTH_SHORT).show();
            initMediaRecorder();
        }
    }

    /*初始化MediaRecorder*/
    private void initMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        mMediaRecorder = new MediaRecorderNative();
        String key = String.valueOf(System.currentTimeMillis());
        mMediaObject = mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath());


        mMediaRecorder.setSurfaceHolder(sv_ffmpeg.getHolder());
        mMediaRecorder.setVideoRota(20);
        mMediaRecorder.setVideoBitRate(400);

        // Camera 0 is opened only to read its supported picture sizes and is released before the
        // recorder uses the camera.
        Camera mCamera = Camera.open(0);
        Camera.Parameters parameters=mCamera.getParameters();
        List<Camera.Size> cameraSize = parameters.getSupportedPictureSizes();
        mCamera.release();


        for (int i = 0; i < cameraSize.size(); i++) {

            LogUtils.e("宽：" + cameraSize.get(i).width, "高：" + cameraSize.get(i).height);
        }
        //得到屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth =dm.widthPixels ;
        int screenHeight =dm.heightPixels ;


        // Screen pixel size is the target for choosing the recorded size.
        Camera.Size size = TapeAdaptation(screenWidth, screenHeight, cameraSize);
        LogUtils.e("最后选择的分辨率","宽："+size.width+"高："+size.height);


        mMediaRecorder.setVideoRecordedSize(size.width, size.height);

        mMediaRecorder.prepare();
        sv_ffmpeg.setTouchFocus(mMediaRecorder);

        // Freed then initialised again, so each new recorder starts with a fresh filter parser
        // state.
        UtilityAdapter.freeFilterParser();

        UtilityAdapter.initFilterParser();
    }

    /**
     * 视频录制比例适配
     *
     * @param surfaceViewWidth
     * @param surfaceViewHeight
     * @param cameraSize
     * @return
     */
    private Camera.Size TapeAdaptation(int surfaceViewWidth, int surfaceViewHeight, List<Camera.Size> cameraSize) {
        int width = surfaceViewWidth;
        int height = surfaceViewHeight;

        for (Camera.Size size : cameraSize) {
            if (size.width == width && size.height == height)
                return size;
        }

        float whRatio = (float) width / height;
        // Starts at 100, so the first size in the list is always taken unless its ratio is at
        // least 100 away.
        float minF = 100;
        Camera.Size outSize = null;
        for (Camera.Size size : cameraSize) {
            float tempF = Math.abs((float) size.width / size.height - whRatio);
            if (tempF < minF) {
                minF = tempF;
                outSize = size;
            }
        }

        return outSize;
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMediaRecorder.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMediaRecorder.stopPreview();
    }

    @Override
    public void onBackPressed() {
        // With no segments, back leaves the screen; otherwise it discards all segments and stays.
        if (rb_start.getSplitCount() == 0)
            super.onBackPressed();
        else
            initMediaRecorderState();
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed first, so neither polling loop runs against a
        // released recorder.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mMediaObject.cleanTheme();
        mMediaRecorder.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_KEY) {
            initMediaRecorderState();
        }
        // Code 66 from the same request closes this screen as well.
        if (requestCode == REQUEST_KEY && resultCode == 66) {
            finish();
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_next, R.id.iv_back, R.id.iv_finish})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                //重录
                initMediaRecorderState();
                break;
            case R.id.iv_next:
                // Returns the merged video path and deletes the .ts segment files from this
                // session's cache folder before closing.
                Intent intent = new Intent();
                intent.putExtra("videopath", videoCallpath);
                setResult(RESULT_OK,intent);
                File videoCachpathFile = new File(Videocachpath);
                File[] fileArray = videoCachpathFile.listFiles();
                for (File file : fileArray) {
                    if (file.getName().endsWith(".ts")) {
                        file.delete();
                    }
                }
                finish();


                break;
            case R.id.iv_back:
                // Two-step delete: the first tap arms delete mode and switches the icon; the next
                // tap removes the last segment, rolls back progress and its split mark, and
                // restores the icon.
                if (rb_start.isDeleteMode()) {
                    MediaObject.MediaPart part = mMediaObject.getPart(mMediaObject.getMediaParts().size() - 1);
                    mMediaObject.removePart(part, true);
                    rb_start.setProgress(mMediaObject.getDuration());
                    rb_start.deleteSplit();
                    changeButton(mMediaObject.getMediaParts().size() > 0);
                    iv_back.setImageResource(R.mipmap.video_delete);
                } else if (mMediaObject.getMediaParts().size() > 0) {
                    rb_start.setDeleteMode(true);
                    iv_back.setImageResource(R.mipmap.video_delete_click);
                }
                break;
            case R.id.iv_finish:
                videoFinish();
                break;

        }
    }

    /**
     * Main-thread loops. HANDLER_RECORD refreshes button progress every 30 ms while a segment is
     * being recorded. HANDLER_EDIT_VIDEO polls the filter parser every 30 ms.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDLER_RECORD:
                    sv_ffmpeg.getHolder().getSurface().release();
                    if (!isRecordedOver) {
                        // The bottom controls are hidden while a segment is being recorded.
                        if (rl_bottom.getVisibility() == View.VISIBLE)

                            changeButton(false);
                        rb_start.setProgress(mMediaObject.getDuration());
                        myHandler.sendEmptyMessageDelayed(HANDLER_RECORD, 30);
                    }
                    break;
                case HANDLER_EDIT_VIDEO:

                    // Result is treated as percent done: 100 starts the merge, -1 is a failure,
                    // and any other value shows the percentage and polls again.
                    int result = UtilityAdapter.FilterParserAction("", 5);

                    if (textView != null) {
                        textView.setText("视频编译中 " + result + "%");
                    }
                    if (result == 100) {
                        syntVideo();
                    } else if (result == -1) {
                        closeProgressDialog();
                        Toast.makeText(getApplicationContext(), "视频合成失败", Toast.LENGTH_SHORT).show();
                        initMediaRecorder();
                    } else {
                        sendEmptyMessageDelayed(HANDLER_EDIT_VIDEO, 30);
                    }
                    break;
            }
        }
    };

    private TextView textView;

    final int REQUEST_WRITE = 1008699;

    /**
     * 调整视频播放速度
     */
    private String adjustVideoSpeed(String source, float toSpeed) {
        // ffmpeg -i all.mp4 -filter_complex
        // "[0:v]setpts=0.667*PTS[v];[0:a]atempo=1.5[a]" -map "[v]" -map "[a]" output.mp4
        String outVideo = MyApplication.VIDEO_PATH + "/speedVideo.mp4";
        String p = String.format(Locale.getDefault(), "[0:v]setpts=%f*PTS[v];[0:a]atempo=%f[a]",
                (1 / toSpeed), toSpeed);
        StringBuilder builder = new StringBuilder();
        builder.append("ffmpeg");
        builder.append(" -i" + " " + source);
        builder.append(" -filter_complex" + " " + p);
        builder.append(" -map" + " " + "[v]");
        builder.append(" -map" + " " + "[a]");
        builder.append(" -y" + " " + outVideo);
        int result = UtilityAdapter.FFmpegRun("", builder.toString());
        if (result != 0) {
            return "";
        }
        return outVideo;
    }


    /**
     * 删除目录下所有文件
     *
     * @param file 要删除的根目录
     */
    public void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            //如果文件也都删除掉
            file.delete();
            return;
        } else if (file.isDirectory()) {
            //目录
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();//删除空目录
                return;
            }
            for (File file1 : childFile) {
                RecursionDeleteFile(file1);
            }
            file.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Creates the cache folder only when the first two requested permissions were both
        // granted.
        if (requestCode == REQUEST_WRITE)//权限
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                File file1 = new File(Videocachpath);
                if (!file1.exists()){
                    file1.mkdirs();
                }
            }
        }
    }


}
