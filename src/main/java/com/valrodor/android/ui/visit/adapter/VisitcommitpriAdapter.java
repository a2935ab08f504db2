/*
 * Shows a visit's attachments as a RecyclerView grid of Glide-loaded image tiles, with a play
 * overlay on video-type items. convert picks the image source by attachment type and reports
 * overlay taps to the OnVideoClick listener by position, so setOnVideoClick must be called before
 * any overlay can be tapped.
 */
package com.valrodor.android.ui.visit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.recyclerview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.bean.AttachShowListBean;

import java.util.List;

public class VisitcommitpriAdapter extends CommonAdapter<AttachShowListBean> {
    ImageView playvideoImg, attachImg;
    Context context;
    Bitmap bitmap;
    OnVideoClick onVideoClick;
    List<AttachShowListBean> attachLBeen;

    @Override
    public void convert(ViewHolder holder, AttachShowListBean attachShowListBean, final int position) {
        // These fields are overwritten on every bind, so they refer only to the row being bound
        // now.
        playvideoImg = holder.getView(R.id.visitcommit_prircitem_videoplay);
        attachImg = holder.getView(R.id.visitcommit_prircitem_image);
        // Items of attach type "026" show the play overlay and load from the attachment bytes when
        // present, else from the URL; a null type throws here.
        if (attachShowListBean.getAttachType().equals("026")) {
            if (attachShowListBean.getAttachBytes() != null) {
                playvideoImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(attachShowListBean.getAttachBytes()).centerCrop().placeholder(R.mipmap.iv_photo).error(R.mipmap.iv_photo).into(attachImg);
            } else {
                playvideoImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(attachShowListBean.getAttachUrl()).centerCrop().placeholder(R.mipmap.iv_photo).error(R.mipmap.iv_photo).into(attachImg);
            }
        } else {
            playvideoImg.setVisibility(View.GONE);
            // A substring match, so any URL containing ".gif" is loaded with asGif and stays
            // animated.
            if (attachShowListBean.getAttachUrl().contains(".gif")) {
                Glide.with(context).load(attachShowListBean.getAttachUrl()).asGif().centerCrop().placeholder(R.mipmap.iv_photo).error(R.mipmap.iv_photo).into(attachImg);
            } else {
                Glide.with(context).load(attachShowListBean.getAttachUrl()).centerCrop().placeholder(R.mipmap.iv_photo).error(R.mipmap.iv_photo).into(attachImg);
            }
        }

        // Attached even when the overlay is hidden, and onVideoClick is called without a null
        // check.
        playvideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoClick.videoclick(position);
            }
        });
    }


    public VisitcommitpriAdapter(Context context, int layoutId, List<AttachShowListBean> attachShowList) {
        super(context, layoutId, attachShowList);
        // Kept for the Glide.with calls in convert.
        this.context = context;

    }

    public void setOnVideoClick(OnVideoClick onVideoClick) {
        this.onVideoClick = onVideoClick;
    }

    public interface OnVideoClick {
        void videoclick(int pos);
    }
}
