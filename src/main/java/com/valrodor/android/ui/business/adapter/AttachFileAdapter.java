/*
 * Feeds a RecyclerView with one row per attached file, each showing the same file icon, plus a
 * trailing add tile while the list is under MAX, a limit read from the "AttachUploadNumber"
 * preference where -1 means unlimited. getItemCount and getItemViewType agree that the add tile
 * sits at index attachList.size() and is counted only while there is room. Taps go to three
 * callbacks installed through the setters, which must be set before any row can be tapped.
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
 * 文件
 */
public class AttachFileAdapter extends RecyclerView.Adapter<AttachFileAdapter.FileHolder> {

    Context mContext;

    LayoutInflater inflater;

    OnDeleteClick onDeleteClick;

    OnAddClick onAddClick;

    OnItemClick onItemClick;

    List<String> attachList;

    public static final int TYPE_ADD = 1;

    public static final int TYPE_PHOTO = 2;

    /**
     * Static, so each new AttachFileAdapter overwrites the limit seen by every instance of this
     * class.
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

    public AttachFileAdapter(Context context, List<String> attachList) {
        mContext = context;
        this.attachList = attachList;
        inflater = LayoutInflater.from(context);
        // Integer.parseInt throws NumberFormatException on a non-numeric value; an empty value
        // gives 0, for which getItemCount always returns 0.
        String number = (String) SPUtils.get(mContext,"AttachUploadNumber","");
        if (!number.equals("")){
            MAX = Integer.parseInt(number);
        } else {
            MAX = 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With MAX = 3 and two entries, positions 0 and 1 are files and 2 is the add tile; with
        // three entries the count stops at 3, so no position equals the size and no add tile
        // appears.
        if(position == attachList.size() && position != MAX){
            return TYPE_ADD;
        }else{
            return TYPE_PHOTO;
        }
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Throws NullPointerException if setAddClick was never called.
                        onAddClick.addClick();
                    }
                });
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.picker_item_photo, parent, false);
                break;
        }
        return new FileHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FileHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            final boolean canLoadImage =
                    AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext());
            if (canLoadImage) {
                // The entry's string in attachList is not used for display; every entry shows
                // R.mipmap.file_icon.
                Glide.with(mContext)
                        .load(R.mipmap.file_icon)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is fixed at bind time, so the reported index is the one current
                        // at the row's last bind.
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
                // Entries beyond MAX are hidden: MAX = 3 with five entries gives 3 rows, indexes 0
                // to 2.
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

    public void setItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    class FileHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView ivDelete;
        private View item;


        public FileHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_photo_delete);
            item = itemView;
        }
    }


}
