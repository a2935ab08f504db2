/*
 * Feeds an adapter view with audio attachment cells. Each AttachBean shows a music icon and a
 * delete button, and one trailing cell shows an "add" picture. The number of cells is capped by
 * the AttachUploadNumber preference, which is read once at construction. A delete tap is passed on
 * by position through OnDeleteClick, which must be set before a delete button can be tapped.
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
import com.valrodor.android.ui.visit.bean.AttachBean;

import java.util.List;

/*
 * 包名:com.valrodor.android.ui.visit.adapter
 */

public class AttachMusicAdapter extends BaseAdapter{
    Context mContext;
    List<AttachBean> attachList;
    MusicHolder holder;
    /**
     * Upload cap read from preferences as a string. Empty (nothing stored yet) gives one cell per
     * item plus the "add" cell; any other value is parsed, so it must be a decimal integer.
     */
    String MAX;
    OnDeleteClick onDeleteClick;
    public AttachMusicAdapter(Context mContext, List<AttachBean> attachList) {
        this.mContext = mContext;
        this.attachList = attachList;
        MAX= (String) SPUtils.get(mContext,"AttachUploadNumber","");
    }

    /**
     * With a stored cap, the count is size+1 while below the cap and the cap itself afterwards.
     * For a cap of "5", 2 clips give 3 cells and 5 clips give 5 cells with no add cell.
     */
    @Override
    public int getCount() {
        if(!MAX.equals("")){

        }else if(MAX==null){

        }
        if(MAX.equals("")){
            return attachList.size()+1;
        }
        int num = Integer.parseInt(MAX);
        if(attachList.size()<num){
            num = attachList.size()+1;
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
     * Inflates item_visit_music only when no recycled view is given, and keeps its MusicHolder in
     * the view's tag. The holder field is overwritten on each call.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.item_visit_music,null,false);
            MusicHolder holder = new MusicHolder(view);
            view.setTag(holder);
        }
        holder = (MusicHolder) view.getTag();
        // The add cell sits at the position just past the last item. It hides the delete button,
        // so a listener left from a reused music cell cannot be triggered.
        if(i==attachList.size()){
            holder.delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.pictureadd).into(holder.music);
        }else {
            holder.delete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.music_icon).into(holder.music);
            // Only the position is reported; removing the item from attachList and refreshing the
            // view are left to the listener.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeleteClick.onDelete(i);
                }
            });
        }
        return view;
    }
    public void setOnDeleteClick(OnDeleteClick onDeleteClick){
        this.onDeleteClick=onDeleteClick;
    }
    public interface OnDeleteClick{
        void onDelete(int pos);
    }
    class MusicHolder {
        ImageView delete;
        ImageView music;
        public MusicHolder(View itemView) {
            delete=itemView.findViewById(R.id.iv_music_delete);
            music=itemView.findViewById(R.id.iv_music);
        }
    }
}
