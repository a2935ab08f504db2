/*
 * Shows the images of one attachment type in a four-column grid and lets the user add them by
 * camera or gallery or delete them. Each new image has its extension checked, is compressed with
 * Luban, is checked against the size limit in attachcontent and is then uploaded. The grid is
 * first filled from the fragment arguments and is rebuilt whenever an AttachEvent carrying a new
 * attachment list arrives. Uploads and deletions are reported outward as AttachEvents, with
 * deletions identified by their index in the full attachment list kept in photoMap.
 * onActivityResult handles three request codes: 1 for the camera, 233 for the gallery and 666 for
 * the preview.
 */
package com.valrodor.android.ui.business.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.fz.app.PhotoPicker;
import com.fz.entity.BackPhotoBean;
import com.fz.pop.FzDialog;
import com.fz.pop.FzProgressDialog;
import com.fz.pop.SelectPicPopupWindow;
import com.fz.utils.ImageCaptureManager;
import com.fz.utils.LogUtils;
import com.fz.utils.PermissionsUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.bean.UploadPost;
import com.valrodor.android.ui.business.activity.AttachActivity;
import com.valrodor.android.ui.business.adapter.AttachPhotoAdapter;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.utils.RecyclerItemClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传图片的fragment
 */

public class AttachFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener {

    @BindView(R.id.attach_recycler_view)
    RecyclerView recyclerView;

    /**
     * Full attachment list from the arguments, covering every type; only entries whose type equals
     * attachType are displayed.
     */
    List<AttachListBean> attachList;
    List<AttachListBean> passList = new ArrayList<>();
    /**
     * Replaced wholesale by each new-attachment event, and its indexes then become the values
     * stored in photoMap.
     */
    List<AttachListBean> receiveList = new ArrayList<>();//接收的新附件
    AttachPhotoAdapter adapter;
    /**
     * Adapter position of the last clicked item, read later by the delete dialog's confirm
     * callback rather than captured at click time.
     */
    int myPosition;
    String attachType;
    String fileType;
    String attachformat;    //附件格式
    CommonTypeBean attachcontent;   //附件内容的bean类
    private FzProgressDialog dialog;
    /**
     * Backing list shared with the adapter, so each change to it here is followed by
     * adapter.notifyDataSetChanged().
     */
    private ArrayList<BackPhotoBean> selectedPhotos = new ArrayList<>();
    public SelectPicPopupWindow mSelectPicPopupWindow;
    private ImageCaptureManager captureManager;
    /**
     * Files queued for compression: the camera path appends to it, the gallery path clears it
     * first and the preview result replaces it.
     */
    private List<File> mFileList = new ArrayList<>();
    AttachActivity attachActivity;
    String accessToken;
    /**
     * 图片的hashmap key放图片url，value放对应的position
     */
    private HashMap<String, Integer> photoMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attach;
    }

    @Override
    protected void initView() {
        // Registration is what lets onEventMainThread receive the new-attachment lists.
        EventBus.getDefault().register(this);
        // The host must be an AttachActivity, because its adapter's current fragment is used as
        // the target for gallery results.
        attachActivity= (AttachActivity) getActivity();
        // The arguments must carry "data", "attachType", "attachformat", "fileType" and
        // "attachcontent", because the code below and the result handlers rely on them.
        attachList = (List<AttachListBean>) getArguments().getSerializable("data");
        attachType=getArguments().getString("attachType");
        attachformat=getArguments().getString("attachformat");
        fileType=getArguments().getString("fileType");
        attachcontent=(CommonTypeBean) getArguments().getSerializable("attachcontent");
        LogUtils.e("图片format",attachformat);
        // Token read from shared preferences, with an empty default; upload sends it as a "Bearer
        // " header.
        accessToken= (String) SPUtils.get(mContext,"AccessToken","");
        dialog = new FzProgressDialog(mContext);
        captureManager = new ImageCaptureManager(mContext);
        adapter = new AttachPhotoAdapter(mContext, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, this, 1));
        // With an empty list the grid keeps only what the adapter shows for an empty
        // selectedPhotos.
        if (attachList.size()>0){
            initData();
        }

    }

    /**
     * 将附件中的数据显示出来
     */
    private void initData() {
        // Every attachment's index goes into photoMap whatever its type, but only matching types
        // are displayed. Example: [A(x), B(y), C(x)] with attachType x gives a grid of [A, C] and
        // photoMap A→0, B→1, C→2, so deleting C at grid position 1 reports index 2.
        for (int i = 0; i < attachList.size(); i++) {
            photoMap.put(attachList.get(i).getAttachUrl(),i);
            if (attachType.equals(attachList.get(i).getAttachType())){
                String path = attachList.get(i).getAttachUrl(); //取url
                selectedPhotos.add(new BackPhotoBean(path));
            }
        }
        adapter.notifyDataSetChanged();
        LogUtils.e("TAG", "attachList.size():" + attachList.size() + "photoMap:" + photoMap.size());
    }

    @Override
    public void onItemClick(View view, int position, int type) {
        myPosition = position;
        // Items of view type 1 open the picture-source popup, and any other item is treated as an
        // existing photo and offers deletion.
        if (this.adapter.getItemViewType(position) == 1) {
            // The popup is built once and reused, and its listener reads adapter.MAX and
            // selectedPhotos.size() at click time, so the picker limit reflects the current count.
            if (mSelectPicPopupWindow == null) {
                LogUtils.e("type::", attachType);
                mSelectPicPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                mSelectPicPopupWindow.dismiss();
                                openCamera();
                                break;
                            case R.id.btn_pick_photo:
                                mSelectPicPopupWindow.dismiss();
                                // MAX of -1 allows up to 100 photos, and a MAX of 0 or one already
                                // reached passes a count of 0. Otherwise the remainder is passed:
                                // MAX 9 with 4 shown lets the picker choose 5.
                                if (adapter.MAX == -1) {
                                    PhotoPicker.builder()
                                            .setPhotoCount(100)
                                            .setShowCamera(false)
                                            .setShowGif(true)
                                            .setPreviewEnabled(false)
                                            .start(getContext(), attachActivity.getAdapter().getCurrentFragment());
                                } else if (adapter.MAX == 0 || adapter.MAX <= selectedPhotos.size()) {

                                    PhotoPicker.builder()
                                            .setPhotoCount(0)
                                            .setShowCamera(false)
                                            .setShowGif(true)
                                            .setPreviewEnabled(false)
                                            .start(getContext(), attachActivity.getAdapter().getCurrentFragment());
                                } else {
                                    PhotoPicker.builder()
                                            .setPhotoCount(adapter.MAX - selectedPhotos.size())
                                            .setShowCamera(false)
                                            .setShowGif(true)
                                            .setPreviewEnabled(false)
                                            .start(getContext(), attachActivity.getAdapter().getCurrentFragment());
                                }
                                break;
                        }
                    }
                });
            }
            // The popup is anchored at the bottom centre of the activity's ll_container_camera
            // view, so the host layout must contain that id.
            mSelectPicPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else {
            FzDialog dialog = new FzDialog(mContext, "确定删除吗？", new FzDialog.OnButtonClickListener() {
                @Override
                public void onCancleClick() {
                }

                public void onCommitClick(String s) {
                    // The clicked photo's url is turned into its index in the full list, because
                    // the event below carries that index and not the grid position.
                    int delPosition = photoMap.get(selectedPhotos.get(myPosition).getPath());
                    LogUtils.e("TAG","删除的position:"+delPosition);
                    // The entry is removed only after its path has been read for the lookup above.
                    selectedPhotos.remove(myPosition);
                    EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除角标", delPosition)));
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        }
    }

    /**
     * EventBus 接收通知,并把数据传过来
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        // Only events with the new-attachment title are handled; the delete and photo-data events
        // this fragment posts itself fall through.
        if (event != null && "新的附件".equals(event.getMessages().getTitle())) {
            receiveList = event.getMessages().getAttachList();
            LogUtils.e("TAG", "新附件的大小：" + receiveList.size());
            // Both collections are cleared so that indexes and displayed photos come only from the
            // new list.
            photoMap.clear();
            selectedPhotos.clear();
            for (int i = 0; i < receiveList.size(); i++) {
                photoMap.put(receiveList.get(i).getAttachUrl(),i);
                if (attachType.equals(receiveList.get(i).getAttachType())){
                    String path = receiveList.get(i).getAttachUrl(); //取url
                    selectedPhotos.add(new BackPhotoBean(path));
                }
            }
            adapter.notifyDataSetChanged();
            LogUtils.e("TAG", "selectedPhotos" + selectedPhotos.size());
        }
    }

    private void openCamera() {
        try {
            // The camera opens only when both the camera and write-storage checks return true.
            if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {
                // Request code 1 here is the one matched as the camera case in onActivityResult.
                Intent intent = captureManager.dispatchTakePictureIntent();
                startActivityForResult(intent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showLongToast("无法打开相机");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showLongToast("无法打开相机");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://拍照
                    // Recreated if missing so that the calls below have a manager to work with.
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    String path = captureManager.getCurrentPhotoPath();
                    // The extension is checked against attachformat before any compression starts.
                    if (checkFormat(path,attachformat)) {
                        // Appended without clearing, unlike the gallery path.
                        mFileList.add(new File(path));
                        // A single file is compressed through the listener callbacks; the progress
                        // dialog is shown in onStart and dismissed on success or error.
                        Luban.get(mContext).load(new File(path)).putGear(3).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                dialog.show();
                            }

                            @Override
                            public void onSuccess(File file) {
                                dialog.dismiss();
//                            上传
                                long standardFilesize=Long.parseLong(attachcontent.getMaxFileSize());
                                // The limit is read in megabytes and converted to bytes: a max
                                // size of "5" becomes 5 * 1024 * 1024 = 5,242,880.
                                standardFilesize=standardFilesize*1024*1024;
                                long filesize=0;
                                try {
                                    filesize = getFileSize(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            // A size of 0 covers an empty file, a file that did not exist and a
                            // failure while reading the size.
                            if (filesize==0){
                                ToastUtils.showLongToast("未检测到图片大小");
                            }else {
                                // Only sizes strictly above the limit are rejected, so a file
                                // exactly at the limit is uploaded.
                                if (filesize>standardFilesize){
                                    ToastUtils.showLongToast("图片过大");
                                }else {
                                    // The compressed file, not the original camera file, is
                                    // uploaded.
                                    upload(file.getPath());
                                }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                                ToastUtils.showLongToast("图片压缩失败，请重试");
                            }
                        }).launch();
                    }else {
                        ToastUtils.showLongToast("仅支持"+attachformat+"格式的图片");
                    }
                    break;
                case 233://相册
                    List<String> photos = null;
                    if (data != null) {
                        // Selected paths come back as a string list under "SELECTED_PHOTOS"; null
                        // data or a missing extra skips the whole case.
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null) {
                        // Cleared so that only this pick is compressed and uploaded.
                        mFileList.clear();
                        for (String fileName:photos){
                            // Files with a wrong extension are skipped with a toast each, and the
                            // rest are kept.
                            if (checkFormat(fileName,attachformat)){
                                mFileList.add(new File(fileName));
                            }else {
                                ToastUtils.showLongToast("仅支持"+attachformat+"格式的图片");
                            }
                        }
                        // If every file was rejected, no dialog is shown and nothing is
                        // compressed.
                        if (mFileList.size()!=0){
                            dialog.show();
                            // Compression runs on the io scheduler and results arrive on the main
                            // thread. doOnError only logs, and onErrorResumeNext dismisses the
                            // dialog and returns an empty Observable, so the subscriber never sees
                            // the error and nothing is uploaded.
                            Luban.get(mContext).load(mFileList).putGear(3).asList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<File>>>() {
                                @Override
                                public Observable<? extends List<File>> call(Throwable throwable) {
                                    dialog.dismiss();
                                    ToastUtils.showLongToast("图片压缩失败，请重试");
                                    return Observable.empty();
                                }
                            }).subscribe(new Action1<List<File>>() {
                                @Override
                                public void call(List<File> fileList) {
                                    // Each compressed file is size-checked and uploaded on its
                                    // own, so one pick can start several uploads.
                                    for (File mFile: fileList) {
                                        dialog.dismiss();
//                            上传
                                        long standardFilesize=Long.parseLong(attachcontent.getMaxFileSize());
                                        // Same megabyte-to-byte conversion as the camera path: "2"
                                        // gives 2,097,152 bytes.
                                        standardFilesize=standardFilesize*1024*1024;
                                        long filesize=0;
                                        try {
                                            filesize = getFileSize(mFile);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (filesize==0){
                                            ToastUtils.showLongToast("未检测到图片大小");
                                        }else {
                                            if (filesize>standardFilesize){
                                                ToastUtils.showLongToast("图片过大");
                                            }else {
                                                upload(mFile.getPath());
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 666://预览更新
                    // Preview result: the grid is replaced by the list returned under
                    // "SELECTED_PHOTOS".
                    LogUtils.e("TAG", "执行了1111");
                List<BackPhotoBean> photo = null;
                    if (data != null) {
                        photo = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    }
                    // Cleared before the null check, so a result without data leaves the grid and
                    // file list empty.
                    selectedPhotos.clear();
                    mFileList.clear();
                    if (photo != null) {
                        selectedPhotos.addAll(photo);
                        for (BackPhotoBean filePath:photo) {
                            mFileList.add(new File(filePath.getPath()));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    /**
     * Sends one file as multipart part "file" with the bearer token and attachType through
     * HttpManager. On success the returned url is shown in the grid and announced as a new
     * AttachListBean.
     */
    private void upload(String file) {
        try {
            JSONObject typeJson=new JSONObject();
            typeJson.put("attachType",attachType);
            File image = new File(file);
            // The whole file becomes the body, with the media type set to multipart/form-data.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"),image);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file",image.getName(), imageBody);
            //        上传
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<UploadBean>(new SubscriberOnNextListener<UploadBean>() {

                @Override
                public void onNext(UploadBean bean) {
                    // A null response leaves the grid and the other listeners unchanged.
                    if (bean != null) {
                        LogUtils.e("TAG", "Url:" + bean.getUrl());
                        String url=bean.getUrl();
                        AttachListBean attachListBean=new AttachListBean();
                        attachListBean.setAttachType(attachType);
                        attachListBean.setFileType(fileType);
                        attachListBean.setAttachUrl(url);
                        // The server's url is displayed rather than the local path, so later
                        // deletes look up photoMap by this url.
                        selectedPhotos.add(new BackPhotoBean(url));//放进可以显示出来的list中
                        // Receivers get the new attachment's type, file type and url so they can
                        // add it to the full list.
                        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("照片数据", null,attachListBean)));
                        LogUtils.e("TAG", "fragment发送了");
                        adapter.notifyDataSetChanged();
                    }
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart,attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true when the path ends with any comma-separated entry of format. The match is
     * case-sensitive and untrimmed: "jpg,png" accepts "a.png" but not "a.PNG".
     */
    private boolean checkFormat(String path, String format){
        boolean isFormat = false;
        // A format without a comma is treated as a single suffix.
        if (format.contains(",")){
            String[] arr = format.split(",");
            for (int i = 0; i <arr.length; i++) {
                if (path.endsWith(arr[i])){
                    isFormat = true;
                }
            }
        }else{
            if (path.endsWith(format)){
                isFormat = true;
            }
        }

        return isFormat;

    }
    /**
     * Returns bytes available from a freshly opened stream, taken as the file length. For a
     * missing file it returns 0.
     */
    public long getFileSize(File f) throws Exception {
        long size = 0;
        // A missing file is logged and reported as 0, which callers treat as a failed size check.
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                // The stream is closed in finally even if available() throws; the exception then
                // reaches the caller, which leaves its size at 0.
                fis.close();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
}
