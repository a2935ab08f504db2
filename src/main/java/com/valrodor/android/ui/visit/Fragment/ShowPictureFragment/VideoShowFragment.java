/*
 * Shows and manages a grid of video attachments for one configured attachment type. New videos
 * come from three places: the recording screen, the system picker, or an EventBus event. Each one
 * is checked for format and size, uploaded as multipart, and on success appended to three
 * index-aligned lists: server attachment beans, local paths or URLs, and thumbnail bytes. Existing
 * attachments are loaded by a background task and appended the same way. type() must run before
 * any check, upload or load, because all of them read commonTypeBean. nextbtnstart() hands the
 * bean list back to the host.
 */
package com.valrodor.android.ui.visit.Fragment.ShowPictureFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.pop.FzDialog;
import com.fz.pop.SelectPicPopupWindow;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.valrodor.android.MyApplication;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.bean.UploadPost;
import com.valrodor.android.ui.visit.activity.EditPrincipallerderActivity;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.ui.visit.activity.View.EnclosureShow;
import com.valrodor.android.ui.visit.activity.View.GeturlMapInterface;
import com.valrodor.android.ui.visit.activity.View.NextbtnClick;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;
import com.valrodor.android.ui.visit.activity.View.PicType;
import com.valrodor.android.ui.visit.activity.View.PictureInterface;
import com.valrodor.android.ui.visit.adapter.VisitvideoAdapter;
import com.valrodor.android.ui.visit.bean.LenderAttachBean;
import com.valrodor.android.ui.visit.bean.PrilenderAttachBean;
import com.valrodor.android.ui.visit.bean.VideopathEvent;
import com.valrodor.android.utils.UriToPathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VideoShowFragment extends BaseFragment implements PicType, NextbtnClick, PictureInterface {
    @BindView(R.id.visitvideo_grid)
    NoScorllGridView visitvideoGrid;
    Unbinder unbinder;
    View parentview;
    /**
     * 当前项目配置的标准值
     **/
    CommonTypeBean commonTypeBean;
    /**
     * 进度条
     **/
    ProgressDialog dialog;
    /**
     * Set in type(). It receives callpicture when the next button fires.
     */
    GeturlMapInterface geturlMapInterface;
    /**
     * 视频的url集合
     **/
    List<String> videoUrlList = new ArrayList<>();
    /**
     * 所有提交的文件集合
     **/
    List<PrilenderAttachBean> callpicture = new ArrayList<>();
    /**
     * Read once in initView(). Every upload sends it as a Bearer Authorization value.
     */
    String accessToken;
    /**
     * 视频适配器
     **/
    VisitvideoAdapter visitvideoAdapter;
    /**
     * 视频的集合。展示用
     **/
    List<byte[]> videoshowList = new ArrayList<>();
    /**
     * 视频大小上限
     **/
    int videosize;
    /**
     * Refers to the same host activity object as geturlMapInterface, cast in type(). Playback
     * requests go through it.
     */
    EnclosureShow enclosureShow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editpri_video;
    }

    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        dialog = new ProgressDialog(mContext);
        // The adapter is given videoshowList itself, so adding to or removing from that list and
        // then calling notifyDataSetChanged() is how the grid is refreshed.
        visitvideoAdapter = new VisitvideoAdapter(mContext, videoshowList);
        visitvideoGrid.setAdapter(visitvideoAdapter);
        initdate();
    }

    private void initdate() {
        //添加视频
        visitvideoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // Only a click at the position equal to the video count opens the add popup; that
                // is the cell just past the last video. Clicks on the video cells themselves do
                // nothing here.
                if (videoUrlList.size() == postion) {
                    addvideo();
                }
            }
        });
        //删除视频
        visitvideoAdapter.setOnDelClick(new VisitvideoAdapter.OnDelClick() {
            @Override
            public void delclick(int postion) {
                delvideo(postion);
            }
        });
        //播放视频
        visitvideoAdapter.setOnPlayvideoClick(new VisitvideoAdapter.OnPlayvideoClick() {
            @Override
            public void playvideoclick(int postion) {
                // For videos uploaded in this session the list holds the local file path. For
                // videos loaded from existing attachments it holds the server URL. Both are passed
                // on unchanged.
                enclosureShow.getEnclosureurl("002", videoUrlList.get(postion));
            }
        });
    }

    /**
     * 删除视频
     **/
    private void delvideo(int delpostion) {
        // Only confirming the dialog removes anything. The same index is then removed from all
        // three lists, so they stay aligned; cancelling leaves them untouched.
        FzDialog dialog = new FzDialog(mContext, "确定删除吗？", new FzDialog.OnButtonClickListener() {
            @Override
            public void onCommitClick(String inputtext) {
                videoUrlList.remove(delpostion);
                callpicture.remove(delpostion);
                videoshowList.remove(delpostion);
                visitvideoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancleClick() {

            }
        });
        dialog.show();
    }

    /**
     * Kept as a field so the click listener can dismiss the popup after it starts the chosen
     * activity.
     */
    SelectPicPopupWindow selectPicPopupWindow;

    /**
     * 添加视频
     **/
    private void addvideo() {
        selectPicPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Recording uses request code 1002 and picking uses 1001. onActivityResult
                    // tells the two apart by these codes.
                    case R.id.btn_take_photo:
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
                    default:
                        break;
                }
            }
        });
        // The shared popup's two buttons are relabelled to "record" and "choose video".
        selectPicPopupWindow.gettakephoto().setText("录像");
        selectPicPopupWindow.getpickphoto().setText("选择视频");
        // parentview is assigned in onCreateView, so the popup can only be shown after the view
        // exists.
        View view = parentview.findViewById(R.id.video_container_camera);
        selectPicPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void nextbtnstart() {
        geturlMapInterface.geturlMap(callpicture);
    }

    @Override
    public void type(CommonTypeBean bean, GeturlMapInterface inter) {
        this.commonTypeBean = bean;
        this.geturlMapInterface = inter;
        // The interface argument must actually be an EditPrincipallerderActivity. Any other
        // implementation throws ClassCastException here.
        EditPrincipallerderActivity activity = (EditPrincipallerderActivity) inter;
        enclosureShow = activity;
        // The max size must be an integer string, or parseInt throws NumberFormatException. The
        // size checks below parse it again from commonTypeBean rather than reading this field.
        videosize = Integer.parseInt(bean.getMaxFileSize());
    }

    @Override
    public void getUploadedpictureList(List<LenderAttachBean> piclist) {
        LogUtils.e("附件视频zouguyole ", piclist.size() + "");
        // Each call starts a new task whose results are appended, not replacing anything. Calling
        // this twice with the same list shows every matching video twice.
        AttachAsncTask attachAsncTask = new AttachAsncTask(piclist);
        attachAsncTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view created by the base class. That view is also kept as the popup
        // anchor.
        unbinder = ButterKnife.bind(this, view);
        //视频的父控件
        parentview = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 接受传过来的视频路径
     */
    @Subscribe
    public void onEventMainThread(VideopathEvent event) {
        if (event != null) {
            String videoPath = event.getPath();
            File file = new File(videoPath);
            //标准大小
            long standardFilesize = Long.parseLong(commonTypeBean.getMaxFileSize());
            standardFilesize = standardFilesize * 1024 * 1024;
            //视频大小
            long filesize = 0;
            try {
                // If reading the size throws, filesize stays 0 and the video is reported as having
                // no detectable size.
                filesize = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断视频格式
            if (!videoPath.endsWith(commonTypeBean.getFileFormat())) {
                ToastUtils.showLongToast("仅支持" + commonTypeBean.getFileFormat() + "格式的视频");
                return;
            } else if (filesize == 0) {
                ToastUtils.showLongToast("未检测到视频大小，请重试");
                return;
            } else if (filesize >= standardFilesize) {
                ToastUtils.showLongToast("视频过大");
                return;
            } else {
                upload(videoPath);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // The picked content Uri is turned into a file system path, because the size check
                // and the upload both need a File.
                final String path = UriToPathUtil.getRealFilePath(mContext, uri);
                Log.e("path", "路径--" + path);
                File file = new File(path);
                //标准大小
                long standardFilesize = Long.parseLong(commonTypeBean.getMaxFileSize());
                standardFilesize = standardFilesize * 1024 * 1024;
                //视频大小
                long filesize = 0;
                try {
                    filesize = getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //判断视频格式
                if (!path.endsWith(".mp4")) {
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                    return;
                } else if (filesize == 0) {
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                    return;
                } else if (filesize >= standardFilesize) {
                    ToastUtils.showLongToast("视频过大");
                    return;
                } else {
                    upload(path);
                }
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // The recording screen returns the saved file's path in the "videopath" extra.
            String videoPath = data.getStringExtra("videopath");
            File file = new File(videoPath);
            //标准大小
            long standardFilesize = Long.parseLong(commonTypeBean.getMaxFileSize());
            standardFilesize = standardFilesize * 1024 * 1024;
            //视频大小
            long filesize = 0;
            try {
                filesize = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断视频格式
            if (!videoPath.endsWith(".mp4")) {
                ToastUtils.showLongToast("仅支持MP4格式的视频");
                return;
            } else if (filesize == 0) {
                ToastUtils.showLongToast("未检测到视频大小，请重试");
                return;
            } else if (filesize >= standardFilesize) {
                ToastUtils.showLongToast("视频过大");
                getVideoThumbnail("");
                visitvideoAdapter.notifyDataSetChanged();
                return;
            } else {
                upload(videoPath);
            }
        }
    }

    //根据视频的路径获取视频的缩略图 用于展示
    private Bitmap getVideoThumbnail(String url) {
        // Takes the first frame. If that succeeds, it prefers the closest sync frame to 4,000,000
        // microseconds (4 s) when one exists. Frames wider than 640 px are cropped and scaled to
        // 640x480, and the source bitmap is recycled. Only IllegalArgumentException is caught; the
        // retriever is released in every case.
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(url);
            bitmap = fmmr.getFrameAtTime();
            // if a frame was found, prefer the frame at 4 sec.
            if (bitmap != null) {
                Bitmap ThumbBmp = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (ThumbBmp != null) {
                    bitmap = ThumbBmp;
                }
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            fmmr.release();
        }
        if (bitmap != null) {
            // The frame's size is formatted as height*width, for example "480*640" for a 640-wide,
            // 480-tall frame. When it equals the stored "VideoSize" string, the frame is treated
            // as portrait and rotated.
            String getString = (String) SPUtils.get(mContext, "VideoSize", "");
            String size = bitmap.getHeight() + "*" + bitmap.getWidth();
            //竖屏
            if (getString.equals(size)) {
                Matrix m = new Matrix();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                m.setRotate(90);
                // A 90 degree rotation swaps the output's width and height. For example, 640x480
                // becomes 480x640. The filter flag smooths the result.
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
                return bitmap1;
            }
        }
        return bitmap;
    }

    /**
     * Returns 0 when the file is missing. Callers treat
     * 0 as "size unknown". The size comes from available(), which returns an int.
     */
    public long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            // If the FileInputStream constructor throws, the exception goes to the caller. Every
            // caller in this class catches it and keeps 0 as the size.
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                // Closing in finally releases the stream even if available() throws.
                fis.close();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取本地视频第一秒的帧
     */
    public static Bitmap getLocalVideoThumbnail(String filePath) {
        // The duration is read in milliseconds. A frame at 1,000,000 microseconds (1 s) is taken
        // only when the duration is over 1 ms; otherwise, or on any exception including a
        // non-numeric duration, null is returned.
        Bitmap bitMap = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            mmr.setDataSource(filePath);
            String fileName = new File(filePath).getName();//文件名称
            String mataDataStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = 0;
            if (mataDataStr != null) {
                duration = Integer.valueOf(mataDataStr);
            }
            if (duration > 1) {
                bitMap = mmr.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release() is wrapped in its own try so a failure there cannot replace the bitmap
                // result with an exception.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitMap;
    }

    /**
     * 上传视频
     **/
    private void upload(final String path) {
        // Only JSONException is caught. The multipart part is named "file" and carries the file's
        // own name. The attach type is sent as a separate argument of UploadPost.
        try {
            final String attachType = commonTypeBean.getAttachType();
            LogUtils.e("TAG", "attachType:" + attachType);
            JSONObject user = new JSONObject();
            user.put("attachType", attachType);
            File file = new File(path);
            String mime = getExtension(file);
            LogUtils.e("视频的mime", mime);
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    // On success, one entry is appended to each of the three lists in the same
                    // order, keeping their indices aligned for delete and play. These are the
                    // server URL bean, the local path, and the PNG thumbnail bytes or null.
                    LogUtils.e("视频bean", bean.toString());
                    LogUtils.e("TAG", "Url:" + bean.getUrl());
                    PrilenderAttachBean pb = new PrilenderAttachBean();
                    pb.setAttachType(commonTypeBean.getAttachType());
                    Log.e("附件类型", commonTypeBean.getAttachType());
                    pb.setAttachUrl(bean.getUrl());
                    callpicture.add(pb);
                    videoUrlList.add(path);
                    Bitmap bitmap = getVideoThumbnail(path);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        // PNG is lossless, so the quality value 100 does not change the output. A
                        // null entry keeps the thumbnail list aligned when no frame could be read.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        videoshowList.add(bytes);
                    } else {
                        videoshowList.add(null);
                    }
                    dialog.dismiss();
                    visitvideoAdapter.notifyDataSetChanged();
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getExtension(File file) {
        // The extension is the text after the last dot. For example, "a.b.mp4" gives "mp4", which
        // maps to "video/mp4". A name whose only dot is at index 0, such as ".mp4", gives an empty
        // extension, because idx must be greater than 0.
        String suffix = "";
        String name = file.getName();
        final int idx = name.lastIndexOf(".");
        if (idx > 0) {
            suffix = name.substring(idx + 1);
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /**
     * The output always goes to the same file, and -y overwrites it. The video timestamps are
     * scaled by 1/speed and the audio tempo by speed; for speed 2 the filter reads
     * setpts=0.500000*PTS and atempo=2.000000. A non-zero FFmpeg result returns "", otherwise the
     * output path.
     */
    private String adjustVideoSpeed(String path, float speed) {
        String out = MyApplication.VIDEO_PATH + "/speedVideo.mp4";
        float pt = 1 / speed;
        String filter = String.format(Locale.getDefault(), "[0:v]setpts=%f*PTS[v];[0:a]atempo=%f[a]", pt, speed);
        String inStr = " " + path;
        String filterStr = " " + filter;
        String outStr = " " + out;
        String cmd1 = "ffmpeg -i" + inStr + " -filter_complex" + filterStr + " -map [v] -map [a] -y" + outStr;
        int result = UtilityAdapter.FFmpegRun("", cmd1);
        if (result != 0) {
            return "";
        } else {
            return out;
        }
    }

    /**
     * Builds the three lists privately in doInBackground. It merges them into the adapter's lists
     * only in onPostExecute, on the UI thread, so the grid's data never changes while it is being
     * drawn. Thumbnails are read from the remote URLs during the background step.
     */
    class AttachAsncTask extends AsyncTask<Void, Void, Void> {
        List<LenderAttachBean> videoAttachList;
        List<PrilenderAttachBean> loadedCallpicture = new ArrayList<>();
        List<String> loadedUrlList = new ArrayList<>();
        List<byte[]> loadedShowList = new ArrayList<>();

        public AttachAsncTask(List<LenderAttachBean> videoAttachList) {
            this.videoAttachList = videoAttachList;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < videoAttachList.size(); i++) {
                String type = videoAttachList.get(i).getAttachType();
                LogUtils.e("附件类型aaa", type);
                // Only attachments whose type equals this fragment's configured type are kept.
                // Their input order is preserved in all three lists.
                if (type.equals(commonTypeBean.getAttachType())) {
                    String videoPath = videoAttachList.get(i).getAttachUrl();
                    LogUtils.e("视频缩略图", videoPath);
                    PrilenderAttachBean pb = new PrilenderAttachBean();
                    pb.setAttachType(commonTypeBean.getAttachType());
                    pb.setAttachUrl(videoAttachList.get(i).getAttachUrl());
                    loadedCallpicture.add(pb);//装载有序附件的集合
                    LogUtils.e("视频的url", videoAttachList.get(i).getAttachUrl());
                    loadedUrlList.add(videoAttachList.get(i).getAttachUrl());
                    LogUtils.e("视频url", videoAttachList.get(i).getAttachUrl());
                    //获取视频的缩略图
                    Bitmap bitmap = getVideoThumbnail(videoAttachList.get(i).getAttachUrl());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        loadedShowList.add(bytes);
                    } else {
                        loadedShowList.add(null);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // All three lists are appended in the same order, so index i still refers to the same
            // video in each.
            callpicture.addAll(loadedCallpicture);
            videoUrlList.addAll(loadedUrlList);
            videoshowList.addAll(loadedShowList);
            visitvideoAdapter.notifyDataSetChanged();
        }
    }
}
