/*
 * Shows one home visit's details, read-only. initView wires the attachment strip and reads the
 * access token and visit id from the launching intent, and initData posts that id to the server. A
 * non-null reply is kept in bean and drawn by updateUI, which fills the text fields, builds one
 * tab per person in the visit's custom list, and starts VideoToBytes. That background task creates
 * thumbnail bytes for video attachments and then hands the whole attachment list to the strip's
 * adapter.
 */
package com.valrodor.android.ui.visit.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.pay.adapter.AttachRadapter;
import com.valrodor.android.ui.visit.Fragment.EditVisitCoLenderFragment;
import com.valrodor.android.ui.visit.activity.View.CustomViewPager;
import com.valrodor.android.ui.visit.adapter.EditVisitViewPageAdapter;
import com.valrodor.android.ui.visit.bean.AttachBean;
import com.valrodor.android.ui.visit.bean.AttachInformationBean;
import com.valrodor.android.ui.visit.bean.HomeVisitPost;
import com.valrodor.android.ui.visit.bean.VisitInformationBean;
import com.valrodor.android.ui.visit.bean.VisitLenderBean;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VisitDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;
    @BindView(R.id.tv_lender_name)
    TextView tvLenderName;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tv_visit_address)
    EditText evVisitAddress;
    @BindView(R.id.tv_visit_conclusion)
    EditText evVisitConclusion;
    @BindView(R.id.rv_visit_attach)
    RecyclerView rvVisitAttach;
    @BindView(R.id.tab_lender_type)
    TabLayout tabLenderType;
    @BindView(R.id.vp_lender_type)
    CustomViewPager vpLenderType;

    ProgressDialog dialog;
    AttachRadapter rAdapter;
    /**
     * Starts as an empty list so the adapter and click listener have something to hold.
     * VideoToBytes later replaces it with the bean's own list, and click positions index into
     * whichever list is current.
     */
    List<AttachBean> attachList;//附件集合
    VisitInformationBean bean;//上门家访所有信息
    /**
     * Read from SharedPreferences under "AccessToken", with "" as the default, and sent as "Bearer
     * " + token.
     */
    String token;
    /**
     * Numbers the guarantor tabs. It starts at 1 and goes up after each guarantor added, so titles
     * run 担保人1, 担保人2 and so on.
     */
    int number = 1;
    BusinessBean time;

    String visitId;

    EditVisitViewPageAdapter adapter;
    List<String> titleList;//主贷人及担保人标题集合
    List<Fragment> fragmentList;//主贷人及担保人碎片集合

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because ButterKnife finds views under the window's decor view,
        // so the layout has to be in place before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

        disableShowSoftInput(evVisitConclusion);
        disableShowSoftInput(evVisitAddress);

        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("上门家访详情");

        time = new BusinessBean();

        token = (String) SPUtils.get(this, "AccessToken", "");
        visitId = getIntent().getStringExtra("visitId");

        titleList = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();

        // The strip scrolls horizontally. Until VideoToBytes finishes it shows the empty initial
        // list.
        rAdapter = new AttachRadapter(this, R.layout.item_attach_radapter);
        attachList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVisitAttach.setLayoutManager(linearLayoutManager);
        rAdapter.addRes(attachList);
        rvVisitAttach.setAdapter(rAdapter);
        rAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                // The attachment's type code picks the viewer: "0" opens FileActivity with the URL
                // and format, "1" opens PicturePreviewActivity, and "3" opens MusicActivity. "2"
                // and "4" send an ACTION_VIEW intent with type video/mp4 to whatever player the
                // system picks. Any other code does nothing.
                String fileType = attachList.get(position).getFileType();
                switch (fileType) {
                    case "0":
                        JumpUtils.jumpActivity(mContext, FileActivity.class, "file_url", attachList.get(position).getAttachUrl(), "file_formation", attachList.get(position).getFileFormat(), false);
                        break;
                    case "1":
                        JumpUtils.jumpActivity(mContext, PicturePreviewActivity.class, "AttachUrl", attachList.get(position).getAttachUrl(), false);
                        break;
                    case "3":
                        JumpUtils.jumpActivity(mContext, MusicActivity.class, "music_ulr", attachList.get(position).getAttachUrl(), false);
                        break;
                    case "2":
                    case "4":
                        String path = attachList.get(position).getAttachUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(path), "video/mp4");
                        startActivity(intent);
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
        // The request body is just {"visitId": visitId}. If the intent had no extra, the value is
        // null.
        jsonObject.put("visitId", visitId);

        HomeVisitPost homeVisitPost = new HomeVisitPost(new ProgressSubscriber<VisitInformationBean>(new SubscriberOnNextListener<VisitInformationBean>() {
            @Override
            public void onNext(VisitInformationBean visitInformationBean) {

                bean = visitInformationBean;
                // A null reply shows the no-network layout and leaves bean null, so updateUI is
                // never called.
                if (bean != null) {

                    rlNoNet.setVisibility(View.GONE);
                    updateUI();
                } else {
                    rlNoNet.setVisibility(View.VISIBLE);
                }
            }
        }, this), "Bearer " + token, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(homeVisitPost);
    }

    private void updateUI() {

        tvLenderName.setText(AppUtils.getString(bean.getName()));

        // With no visit time, today's date is shown instead, taken from the current epoch
        // milliseconds. Otherwise the stored value must be an epoch-millisecond string that
        // getTime can parse.
        if (bean.getVisitTime() == null) {
            tvVisitTime.setText(getTime(String.valueOf(System.currentTimeMillis())));
        } else {
            tvVisitTime.setText(getTime(AppUtils.getString(bean.getVisitTime())));
        }

        evVisitAddress.setText(AppUtils.getString(bean.getAddress()));
        evVisitConclusion.setText(AppUtils.getString(bean.getConclusion()));
        LogUtils.e("附件数量", bean.getAttachList().size() + "");

        // Thumbnail extraction reads remote video, so it runs off the main thread. The adapter is
        // refreshed in onPostExecute.
        VideoToBytes videoToBytes = new VideoToBytes();
        videoToBytes.execute();

        ArrayList<VisitLenderBean> visitLenderList = bean.getCustomList();
        for (int i = 0; i < bean.getCustomList().size(); i++) {

            // Index 0 is always the main borrower. Index 1 is a co-lender only when its party is
            // 1; otherwise it is treated as a guarantor. Every later index is a guarantor.
            // Example: three people, the second with party 2, give the tabs 主贷人, 担保人1, 担保人2.
            if (i == 0) {

                EditVisitCoLenderFragment nextFragment = new EditVisitCoLenderFragment();
                LogUtils.e("主贷人信息", visitLenderList.get(i).toString());

                Bundle borrowerBundle = new Bundle();
                borrowerBundle.putSerializable("information", visitLenderList.get(i));
                nextFragment.setArguments(borrowerBundle);

                titleList.add("主贷人");
                fragmentList.add(nextFragment);
            } else if (i == 1) {

                VisitLenderBean Co_lender = visitLenderList.get(i);

                if (Co_lender.getParty() != null && Co_lender.getParty() == 1) {
                    EditVisitCoLenderFragment first = new EditVisitCoLenderFragment();
                    Bundle coLenderBundle = new Bundle();
                    coLenderBundle.putSerializable("information", Co_lender);
                    first.setArguments(coLenderBundle);

                    titleList.add("共贷人");
                    fragmentList.add(first);
                } else {
                    VisitLenderBean Vouch = visitLenderList.get(i);
                    EditVisitCoLenderFragment first = new EditVisitCoLenderFragment();

                    Bundle vouchBundle = new Bundle();
                    vouchBundle.putSerializable("information", Vouch);
                    first.setArguments(vouchBundle);

                    titleList.add("担保人" + number);
                    fragmentList.add(first);
                    number++;
                }
            } else {

                VisitLenderBean Vouch = visitLenderList.get(i);
                EditVisitCoLenderFragment second = new EditVisitCoLenderFragment();

                Bundle vouchBundle = new Bundle();
                vouchBundle.putSerializable("information", Vouch);
                second.setArguments(vouchBundle);

                titleList.add("担保人" + number);
                fragmentList.add(second);
                number++;
            }

        }

        adapter = new EditVisitViewPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpLenderType.setAdapter(adapter);

        // Setting the limit to the page count keeps every person's fragment alive, so switching
        // tabs never rebuilds one.
        vpLenderType.setOffscreenPageLimit(fragmentList.size());
        tabLenderType.setupWithViewPager(vpLenderType);

        // More than five tabs use fixed mode, and five or fewer use scrollable mode. For example,
        // 6 people give MODE_FIXED and 3 give MODE_SCROLLABLE.
        if (fragmentList.size() > 5) {
            tabLenderType.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLenderType.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Reads a frame from the video at videoPath, preferring the sync frame nearest 4,000,000
     * microseconds (4 s) over the default frame. Frames wider than 640 are cropped and scaled to
     * 640×480, and the larger input bitmap is recycled. Returns null if the source is rejected or
     * no frame can be read. The retriever is released in every case.
     */
    private Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                // 加一个设置时间位置的函数
                Bitmap bm = retriever.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bm != null) {
                    //取到该时间位置的帧则改用它
                    bitmap = bm;
                }
                if (bitmap.getWidth() > 640) {
                    Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    bitmap = newBitmap;
                }

            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            retriever.release();
        }

        if (bitmap != null) {

            // If the saved "VideoSize" string equals "height*width" of the frame, the frame is
            // rotated 90 degrees. For example, a 640-wide, 480-high frame yields "480*640", so it
            // is rotated only when the preference holds exactly that string.
            String videoSize = (String) SPUtils.get(mContext, "VideoSize", "");
            if (videoSize.equals(bitmap.getHeight() + "*" + bitmap.getWidth())) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                int tempWidth = bitmap.getWidth();
                int tempHeight = bitmap.getHeight();
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, tempWidth, tempHeight, matrix, true);
            }
        }

        return bitmap;
    }

    //bitmap转byte
    private byte[] getBitmapBytes(Bitmap bitmap) {
        // Null in gives null out. PNG is lossless, so the quality value of 100 has no effect on
        // the output.
        byte[] bytes = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray();
        }
        return bytes;
    }

    private String getTime(String time) {

        String result = "";

        // Null or empty input returns "". Any other string must parse as a long, or the
        // constructor throws NumberFormatException.
        if (time == null || time.equals("") || time.length() == 0) {
            return result;
        }
        // Formats epoch milliseconds as a date in the device's default time zone, for example "0"
        // gives 1970-01-01 in UTC.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        long lcc = new Long(time);
        Date date = new Date(lcc);
        result = sdr.format(date);
        return result;
    }

    /**
     * Runs after bean is set, because doInBackground reads bean.getAttachList().
     */
    class VideoToBytes extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Replaces the field with the bean's list. From here on, the item click listener
            // resolves positions against this list.
            attachList = bean.getAttachList();
            for (int i = 0; i < attachList.size(); i++) {
                AttachInformationBean attachInformationBean = new AttachInformationBean();

                // Only types "2" and "4" get thumbnail bytes, matching the two codes the click
                // listener opens as video.
                if (attachList.get(i).getFileType().equals("2") || attachList.get(i).getFileType().equals("4")) {

                    Bitmap bitmap = getVideoThumbnail(attachList.get(i).getAttachUrl());
                    byte[] bytes = getBitmapBytes(bitmap);

                    attachList.get(i).setBytes(bytes);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so the adapter receives the list only after every thumbnail
            // is done.
            rAdapter.updateRes(attachList);
        }
    }

}
