/*
 * Shows attachment thumbnails in a RecyclerView and hands video play taps to a listener. convert
 * loads each row through Glide. Video rows (type 026) show a play button and their stored
 * thumbnail bytes or the placeholder. Other rows load the image path, as a GIF when the path
 * contains .gif. MyAsyncTask builds video thumbnails off the UI thread with getVideoThumbnail,
 * stores them as PNG bytes in bytesList and refreshes the list when done.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.recyclerview.CommonAdapter;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.visit.bean.AttachShowListBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

//adapter展示视频或照片
public class PhotoAdapter extends CommonAdapter<AttachShowListBean> {
    /**
     * Reassigned on each bind, so they refer to the views of the row bound last.
     */
    ImageView photoIv, videoPlay;
    List<AttachListBean> datas;
    OnPlayVideClick onPlayVideClick;
    byte[] bytes;

    public PhotoAdapter(Context context, int layoutId, List<AttachShowListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final AttachShowListBean attachShowListBean, final int position) {
        photoIv = (holder.getView(R.id.iv_camera));
        videoPlay = (holder.getView(R.id.btn_video_play));
        final String path = attachShowListBean.getAttachUrl();
        final String type = attachShowListBean.getAttachType();
        // type must not be null. A video row without bytes loads an empty string, so Glide shows
        // the error image.
        if (type.equals("026") && attachShowListBean.getAttachBytes() != null) {
            videoPlay.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(attachShowListBean.getAttachBytes())
                    .centerCrop()
                    .placeholder(R.mipmap.iv_photo)
                    .error(R.mipmap.iv_photo)
                    .into(photoIv);
        } else if (type.equals("026")) {
            videoPlay.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load("")
                    .centerCrop()
                    .placeholder(R.mipmap.iv_photo)
                    .error(R.mipmap.iv_photo)
                    .into(photoIv);
        } else {
            videoPlay.setVisibility(View.GONE);
            // Any path containing .gif anywhere is decoded as an animated GIF.
            if (path.contains(".gif")) {
                Glide.with(mContext)
                        .load(path)
                        .asGif()
                        .centerCrop()
                        .placeholder(R.mipmap.iv_photo)
                        .error(R.mipmap.iv_photo)
                        .into(photoIv);
            } else {
                Glide.with(mContext)
                        .load(path)
                        .centerCrop()
                        .placeholder(R.mipmap.iv_photo)
                        .error(R.mipmap.iv_photo)
                        .into(photoIv);
            }
        }
        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPlayClick must have been called before any tap, since the listener is called
                // without a null check.
                onPlayVideClick.playVideo(position);
            }
        });
    }

    public void setPlayClick(OnPlayVideClick playClick) {
        this.onPlayVideClick = playClick;
    }

    public interface OnPlayVideClick {
        void playVideo(int position);
    }


    /**
     * Filled in the order of beanList, with null where no frame could be read, so index i matches
     * the i-th attachment.
     */
    List<byte[]> bytesList = new ArrayList<>();

    class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        List<AttachListBean> beanList;

        public MyAsyncTask(List<AttachListBean> beanList) {
            this.beanList = beanList;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            for (int i = 0; i < beanList.size(); i++) {
                Bitmap bitmap = getVideoThumbnail(beanList.get(i).getAttachUrl());
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    bytesList.add(bytes);
                } else {
                    bytesList.add(null);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ToastUtils.showLongToast("异步完成");
            notifyDataSetChanged();
        }
    }


    /**
     * Prefers the sync frame nearest 4,000,000 microseconds (4 s) over the default frame, then
     * scales wide frames down and rotates if needed. Returns null if no frame could be read.
     */
    private Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(url);
            bitmap = fmmr.getFrameAtTime();
            if (bitmap != null) {
                Bitmap b2 = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (b2 != null) {
                    bitmap = b2;
                }
                // Frames wider than 640 px are fitted to 640x480, recycling the larger bitmap.
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            fmmr.release();
        }
        if (bitmap != null) {
            String size = (String) SPUtils.get(mContext, "VideoSize", "");
            // 尺寸与记录的视频尺寸宽高互换时，旋转90度
            if (size.equals(bitmap.getHeight() + "*" + bitmap.getWidth())) {
                Matrix m = new Matrix();
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                m.setRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            }
        }

        return bitmap;
    }

}
