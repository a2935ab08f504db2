/*
 * Plays one audio file from a URL passed in the intent, with a spinning cover image, a play/pause
 * button and a SeekBar. settingMusic prepares a MediaPlayer asynchronously behind a progress
 * dialog, and onPrepared sets the SeekBar maximum to the track length in milliseconds. While
 * playing, a background thread copies the player position into musicCurrentTime and posts message
 * 1, which the handler turns into SeekBar progress. Touch on the SeekBar pauses that thread while
 * dragging and seeks on release. On completion the player is released and prepared again from the
 * same path so the track can replay; an error releases it without a new one.
 */
package com.valrodor.android.ui.visit.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fz.pop.FzProgressDialog;
import com.fz.utils.LogUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;

import java.io.IOException;

public class MusicActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, View.OnTouchListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_music_icon)
    ImageView ivMusicIcon;
    @BindView(R.id.iv_music_btn)
    ImageView ivMusicBtn;
    @BindView(R.id.skv_music_control)
    SeekBar skvMusicControl;

    /**
     * Each move measures from this value and then moves it to the new x, so the distance counts
     * only from the previous event.
     */
    int X;// 手指上次的x坐标
    String path;
    int progress = 0;
    Thread musicThread; // 音乐核心进度线程
    RotateAnimation animation;
    MediaPlayer mMediaPlayer;
    Message message;
    int duration;
    FzProgressDialog dialog;
    int musicCurrentTime = 0;// 当前播放进度
    /**
     * Loop condition of MyRunnable: false ends the position thread, and it must be true before a
     * new thread is started.
     */
    boolean musicTime = true;// 进度线程是否继续运行
    boolean threadIng = true;
    /**
     * True from completion until onPrepared; while it is set the play button does nothing, so a
     * tap cannot start the new player before it is prepared.
     */
    boolean musicFinish = false;

    /**
     * Created during activity construction on the main thread, so SeekBar updates run on the UI
     * thread even though the messages come from MyRunnable.
     */
    Handler handler = new Handler() { // 更新播放进度条
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                skvMusicControl.setProgress(musicCurrentTime);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("音乐播放");
        dialog = new FzProgressDialog(this);
        Animation();
        // The extra key is used exactly as spelled; a missing extra only shows a toast and leaves
        // mMediaPlayer null, so initData returns early.
        path = getIntent().getStringExtra("music_ulr");
        LogUtils.e("播放路径", path);
        if (path != null) settingMusic();
        else ToastUtils.showShortToast("音乐播放地址错误");
    }

    @Override
    protected void initData() {
        // Listeners are attached only when settingMusic produced a player; without one, neither
        // the SeekBar touch handler nor the player callbacks are set.
        if (mMediaPlayer == null) return;
        mMediaPlayer.setOnCompletionListener(this);// 播放完成监听
        skvMusicControl.setOnTouchListener(this);// SeekBar滑动监听
        mMediaPlayer.setOnBufferingUpdateListener(this);// 缓冲监听
        mMediaPlayer.setOnErrorListener(this);// 错误监听
    }

    private void settingMusic() {
        try {
            if (mMediaPlayer == null) mMediaPlayer = new MediaPlayer(); // 实例化mMediaPlayer
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置类型
            mMediaPlayer.setDataSource(path);// 设置path路径
            mMediaPlayer.setOnPreparedListener(this);// 准备监听
            // prepareAsync returns at once, and the dialog stays until onPrepared dismisses it.
            mMediaPlayer.prepareAsync();// 准备
            dialog.show();
        } catch (IOException e) {
            e.printStackTrace();
            if (dialog.isDialogShowing()) dialog.dismiss();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Ends the position thread before the player is released, shows the play icon and stops the
     * cover, then prepares a fresh player from the same path.
     */
    private void playCompletion() {
        try {
            musicTime = false;// 让原来的进度线程销毁，释放资源
            if (musicThread != null) {// 释放线程
                musicThread.interrupt();
                musicThread = null;
            }
            // Set back to true right away so the next startTime thread loops; the old thread was
            // already interrupted and exits anyway.
            musicTime = true;// 恢复播放状态
            animation.cancel(); // 播放完图片停止滚动
            musicFinish = true;
            Glide.with(this).load(R.mipmap.music_play).into(ivMusicBtn);// 换图标
            mMediaPlayer.pause();// 暂停
            mMediaPlayer.stop(); // 停止释放资源
            mMediaPlayer.release();
            mMediaPlayer = null;
            // 重新初始化线程等资源
            if (mMediaPlayer == null) mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 此方法页面销毁时调用
        musicTime = false;
        if (musicThread != null) {
            musicThread.interrupt();// 销毁线程
        }
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {// 如果音频正在播放，将其停止
            mMediaPlayer.pause();// 暂停
            mMediaPlayer.stop();// 停止释放资源
        }
        if (mMediaPlayer != null) mMediaPlayer.release();// 回收
    }

    private void startTime() {
        // A thread is created only when musicThread is null, so repeated play taps do not start a
        // second one.
        if (musicThread == null) {
            musicThread = new Thread(new MyRunnable());
            musicThread.start();
        }
    }

    class MyRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // The loop has no sleep, so every pass posts another message 1 delayed by 100 ms.
                // Any exception, such as reading a released player, ends the thread silently.
                while (musicTime && !Thread.currentThread().isInterrupted()) {
                    musicCurrentTime = mMediaPlayer.getCurrentPosition();// 循环从MediaPlayer里面获取数据
                    handler.sendEmptyMessageDelayed(1, 100);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // The SeekBar maximum is the duration in ms, so the buffer percentage is scaled: with max
        // 200000 and i = 25 the secondary progress is 50000. The long cast keeps max*i from
        // overflowing int.
        skvMusicControl.setSecondaryProgress((int) ((long) skvMusicControl.getMax() * i / 100));// 缓冲进度
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {// 播放结束
        playCompletion();// 播放完成后释放资源重新初始化音乐播放
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        ToastUtils.showShortToast("哎呦，出错了");
        if (mMediaPlayer != null) {// 释放播放器
            mMediaPlayer.release();// 回收
            mMediaPlayer = null;
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (dialog.isDialogShowing()) dialog.dismiss();
        musicFinish = false;
        // Milliseconds; using it as the SeekBar maximum gives progress and seekTo the same unit.
        duration = mMediaPlayer.getDuration();// 获取文件总时长
        skvMusicControl.setMax(duration);
        ivMusicIcon.setAnimation(animation);// 开启播放动画
    }

    // 监听SeekBar滑动播放进度快进慢退
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触摸按下的标志
                X = (int) motionEvent.getX();// 获得x坐标
                break;
            case MotionEvent.ACTION_UP: {// 触摸抬起的标志
                int progress = skvMusicControl.getProgress();// 获取滑动条当前进度
                skvMusicControl.setProgress(progress);// 设置
                if (mMediaPlayer != null) mMediaPlayer.seekTo(progress);// 音乐播放至滑动条进度
                musicTime = true;// 恢复进度线程
                // A thread is restarted only if a move stopped the old one; a tap without movement
                // keeps the running thread.
                if (musicThread == null) startTime();
                LogUtils.e("up", "" + threadIng);
                break;
            }
            // Stops the position thread so it cannot overwrite the value being dragged.
            case MotionEvent.ACTION_MOVE:// 触摸移动动的标志
                musicTime = false;// 停止进度线程，下面做操作
                if (musicThread != null) musicThread.interrupt();
                musicThread = null;
                LogUtils.e("move", "" + threadIng);
                int changeX = (int) motionEvent.getX();
                if (changeX >= X) {// 滑动
                    // Moving 15 px right adds 15*200 = 3000 ms; the result is capped at max, and a
                    // move left is floored at 0.
                    int moveLength = ((changeX - X) * 200);// 每像素200毫秒
                    if (skvMusicControl.getProgress() + moveLength < skvMusicControl.getMax())
                        skvMusicControl.setProgress(skvMusicControl.getProgress() + moveLength);
                    else skvMusicControl.setProgress(skvMusicControl.getMax());
                    X = changeX;// 重新定义变量
                } else if (changeX < X) {// 滑动
                    int moveLength = ((X - changeX) * 200);// 每像素200毫秒
                    if (skvMusicControl.getProgress() - moveLength > 0)
                        skvMusicControl.setProgress(skvMusicControl.getProgress() - moveLength);
                    else skvMusicControl.setProgress(0);
                    X = changeX;// 重新定义变量
                }
                break;
            // Any other action, such as ACTION_CANCEL, is handled like a release: it seeks and
            // restarts the thread.
            default: {
                int progress = skvMusicControl.getProgress();// 获取滑动条当前进度
                skvMusicControl.setProgress(progress);// 设置
                if (mMediaPlayer != null) mMediaPlayer.seekTo(progress);// 音乐播放至滑动条进度
                musicTime = true;// 恢复进度线程
                if (musicThread == null) startTime();
                LogUtils.e("default", "" + threadIng);
                break;
            }
        }
        // Because the touch is consumed, the SeekBar's own drag handling never runs, and progress
        // changes only through the code above.
        return true;// 此时必须返回true，表示我自己处理
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_music_btn)
    public void onClick() {
        // Pausing leaves the position thread running, so it keeps posting the same position;
        // resuming relies on startTime not duplicating it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {// 暂停
            mMediaPlayer.pause();
            Glide.with(this).load(R.mipmap.music_play).into(ivMusicBtn);// 换图标
            animation.cancel();// 停止图片转动
        } else if (mMediaPlayer != null && !musicFinish && !mMediaPlayer.isPlaying()) {
            startTime();// 开启进度线程
            mMediaPlayer.start();
            ivMusicIcon.setAnimation(animation);// 开启播放动画
            animation.startNow();// 图片继续转动
            Glide.with(this).load(R.mipmap.music_pause).into(ivMusicBtn);// 换图标
        }
    }

    /**
     * One full turn every 7000 ms around the image centre, linear and repeating; created once in
     * initView and reused by every play and pause.
     */
    private void Animation() {
        animation = new RotateAnimation(0f, +360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(7000);// 设置动画的执行时间
        animation.setRepeatCount(-1);// 设置动画重复执行的次数，-1为无限制
        animation.setFillAfter(true);// 设置是否停在动画结束的位置
        animation.setRepeatMode(Animation.RESTART);// 设置动画的重复模式
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);// 从第一帧开始
        LinearInterpolator lin = new LinearInterpolator();// 设置线性插值器
        animation.setInterpolator(lin);
        animation.setStartOffset(0);// 在延时多少秒后再去执行动画
    }
}
