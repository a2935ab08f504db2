/*
 * Shows uploaded attachment images. Each AttachInformationBean's URL is loaded with Glide, falling
 * back to a failure image, and a trailing cell shows an "add" picture. The number of cells follows
 * the AttachUploadNumber cap, which is read once in the constructor. Delete taps are reported by
 * position through OnDeleteClick, and the list is not changed here.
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

public class AttachShowAdapter extends BaseAdapter{

    Context mContext;
    List<AttachInformationBean> attachInformationBeen;
    /**
     * Shared upload cap read from preferences. Empty (nothing stored yet) gives one cell per item
     * plus the "add" cell; any other value is parsed, so it must be a decimal integer.
     */
    String attachMax;
    OnDeleteClick onDeleteClick;

    public AttachShowAdapter(Context mContext, List<AttachInformationBean> attachInformationBeen) {
        this.mContext = mContext;
        this.attachInformationBeen = attachInformationBeen;
        attachMax= (String) SPUtils.get(mContext,"AttachUploadNumber","");
    }

    /**
     * An empty cap returns size+1 from the final else. Any other value falls through to parsing,
     * so a stored value that is not an integer throws NumberFormatException. With a cap of "6", 2
     * images give 3 cells, and 6 or more give 6.
     */
    @Override
    public int getCount() {
        if(!attachMax.equals("")){

        }else if(attachMax==null){

        }else{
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
     * Inflates item_visit_attach_show only when no recycled view is given, and stores its
     * AttachHolder in the tag for later calls.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view=LayoutInflater.from(mContext).inflate(R.layout.item_visit_attach_show,null,false);
            AttachHolder attachHolder =new AttachHolder(view);
            view.setTag(attachHolder);
        }
        AttachHolder attachHolder = (AttachHolder) view.getTag();
        // Position equal to the list size is the add cell. Every other position indexes the list
        // directly, so getCount must never exceed size+1.
        if(i==attachInformationBeen.size()){
            attachHolder.ivDelete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.pictureadd).into(attachHolder.ivPhoto);
        }else {
            attachHolder.ivDelete.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(attachInformationBeen.get(i).getAttachUrl())
                    .error(R.mipmap.load_failure)
                    .into(attachHolder.ivPhoto);
        }
        // The listener is attached for every position, including the add cell, but there the
        // button is GONE and cannot be tapped. onDeleteClick must be set before any delete tap.
        attachHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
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

    class AttachHolder{
        ImageView ivPhoto;
        ImageView ivDelete;
        AttachHolder(View item){
            ivPhoto = item.findViewById(R.id.iv_photo);
            ivDelete = item.findViewById(R.id.iv_photo_delete);
        }
    }
}
