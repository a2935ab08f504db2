/*
 * Displays one visit record, passed in the fragment arguments under "date" as a LenderVisitBean,
 * together with a horizontal strip of its attachments. initView copies the text fields into
 * ButterKnife-bound TextViews, mapping relation and status codes to labels and the visit time
 * through getTime. It then gives an empty attachshowList to VisitcommitpriAdapter. When the bean
 * has attachments, it starts MyAsyncTask, which builds display rows off the main thread, takes a
 * frame for type "026" entries through getVideoThumbnail, and appends the rows in onPostExecute.
 * Clicking a video item posts its URL as a StringEvent on the default EventBus.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.baseview.NoScrollRecyclerView;
import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.visit.adapter.VisitcommitpriAdapter;
import com.valrodor.android.ui.visit.bean.AttachShowListBean;
import com.valrodor.android.ui.visit.bean.LenderVisitBean;
import com.valrodor.android.ui.visit.bean.LenderAttachBean;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class Visitcommit_principallender extends BaseFragment {
    @BindView(R.id.pricommit_name)
    TextView pricommitName;
    @BindView(R.id.pricommit_relationship)
    TextView pricommitRelationship;
    @BindView(R.id.pricommit_loction)
    TextView pricommitLoction;
    @BindView(R.id.pricommit_conclusion)
    TextView pricommitConclusion;
    @BindView(R.id.pricommit_ryshow)
    NoScrollRecyclerView pricommitRyshow;
    Unbinder unbinder;
    @BindView(R.id.pircommit_time)
    TextView pircommitTime;
    @BindView(R.id.pricommit_state)
    TextView pricommitState;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitcommit_principallender;
    }

    LenderVisitBean lenderVisitBean;
    VisitcommitpriAdapter visitcommitpriAdapter;
    /**
     * Assigned in initView before the task starts, then read by MyAsyncTask on its worker thread.
     */
    List<LenderAttachBean> pictureList;
    /**
     * The list handed to the adapter; it starts empty and changes only in onPostExecute, on the
     * main thread.
     */
    List<AttachShowListBean> attachshowList;

    @Override
    protected void initView() {
        attachshowList = new ArrayList<>();
        // Needs a non-null arguments Bundle. If "date" is missing, nothing below runs and no
        // adapter is attached to pricommitRyshow.
        lenderVisitBean = (LenderVisitBean) getArguments().getSerializable("date");
        if (lenderVisitBean != null) {
            pricommitName.setText(AppUtils.getString(lenderVisitBean.getCustomName()));
            pricommitLoction.setText(AppUtils.getString(lenderVisitBean.getAddress()));
            pricommitConclusion.setText(AppUtils.getString(lenderVisitBean.getConclusion()));
            String Relation = AppUtils.getString(lenderVisitBean.getRelation());
            // Codes "0" to "9" become relationship labels, and status codes "0" to "3" below work
            // the same way; any other value is shown as received.
            switch (Relation){
                case "0":
                    Relation="本人";
                    break;
                case "1":
                    Relation="配偶";
                    break;
                case "2":
                    Relation="父母";
                    break;
                case "3":
                    Relation="子女";
                    break;
                case "4":
                    Relation="兄弟姐妹";
                    break;
                case "5":
                    Relation="亲戚";
                    break;
                case "6":
                    Relation="朋友";
                    break;
                case "7":
                    Relation="同学";
                    break;
                case "8":
                    Relation="同事";
                    break;
                case "9":
                    Relation="其他";
                    break;
            }
            pricommitRelationship.setText(Relation);
            pircommitTime.setText(getTime(AppUtils.getString(lenderVisitBean.getVisitTime())));
            String status = AppUtils.getString(lenderVisitBean.getStatus());
            switch (status){
                case "0":
                    status="暂存";
                    break;
                case "1":
                    status="提交";
                    break;
                case "2":
                    status="审核";
                    break;
                case "3":
                    status="废弃";
                    break;
            }
            pricommitState.setText(status);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pricommitRyshow.setLayoutManager(linearLayoutManager);
            // The adapter is given the attachshowList instance itself, which is the list
            // onPostExecute later appends to before calling notifyDataSetChanged.
            visitcommitpriAdapter = new VisitcommitpriAdapter(mContext, R.layout.item_visitcommit_pri, attachshowList);
            pricommitRyshow.setAdapter(visitcommitpriAdapter);
            //添加视频点击监听
            visitcommitpriAdapter.setOnVideoClick(new VisitcommitpriAdapter.OnVideoClick() {
                @Override
                public void videoclick(int postion) {
                    // postion is an index into attachshowList as the adapter reports it; the event
                    // carries only that item's attachment URL.
                    EventBus.getDefault().post(new StringEvent(attachshowList.get(postion).getAttachUrl()));
                }
            });
            pictureList = lenderVisitBean.getAttachList();
            // With no attachments no task starts and the strip stays empty.
            if (pictureList != null && pictureList.size() != 0) {
                MyAsyncTask myAsyncTask = new MyAsyncTask();
                myAsyncTask.execute();
            }
        }
    }

    /**
     * Epoch milliseconds to yyyy-MM-dd in the device time zone.
     */
    private String getTime(String time) {
        // An empty time, or one already written with '-', is shown as it is, as the edit screens do.
        if (time.equals("") || time.contains("-")) {
            return time;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Parses base-10 milliseconds, so "86400000" gives 1970-01-02 on a device in UTC; text
        // that is not a whole number throws NumberFormatException.
        long lt = new Long(time);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An inner class so it can read the fragment's pictureList and mContext. AsyncTask allows only
     * one execute per object, so initView creates a new instance each time.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Rows are collected here on the worker thread and only copied into attachshowList in
         * onPostExecute, so the adapter's list never changes off the main thread.
         */
        private final List<AttachShowListBean> builtList = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < pictureList.size(); i++) {
                String type = pictureList.get(i).getAttachType();
                AttachShowListBean attachShowListBean = new AttachShowListBean();
                attachShowListBean.setAttachType(type);
                attachShowListBean.setAttachUrl(pictureList.get(i).getAttachUrl());
                LogUtils.e("附件url",pictureList.get(i).getAttachUrl());
                attachShowListBean.setActtachName(pictureList.get(i).getActtachName());
                // Only entries whose type equals "026" get frame bytes; other types keep just the
                // type, URL and name.
                if (type.equals("026")) {
                    Bitmap bitmap = getVideoThumbnail(pictureList.get(i).getAttachUrl());
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect. When no
                        // frame was read, the bytes are left unset.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        LogUtils.e("视频bytes长度",bytes.length+"");
                        attachShowListBean.setAttachBytes(bytes);
                    }
                }
                builtList.add(attachShowListBean);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground. Appending keeps any rows already in
            // the list, and the adapter then redraws in full.
            attachshowList.addAll(builtList);
            visitcommitpriAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads a frame from the media at url with FFmpegMediaMetadataRetriever, then may scale and
     * rotate it; it is called only from doInBackground. Returns null when no frame is read,
     * including when setDataSource throws IllegalArgumentException.
     */
    private Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(url);
            bitmap = fmmr.getFrameAtTime();
            if (bitmap != null) {
                Bitmap b2 = null;
                // The first frame only confirms that decoding works. When it does, the sync frame
                // closest to 4,000,000 microseconds (4 seconds in) replaces it, if that frame can
                // be read.
                b2 = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (b2 != null) {
                    bitmap = b2;
                }
                // Frames wider than 640 pixels are center-cropped and scaled to exactly 640 by
                // 480, and the source is recycled. A 1920 by 1080 frame becomes 640 by 480, while
                // a 480-wide frame keeps its own size.
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
          /* Call this method after you finish using the METADATA retriever
           * to release it, especially important if you use the METADATA
           * retriever to retrieve mulitple METADATA sets */
        finally {
            fmmr.release();
        }

        // The stored "VideoSize" text is compared with the height, then '*', then the width. A
        // stored "480*640" matches a frame 640 wide and 480 high, which is then rotated 90 degrees
        // into 480 by 640.
        String size = (String) SPUtils.get(mContext, "VideoSize", "");
        if (bitmap != null && size.equals(bitmap.getHeight() + "*" + bitmap.getWidth())) {
            Matrix m = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            m.setRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        }


        return bitmap;
    }
}
