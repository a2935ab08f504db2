/*
 * Shows video attachments as a grid of thumbnails and lets the user add more by recording, picking
 * a file or, when the file type is "4", starting a real-time video session. initView reads the
 * fragment arguments, starts one thumbnail task per existing attachment and wires the grid clicks.
 * onActivityResult checks each returned video for an .mp4 suffix and a size limit, then calls
 * upload. A successful upload appends to attachList, posts an AttachOperationEvent and starts a
 * thumbnail task. Real-time results also go through uploadXCZ and stopVideo, which use the session
 * values taken from request 1003 and the fail flag that onResume resets.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.pop.SelectPicPopupWindow;
import com.fz.pop.ThreeSelectorPicPopupWindows;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.anychat.ChatVideoActivity;
import com.valrodor.android.anychat.bean.StopVideoPost;
import com.valrodor.android.anychat.bean.UploadXCZPost;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.HttpManagerID;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.bean.UploadPost;
import com.valrodor.android.ui.visit.activity.EditVisitInformationActivity;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;
import com.valrodor.android.ui.visit.adapter.AttachVideoShowAdapter;
import com.valrodor.android.ui.visit.bean.AttachBean;
import com.valrodor.android.ui.visit.bean.AttachInformationBean;
import com.valrodor.android.ui.visit.bean.RealTimeVideoBean;
import com.valrodor.android.ui.visit.bean.VisitInformationBean;
import com.valrodor.android.ui.visit.event.AttachOperationEvent;
import com.valrodor.android.utils.UriToPathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Requires "attachLimit" (a CommonTypeBean) and "attachList" in the arguments; "RealTime" is
 * optional.
 */
public class AttachVideoFragment extends BaseFragment {

    /**
     * Root view from onCreateView; both popups use it to find their R.id.parentView anchor.
     */
    View parentView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attach_video;
    }

    @BindView(R.id.gv_attach_video)
    NoScorllGridView gvAttachVideo;

    AttachVideoShowAdapter adapter;

    /**
     * Entries shown by the adapter, each with a URL, type and thumbnail bytes. The click handler
     * treats the position equal to its size as the add cell.
     */
    ArrayList<AttachInformationBean> videoList;

    Unbinder unbinder;

    SelectPicPopupWindow selectPicPopupWindow;

    ThreeSelectorPicPopupWindows threeSelectorPicPopupWindows;


    /**
     * Supplies the attach type, the file type that picks the popup, and the maximum size in
     * megabytes.
     */
    CommonTypeBean attachLimit;

    Dialog showDialog;

    /**
     * List sent in every AttachOperationEvent; upload appends to it and the delete handler
     * rebuilds it from videoList.
     */
    ArrayList<AttachBean> attachList;

    /**
     * Passed to ChatVideoActivity as "real_bean"; it holds the core business id and card URL only
     * when the "RealTime" argument is true.
     */
    RealTimeVideoBean bean = new RealTimeVideoBean();

    ProgressDialog dialog;
    VisitInformationBean visitInformationBean;

    EditVisitInformationActivity activity;
    /**
     * Session values from request 1003; taskId and anyChatToken are sent by uploadXCZ and
     * stopVideo.
     */
    String appId;
    String taskId;
    String anyChatToken;

    String corpId;
    String token;
    /**
     * Set from request 1003; when that result has no video path, it decides whether stopVideo("")
     * is sent.
     */
    boolean needStop = false;

    String ATTACH_TYPE;

    /**
     * Lets uploadXCZ show one retry dialog; after that, failures go straight to stopVideo.
     * onResume sets it back to true.
     */
    boolean fail = true;

    @Override
    protected void initView() {
        // Only a real-time launch reads the visit bean from the host activity, which must then be
        // an EditVisitInformationActivity.
        boolean flag = getArguments().getBoolean("RealTime", false);
        if (flag) {
            activity = (EditVisitInformationActivity) getActivity();
            visitInformationBean = activity.getBean();
        }
        // Once the two fields are copied into bean, the activity and visit bean references are not
        // needed.
        activity = null;
        if (visitInformationBean != null) {
            bean.setCoreBizId(visitInformationBean.getCoreBizId());
            bean.setCardUrl(visitInformationBean.getCardNoUrl());
        }
        visitInformationBean = null;
        // The stored access token is sent as the Bearer value in upload.
        corpId = (String) SPUtils.get(mContext, "corp_id", "");
        token = (String) SPUtils.get(mContext, "AccessToken", "");
        videoList = new ArrayList<>();
        attachLimit = (CommonTypeBean) getArguments().getSerializable("attachLimit");
        // Tags thumbnail entries and the events posted after a delete.
        ATTACH_TYPE = attachLimit.getAttachType();
        attachList = (ArrayList<AttachBean>) getArguments().getSerializable("attachList");
        adapter = new AttachVideoShowAdapter(mContext, videoList);
        gvAttachVideo.setAdapter(adapter);
        adapter.setOnDeleteClick(new AttachVideoShowAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
                // Removes the entry from videoList, then rebuilds attachList from what remains so
                // the two lists match. Example: with three videos, deleting position 1 leaves
                // attachList with the old entries 0 and 2.
                videoList.remove(position);
                attachList.clear();
                for (int i = 0; i < videoList.size(); i++) {
                    AttachBean attachBean = new AttachBean();
                    LogUtils.e("删除的url", videoList.get(i).getAttachUrl());
                    attachBean.setAttachUrl(videoList.get(i).getAttachUrl());
                    attachBean.setAttachType(videoList.get(i).getAttachType());
                    attachList.add(attachBean);
                }
                EventBus.getDefault().post(new AttachOperationEvent(attachList, ATTACH_TYPE));
                adapter.notifyDataSetChanged();
            }
        });
        // Each task builds a thumbnail from the stored URL and appends to videoList when it
        // finishes.
        for (int i = 0; i < attachList.size(); i++) {
            VideoToBytes videoToBytes = new VideoToBytes(attachList.get(i).getAttachUrl());
            videoToBytes.execute();
        }

        gvAttachVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the add cell opens the three-option popup only for file type "4"; any
                // other type gets record or pick.
                if (position == videoList.size()) {
                    if (attachLimit.getFileType().equals("4")) {
                        threeChooseVideo();
                    } else {
                        chooseVideo();
                    }
                } else {
                    // Other cells open the stored URL in an external viewer as video/mp4.
                    String path = videoList.get(position).getAttachUrl();
                    LogUtils.e("TAG", "地址：" + path);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(path), "video/mp4");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        parentView = rootView;
        // Keeps the unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Request codes: 1001 is the system picker (a content URI resolved to a path), 1002 is
     * PlayVideoActivity ("videopath") and 1003 is ChatVideoActivity ("video_path" plus session
     * extras). Each one needs an .mp4 suffix and a passing checkSize before upload runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            Uri uri = data.getData();
            String path = UriToPathUtil.getRealFilePath(mContext, uri);
            Log.e("path", "路径--" + path);
            if (!path.endsWith(".mp4")){
                ToastUtils.showLongToast("仅支持MP4格式的视频");
            }else {
                String checkResult = null;
                File file = new File(path);
                try {
                    checkResult = checkSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // checkResult stays null when checkSize throws, for example on a non-numeric
                // limit. The zero-size text matches neither check and reaches the last branch.
                if (checkResult == null) {
                    ToastUtils.showShortToast("未检出到视频请重试");
                } else if (checkResult.contains("视频大小符合")) {
                    // Type 0 marks a plain upload, with no real-time follow-up.
                    upload(path, 0);
                } else if (checkResult.contains("视频大小不符合")) {
                    ToastUtils.showShortToast("视频过大不符合");
                } else {
                    ToastUtils.showShortToast("未检出到视频请重试");
                }
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            String videoPath = data.getStringExtra("videopath");
            File file = new File(videoPath);
            if (!videoPath.endsWith(".mp4")){
                ToastUtils.showLongToast("仅支持MP4格式的视频");
            }else {
                String checkResult = null;
                try {
                    checkResult = checkSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (checkResult == null) {
                    ToastUtils.showShortToast("未检出到视频请重试");
                } else if (checkResult.contains("视频大小符合")) {
                    upload(videoPath, 0);
                } else if (checkResult.contains("视频大小不符合")) {
                    ToastUtils.showShortToast("视频过大不符合");
                } else {
                    ToastUtils.showShortToast("未检出到视频请重试");
                }
            }
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // Stores the session values before checking the path, so stopVideo can use them on
            // both branches.
            LogUtils.e("回调回来了", data.getStringExtra("video_path"));
            String videoPath = data.getStringExtra("video_path");
            appId = data.getStringExtra("appId");
            taskId = data.getStringExtra("taskId");
            anyChatToken = data.getStringExtra("token");
            needStop = data.getBooleanExtra("needStop", false);
            if (videoPath != null && !videoPath.equals("") && videoPath.length() != 0) {
                File file = new File(videoPath);
                if (!videoPath.endsWith(".mp4")){
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                }else {
                    String checkResult = null;
                    try {
                        checkResult = checkSize(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (checkResult == null) {
                        ToastUtils.showShortToast("未检出到视频请重试");
                    } else if (checkResult.contains("视频大小符合")) {
                        // Type 1 makes upload hand the file on to uploadXCZ.
                        upload(videoPath, 1);
                    } else if (checkResult.contains("视频大小不符合")) {
                        ToastUtils.showShortToast("视频过大不符合");
                    } else {
                        ToastUtils.showShortToast("未检出到视频请重试");
                    }
                }
            } else {
                // An empty path still ends the session when the caller asks for it, sending an
                // empty URL.
                if (needStop) {
                    stopVideo("");
                }
            }
        }
    }

    /**
     * 选择视频上传
     */
    private void chooseVideo() {
        selectPicPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        selectPicPopupWindow.dismiss();
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        startActivityForResult(intent, 1002);
                        selectPicPopupWindow.dismiss();
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent2 = new Intent();
                        intent2.setType("video/*");
                        intent2.setAction(Intent.ACTION_GET_CONTENT);
                        intent2.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent2, 1001);
                        selectPicPopupWindow.dismiss();
                        break;
                }

            }
        });
        selectPicPopupWindow.gettakephoto().setText("录像");
        selectPicPopupWindow.getpickphoto().setText("选择视频");
        View view = parentView.findViewById(R.id.parentView);
        //popWindow的显示方式--有多种
        selectPicPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择视频上传（含实时视频）
     */
    private void threeChooseVideo() {
        threeSelectorPicPopupWindows = new ThreeSelectorPicPopupWindows(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        startActivityForResult(intent, 1002);
                        threeSelectorPicPopupWindows.dismiss();
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent2 = new Intent();
                        intent2.setType("video/*");
                        intent2.setAction(Intent.ACTION_GET_CONTENT);
                        intent2.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent2, 1001);
                        threeSelectorPicPopupWindows.dismiss();
                        break;
                    // The real-time option passes bean to ChatVideoActivity and expects result
                    // 1003.
                    case R.id.btn_pick_real_time:
                        Intent intent3 = new Intent(mContext, ChatVideoActivity.class);
                        intent3.putExtra("real_bean", bean);
                        startActivityForResult(intent3, 1003);
                        threeSelectorPicPopupWindows.dismiss();
                        break;
                }

            }
        });
        threeSelectorPicPopupWindows.gettakephoto().setText("录像");
        threeSelectorPicPopupWindows.getpickphoto().setText("选择视频");
        threeSelectorPicPopupWindows.getRealTime().setText("实时视频");
        View view = parentView.findViewById(R.id.parentView);
        //popWindow的显示方式--有多种
        threeSelectorPicPopupWindows.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 取得文件大小
     *
     * @param f 文件
     * @return 文件大小，文件不存在时为0
     * @throws Exception
     */
    public long getFileSize(File f) throws Exception {
        // Reads the size through FileInputStream.available(), which returns an int. A missing file
        // gives 0, and the stream is closed in finally even if available() throws.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is reported as size 0.
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    // maxFileSize is given in MB
    private String checkSize(File file) throws Exception {
        String maxSize = attachLimit.getMaxFileSize();
        // Long.parseLong throws on a non-numeric limit; callers catch that and treat the result as
        // null.
        long standardFileSize = Long.parseLong(attachLimit.getMaxFileSize());
        // Converts megabytes to bytes. Example: "20" becomes 20 * 1024 * 1024 = 20971520.
        standardFileSize = standardFileSize * 1024 * 1024;
        long fileSize = getFileSize(file);
        // A zero size, from a missing or empty file, gets a third result text that callers report
        // as not detected.
        if (fileSize == 0) {
            return "未检出视频大小请重试";
        } else {
            // A file exactly at the limit passes.
            return fileSize <= standardFileSize ? "视频大小符合" : "视频大小不符合";
        }
    }

    /**
     * 检查格式是否符合
     *
     * @param file 文件
     * @param type 格式
     * @return 是否符合
     */
    private boolean checkFormat(String file, String type) {
        // Accepts one suffix or a comma-separated list, matched case-sensitively with endsWith.
        // Example: type "mp4,avi" and file "a.avi" give true.
        boolean booleanFo = false;
        if (type.contains(",")) {
            String[] arr = type.split(",");
            for (int i = 0; i < arr.length; i++) {
                LogUtils.e("图片路径", file);
                if (file.endsWith(arr[i])) {
                    booleanFo = true;
                }
            }
        } else {
            if (file.endsWith(type)) {
                booleanFo = true;
            }
        }
        return booleanFo;
    }

    /**
     * Builds the thumbnail off the UI thread; onPostExecute then appends an entry to videoList and
     * refreshes the grid. bytes is null when no frame could be read.
     */
    class VideoToBytes extends AsyncTask<Void, Void, byte[]> {

        String url;

        public VideoToBytes(String url) {
            this.url = url;
        }

        @Override
        protected byte[] doInBackground(Void... strings) {
            Bitmap bitmap = getVideoThumbnail(url);
            byte[] bytes = getBitmapBytes(bitmap);
            return bytes;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            AttachInformationBean bean = new AttachInformationBean();
            bean.setAttachUrl(url);
            bean.setAttachType(ATTACH_TYPE);
            bean.setBytes(bytes);
            videoList.add(bean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * type 0 is a plain upload. With type 1, uploadXCZ is also called on success, on a null body
     * or on error. The file goes in the form field "file" with the attach type and the stored
     * token.
     */
    private void upload(String path, int type) {
        try {
            String attachType = attachLimit.getAttachType();
            JSONObject json = new JSONObject();
            json.put("attachType", attachType);
            File file = new File(path);
            RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part multipart = MultipartBody.Part.createFormData("file", file.getName(), image);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<UploadBean>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    // The thumbnail task uses the server URL, not the local path, so the new entry
                    // holds the same URL that was added to attachList.
                    if (bean != null) {
                        LogUtils.e("TAG", "Url:" + bean.getUrl());
                        AttachBean attachBean = new AttachBean();
                        attachBean.setAttachUrl(bean.getUrl());
                        attachBean.setAttachType(attachLimit.getAttachType());
                        attachList.add(attachBean);
                        EventBus.getDefault().post(new AttachOperationEvent(attachList, attachLimit.getAttachType()));
                        VideoToBytes videoToBytes = new VideoToBytes(bean.getUrl());
                        videoToBytes.execute();
                        if (type == 1) {
                            uploadXCZ(path);
                        }
                    } else {
                        if (type == 1) {
                            uploadXCZ(path);
                        }
                    }
                }
            }, new ProgressSubscriber.OnErrorListener() {
                @Override
                public void fail(String msg) {
                    if (type == 1) {
                        uploadXCZ(path);
                    }
                }
            }, mContext), "Bearer " + token, multipart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the local file as form field "video" through HttpManagerID with the session token. A
     * returned video URL is passed to stopVideo.
     */
    private void uploadXCZ(String path) {
        File file = new File(path);
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part multipart = MultipartBody.Part.createFormData("video", file.getName(), image);
        UploadXCZPost uploadPost = new UploadXCZPost(new ProgressSubscriber<UploadBean>(new SubscriberOnNextListener<UploadBean>() {
            @Override
            public void onNext(UploadBean uploadBean) {
                if (uploadBean != null) {
                    String url = uploadBean.getVideoUrl();
                    stopVideo(url);
                } else {
                    // The first failure since onResume shows a dialog whose OK button retries.
                    // Later failures end the session with the local path instead of a server URL.
                    if (fail) {
                        LogUtils.e("失败进入", "1");
                        fail = false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("上传失败，请检查网络后重新上传");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadXCZ(path);
                            }
                        });
                        builder.show();
                    } else {
                        stopVideo(path);
                    }
                }
            }
        }, new ProgressSubscriber.OnErrorListener() {
            @Override
            public void fail(String msg) {
                // Error callback follows the same one-retry rule as a null body.
                if (fail) {
                    LogUtils.e("fail2错误", "进入");
                    fail = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("上传失败，请检查网络后重新上传");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uploadXCZ(path);
                        }
                    });
                    builder.show();
                } else {
                    stopVideo(path);
                }
            }
        }, mContext), "Bearer " + anyChatToken, multipart);
        HttpManagerID managerID = HttpManagerID.getInstance();
        managerID.doHttpDealCom(uploadPost);
    }

    private void stopVideo(String url) {
        // Read from preferences but not part of the request below.
        String userName = (String) SPUtils.get(mContext, "UserName", "");
        StopVideoPost post = new StopVideoPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object json) {
                LogUtils.e("stop", "进来了");
                LogUtils.e("stop", json.toString());
                // The toast appears only when the response text equals the success text exactly.
                if (json.toString().equals("执行成功")) {
                    ToastUtils.showShortToast("保存成功");
                    LogUtils.e("stop成功", "stop");
                }
            }
        }, mContext), "Bearer " + anyChatToken, taskId, url);
        HttpManagerID managerID = HttpManagerID.getInstance();
        managerID.doHttpDealCom(post);
    }

    /**
     * Returns null when no frame can be read. An IllegalArgumentException from the retriever is
     * logged and also leaves bitmap null.
     */
    private Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(videoPath);
            // The first frame only checks that the source decodes. If it does, the code tries the
            // sync frame nearest 4,000,000 microseconds (4 s) and keeps the first frame if that
            // call gives null.
            bitmap = fmmr.getFrameAtTime();
            if (bitmap != null) {
                Bitmap frame = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    bitmap = frame;
                }
                // Wider frames are scaled and center-cropped to 640x480, and the input bitmap is
                // recycled.
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // The retriever is released on both the success and error paths.
            fmmr.release();
        }
        if (bitmap != null) {
            String temp = (String) SPUtils.get(mContext, "VideoSize", "");
            // Compares the stored "VideoSize" with height*width, the reverse of the usual order.
            // Example: a 640-wide, 480-high frame gives "480*640"; if that matches, the frame is
            // rotated 90 degrees to 480x640.
            String size = bitmap.getHeight() + "*" + bitmap.getWidth();
            if(temp.equals(size)){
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
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            // PNG is lossless, so the quality value 100 has no effect; a null bitmap gives null
            // bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume so the next uploadXCZ failure gets its retry dialog again.
        fail = true;
    }
}
