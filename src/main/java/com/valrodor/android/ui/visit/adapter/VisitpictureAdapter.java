/*
 * Shows the photos picked for a visit as a grid of thumbnails, each with a delete button, followed
 * by an add tile while the cap allows more. Each construction reads the cap from the
 * "AttachUploadNumber" preference into a static field. getCount uses that cap to decide how many
 * rows exist, and getView treats the row whose index equals the list size as the add tile. Delete
 * taps go to the ListItemClickListener by position, leaving the list change and refresh to the
 * caller.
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
import com.valrodor.android.ui.visit.bean.PictureBean;

import java.util.List;

/**
 * 拜访图片适配器
 */
public class VisitpictureAdapter extends BaseAdapter {

    /**
     * Static, so the most recently constructed instance sets the cap for all instances; -1 means
     * no cap and an empty preference gives 0.
     */
    public static int attachMaxnumber;
    ListItemClickListener listItemClickListener;//listitem点击删除的接口
    Context context;
    List<PictureBean> pictureBeanList;
    /**
     * Holds only the holder of the last bound row.
     */
    ViewHoder viewHoder;
    int picsize;
    boolean  submitMust;
    public ListItemClickListener getListItemBtnClickListener() {
        return listItemClickListener;
    }

    public void setListItemBtnClickListener(ListItemClickListener listItemBtnClickListener) {
        listItemClickListener = listItemBtnClickListener;
    }
    public VisitpictureAdapter(Context context, List<PictureBean> pictureBeanList ,int picsize,boolean submitMust) {
        this.context = context;
        this.pictureBeanList = pictureBeanList;
        this.picsize=picsize;
        this.submitMust=submitMust;
        // A stored value that is not an integer makes parseInt throw NumberFormatException.
        String number= (String) SPUtils.get(context,"AttachUploadNumber","");
        if(!number.equals("")){
            attachMaxnumber=Integer.parseInt(number);
        }else {
            attachMaxnumber=0;
        }
    }

    @Override
    public int getCount() {
       int  size=0;
        if(pictureBeanList!=null){
                // Example with cap 3: two pictures give 3 rows, the third being the add tile;
                // three or more give 3 rows and no add tile, so pictures past the cap are not
                // shown. With cap -1 there is always an add tile.
                if(attachMaxnumber==-1){
                    size=pictureBeanList.size()+1;
                }else {
                    if(pictureBeanList.size()>=attachMaxnumber){
                        size=attachMaxnumber;
                    }else {
                        size=pictureBeanList.size()+1;
                    }
                }
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.picture_item_photo, null, false);
            viewHoder = new ViewHoder(view);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) view.getTag();
        }
        // The add tile hides the delete button and gets its icon from Glide's error drawable,
        // since the loaded path is not an image.
        if (i == pictureBeanList.size()) {
            viewHoder.delimg.setVisibility(View.GONE);
            Glide.with(context).load("sdasdas").centerCrop().error(R.drawable.pictureadd).into(viewHoder.img);
        } else {
            viewHoder.delimg.setVisibility(View.VISIBLE);
            if(pictureBeanList.get(i).getPath().contains(".gif")){
                Glide.with(context).load(pictureBeanList.get(i).getPath()).asGif().centerCrop().error(R.drawable.__picker_ic_broken_image_black_48dp).into(viewHoder.img);
            }else {
                Glide.with(context).load(pictureBeanList.get(i).getPath()).centerCrop().error(R.drawable.__picker_ic_broken_image_black_48dp).into(viewHoder.img);
            }
            viewHoder.delimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Null-checked, so taps before a listener is set do nothing.
                    if (listItemClickListener != null) {
                        listItemClickListener.onClick(i);
                    }
                }
            });

        }
        return view;

    }

    public interface ListItemClickListener {
        public void onClick(int pos);
    }

    class ViewHoder {
        ImageView img ,delimg;

        public ViewHoder(View view) {
            img = view.findViewById(R.id.iv_photo);
            delimg = view.findViewById(R.id.iv_photo_delete);
        }
    }
}
