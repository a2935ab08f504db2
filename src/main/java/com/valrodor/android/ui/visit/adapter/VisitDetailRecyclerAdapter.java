/*
 * Binds read-only attachment thumbnails in a RecyclerView through the CommonAdapter base. Items
 * whose file type is "2" get a play overlay and a thumbnail from getBytes(); all other items load
 * getAttachUrl() without the overlay. Both fall back to a failure image.
 */
package com.valrodor.android.ui.visit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.recyclerview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.bean.AttachInformationBean;

/*
 * 包名:com.valrodor.android.ui.visit.adapter
 */

public class VisitDetailRecyclerAdapter extends CommonAdapter<AttachInformationBean>{
    Context mContext;
    /**
     * The context is kept for the Glide calls in convert; layoutId is passed to the base adapter
     * as the item layout.
     */
    public VisitDetailRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, AttachInformationBean attachInformationBean, int position) {
        // The overlay's visibility is set in both branches, because recycled holders may keep the
        // state of the other kind of item. getFileType() is compared by equals, so it must not be
        // null.
        if(attachInformationBean.getFileType().equals("2")){
            ImageView ivPlay = (ImageView) holder.getView(R.id.iv_attach_play);
            ivPlay.setVisibility(View.VISIBLE);
            ImageView ivAttach = (ImageView) holder.getView(R.id.iv_attach_show);
            Glide.with(mContext)
                    .load(attachInformationBean.getBytes())
                    .error(R.mipmap.load_failure)
                    .into(ivAttach);
        }else {
            ImageView ivAttach = (ImageView) holder.getView(R.id.iv_attach_show);
            ImageView ivPlay = (ImageView) holder.getView(R.id.iv_attach_play);
            ivPlay.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(attachInformationBean.getAttachUrl())
                    .error(R.mipmap.load_failure)
                    .into(ivAttach);
        }

    }
}
