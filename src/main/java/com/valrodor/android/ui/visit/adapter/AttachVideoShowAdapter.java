/*
 * Shows video attachment cells. Each AttachInformationBean gets a thumbnail loaded by Glide from
 * its getBytes() value, plus a play overlay and a delete button; a trailing cell shows an "add"
 * picture without either. The number of cells follows the AttachUploadNumber cap, which is read
 * once at construction. Deletes are reported by position through OnDeleteClick, and the list
 * itself is left to the caller.
 */
package com.valrodor.android.ui.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.bean.AttachInformationBean;

import java.util.List;

/*
 * 包名:com.valrodor.android.ui.visit.adapter
 */

public class AttachVideoShowAdapter extends BaseAdapter{

    Context mContext;
    List<AttachInformationBean> attachInformationBeen;
    /**
     * Shared upload cap read from preferences. Empty (nothing stored yet) gives one cell per item
     * plus the "add" cell; any other value is parsed, so it must be a decimal integer.
     */
    String attachMax;
    OnDeleteClick onDeleteClick;
    public AttachVideoShowAdapter(Context mContext, List<AttachInformationBean> attachInformationBeen) {
        this.mContext = mContext;
        this.attachInformationBeen = attachInformationBeen;
        attachMax= (String) SPUtils.get(mContext,"AttachUploadNumber","");
    }

    /**
     * A non-empty cap is parsed, so it must be a decimal integer. The count is size+1 while below
     * the cap and the cap itself afterwards. For a cap of "3", 1 video gives 2 cells, and 3 videos
     * give 3 cells with no add cell.
     */
    @Override
    public int getCount() {
        if(!attachMax.equals("")){

        }else{
            // No cap is stored: one cell per item plus the "add" cell.
            return attachInformationBeen.size()+1;
        }
        int num = Integer.parseInt(attachMax);
        if(attachInformationBeen.size()<num){
            num = attachInformationBeen.size()+1;
        }
        return num;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates item_visit_video_attach_show only when no recycled view is given, and keeps its
     * VideoHolder in the tag.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view=LayoutInflater.from(mContext).inflate(R.layout.item_visit_video_attach_show,null,false);
            VideoHolder videoHolder = new VideoHolder(view);
            view.setTag(videoHolder);
        }
        VideoHolder videoHolder = (VideoHolder) view.getTag();
        // Both overlays are set explicitly in each branch, because a recycled view may come from
        // the other kind of cell.
        if(i==attachInformationBeen.size()){
            videoHolder.ivPlay.setVisibility(View.GONE);
            videoHolder.ivDelete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.pictureadd).into(videoHolder.ivPhoto);
        }else {
            videoHolder.ivPlay.setVisibility(View.VISIBLE);
            videoHolder.ivDelete.setVisibility(View.VISIBLE);
            // A failed or empty load shows load_failure instead of leaving the recycled view's old
            // thumbnail.
            Glide.with(mContext)
                    .load(attachInformationBeen.get(i).getBytes())
                    .error(R.mipmap.load_failure)
                    .into(videoHolder.ivPhoto);
        }
        // The listener is bound for every position. On the add cell the button is hidden, so only
        // real items can report a delete.
        videoHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClick.onDeleteClick(i);
            }
        });
        return view;
    }

    public void setOnDeleteClick(OnDeleteClick onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    public interface OnDeleteClick{
        void onDeleteClick(int pos);
    }

    class VideoHolder{
        ImageView ivPhoto;
        ImageView ivDelete;
        ImageView ivPlay;
        VideoHolder(View view){
            ivPhoto = view.findViewById(R.id.iv_video_photo);
            ivDelete = view.findViewById(R.id.iv_video_delete);
            ivPlay = view.findViewById(R.id.iv_video_play);
        }
    }
}
