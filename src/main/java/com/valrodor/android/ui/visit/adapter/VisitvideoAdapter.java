/*
 * Shows recorded visit videos as a grid of tiles built from byte arrays, each with delete and play
 * buttons, followed by an add tile while the cap from the "AttachUploadNumber" preference allows
 * more. getCount works out the row count from the list size and the cap, and getView treats the
 * row whose index equals the list size as the add tile. Delete and play taps go by position to
 * OnDelClick and OnPlayvideoClick, and both must be set before a tile is tapped. A private helper
 * builds a reduced frame bitmap from a video path.
 */
package com.valrodor.android.ui.visit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;

import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 拜访视频适配器
 */
public class VisitvideoAdapter extends BaseAdapter {

    Context context;
    List<byte[]> videoshowList;
    ViewHoder viewHoder;

    OnDelClick onDelClick;
    OnPlayvideoClick onPlayvideoClick;
/**
 * Per instance here; -1 means no cap and an empty preference gives 0.
 */
int attachMaxnumber;
    public VisitvideoAdapter(Context context, List<byte[]> videoList) {
        this.context = context;
        // A null list leaves videoshowList null; getCount then returns 0, so getView is never
        // asked for a row.
        if (videoList != null) {
            this.videoshowList = videoList;
        }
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
        if(videoshowList!=null){
                // Example with cap 2: one video gives 2 rows, the second being the add tile; two
                // or more give 2 rows and no add tile, so videos past the cap are not shown.
                if(attachMaxnumber==-1){
                    size=videoshowList.size()+1;
                }else {
                    if(videoshowList.size()>=attachMaxnumber){
                        size=attachMaxnumber;
                    }else if(attachMaxnumber==0){
                        size=0;
                    }else {
                        size=videoshowList.size()+1;
                    }

                }
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        // Not used for data lookup; always returns null here, and getItemId always returns 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.video_item_photo, null, false);
            viewHoder = new ViewHoder(view);
            view.setTag(viewHoder);
        }
        // Read back for new and recycled views alike, so the holder always matches this view.
        viewHoder = (ViewHoder) view.getTag();
        if (i == videoshowList.size()) {
            viewHoder.videoplay.setVisibility(View.GONE);
            viewHoder.delimg.setVisibility(View.GONE);
            Glide.with(context).load("sdasdas").error(R.drawable.pictureadd).centerCrop().into(viewHoder.img);
        } else {
            byte[] videobyte=videoshowList.get(i);
            // A null entry still shows the delete and play buttons, and Glide falls back to its
            // placeholder and error icons.
            if(videobyte==null){
                viewHoder.delimg.setVisibility(View.VISIBLE);
                viewHoder.videoplay.setVisibility(View.VISIBLE);

                Glide.with(context).load("").placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp).centerCrop().into(viewHoder.img);
            }else {
                viewHoder.delimg.setVisibility(View.VISIBLE);
                viewHoder.videoplay.setVisibility(View.VISIBLE);
                // Glide decodes the stored bytes as the tile image.
                Glide.with(context).load(videobyte).placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp).centerCrop().into(viewHoder.img);
            }
            viewHoder.delimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDelClick.delclick(i);
                }
            });
            viewHoder.videoplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPlayvideoClick.playvideoclick(i);
                }
            });
        }
        return view;

    }
    public void setOnDelClick(OnDelClick onDelClick){
        this.onDelClick=onDelClick;
    }
    public void setOnPlayvideoClick(OnPlayvideoClick onPlayvideoClick){
        this.onPlayvideoClick=onPlayvideoClick;
    }

    /**
     * Takes the default frame first. If one exists, it prefers the sync frame nearest 4,000,000
     * microseconds (4 s) and scales any frame wider than 640 pixels to a 640 by 480 crop,
     * recycling the larger bitmap. A path the retriever rejects with IllegalArgumentException
     * yields null, and the retriever is released in every case.
     */
    private Bitmap getVideoThumbnail(String path) {
        Bitmap b = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();

        try {
            fmmr.setDataSource(path);
            b = fmmr.getFrameAtTime();
            if (b != null) {
                Bitmap b1 = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (b1 != null) {
                    b = b1;
                }
                if (b.getWidth() > 640) {
                    b = ThumbnailUtils.
                            extractThumbnail(b, 640, 480,
                                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            fmmr.release();
        }
        return b;
    }

    public interface OnDelClick {
        void delclick(int pos);
    }
    public interface OnPlayvideoClick {
        void playvideoclick(int pos);
    }

    class ViewHoder {
        ImageView img ,delimg,videoplay;

        public ViewHoder(View view) {
            img = view.findViewById(R.id.iv_photo);
            delimg = view.findViewById(R.id.iv_photo_delete);
            videoplay = view.findViewById(R.id.but_play);
        }
    }


}
