/*
 * Plays one video file through a MediaPlayer drawn onto this TextureView. The player, made in
 * setVideoPath, and the Surface, made when the texture becomes available, can arrive in either
 * order, and whichever comes second attaches the surface to the player. The prepared flag is set
 * only by the player's prepared callback and cleared by release. Because of that flag, start and
 * pause do nothing before preparation, after a failed data source, or after the view leaves its
 * window.
 */
package com.valrodor.android.widget.customCamera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video file with a MediaPlayer on a TextureView. The player is prepared
 * asynchronously; start and pause act only once it is prepared.
 */
public class MyVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    /**
     * Guards start and pause, since calling them on a player still preparing is not allowed; it
     * stays false if setDataSource or prepareAsync threw.
     */
    private boolean prepared;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    public MyVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Drops any video playing now and prepares the new one.
     */
    public void setVideoPath(String path) {
        // Frees the old player and clears prepared first, so a late callback state from the
        // previous file cannot let start run on the new, unprepared player.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });
        // The texture may not be available yet; onSurfaceTextureAvailable attaches the surface
        // later in that case.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Before setVideoPath there is no player, so this call is dropped rather than remembered.
     */
    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void start() {
        if (prepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private void release() {
        prepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        // A player made before the texture existed gets its output here.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            // Detaches the player before the Surface is released so it stops drawing into it.
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
