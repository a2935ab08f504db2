/*
 * Shows the video attachments of one attachment type as a four-column grid of thumbnails and lets
 * the user record, pick, upload, play and delete them. Two index-aligned lists back the grid:
 * videoUrlList holds the URLs whose type matches, and videoshowList holds the PNG bytes of their
 * thumbnails, with null where none could be made. videoMap maps every URL to its index in the full
 * attachment list of all types. Thumbnails for existing attachments are built off the main thread,
 * and new ones after each upload. Changes go out as AttachEvent and VideoAttachEvent posts on
 * EventBus, and an incoming AttachEvent rebuilds the URL list and the map.
 */
package com.valrodor.android.ui.business.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.pop.FzDialog;
import com.fz.pop.SelectPicPopupWindow;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.bean.UploadPost;
import com.valrodor.android.ui.business.adapter.AttachVideoAdapter;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.VideoAttachEvent;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.utils.UriToPathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AttachVideoFragment extends BaseFragment implements AttachVideoAdapter.OnItemClick, AttachVideoAdapter.OnDeleteClick, AttachVideoAdapter.OnPlayVideoClick {
    @BindView(R.id.rv_attach_video)
    RecyclerView rvAttachVideo;
    Unbinder unbinder;

    String accessToken;
    List<AttachListBean> attachList;
    AttachVideoAdapter attachVideoAdapter;
    SelectPicPopupWindow selectPicPopupWindow;
    /**
     * Last list received through an AttachEvent; it is replaced by reference, not merged.
     */
    List<AttachListBean> receiveList = new ArrayList<>();
    /**
     * Grid position of the last delete or play tap, read later by the dialog callback in
     * deleteVideo and by playVideo.
     */
    int itemPosition;
    /**
     * URL to index in the full attachment list, all types included; a repeated URL keeps its last
     * index. Turns a grid position into the index that the delete event carries.
     */
    HashMap<String, Integer> videoMap = new HashMap<>();
    String type;
    String fileType;
    String format;
    /**
     * Maximum video size in megabytes, from the attachSize argument; onActivityResult converts it
     * to bytes.
     */
    int fileSize;
    /**
     * URLs of attachments whose type equals type, in list order; entry i pairs with videoshowList
     * entry i.
     */
    List<String> videoUrlList;
    /**
     * Adapter data: one PNG byte array or null per video, so every URL has an entry even without a
     * thumbnail.
     */
    List<byte[]> videoshowList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attachvideo;
    }

    @Override
    protected void initView() {
        videoshowList = new ArrayList<>();
        videoUrlList = new ArrayList<>();
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // initView requires a non-null arguments bundle whose data list is non-null.
        attachList = (List<AttachListBean>) getArguments().getSerializable("data");
        type = getArguments().getString("attachType");
        fileSize = getArguments().getInt("attachSize");
        fileType = getArguments().getString("fileType");
        format = getArguments().getString("attachFormat");
        LogUtils.e("附件格式",format);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvAttachVideo.setLayoutManager(gridLayoutManager);
        attachVideoAdapter = new AttachVideoAdapter(mContext, videoshowList);
        rvAttachVideo.setAdapter(attachVideoAdapter);
        attachVideoAdapter.setOnItemClick(this);
        attachVideoAdapter.setOnDeleteClick(this);
        attachVideoAdapter.setOnPlayVideoClick(this);
        // With an empty list no task runs, and the map and both lists stay empty.
        if (attachList.size()>0){
            initData();
        }
    }

    private void initData() {
          VideoAttachAsyncTask videoAttachAsyncTask = new VideoAttachAsyncTask(attachList);
          videoAttachAsyncTask.execute();
    }

    @Override
    public void itemClick() {
        addVideo();
    }

    @Override
    public void deleteClick(int position) {
        // Stored before the dialog opens, because the confirm callback reads it later.
        itemPosition = position;
        deleteVideo();
    }

    @Override
    public void playVideoClick(int position) {
        itemPosition = position;
        playVideo();

    }

    private void addVideo() {
        selectPicPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_take_photo is relabelled for recording below and opens PlayVideoActivity
                // with request 1002; btn_pick_photo opens a system picker for any video type with
                // request 1001. onActivityResult handles both codes.
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(mContext,PlayVideoActivity.class);
                        startActivityForResult(intent,1002);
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

        // The host activity's layout must contain ll_container_camera, which anchors the popup at
        // the bottom centre.
        selectPicPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void deleteVideo() {
        FzDialog dialog = new FzDialog(mContext, "确定删除吗？", new FzDialog.OnButtonClickListener() {
            @Override
            public void onCancleClick() {

            }

            @Override
            public void onCommitClick(String inputtext) {
                // Example: with [image A, video B, video C] and type video, videoMap is {A:0, B:1,
                // C:2} and videoUrlList is [B, C], so deleting grid item 1 sends 2. The lookup has
                // to come before the removal, or itemPosition would point at the next URL. A URL
                // absent from the map makes get return null, and unboxing it throws
                // NullPointerException.
                int delPosition = videoMap.get(videoUrlList.get(itemPosition));
                LogUtils.e("TAG","删除的position:"+delPosition);
                // Both lists drop the same index, so they stay aligned.
                videoUrlList.remove(itemPosition);
                videoshowList.remove(itemPosition);
                // Receivers get the index in the full list, not the grid position.
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除角标", delPosition)));
                attachVideoAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void playVideo(){
        // Only posts the URL; playback is left to whoever subscribes to VideoAttachEvent.
        String PATH = videoUrlList.get(itemPosition);
        EventBus.getDefault().post(new VideoAttachEvent(PATH));
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        if (event != null) {
            // Any other title is ignored.
            if ("新的附件".equals(event.getMessages().getTitle())) {
                receiveList = event.getMessages().getAttachList();
                LogUtils.e("TAG", "新附件的大小：" + receiveList.size());
                // The map and the URL list are rebuilt from scratch but videoshowList is not. The
                // grid stays aligned only while the received list holds the same matching-type
                // URLs in the order their thumbnails were added.
                videoMap.clear();
                videoUrlList.clear();
                for (int i = 0; i < receiveList.size(); i++) {
                    videoMap.put(receiveList.get(i).getAttachUrl(), i);
                    if (type.equals(receiveList.get(i).getAttachType())){
                        videoUrlList.add(receiveList.get(i).getAttachUrl());
                    }
                }
            }
        }
    }

    /**
     * Returns 0 for a missing file, so callers treat "missing" and "empty" the same way.
     */
    public  long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            // A file that exists but cannot be opened makes this throw, and the exception goes to
            // the caller.
            fis = new FileInputStream(f);
            // available() returns an int estimate of the bytes left. For a freshly opened local
            // file that is usually its length, and it can never exceed Integer.MAX_VALUE.
            size = fis.available();
            fis.close();
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    private void upload(String path) {
        try {
            JSONObject typeJson = new JSONObject();
            typeJson.put("attachType", type);
            File file = new File(path);
            // The whole file becomes the body of a multipart part named file, which keeps the
            // file's own name.
            RequestBody imageBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    LogUtils.e("TAG", "Url:" + bean.getUrl());
                    String url = bean.getUrl();
                    // The new attachment goes to subscribers as an AttachEvent. Its URL is not
                    // added to videoUrlList here; that happens only when an AttachEvent titled
                    // 新的附件 rebuilds the list.
                    AttachListBean attachListBean = new AttachListBean();
                    attachListBean.setAttachType(type);
                    attachListBean.setFileType(fileType);
                    attachListBean.setAttachUrl(url);
                    LogUtils.e("videosize",""+videoUrlList.size());
                    EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("照片数据", null,attachListBean)));
                    LogUtils.e("TAG","fragment发送了");
                    // The thumbnail is read from the uploaded URL, not the local file. A null
                    // entry is still appended, so videoshowList gains exactly one entry per
                    // upload.
                    Bitmap bitmap = getVideoThumbnail(url);
                    if (bitmap!=null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        videoshowList.add(bytes);
                    }else {
                        videoshowList.add(null);
                    }
                    attachVideoAdapter.notifyDataSetChanged();
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, type);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // Converts the picked content URI to a file path; the extension and size checks
                // below work on that path.
                String path = UriToPathUtil.getRealFilePath(mContext, uri);
                Log.e("path", "路径--" + path);
                File file = new File(path);
                long standardFilesize = fileSize;
                // fileSize is widened to long before the multiplication, so the byte limit cannot
                // overflow int: attachSize 20 gives 20 × 1024 × 1024 = 20,971,520 bytes.
                standardFilesize = standardFilesize * 1024 * 1024;
                long filesize = 0;
                try {
                    filesize = getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checks run in this order. The extension comes first and is case-sensitive, so
                // .MP4 is refused. Zero size comes next, which covers both a missing file and an
                // exception from getFileSize. The limit comes last, and a size exactly equal to it
                // is refused.
                if (!path.endsWith(".mp4")) {
                    ToastUtils.showLongToast( "仅支持MP4格式的视频");
                } else if (filesize == 0) {
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                } else {
                    if (filesize >= standardFilesize) {
                        ToastUtils.showLongToast("视频过大");
                    } else {
                        upload(path);
                    }
                }
            }
        }else if (requestCode == 1002 && resultCode == Activity.RESULT_OK){
            // The recorder returns its file path in the videopath extra; the checks then match the
            // picker branch.
            String videoPath = data.getStringExtra("videopath");
            File file = new File(videoPath);
            long standardFilesize = fileSize;
            standardFilesize = standardFilesize * 1024 * 1024;
            long filesize = 0;
            try {
                filesize = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!videoPath.endsWith(".mp4")) {
                 ToastUtils.showLongToast("仅支持MP4格式的视频");
            } else if (filesize == 0) {
                 ToastUtils.showLongToast( "未检测到视频大小，请重试");
            } else {
                if (filesize >= standardFilesize) {
                     ToastUtils.showLongToast("视频过大");
                } else {
                    upload(videoPath);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Pairs with the unregister call in onDestroyView, so a recreated view registers exactly
        // once; EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(url);
            // This frame is the fallback. When it exists, the sync frame closest to 4,000,000 µs
            // (4 s) replaces it if one can be found.
            bitmap = fmmr.getFrameAtTime();
            if (bitmap!=null){
                Bitmap bitmapTemp = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmapTemp!=null){
                    bitmap = bitmapTemp;
                }
                // Frames wider than 640 px are centre-cropped and scaled to 640×480, and the
                // uncropped bitmap is recycled.
                if (bitmap.getWidth()>640){
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap,640,480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when setDataSource throws, so the retriever is always released.
            fmmr.release();
        }
        if (bitmap!=null){
            // Rotate the frame when its height*width matches the stored recording size
            String size = (String) SPUtils.get(mContext,"VideoSize","");
            // Example: a 640×480 frame gives the string 480*640. If that matches, the 90-degree
            // rotation produces a bitmap 480 wide and 640 high.
            if (size.equals(bitmap.getHeight()+"*"+bitmap.getWidth())){
                Matrix m = new Matrix();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                m.setRotate(90);
                bitmap = Bitmap.createBitmap(bitmap,0,0,width,height,m,true);
            }
        }
        return bitmap;
    }

      /**
       * As an inner class, the task works on the fragment's fields. It fills the map and the URL
       * list on the main thread, builds thumbnails in the background, and hands them to the
       * adapter data back on the main thread.
       */
      class VideoAttachAsyncTask extends AsyncTask<Void, Void, Void>{
          List<AttachListBean> attachList;
          /**
           * Written only by doInBackground and read in onPostExecute, so videoshowList itself is
           * changed only on the main thread.
           */
          List<byte[]> thumbList = new ArrayList<>();
          public VideoAttachAsyncTask(List<AttachListBean> attachList) {
              // A copy, so doInBackground does not read the shared list while the main thread
              // changes it.
              this.attachList = new ArrayList<>(attachList);
          }

          @Override
          protected void onPreExecute() {
              super.onPreExecute();
              // Runs on the main thread before doInBackground, so URLs and indexes are ready at
              // once. Until onPostExecute the grid shows fewer items than videoUrlList holds.
              // Every entry needs a non-null type for the equals call below.
              for (int i = 0; i < attachList.size(); i++) {
                 videoMap.put(attachList.get(i).getAttachUrl(), i);
                  if (attachList.get(i).getAttachType().equals(type)) {
                      videoUrlList.add(attachList.get(i).getAttachUrl());
                  }
              }
          }

          @Override
          protected Void doInBackground(Void... voids) {
              for (int i = 0; i < attachList.size(); i++) {
                  // Same filter and order as onPreExecute, so the thumbnails match one to one the
                  // URLs it added.
                  if (attachList.get(i).getAttachType().equals(type)) {
                      Bitmap bitmap = getVideoThumbnail(attachList.get(i).getAttachUrl());
                      if (bitmap!=null) {
                          ByteArrayOutputStream baos = new ByteArrayOutputStream();
                          bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                          byte[] bytes = baos.toByteArray();
                          thumbList.add(bytes);
                      }else {
                          // Null keeps the thumbnail list the same length as the URLs it pairs
                          // with.
                          thumbList.add(null);
                      }
                  }
             }
             return null;
          }

          @Override
          protected void onPostExecute(Void aVoid) {
              super.onPostExecute(aVoid);
              // Appended after any thumbnails that uploads have already added, not replacing them.
              videoshowList.addAll(thumbList);
              attachVideoAdapter.notifyDataSetChanged();
          }
      }
}
