/*
 * Lists video entries in a RecyclerView as thumbnails decoded from byte arrays, each with a play
 * and a delete button, plus a trailing add tile. The add tile is placed at index list.size() by
 * getItemViewType, but getItemCount only reaches that index while the list is below
 * attachMaxnumber, the limit read from the "AttachUploadNumber" preference where -1 means
 * unlimited. Play, delete and add taps are forwarded to three callbacks that must be set before
 * the views are tapped.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;

import java.util.List;

public class AttachVideoAdapter extends RecyclerView.Adapter<AttachVideoAdapter.Myviewholder> {
    Context context;
    List<byte[]> list;
    OnItemClick onItemClick;
    OnDeleteClick onDeleteClick;
    OnPlayVideoClick onPlayVideoClick;
    LayoutInflater inflater;
    /**
     * Per instance, unlike the static MAX of the other attachment adapters; 0 when the preference
     * is empty, which makes getItemCount return 0.
     */
    int attachMaxnumber;
    public static final int ADD = 0;
    public static final int VIDEO = 1;

    public AttachVideoAdapter(Context context, List<byte[]> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        String number = (String) SPUtils.get(context,"AttachUploadNumber","");
        if (!number.equals("")){
            attachMaxnumber = Integer.parseInt(number);
        } else {
            attachMaxnumber = 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // No limit check is needed here: at the limit getItemCount stops before index list.size(),
        // so this branch is not reached. Example, limit 2 with two videos: count is 2, and
        // positions 0 and 1 are VIDEO.
        if (position == list.size()) {
            return ADD;
        } else return VIDEO;


    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = null;
        switch (viewType) {
            case ADD:
                inflate = inflater.inflate(R.layout.item_add, parent, false);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile reports no index; it throws NullPointerException if
                        // setOnItemClick was never called.
                        onItemClick.itemClick();
                    }
                });
                break;
            case VIDEO:
                inflate = inflater.inflate(R.layout.picker_item_photo, parent, false);
                break;
        }
        return new Myviewholder(inflate);
    }

    @Override
    public void onBindViewHolder(Myviewholder holder, final int position) {
        if (getItemViewType(position) == VIDEO) {
            // Each entry holds image data that Glide decodes for the thumbnail; a null entry still
            // gets a row with the same placeholder and error drawables.
            byte[] bytes = list.get(position);
            if (bytes != null){
                // The play overlay is shown in both branches, so every video row can be tapped to
                // play.
                holder.videoplayImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(bytes)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.videoImage);
            } else {
                holder.videoplayImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load("")
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.videoImage);
            }




            // Listeners are reattached on every bind, so a recycled holder reports the position of
            // its latest bind rather than an earlier one.
            holder.videoplayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlayVideoClick.playVideoClick(position);
                }
            });


            holder.delImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClick.deleteClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int count;
        if (list != null) {
            if (attachMaxnumber == -1) {
                count = list.size() + 1;
            } else {
                // With a limit of 3 and one video the count is 2, with the add tile at position 1;
                // with five videos only the first three are shown.
                count = (list.size() >= attachMaxnumber) ? attachMaxnumber : list.size() + 1;
            }
        } else {
            count = 0;
        }
        return count;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnDeleteClick(OnDeleteClick onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }


    public class Myviewholder extends RecyclerView.ViewHolder {

        ImageView videoImage, delImage, videoplayImage;

        public Myviewholder(View itemView) {
            super(itemView);
            videoImage = (ImageView) itemView.findViewById(R.id.iv_photo);
            delImage = (ImageView) itemView.findViewById(R.id.iv_photo_delete);
            // Only read for VIDEO rows; the add tile's holder is never bound.
            videoplayImage = (ImageView) itemView.findViewById(R.id.iv_video);


        }
    }

    public interface OnItemClick {
        public void itemClick();
    }


    public interface OnDeleteClick {
        public void deleteClick(int index);
    }

    public void setOnPlayVideoClick(OnPlayVideoClick onPlayVideoClick) {
        this.onPlayVideoClick = onPlayVideoClick;
    }

    public interface OnPlayVideoClick {
        public void playVideoClick(int index);
    }
}
