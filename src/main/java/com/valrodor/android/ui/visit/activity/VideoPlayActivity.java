/*
 * Plays a local video file on a TextureView with a play/pause button, a seek bar and a full-screen
 * toggle. onCreate binds the views, restores any saved position, measures the screen and registers
 * for surface callbacks. Once the surface exists, initMediaPlayer prepares the player
 * asynchronously while a spinning loader disables the controls. onPrepared then seeks to the saved
 * position, sizes the seek bar, enables the controls and letterboxes the picture with padding.
 * Orientation changes redo that padding. The player and its Surface are shared by the lifecycle,
 * surface and error callbacks, and releaseMediaPlayer frees them together.
 */
package com.valrodor.android.ui.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;

import java.io.File;

public class VideoPlayActivity extends Activity implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {


    @BindView(R.id.ttv_video)
    TextureView ttvVideo;//视频播放画布
    @BindView(R.id.iv_play_btn)
    ImageView ivPlayBtn;//播放暂停 加载按钮
    @BindView(R.id.tv_playback_time)
    TextView tvPlaybackTime;//已播放时长
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;//视频总时长
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;//视频背景父控件（用于区分横竖屏样式）
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;//视频节目父控件
    @BindView(R.id.ll_control)
    LinearLayout llControl;//底部控制栏
    @BindView(R.id.iv_full)
    ImageView ivFull;//全屏按钮
    @BindView(R.id.sbr_video_control)
    SeekBar sbrVideoControl;//视频进度
    RotateAnimation animation;//加载中 动画
    /**
     * Fixed location at the external storage root; initView only logs whether the file exists, and
     * loading goes ahead either way.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + "/testVideo.mp4";
    /**
     * Created in initMediaPlayer and set back to null by releaseMediaPlayer, so the lifecycle and
     * click handlers check it for null first.
     */
    MediaPlayer mPlayer;
    private Surface mSurface;
    boolean isVertical = true;//是否是竖屏
    /**
     * SCREEN_WIDTH and SCREEN_HEIGHT are read once in initView; calculationVideoSize swaps them
     * for landscape.
     */
    int SCREEN_HEIGHT, SCREEN_WIDTH, VERTICAL_HEIGHT;
    String currentTime, durationTime;//当前播放时长 、总时长
    /**
     * Position in milliseconds to seek to once prepared; onCreate restores it from the saved
     * bundle, otherwise it stays 0 and playback starts at the beginning.
     */
    int SpeedOfProgress = 0;//播放进度
    /**
     * Loop flag for TimeRunnable; startTime sets it and stopTime clears it.
     */
    boolean timeStart = true;
    Thread timeThread;
    /**
     * Bound to the thread that creates the activity. Message 1 copies the player position in
     * milliseconds into the seek bar. onPrepared sets the bar's max to the duration, also in
     * milliseconds, so both use the same unit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int current = mPlayer.getCurrentPosition();
                sbrVideoControl.setProgress(current);
            }
        }

    };

    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    protected void initView() {
        sbrVideoControl.getThumb();
        // A TextureView only shows content in a hardware-accelerated window, so it gets a hardware
        // layer.
        ttvVideo.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        rlParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏
        // Semi-transparent control bar, so the video stays visible behind it.
        llControl.setAlpha(0.4f);

        File file = new File(path);
        if (file.isFile()) {
            LogUtils.e("存在", "文件");
        } else {
            LogUtils.e("不存在", "文件");
        }

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Measured in whatever orientation the activity has now; calculationVideoSize treats these
        // as portrait values and swaps them for landscape.
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
    }

    protected void initData() {
        // Player setup waits for onSurfaceTextureAvailable, because the player needs a Surface
        // built from the texture.
        ttvVideo.setSurfaceTextureListener(this);
    }

    /**
     * Switches all three controls together: off while the video loads, back on in onPrepared.
     */
    private void clickStatus(boolean status) {
        ivFull.setEnabled(status);
        ivPlayBtn.setEnabled(status);
        sbrVideoControl.setEnabled(status);
    }


    private void initMediaPlayer(SurfaceTexture surfaceTexture) {
        try {
            LogUtils.e("textureView", "onCreate");
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(this);
            // With looping on, the player restarts at the end instead of completing, so
            // onCompletion is not expected to fire when playback reaches the end.
            mPlayer.setLooping(true);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            // The Surface wraps the texture and is released on its own in releaseMediaPlayer.
            mSurface = new Surface(surfaceTexture);
            mPlayer.setSurface(mSurface);
            mPlayer.setOnPreparedListener(this);
            // Returns at once; onPrepared or onError arrives in a later callback, and the spinner
            // and disabled controls below cover that gap.
            mPlayer.prepareAsync();
            LogUtils.e("视频加载开始", "");
            loadAnimation();
            animation.startNow();
            clickStatus(false);
        } catch (Exception e) {
            // Any failure during setup, such as setDataSource rejecting the path, frees whatever
            // player and Surface exist so far.
            releaseMediaPlayer();
            LogUtils.e("出错了哦", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The key must match the one written by both onSaveInstanceState overloads.
        if (savedInstanceState != null)
            SpeedOfProgress = savedInstanceState.getInt("Video_progress", 0);
        initView();
        initData();

    }


    /**
     * Activity被系统销毁时再次调用，一般在onStart之前
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * 与onRestoreInstanceState（Bundle）类似，额外带有持久化状态
     *
     * @param savedInstanceState 保存的状态
     * @param persistentState    持久化保存的状态
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        LogUtils.e("", "onRestoreInstanceState");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the position before the superclass saves, so onCreate can read it back into
        // SpeedOfProgress after the activity is recreated.
        if(mPlayer != null)
            outState.putInt("Video_progress", mPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.e("", "onSaveInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if(mPlayer != null)
            outState.putInt("Video_progress", mPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing; onRestart resumes the player.
        if (mPlayer != null && mPlayer.isPlaying())
            mPlayer.pause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes whenever the player exists and is not playing, even if the user had paused it
        // before leaving.
        if (mPlayer != null && !mPlayer.isPlaying())
            mPlayer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseMediaPlayer can also run from onSurfaceTextureDestroyed; it nulls its fields, so
        // a second call does nothing.
        releaseMediaPlayer();
    }

    @OnClick({R.id.iv_play_btn, R.id.iv_full})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_btn:
                if (mPlayer != null) {
                    // The icon shows what the next tap does: play_icon while paused, pause_icon
                    // while playing.
                    if (mPlayer.isPlaying()) {
                        Glide.with(VideoPlayActivity.this).load(R.mipmap.play_icon).into(ivPlayBtn);
                        mPlayer.pause();
                    } else {
                        Glide.with(VideoPlayActivity.this).load(R.mipmap.pause_icon).into(ivPlayBtn);
                        mPlayer.start();
                    }
                }
                break;
            case R.id.iv_full:
                // Only requests the new orientation; onConfigurationChanged updates isVertical and
                // the padding when the change arrives.
                if (isVertical)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Seeks to the restored position (0 on a fresh start) without starting playback; the user
        // starts it with the play button.
        mPlayer.seekTo(SpeedOfProgress);
        sbrVideoControl.setProgress(mPlayer.getCurrentPosition());
        sbrVideoControl.setMax(mPlayer.getDuration());
        Glide.with(VideoPlayActivity.this).load(R.mipmap.play_icon).into(ivPlayBtn);
        // Stops the spinner started in initMediaPlayer; the play icon set just above replaces the
        // loading image.
        animation.cancel();
        clickStatus(true);
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        // Applies the letterbox padding for the current orientation now that the video size is
        // known.
        calculationVideoSize(videoWidth, videoHeight);

    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
        initMediaPlayer(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.e("" + width, "" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseMediaPlayer();
        // Returning true lets the TextureView release the SurfaceTexture itself; the player is
        // released first so it no longer draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so the player does not go on to call
        // onCompletion.
        releaseMediaPlayer();
        stopTime();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {


    }


    /**
     * 计算播放时长
     *
     * @param time 毫秒
     * @return 分:秒
     */
    private String calculationTime(int time) {
        // Splits whole seconds into minutes and seconds and zero-pads each below 10. For example,
        // 125000 ms gives ss 125, second 5, minute 2, so the result is "02:05". Minutes never roll
        // over into hours, so 3725000 ms gives "62:05".
        int ss = time / 1000;
        int second = ss % 60;
        String back;
        if (second < 10)
            back = "0" + second;
        else
            back = "" + second;
        int minute = ss / 60;
        if (minute < 10)
            back = "0" + minute + ":" + back;
        else
            back = minute + ":" + back;
        return back;
    }

    private void stopTime() {
        // Clearing the flag ends TimeRunnable's loop; the thread is also interrupted and the field
        // nulled, so startTime can create a new thread.
        timeStart = false;
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }
    }

    private void startTime() {
        timeStart = true;
        // Allows one timer thread at a time: if one exists, setting the flag just re-enables it.
        if (timeThread == null) {
            timeThread = new Thread(new TimeRunnable());
            timeThread.start();
        }

    }

    class TimeRunnable implements Runnable {
        @Override
        public void run() {
            try {
                while (timeStart) {
                    // Each pass queues message 1 for the handler with a 500 ms delay, until
                    // stopTime clears timeStart.
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            } catch (Exception e) {

            }
        }
    }

    private void loadAnimation() {
        Glide.with(VideoPlayActivity.this).load(R.mipmap.load_icon).into(ivPlayBtn);
        // A pivot at 0.5 of the view's own width and height rotates the loading icon around its
        // centre.
        animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(1000);//设置动画持续时间
        // Spins indefinitely at one turn per second at a linear rate until onPrepared cancels it.
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.RESTART);
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setStartOffset(0);
        ivPlayBtn.setAnimation(animation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the full-screen flag first set in initView.
        rlParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);// 隐藏状态栏
        // 检查屏幕方向
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.e("屏幕", "竖屏");
            // isVertical must change before exitFull runs, because calculationVideoSize reads it
            // to choose the screen dimensions.
            isVertical = true;
            Glide.with(VideoPlayActivity.this).load(R.mipmap.full).into(ivFull);
            exitFull();

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e("屏幕", "横屏");
            // Set before setFull for the same reason: calculationVideoSize picks the landscape
            // dimensions from isVertical.
            isVertical = false;
            Glide.with(VideoPlayActivity.this).load(R.mipmap.exit_full).into(ivFull);
            setFull();

        }
    }


    private void setFull() {
        // There is nothing to resize before the player exists; onPrepared sizes the view once it
        // does.
        if (mPlayer == null)
            return;
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        calculationVideoSize(videoWidth, videoHeight);
    }


    /**
     * Same computation as setFull apart from logging; calculationVideoSize itself picks the layout
     * from isVertical.
     */
    private void exitFull() {
        if (mPlayer == null)
            return;
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        LogUtils.e("视频Width", "" + videoWidth);
        LogUtils.e("视频Height", "" + videoHeight);
        calculationVideoSize(videoWidth, videoHeight);
    }


    /**
     * 计算视频大小，及黑边展示， 只计算当前二维设备界面，当前屏幕的宽高，根据视频尺寸进行比例缩放
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    private void calculationVideoSize(int videoWidth, int videoHeight) {
        int viewWidth, viewHeight;
        // Landscape swaps the dimensions measured in initView, so a 1080x1920 portrait screen
        // becomes a 1920x1080 view area.
        if (isVertical) {
            viewWidth = SCREEN_WIDTH;
            viewHeight = SCREEN_HEIGHT;
        } else {
            viewWidth = SCREEN_HEIGHT;
            viewHeight = SCREEN_WIDTH;
        }
        double videoProportion = (double) videoWidth / videoHeight, viewProportion = (double) viewWidth / viewHeight;
        // A video wider than the view fills the width and gets padding top and bottom; otherwise
        // it fills the height and gets padding on the sides. Equal ratios go to verticalMode,
        // where the padding works out to 0.
        if (videoProportion > viewProportion) {//当视频比例大于屏幕比例时
            horizontalMode(videoWidth, videoHeight, viewWidth, viewHeight);

        } else {//当视频比例不大于屏幕比例时
            verticalMode(videoWidth, videoHeight, viewWidth, viewHeight);
        }
    }


    /**
     * 横向充满，上下留黑边
     */
    private void horizontalMode(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        LogUtils.e("viewWidth:" + viewWidth, "viewHeight:" + viewHeight);
        // Scales the video to the view width, then splits the leftover height. For example, a
        // 1920x1080 video in a 1080x1920 view gives proportion 0.5625 and scaled height 607.5,
        // leaving 1312 px, so each of top and bottom gets 656 px.
        double proportion = (double) viewWidth / videoWidth;
        LogUtils.e("比例：", "" + proportion);
        int height = (int) Math.abs(viewHeight - videoHeight * proportion);
        LogUtils.e("横充满宽度", "" + height);
        rlBackground.setPadding(0, height / 2
                , 0, height / 2);
    }

    /**
     * 纵向充满，左右留黑边
     */
    private void verticalMode(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        LogUtils.e("viewWidth:" + viewWidth, "viewHeight:" + viewHeight);
        // Scales the video to the view height, then splits the leftover width. For example, a
        // 720x1280 video in a 1920x1080 landscape view gives proportion 0.84375 and scaled width
        // 607.5, leaving 1312 px, so each side gets 656 px.
        double proportion = (double) viewHeight / videoHeight;
        LogUtils.e("比例：", "" + proportion);
        int width = (int) Math.abs(viewWidth - videoWidth * proportion);
        LogUtils.e("videoWidth：", "" + videoWidth);
        LogUtils.e("showWidth：", "" + videoWidth*proportion);
        LogUtils.e("竖充满宽度", "" + width);
        rlBackground.setPadding(width / 2, 0
                , width / 2, 0);
    }


    private void releaseMediaPlayer() {
        // The player and the Surface are each checked and nulled separately, so repeat calls from
        // onError, onSurfaceTextureDestroyed and onDestroy do nothing after the first.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }


    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dpValue * scale + 0.5F);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28 px at density 2.75 gives about 10.18 + 0.5,
        // which becomes 10 dp.
        return (int) (pxValue / scale + 0.5F);
    }


}
