/*
 * Plays one local video file on a SurfaceView through MediaPlayer, with a seek bar, time labels, a
 * play/pause button, an orientation toggle and a volume swipe. Creating the surface triggers
 * initMediaPlay, whose prepareAsync later calls onPrepared; that enables the controls and starts a
 * background ticker that messages the main-thread handler every 100 ms to refresh the seek bar and
 * labels. Touch handlers scrub the seek bar (100 ms per pixel) or change the music volume (one
 * step per 3 pixels). Orientation changes recompute padding on the black background so the video
 * keeps its aspect ratio. The ticker thread and the UI share the playing flag, and both touch
 * handlers write the field X.
 */
package com.valrodor.android.ui.visit.activity;

import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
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

public class VideoPlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * ButterKnife fills these views in ButterKnife.bind inside onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.sv_video)
    SurfaceView svVideo;
    @BindView(R.id.iv_play_btn)
    ImageView ivPlayBtn;
    @BindView(R.id.sbr_video_control)
    SeekBar sbrVideoControl;
    @BindView(R.id.tv_playback_time)
    TextView tvPlaybackTime;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.iv_full)
    ImageView ivFull;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * A fixed file at the root of external storage; setDataSource opens it each time a player is
     * built.
     */
    private String path = Environment.getExternalStorageDirectory().getPath()+"/testVideo.mp4";
    private MediaPlayer mPlayer;
    private SurfaceHolder holder;
    private RotateAnimation animation;
    /**
     * Picks which measured screen dimension counts as width in calculationVideoSize, and whether
     * AudioListener consumes its touches.
     */
    private boolean isVertical = true;              //横竖屏标记，默认是竖屏
    /**
     * Both sizes are read once in initView, in the orientation the activity was created in.
     */
    private int SCREEN_WIDTH;
    private int SCREEN_HEIGHT;
    private String timeString;
    /**
     * Written on the main thread by startTime and stopTime and read by the ticker loop; false ends
     * the loop.
     */
    private boolean playing = true;
    private int videoCurrentTime = 0;
    /**
     * The last seek bar value, in milliseconds because the bar's max is set to the duration;
     * onStopTrackingTouch seeks to it.
     */
    private int videoProgress;

    private AudioManager audiomanager;
    private TimeRunnable timeRunnable;

    /**
     * Shared by two handlers: the activity's onTouch uses it as the scrub origin, and
     * AudioListener stores the touch-down x there for its left-half test.
     */
    private int X;                                  //控制条平移距离
    private int Y;                                  //音量控制条平移距离
    private int systemMaxMusic;                     //系统最大音量
    private VideoThread thread;
    /**
     * Set only in onConfigurationChanged. Until then it stays 0, so no ordinary touch passes
     * AudioListener's left-half test and the swipe leaves the volume unchanged.
     */
    private int rlBackgroundWidth;                  //全屏状态黑色背景宽度

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** 隐藏标题栏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /** 隐藏状态栏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        // Must follow setContentView so the bound views exist; initView and initAudio both use
        // them.
        ButterKnife.bind(this);

        initView();
        initAudio();
    }

    /**
     * 初始化音量信息
     */
    private void initAudio() {
        // 获取系统服务的音频服务
        audiomanager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        // 当前音乐最大的音量
        systemMaxMusic = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtils.e("系统最大值", "" + systemMaxMusic);

        // Vertical swipes on the video background are routed to AudioListener, not to this
        // activity.
        rlBackground.setOnTouchListener(new AudioListener());
    }


    /**
     * 滑动控制播放条位置
     *
     * @param seekBar  滑动组件
     * @param progress 当前位置
     * @param fromUser 是否用户手动滑动
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs both for user drags and for the ticker's setProgress calls, so the label follows
        // playback either way.
        videoProgress = progress;
        tvPlaybackTime.setText(calculationTime(progress));
    }

    /**
     * 滑动条开始移动时
     *
     * @param seekBar 滑动组件
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the ticker so it does not pull the thumb back to the player position while the
        // user drags.
        stopTime();
    }

    /**
     * 滑动结束后，跳转播放
     *
     * @param seekBar 滑动组件
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Assumes a live player; resumes the ticker after the jump.
        mPlayer.seekTo(videoProgress);
        startTime();
    }

    /**
     * 初始化界面
     */
    private void initView() {

        //加载动画
        loadAnimation();
        // Spins the loading icon until onPrepared cancels it; the controls stay disabled and
        // dimmed until then.
        animation.startNow();
        //不可点击
        clickStatus(false);
        llControl.setAlpha(0.4f);

        timeRunnable = new TimeRunnable();

        //获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        //添加surfaceview回调接口
        holder = svVideo.getHolder();
        // The player is not created here; surfaceCreated builds it once the surface exists.
        holder.addCallback(this);

        sbrVideoControl.setOnSeekBarChangeListener(this);
    }

    /**
     * 初始化player，并设置监听值
     */
    private void initMediaPlay() {
        // Builds a new player each call and prepares it asynchronously, so this returns at once
        // and onPrepared runs later. If any setup step throws, the spinner stops and the player is
        // released, leaving the controls disabled.
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setSurface(holder.getSurface());
            mPlayer.setDisplay(holder);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            animation.cancel();
            release();
        }
    }

    /**
     * 释放mediaplay资源
     */
    private void release() {
        // Pause and stop run only while playing; releasing and nulling follow either way. A second
        // call finds null and does nothing, and later handler messages skip their refresh.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayer.stop();
        }

        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 可否点击状态
     *
     * @param status 可否点击状态
     */
    private void clickStatus(boolean status) {
        ivPlayBtn.setEnabled(status);
        ivFull.setEnabled(status);
        llControl.setEnabled(status);
    }

    /**
     * 加载动画
     */
    private void loadAnimation() {
        // The loading icon goes into the same ImageView that later becomes the play/pause button.
        Glide.with(this).load(R.mipmap.load_icon).into(ivPlayBtn);
        //设置旋转动画
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn about the view centre every 500 ms; a repeat count of -1 repeats it
        // without end until it is cancelled.
        animation.setDuration(500);
        animation.setRepeatCount(-1);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.RESTART);
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);
        //动画的插值器
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setStartOffset(0);//执行前的等待时间
        ivPlayBtn.setAnimation(animation);
    }

    /**
     * 横屏视频缩放
     */
    private void setFull() {

        // Requires a live player; setFull and exitFull differ only in logging and both delegate to
        // calculationVideoSize.
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();

        //按比例缩放图片
        calculationVideoSize(videoWidth, videoHeight);
    }

    /**
     * 竖屏视频缩放
     */
    private void exitFull() {

        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();

        LogUtils.e("视频Width", videoWidth + "");
        LogUtils.e("视频Height", videoHeight + "");

        //按比例缩放图片
        calculationVideoSize(videoWidth, videoHeight);

    }

    /**
     * 判断视频屏幕显示方式
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    private void calculationVideoSize(int videoWidth, int videoHeight) {

        int viewWidth;
        int viewHeight;

        if (isVertical) {                   //竖屏模式
            viewWidth = SCREEN_WIDTH;
            viewHeight = SCREEN_HEIGHT;
        } else {                            //横屏模式，需将屏幕宽高数值反转
            viewHeight = SCREEN_WIDTH;
            viewWidth = SCREEN_HEIGHT;
        }

        double videoProportion = (double) videoWidth/videoHeight;
        double viewProportion = (double) viewWidth/viewHeight;

        // A wider video fills the width and gets top and bottom padding; an equal ratio goes to
        // verticalMode and gets zero padding. Example: a 1920x1080 video on a 1080x1920 view gives
        // 1.778 > 0.5625, so horizontalMode is chosen.
        if(videoProportion>viewProportion){  //横充满
            horizontalMode(videoWidth,videoHeight,viewWidth,viewHeight);
        }else{                               //竖充满
            verticalMode(videoWidth,videoHeight,viewWidth,viewHeight);
        }

    }

    /**
     * 横充满模式下，计算视频宽度
     * @param videoWidth 视频宽
     * @param videoHeight 视频高
     * @param viewWidth 屏幕宽
     * @param viewHeight 屏幕高
     */
    private void horizontalMode(int videoWidth,int videoHeight,int viewWidth,int viewHeight){
        LogUtils.e("viewWidth:"+viewWidth,"viewHeight:"+viewHeight);
        double proportion = (double) viewWidth/videoWidth;                 //比例值
        LogUtils.e("比例：",""+proportion);
        // Example: view 1080x1920, video 1920x1080. The scale is 1080/1920 = 0.5625, the scaled
        // height is 607.5 and the gap is 1312, so 656 px of padding goes above and below.
        int height = (int) Math.abs(viewHeight-videoHeight*proportion);   //横充满延伸高度
        LogUtils.e("横充满宽度",""+height);
        rlBackground.setPadding(0,height/2,0,height/2);
    }

    /**
     * 竖充满模式下，计算视频宽度
     */
    private void verticalMode(int videoWidth,int videoHeight,int viewWidth,int viewHeight){
        LogUtils.e("viewWidth:"+viewWidth,"viewHeight:"+viewHeight);
        double proportion = (double) viewHeight/videoHeight;                  //比例值

        LogUtils.e("比例：",""+proportion);

        // Example: landscape view 1920x1080, video 720x1280. The scale is 1080/1280 = 0.84375, the
        // scaled width is 607.5 and the gap is 1312, so 656 px of padding goes left and right.
        int width = (int) Math.abs(viewWidth-videoWidth*proportion); //竖充满模式延伸宽度

        LogUtils.e("videoWidth：",""+videoWidth);
        LogUtils.e("showWidth：",""+videoWidth*proportion);

        LogUtils.e("竖充满宽度",""+width);
        rlBackground.setPadding(width/2,0,width/2,0);
    }

    /**
     * 毫秒转化成具体时间
     *
     * @param Millisecond 时间毫秒值
     * @return 返回时间字符串
     */
    private String calculationTime(int Millisecond) {

        String returnTime;

        // Truncates to whole seconds and pads only the seconds. Example: 75,500 ms gives "1:15",
        // 5,000 ms gives "0:05", and 3,725,000 ms gives "62:05" because there is no hour field.
        int ss = (int) Millisecond / 1000;
        int s = ss % 60;
        int m = ss / 60;

        if (s < 10) {
            returnTime = "0" + s;
        } else {
            returnTime = "" + s;
        }

        if (m < 0) {
            returnTime = "0" + m + ":" + returnTime;
        } else {
            returnTime = m + ":" + returnTime;
        }

        return returnTime;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            isVertical = true;
            // Portrait reads the width at once; the landscape branch posts its read so the width
            // comes from the view after it has been laid out again.
            rlBackgroundWidth = rlBackground.getWidth();
            LogUtils.e("back", rlBackgroundWidth + "");
            exitFull();

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            isVertical = false;
            rlBackground.post(new Runnable() {
                @Override
                public void run() {
                    rlBackgroundWidth = rlBackground.getWidth();
                    LogUtils.e("back", rlBackgroundWidth + "");
                }
            });
            setFull();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, then clears the flag and interrupts the ticker so it stops sending
        // messages.
        release();
        stopTime();
    }

    /**
     * surface 创建时调用
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each new surface gets a fresh player, and surfaceDestroyed releases it, so returning to
        // the activity prepares the video again from the start.
        this.holder = surfaceHolder;
        initMediaPlay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        release();
    }

    /**
     * 播放器准备时监听动作
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The seek bar max becomes the duration, so progress values are milliseconds. The ticker
        // starts, but playback waits until the play button is pressed.
        mPlayer.seekTo(0);                      //播放跳转到0
        sbrVideoControl.setMax(mPlayer.getDuration());              //设置控制条长度
        tvPlaybackTime.setText(calculationTime(mPlayer.getCurrentPosition()));      //设置当前播放时间
        tvTotalTime.setText(calculationTime(mPlayer.getDuration()));                //设置总时长

        animation.cancel();
        clickStatus(true);
        Glide.with(this).load(R.mipmap.play_icon).into(ivPlayBtn);  //切换为播放按钮
        startTime();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * 播放结束
     *
     * @param mediaPlayer 播放器
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Resets to a freshly prepared video: release and initMediaPlay run again, and onPrepared
        // restores position 0 and the labels. The spinner is not restarted.
        stopTime();
        Glide.with(this).load(R.mipmap.play_icon).into(ivPlayBtn);
        release();
        initMediaPlay();        //重新加载视频
    }

    /**
     * 当前视频加载百分比监听
     *
     * @param mediaPlayer 播放器
     * @param percent     加载百分比
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // The long cast keeps max*percent from overflowing an int. Example: max 120,000 and 50 %
        // give a secondary progress of 60,000.
        sbrVideoControl.setSecondaryProgress((int) ((long) sbrVideoControl.getMax() * percent / 100));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        LogUtils.e("Cortor","控制条");
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //手指点击控件
                stopTime();
                // Scrub gesture: the ticker pauses on touch-down, each move shifts the bar by 100
                // ms per pixel from the previous x, and the release seeks. Example: a 12 px right
                // move adds 1,200 ms, clamped to the range 0..max.
                X = (int) motionEvent.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                //手指左右移动
                int changeX = (int) motionEvent.getX();
                if (changeX >= X) {
                    int moveLength = (changeX - X) * 100;             //向右滑动
                    if (sbrVideoControl.getProgress() + moveLength < sbrVideoControl.getMax()) {
                        sbrVideoControl.setProgress(sbrVideoControl.getProgress() + moveLength);
                    } else {
                        sbrVideoControl.setProgress(sbrVideoControl.getMax());
                    }
                    X = changeX;
                } else if (changeX < X) {
                    int moveLength = (X - changeX) * 100;             //向左滑动
                    if (sbrVideoControl.getProgress() - moveLength > 0) {
                        sbrVideoControl.setProgress(sbrVideoControl.getProgress() - moveLength);
                    } else {
                        sbrVideoControl.setProgress(0);
                    }
                    X = changeX;
                }

                break;

            // Up, cancel and any other action seek the player to the bar's position and restart
            // the ticker; this needs a live player.
            default:
                //手指移动松开
                int progress = sbrVideoControl.getProgress();
                sbrVideoControl.setProgress(progress);
                mPlayer.seekTo(progress);
                startTime();
                break;

        }
        return true;
    }

    @OnClick({R.id.iv_play_btn, R.id.iv_full})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_btn:

                //控制播放状态图标
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    Glide.with(this).load(R.mipmap.play_icon).into(ivPlayBtn);
                } else {
                    mPlayer.start();
                    Glide.with(this).load(R.mipmap.pause_icon).into(ivPlayBtn);
                }

                break;

            case R.id.iv_full:
                //切换横竖屏
                if (isVertical) {   //切换为横屏
                    // Only requests the rotation; isVertical and the padding change later in
                    // onConfigurationChanged.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    private void startTime() {
        LogUtils.e("thread", "start");
        playing = true;
        // At most one ticker runs; if one already exists, only the flag is set.
        if (thread == null) {
            thread = new VideoThread();
            thread.start();
        }

    }

    private void stopTime() {
        LogUtils.e("thread", "stop");
        playing = false;
        if (thread != null) {
            // The interrupt wakes the ticker's sleep, and the caught exception ends its run.
            // Dropping the reference lets the next startTime create a new thread.
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Built with the no-argument constructor during activity construction, so it runs on the main
     * thread, where view updates are allowed. Message 1 refreshes the bar and labels only while a
     * player exists.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1 && mPlayer != null) {
                sbrVideoControl.setProgress(mPlayer.getCurrentPosition());
                tvPlaybackTime.setText(calculationTime(mPlayer.getCurrentPosition()));      //设置当前播放时间
                tvTotalTime.setText(calculationTime(mPlayer.getDuration()));                //设置总时长
            } else if (msg.what == 2) {

            }

        }
    };

    /**
     * 进度条更新,通过handler向主线程发送消息
     */
    class VideoThread extends Thread {

        @Override
        public void run() {
            try {
                // Sends message 1 about every 100 ms until the flag is false or an interrupt
                // breaks the sleep; every exception simply ends the loop.
                while (playing) {
                    Thread.sleep(100);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                //do nothing
            }

        }
    }

    /**
     * 控制条进程
     */
    class TimeRunnable implements Runnable {
        @Override
        public void run() {
            // Refreshes the same views as the handler, but only while the player reports playing
            // and the flag is set.
            if (mPlayer != null && mPlayer.isPlaying() && playing == true) {        //是否在播放并且是否退出循环
                sbrVideoControl.setProgress(mPlayer.getCurrentPosition());
                tvPlaybackTime.setText(calculationTime(mPlayer.getCurrentPosition()));      //设置当前播放时间
                tvTotalTime.setText(calculationTime(mPlayer.getDuration()));                //设置总时长
            }
        }
    }

    class AudioListener implements View.OnTouchListener {

        /**
         * 控制音量
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Vertical swipes change the music stream volume only when the touch began in the left
            // half of the background width, by one step per 3 px of movement. Example: a 30 px
            // downward move lowers it by 10 steps.
            LogUtils.e("AudioTouche","声音");
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    //手指点击控件
                    Y = (int) motionEvent.getY();
                    X = (int) motionEvent.getX();
                    LogUtils.e("点击位置"+X,"rlBack长度"+rlBackground.getX());
                    break;

                case MotionEvent.ACTION_MOVE:
                    //手指上下移动
                    int changeY = (int) motionEvent.getY();
                    if (changeY >= Y) {
                        if (X < (rlBackgroundWidth / 2)) {
                            int moveLength = (changeY - Y) / 3;
                            LogUtils.e("音量减少", "" + moveLength);
                            if (systemMaxMusic - moveLength > 0) {
                                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC) - moveLength, 0);
                            } else {
                                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                            }
                        }
                        Y = changeY;
                    } else if (changeY < Y) {
                        if (X < (rlBackgroundWidth / 2)) {
                            int moveLength = (Y - changeY) / 3;
                            LogUtils.e("音量增加", "" + moveLength);
                            // Raising is capped at the stream max. Example: volume 12, max 15 and
                            // a 15 px upward move give +5, so 17 is clamped to 15.
                            if (audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC) + moveLength < systemMaxMusic) {
                                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                        audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC) + moveLength, 0);
                            } else {
                                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, systemMaxMusic, 0);
                            }
                        }
                        Y = changeY;
                    }

                    break;

                default:
                    break;

            }
            // Shows the current stream volume after every touch event. The return value consumes
            // the touch in landscape and leaves it to the view in portrait.
            tvAudio.setText("" + audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC));
            return isVertical ? false : true;               //根据横竖屏设置是否拦截事件
        }
    }

}
