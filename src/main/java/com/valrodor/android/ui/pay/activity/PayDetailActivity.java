/*
 * Shows one payment request read-only. initData fetches it by the intent's pay_id, and updateUI
 * fills the text fields and starts AttachAsyncTask. That task builds video thumbnails off the main
 * thread and then hands the list to the horizontal attachment strip. Tapping an attachment opens a
 * viewer chosen by its fileType. attachBeanList is shared by the click listener, the background
 * task and the adapter, and is replaced wholesale when the detail response arrives.
 */
package com.valrodor.android.ui.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.fz.adapter.recyclerview.OnItemClickListener;
import com.fz.utils.AppUtils;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.pay.adapter.AttachRadapter;
import com.valrodor.android.ui.pay.bean.PayDetailBean;
import com.valrodor.android.ui.pay.bean.PayInformationPost;
import com.valrodor.android.ui.visit.activity.FileActivity;
import com.valrodor.android.ui.visit.activity.MusicActivity;
import com.valrodor.android.ui.visit.activity.PicturePreviewActivity;
import com.valrodor.android.ui.visit.bean.AttachBean;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 请款页面详情
 */

public class PayDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_create_time)
    TextView createTimeTv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.rv_attach)
    RecyclerView rvAttach;
    String payId;
    String token;
    AttachRadapter adapter;
    /**
     * Starts empty so the adapter has a list before the response arrives. The click listener reads
     * this field on each tap, so it indexes whichever list is current.
     */
    List<AttachBean> attachBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("请款详情");
        payId = getIntent().getStringExtra("pay_id");
        token = (String) SPUtils.get(mContext, "AccessToken", "");
        adapter = new AttachRadapter(this, R.layout.item_attach_radapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAttach.setLayoutManager(manager);
        rvAttach.setAdapter(adapter);
        adapter.addRes(attachBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Type 0 opens the file viewer with URL and format, 1 the picture preview, 2 an
                // external player and 3 the music screen; any other value does nothing.
                String fileType = attachBeanList.get(position).getFileType();
                switch (fileType) {
                    case "0":
                        JumpUtils.jumpActivity(mContext, FileActivity.class, "file_url", attachBeanList.get(position).getAttachUrl(), "file_formation", attachBeanList.get(position).getFileFormat(), false);
                        break;
                    case "1":
                        JumpUtils.jumpActivity(mContext, PicturePreviewActivity.class, "AttachUrl", attachBeanList.get(position).getAttachUrl(), false);
                        break;
                    case "2":
                        String path = attachBeanList.get(position).getAttachUrl();
                        // Handed to whatever installed app handles video/mp4 for this URI;
                        // startActivity throws ActivityNotFoundException if no app matches.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(path);
                        //给intent设置数据和类型
                        intent.setDataAndType(uri, "video/mp4");
                        startActivity(intent);
                        break;
                    case "3":
                        JumpUtils.jumpActivity(mContext, MusicActivity.class, "music_ulr", attachBeanList.get(position).getAttachUrl(), false);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", payId);
        String json = jsonObject.toString();
        PayInformationPost payInformationPost = new PayInformationPost(new ProgressSubscriber<>(new SubscriberOnNextListener<PayDetailBean>() {
            @Override
            public void onNext(PayDetailBean payDetailBean) {
                if (payDetailBean != null) {
                    // Replaces the empty list; the adapter receives this list only later, in
                    // onPostExecute.
                    attachBeanList = payDetailBean.getAttachList();
                    LogUtils.e("附件的回调个数", attachBeanList.size() + "");
                    updateUI(payDetailBean);
                }
            }
        }, mContext), "Bearer " + token, json);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(payInformationPost);
    }

    private String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        return format.format(date);
    }

    private void updateUI(PayDetailBean payDetailBean) {
        nameTv.setText(AppUtils.getString(payDetailBean.getCustomName()));
        // The amount is shown with a trailing 元 unit.
        countTv.setText(AppUtils.bigdecimalToString(payDetailBean.getAppAmount()) + "元");
        timeTv.setText(AppUtils.getString(payDetailBean.getAppDate()));
        statusTv.setText(AppUtils.getString(payDetailBean.getStatusText()));
        createTimeTv.setText(AppUtils.getString(getTime(Long.valueOf(payDetailBean.getCreateTime()))));
        AttachAsyncTask attachAsyncTask = new AttachAsyncTask();
        attachAsyncTask.execute();
    }

    class AttachAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < attachBeanList.size(); i++) {
                if (attachBeanList.get(i).getFileType().equals("2")) {
                    Bitmap bitmap = getVideoThumbnail(attachBeanList.get(i).getAttachUrl());
                    byte[] bytes = getBitmapBytes(bitmap);
                    attachBeanList.get(i).setBytes(bytes);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter.updateRes(attachBeanList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        // 获得视频缩略图
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(url);
            // The first frame is fetched first; the 4-second frame is tried only when that
            // succeeds.
            bitmap = fmmr.getFrameAtTime();
            if (bitmap != null) {
                // 1000 * 4000 microseconds is 4 seconds; the nearest sync frame replaces the first
                // frame when one is found.
                Bitmap newBitmap = fmmr.getFrameAtTime(1000 * 4000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (newBitmap != null) {
                    bitmap = newBitmap;
                }
                // Frames wider than 640 are cropped and scaled to exactly 640×480, and the larger
                // source frame is recycled.
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException e) {
            // A source the retriever rejects leaves bitmap null; release still runs in the finally
            // block.
            e.printStackTrace();
        } finally {
            fmmr.release();
        }
        if (bitmap != null) {
            String size = (String) SPUtils.get(mContext, "VideoSize", "");
            // The stored VideoSize string is compared with this frame's height*width. For a
            // 640×480 frame the matching text is "480*640", and on a match the frame is turned 90
            // degrees.
            if (size.equals(bitmap.getHeight() + "*" + bitmap.getWidth())) {
                Matrix m = new Matrix();
                m.setRotate(90);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            }
        }
        return bitmap;
    }

    private byte[] getBitmapBytes(Bitmap bitmap) {
        byte[] bytes = null;
        ByteArrayOutputStream byteArryStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            // PNG is lossless, so the quality argument has no effect; a null bitmap yields null
            // bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArryStream);
            bytes = byteArryStream.toByteArray();
        }
        return bytes;
    }
}
