/*
 * Binds each CommonTypeBean row of an upload list to a prompt text, a required marker, a preview
 * image and a play button. convert first picks the prompt and placeholder icon from the attachment
 * name. Once a path exists, it picks the preview by the file-type code: a frame pulled from the
 * file on a background thread for "2", fixed icons for "0" and "3", and a GIF-aware Glide load
 * otherwise. The background frame comes back through a Handler as PNG bytes. A per-bind token on
 * the image view drops results that arrive after the view has been rebound. Play taps are
 * forwarded by row position to the listener set through setVideoplayClick.
 */
package com.valrodor.android.ui.credit.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.recyclerview.CommonAdapter;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.bean.CommonTypeBean;

import java.io.ByteArrayOutputStream;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class TypeAdapter extends CommonAdapter<CommonTypeBean> {
    /**
     * Set only through setVideoplayClick and read only by the play button's click handler.
     */
    OnvideoPlayClick onvideoPlayClick;

    public TypeAdapter(Context context, int layoutId, List<CommonTypeBean> datas) {
        super(context, layoutId, datas);
    }

    public TypeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, CommonTypeBean commonTypeBean, final int position) {
        String type = commonTypeBean.getActtachName();
        String typeNumber = commonTypeBean.getFileType();
        final String path = commonTypeBean.getPath();
        TextView contentTv = holder.getView(R.id.tv_describe);
        final ImageView cameraIv = holder.getView(R.id.iv_camera);
        final ImageView mustIv = holder.getView(R.id.iv_must);
        final ImageView videoplay = holder.getView(R.id.btn_video_play);
        final Object bindToken = new Object();
        // A fresh token per bind means only the newest binding of this view matches it. Each call
        // to convert replaces the earlier token.
        cameraIv.setTag(R.id.iv_camera, bindToken);
        // The marker shows if either flag is true, but every branch under the non-null path check
        // hides it again. The marker therefore stays visible only on rows that have no file yet.
        boolean must = commonTypeBean.getSubmit();
        boolean checkMust = commonTypeBean.getAudit();
        // The play button starts hidden on each bind so a recycled view cannot keep it visible
        // from a video row. Only the "2" and "3" branches turn it back on.
        videoplay.setVisibility(View.GONE);
        if (must || checkMust) {
            mustIv.setVisibility(View.VISIBLE);
        } else {
            mustIv.setVisibility(View.GONE);
        }
        LogUtils.e("TAG", "审核：" + checkMust);
        LogUtils.e("TGA", "提交：" + must);
        LogUtils.e("TGA", "type" + commonTypeBean.getAttachType());
        // Four known attachment names get their own prompt and placeholder. Any other name gets a
        // prompt built by prefixing the name, and the signature placeholder.
        if ("身份证正面".equals(type)) {
            contentTv.setText("请上传身份证正面");
            cameraIv.setImageResource(R.mipmap.iv_idfront);
        } else if ("授权书签名照".equals(type)) {
            contentTv.setText("请上传签名照");
            cameraIv.setImageResource(R.mipmap.iv_sign);
        } else if ("身份证反面".equals(type)) {
            contentTv.setText("请上传身份证反面");
            cameraIv.setImageResource(R.mipmap.iv_idback);
        } else if ("授权书照片".equals(type)) {
            contentTv.setText("请上传授权书");
            cameraIv.setImageResource(R.mipmap.iv_sign);
        } else {
            contentTv.setText("请上传" + type);
            cameraIv.setImageResource(R.mipmap.iv_sign);
        }
        // With a null path, only the placeholder set above is shown and the marker keeps its
        // visibility from the flags.
        if (path != null) {
            if (typeNumber.equals("2")) {
                mustIv.setVisibility(View.GONE);
                videoplay.setVisibility(View.VISIBLE);
                // The Handler is created on the binding thread, so handleMessage and the Glide
                // calls in it run on that thread's Looper, not on the worker. A what of 1 means
                // obj holds the thumbnail bytes; a what of 0 means no frame was found.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // If the view was rebound while the worker ran, its tag now holds the
                        // newer token, so this late thumbnail is dropped instead of overwriting
                        // another row's image.
                        if (cameraIv.getTag(R.id.iv_camera) != bindToken) {
                            return;
                        }
                        if (msg.what == 1) {
                            Glide.with(mContext).load((byte[]) msg.obj).centerCrop().placeholder(R.mipmap.iv_photo)
                                    .error(R.mipmap.iv_photo).into(cameraIv);
                        } else if (msg.what == 0) {
                            // No frame could be extracted, so the play button shown for this row
                            // is hidden again and only the placeholder or error image remains.
                            videoplay.setVisibility(View.GONE);
                            Glide.with(mContext).load("").centerCrop().placeholder(R.mipmap.iv_photo)
                                    .error(R.mipmap.iv_photo).into(cameraIv);
                        }
                    }
                };
                // Extract the video thumbnail off the UI thread, then hand it to the handler
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // getVideoThumbnail opens and decodes the file, which is why it runs on
                        // this worker and not on the binding thread.
                        Bitmap b = getVideoThumbnail((path));
                        if (b == null) {
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message); //otherwise failed
                        } else {
                            // PNG ignores the quality value of 100; the frame is stored losslessly
                            // in the message before message 1 is sent.
                            b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            Message message = new Message();
                            message.obj = baos.toByteArray();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            } else if (typeNumber.equals("0")) {
                mustIv.setVisibility(View.GONE);
                videoplay.setVisibility(View.GONE);
                Glide.with(mContext).load(R.mipmap.file_icon).placeholder(R.mipmap.iv_photo)
                        .error(R.mipmap.iv_photo).into(cameraIv);
            } else if (typeNumber.equals("3")) {
                mustIv.setVisibility(View.GONE);
                videoplay.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.music_icon).placeholder(R.mipmap.iv_photo)
                        .error(R.mipmap.iv_photo).into(cameraIv);
            } else {
                mustIv.setVisibility(View.GONE);
                videoplay.setVisibility(View.GONE);

                // A plain case-sensitive substring test: "a.gif" takes the animated branch, while
                // "a.GIF" loads as a still image.
                if (path.contains(".gif")) {
                    Glide.with(mContext).load(path).asGif().centerCrop().placeholder(R.mipmap.iv_photo)
                            .error(R.mipmap.iv_photo).into(cameraIv);
                } else {

                    Glide.with(mContext).load(path).centerCrop().placeholder(R.mipmap.iv_photo)
                            .error(R.mipmap.iv_photo).into(cameraIv);

                }
            }
        }

        // The listener is replaced on every bind, capturing this row's position at bind time.
        // setVideoplayClick must have been called before the button is tapped.
        videoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("视频的urlposition", position + "");
                onvideoPlayClick.videoplay(position);
            }
        });

    }

    /**
     * Receives the adapter position of the row whose play button was tapped.
     */
    public interface OnvideoPlayClick {
        void videoplay(int position);
    }

    public void setVideoplayClick(OnvideoPlayClick onvideoPlayClick) {
        this.onvideoPlayClick = onvideoPlayClick;
    }

    /**
     * Returns null when the first frame is missing or setDataSource throws
     * IllegalArgumentException. Other exceptions pass to the caller after release.
     */
    private Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(url);
            // The first frame decides whether a later frame is tried; if it is null, the method
            // returns null with no second attempt.
            bitmap = fmmr.getFrameAtTime();
            if (bitmap != null) {
                // The time argument is in microseconds, so this asks for a frame about 4 seconds
                // in. If none comes back, the first frame is kept.
                Bitmap b2 = fmmr.getFrameAtTime(4000000, 2);
                if (b2 != null) {
                    bitmap = b2;
                }

                // Only width is checked. A 1280x720 frame is scaled and center-cropped to 640x480,
                // and the input bitmap is recycled. A 640-wide or narrower frame is returned as
                // is, whatever its height.
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every path, so the retriever is released whether extraction succeeded,
            // returned nothing or threw.
            fmmr.release();
        }
        return bitmap;
    }
}
