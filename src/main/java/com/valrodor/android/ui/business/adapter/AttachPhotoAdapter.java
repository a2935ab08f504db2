/*
 * Shows attached photos in a RecyclerView, loading each BackPhotoBean's path with Glide and adding
 * a trailing add tile while the list is under MAX, a limit from the "AttachUploadNumber"
 * preference where -1 means unlimited. Row count and view type follow the same size-versus-limit
 * rule in getItemCount and getItemViewType. This adapter itself sets no click listeners on either
 * kind of tile.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.entity.BackPhotoBean;
import com.fz.utils.AndroidLifecycleUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;

import java.util.ArrayList;

/**
 *  图片付件
 */
public class AttachPhotoAdapter extends RecyclerView.Adapter<AttachPhotoAdapter.PhotoViewHolder> {


	public static final int TYPE_ADD = 1;

	public static final int TYPE_PHOTO = 2;

	private ArrayList<BackPhotoBean> photoPaths = new ArrayList<>();
	private ArrayList<String> faceData = new ArrayList<>();

	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * Static and reset by each constructor call, so all AttachPhotoAdapter instances share the
	 * latest limit; an empty preference gives 0, and then getItemCount returns 0.
	 */
	public static int MAX = 0;

    public AttachPhotoAdapter( Context mContext,ArrayList<BackPhotoBean> photoPaths) {
        // Replaces the empty list from the field initializer; a null argument makes getItemCount
        // return 0.
        this.photoPaths = photoPaths;
        this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		String number = (String) SPUtils.get(mContext,"AttachUploadNumber","");
		if (!number.equals("")){
			MAX = Integer.parseInt(number);
		} else {
			MAX = 0;
		}

    }

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;
		switch (viewType){
			case TYPE_ADD:
				itemView = inflater.inflate(R.layout.item_add, parent, false);
				break;
			case TYPE_PHOTO:
				itemView = inflater.inflate(R.layout.picker_item_photo, parent, false);
				break;
		}
		return new PhotoViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_PHOTO) {
            final boolean canLoadImage =
                    AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext());
            if (canLoadImage) {
            	
            	// A path containing ".gif" anywhere is loaded with asGif so it plays as an
            	// animation; every other path loads as a still image.
            	if (photoPaths.get(position).getPath().contains(".gif")){
					Glide.with(mContext)
							.load(photoPaths.get(position).getPath())
							.asGif()
							.centerCrop()
							.thumbnail(0.1f)
							.placeholder(R.drawable.__picker_ic_photo_black_48dp)
							.error(R.drawable.__picker_ic_broken_image_black_48dp)
							.into(holder.ivPhoto);
				} else {
					Glide.with(mContext)
							.load(photoPaths.get(position).getPath())
							.centerCrop()
							.thumbnail(0.1f)
							.placeholder(R.drawable.__picker_ic_photo_black_48dp)
							.error(R.drawable.__picker_ic_broken_image_black_48dp)
							.into(holder.ivPhoto);
				}
                
                
            }
        }
	}


	@Override
	public int getItemCount() {
        int count;
        if (photoPaths != null) {
            if (MAX == -1) {
                count = photoPaths.size() + 1;
            } else {
                // For example, MAX = 4 with 2 photos gives 3 rows, and getItemViewType returns
                // TYPE_ADD at index 2; with 4 or more photos there are only 4 rows, all photos.
                count = (photoPaths.size() >= MAX) ? MAX : photoPaths.size() + 1;
            }
        } else {
            count = 0;
        }
        return count;
	}


	@Override
	public int getItemViewType(int position) {
		if(position == photoPaths.size() && position != MAX){
			return TYPE_ADD;
		}else{
			return TYPE_PHOTO;
		}
	}

	public  class PhotoViewHolder extends RecyclerView.ViewHolder {

		private ImageView ivPhoto;
		private ImageView ivDelete;


		public PhotoViewHolder(View itemView) {
			super(itemView);
			 ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
			 ivDelete = (ImageView) itemView.findViewById(R.id.iv_photo_delete);
		}
	}
	

}
