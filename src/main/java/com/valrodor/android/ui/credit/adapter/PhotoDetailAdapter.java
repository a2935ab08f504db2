/*
 * Binds each attachment row. Image URLs go straight to Glide, and any path containing ".gif" is
 * loaded as a GIF. For type "026", a frame is pulled from the video on a background thread,
 * compressed to PNG bytes and posted to a Handler on the binding thread, which hands it to Glide.
 * A fresh token stored as the ImageView's tag lets that Handler drop results for a view bound
 * again in the meantime. Play-button taps are forwarded, with the bound position, to the listener
 * given to setOnvideoplayClick.
 */
package com.valrodor.android.ui.credit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.recyclerview.CommonAdapter;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.bean.AttachListBean;

import java.io.ByteArrayOutputStream;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class PhotoDetailAdapter extends CommonAdapter<AttachListBean> {
    public PhotoDetailAdapter(Context context, int layoutId, List<AttachListBean> datas) {
        super(context, layoutId, datas);
    }

    public PhotoDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    @Override
    public void convert(ViewHolder holder, AttachListBean attachListBean, final int position) {
        final String path = attachListBean.getAttachUrl();
        final String type = attachListBean.getAttachType();
        LogUtils.e("typeshipin", type);
        final ImageView cameraIv = holder.getView(R.id.iv_camera);
        final ImageView videoplay = holder.getView(R.id.btn_video_play);
        // Each bind makes a new token, so only the most recent bind of this ImageView passes the
        // check in handleMessage.
        final Object bindToken = new Object();
        cameraIv.setTag(R.id.iv_camera, bindToken);
        // A null URL skips loading entirely. The play button keeps its current visibility but
        // still gets the click listener below.
        if (path != null) {
            // type must be non-null whenever path is, since equals is called on it.
            if (type.equals("026")) {
                videoplay.setVisibility(View.VISIBLE);
                // 1: thumbnail ready in obj, 0: no thumbnail available
                final Handler handler = new Handler() {
                    // The no-argument Handler is tied to the looper of the thread running convert,
                    // so this runs there and not on the worker thread.
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // If the view was bound again while the frame was being extracted, its tag
                        // now holds a newer token and this late result is discarded.
                        if (cameraIv.getTag(R.id.iv_camera) != bindToken) {
                            return;
                        }
                        if (msg.what == 1) {
                            Glide.with(mContext)
                                    .load((byte[]) msg.obj)
                                    .centerCrop()
                                    .placeholder(R.mipmap.iv_photo)
                                    .error(R.mipmap.iv_photo)
                                    .into(cameraIv);
                        } else if (msg.what == 0) {
                            // With no frame, the play button is hidden and Glide gets an empty
                            // string, so the placeholder or error image is shown.
                            videoplay.setVisibility(View.GONE);
                            Glide.with(mContext)
                                    .load("")
                                    .centerCrop()
                                    .placeholder(R.mipmap.iv_photo)
                                    .error(R.mipmap.iv_photo)
                                    .into(cameraIv);
                        }
                    }
                };
                // Starts one new thread per bind of a video row. The token check above keeps its
                // late result off a view that now shows another row.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap bitmap = getVideoThumbnail(path);
                        if (bitmap == null) {
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        } else {
                            // PNG is lossless, so the quality value 100 has no effect. The bytes
                            // travel to the Handler in msg.obj.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            Message message = new Message();
                            message.what = 1;
                            message.obj = baos.toByteArray();
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            } else {
                videoplay.setVisibility(View.GONE);
                if (path.contains(".gif")) {
                    Glide.with(mContext)
                            .load(path)
                            .asGif()
                            .centerCrop()
                            .placeholder(R.mipmap.iv_photo)
                            .error(R.mipmap.iv_photo)
                            .into(cameraIv);
                } else {
                    Glide.with(mContext)
                            .load(path)
                            .centerCrop()
                            .placeholder(R.mipmap.iv_photo)
                            .error(R.mipmap.iv_photo)
                            .into(cameraIv);
                }
            }
        }
        // Set on every bind, even when path is null. onvideoplayClick must be set before the first
        // tap, and the position passed is the one captured at bind time.
        videoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onvideoplayClick.videoplay(position);
            }
        });
    }

    OnvideoplayClick onvideoplayClick;

    public interface OnvideoplayClick {
        void videoplay(int position);
    }

    public void setOnvideoplayClick(OnvideoplayClick onvideoplayClick) {
        this.onvideoplayClick = onvideoplayClick;
    }

    /**
     * Returns a frame of the video at videoPath, or null when none can be read. It can be slow,
     * which is why convert calls it off the binding thread.
     */
    private Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(videoPath);
            bitmap = fmmr.getFrameAtTime();
            if (null != bitmap) {
                // Tries the sync frame nearest 4,000,000 microseconds (4 s) only after a first
                // frame was read. If that later frame is null, the first frame is kept.
                Bitmap b = fmmr.getFrameAtTime(4 * 1000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (null != b) {
                    bitmap = b;
                }
                // Frames wider than 640 px are center-cropped and scaled to 640x480, recycling the
                // input. For example, 1920x1080 becomes 640x480.
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every path, including after the caught exception.
            fmmr.release();
        }
        if (bitmap != null) {
            String size = (String) SPUtils.get(mContext, "VideoSize", "");
            // Rotates by 90 degrees only when the stored VideoSize equals height*width of the
            // frame. For example, a 640x480 frame gives "480*640", and after rotation it becomes
            // 480 wide and 640 high.
            if (size.equals(bitmap.getHeight() + "*" + bitmap.getWidth())) {
                Matrix m = new Matrix();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                m.setRotate(90); // 旋转90度
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);// 从新生成图片
            }
        }
        return bitmap;
    }
}
