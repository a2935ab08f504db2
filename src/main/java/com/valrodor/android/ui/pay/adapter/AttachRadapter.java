/*
 * Draws one attachment tile in a RecyclerView list. The attachment's fileType code decides what
 * Glide loads into the thumbnail, and the play overlay is shown only for codes 2 and 4. If any
 * load fails, Glide shows load_failure instead.
 */
package com.valrodor.android.ui.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.recyclerview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.bean.AttachBean;

public class AttachRadapter extends CommonAdapter<AttachBean> {

    /**
     * Stored so that convert can pass the context to Glide.with.
     */
    Context mContext;

    public AttachRadapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final AttachBean attachBean, int position) {
        ImageView attacheContent = (ImageView) holder.getView(R.id.iv_attach_content);
        ImageView playBtn = (ImageView) holder.getView(R.id.iv_play_btn);
        // fileType is compared with equals on this value, so it must not be null. Codes other than
        // 0 to 4 match no branch, and nothing on the tile is set.
        String fileType = attachBean.getFileType();
        // For example, "0" shows the fixed file icon, "1" loads getAttachUrl, "2" or "4" load
        // getBytes with the play button visible, and "3" shows the music icon.
        if (fileType.equals("0")) {//office文档
            playBtn.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.file_icon).error(R.mipmap.load_failure).into(attacheContent);
        } else if (fileType.equals("1")) {//图片
            playBtn.setVisibility(View.GONE);
            Glide.with(mContext).load(attachBean.getAttachUrl()).error(R.mipmap.load_failure).into(attacheContent);
        } else if (fileType.equals("2") || fileType.equals("4")) {//视频
            playBtn.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(attachBean.getBytes()).error(R.mipmap.load_failure).into(attacheContent);
        } else if (fileType.equals("3")) {//音频
            playBtn.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.music_icon).error(R.mipmap.load_failure).into(attacheContent);
        }
    }
}
