/*
 * Feeds a RecyclerView with one row per attached audio item, all drawn with the same music icon,
 * followed by an add tile while the list is below MAX, the limit loaded from the
 * "AttachUploadNumber" preference (-1 means no limit). The add tile always occupies index
 * attachList.size(), which getItemCount includes only when there is room. Add, delete and row taps
 * go to callbacks installed through the setters before the list is shown.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.utils.AndroidLifecycleUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;

import java.util.List;

/**
 *
 * 音频付件
 */
public class AttachMusicAdapter extends RecyclerView.Adapter<AttachMusicAdapter.MusicHolder> {

    Context mContext;

    LayoutInflater inflater;

    OnDeleteClick onDeleteClick;

    OnAddClick onAddClick;

    OnItemClick onItemClick;

    List<String> attachList;

    public static final int TYPE_ADD = 1;

    public static final int TYPE_PHOTO = 2;

    /**
     * Shared by every AttachMusicAdapter because it is static; the latest constructor call decides
     * it.
     */
    public static int MAX = 0;

    public interface OnDeleteClick {
        public void deleteClick(int index);
    }


    public interface OnAddClick {
        public void addClick();
    }

    public interface OnItemClick {
        public void itemClick(int index);
    }

    public AttachMusicAdapter(Context context, List<String> attachList) {
        mContext = context;
        this.attachList = attachList;
        inflater = LayoutInflater.from(context);
        // A non-numeric stored value makes Integer.parseInt throw NumberFormatException; an empty
        // one yields 0, which makes the list show no rows.
        String number = (String) SPUtils.get(mContext,"AttachUploadNumber","");
        if (!number.equals("")){
            MAX = Integer.parseInt(number);
        } else {
            MAX = 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example, MAX = 2: one entry gives the item at 0 and the add tile at 1; two entries give
        // a count of 2 and no add tile. With MAX = -1 the add tile is always present.
        if(position == attachList.size() && position != MAX){
            return TYPE_ADD;
        }else{
            return TYPE_PHOTO;
        }
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Requires setAddClick to have been called; a null listener throws
                        // NullPointerException on tap.
                        onAddClick.addClick();
                    }
                });
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.picker_item_photo, parent, false);
                break;
        }
        return new MusicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MusicHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            final boolean canLoadImage =
                    AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext());
            if (canLoadImage) {
                Glide.with(mContext)
                        .load(R.mipmap.music_icon)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position the row had when bound; the index stays as it was
                        // until the row is bound again.
                        onDeleteClick.deleteClick(position);
                    }
                });

                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.itemClick(position);
                    }
                });


            }
        }
    }

    @Override
    public int getItemCount() {
        int count;
        if (attachList != null) {
            if (MAX == -1) {
                count = attachList.size() + 1;
            } else {
                // Excess entries are clipped: MAX = 2 with four entries shows only indexes 0 and
                // 1.
                count = (attachList.size() >= MAX) ? MAX : attachList.size() + 1;
            }
        } else {
            count = 0;
        }
        return count;
    }

    public void setOnDeleteClick(OnDeleteClick onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    public void setAddClick(OnAddClick onAddClick) {
        this.onAddClick = onAddClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    class MusicHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView ivDelete;
        private View item;


        public MusicHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_photo_delete);
            item = itemView;
        }
    }


}
