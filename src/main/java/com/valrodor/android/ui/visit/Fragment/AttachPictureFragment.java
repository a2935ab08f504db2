/*
 * Shows the picture attachments of one attachment type in a grid, lets the user add pictures from
 * the camera or a multi-picture picker, and lets them delete pictures. The starting list comes
 * from the fragment arguments and is held in attachInformationBeen, which the adapter displays.
 * New pictures are filtered by extension, compressed with Luban, checked against a size limit in
 * megabytes and then uploaded one by one. Each successful upload or delete rebuilds a full
 * AttachBean list and posts it with ATTACH_TYPE on the default EventBus. Camera results come back
 * under request code 1 and picker results under 233, both in onActivityResult.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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

import com.fz.app.PhotoPicker;
import com.fz.pop.SelectPicPopupWindow;
import com.fz.utils.ImageCaptureManager;
import com.fz.utils.JumpUtils;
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
import com.valrodor.android.ui.visit.activity.PicturePreviewActivity;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;
import com.valrodor.android.ui.visit.adapter.AttachShowAdapter;
import com.valrodor.android.ui.visit.adapter.VisitpictureAdapter;
import com.valrodor.android.ui.visit.bean.AttachBean;
import com.valrodor.android.ui.visit.bean.AttachInformationBean;
import com.valrodor.android.ui.visit.event.AttachOperationEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AttachPictureFragment extends BaseFragment {
    @BindView(R.id.gv_attach_picture)
    NoScorllGridView gvAttachPicture;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the grid field.
     */
    Unbinder unbinder;
    AttachShowAdapter adapter;
    /**
     * Root view of the fragment, kept so choosePicture can find the anchor view for its popup.
     */
    View parentView;
    /**
     * Limits for this attachment type, read from the arguments: the type, the file type, the
     * allowed extensions and the maximum file size in megabytes.
     */
    CommonTypeBean attachLimit;
    String ATTACH_TYPE;
    SelectPicPopupWindow selectPicPopupWindow;
    /**
     * Backs the adapter and is changed in place, so each add or delete needs notifyDataSetChanged;
     * a grid position equal to its size is the cell after the last picture.
     */
    List<AttachInformationBean> attachInformationBeen = new ArrayList<>();
    ImageCaptureManager captureManager;
    /**
     * Static, so every instance of the fragment shares the last value read from preferences; 0
     * when the preference is empty.
     */
    public static int attachMaxNumber;
    /**
     * Sent as a Bearer token with each upload.
     */
    String token;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attach_picture;
    }

    @Override
    protected void initView() {
        // The stored count is a string; an empty value gives 0, which choosePicture handles as its
        // own case.
        String number = (String) SPUtils.get(mContext, "AttachUploadNumber", "");
        if (!number.equals("") && number != null) {
            attachMaxNumber = Integer.parseInt(number);
        } else {
            attachMaxNumber = 0;
        }
        token = (String) SPUtils.get(mContext, "AccessToken", "");
        captureManager = new ImageCaptureManager(mContext);
        // initView reads both "attachLimit" and "attachList" without null checks, so the caller
        // must put both into the arguments.
        attachLimit = (CommonTypeBean) getArguments().getSerializable("attachLimit");
        ATTACH_TYPE = attachLimit.getAttachType();
        ArrayList<AttachBean> attachList = (ArrayList<AttachBean>) getArguments().getSerializable("attachList");
        // Copies each incoming AttachBean into an AttachInformationBean, so the grid works on its
        // own list and not on the argument list.
        for (int i = 0; i < attachList.size(); i++) {
            AttachInformationBean bean = new AttachInformationBean();
            bean.setAttachUrl(attachList.get(i).getAttachUrl());
            bean.setAttachType(attachList.get(i).getAttachType());
            bean.setFileType(attachList.get(i).getFileType());
            attachInformationBeen.add(bean);
        }
        adapter = new AttachShowAdapter(mContext, attachInformationBeen);
        gvAttachPicture.setAdapter(adapter);
        gvAttachPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 3 pictures, a click on position 3 opens the chooser popup, and positions 0
                // to 2 open a preview of that picture's URL.
                if (attachInformationBeen.size() == position) {
                    choosePicture();
                } else {
                    JumpUtils.jumpActivity(mContext, PicturePreviewActivity.class, "AttachUrl", attachInformationBeen.get(position).getAttachUrl(), false);
                }
            }
        });
        adapter.setOnDeleteClick(new AttachShowAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
                // After the removal the whole remaining list is posted again, not just the removed
                // item, so listeners can replace their copy outright.
                attachInformationBeen.remove(position);
                LogUtils.e("图片数量", attachInformationBeen.size() + "");
                List<AttachBean> attachBeen = new ArrayList<>();
                for (int i = 0; i < attachInformationBeen.size(); i++) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setAttachUrl(attachInformationBeen.get(i).getAttachUrl());
                    attachBean.setAttachType(attachInformationBeen.get(i).getAttachType());
                    attachBean.setFileType(attachInformationBeen.get(i).getFileType());
                    attachBeen.add(attachBean);
                }
                EventBus.getDefault().post(new AttachOperationEvent(attachBeen, ATTACH_TYPE));
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then binds gvAttachPicture to that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        parentView = rootView;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds the popup and shows it: "take photo" goes to openCamera, "pick photo" opens
     * PhotoPicker for this fragment. The picker count depends on two limits: when
     * VisitpictureAdapter.attachMaxnumber is -1 the count is 100, when attachMaxNumber is 0 it is
     * 0, otherwise it is the free room, for example max 9 with 4 pictures gives 5, and 0 once the
     * grid is full. GIFs are enabled only in the branch with free room.
     */
    private void choosePicture() {
        selectPicPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        openCamera();
                        break;
                    case R.id.btn_pick_photo:
                        selectPicPopupWindow.dismiss();
                        if (VisitpictureAdapter.attachMaxnumber == -1) {
                            PhotoPicker.builder()
                                    .setPhotoCount(100)
                                    .setShowCamera(false)
                                    .setPreviewEnabled(false)
                                    .start(mContext, AttachPictureFragment.this);
                        } else {
                            if (attachMaxNumber == 0) {
                                PhotoPicker.builder()
                                        .setPhotoCount(0)
                                        .setShowCamera(false)
                                        .setPreviewEnabled(false)
                                        .start(mContext, AttachPictureFragment.this);
                            } else {
                                if (attachMaxNumber > attachInformationBeen.size()) {
                                    PhotoPicker.builder()
                                            .setPhotoCount(attachMaxNumber - attachInformationBeen.size())
                                            .setShowCamera(false)
                                            .setShowGif(true)
                                            .setPreviewEnabled(false)
                                            .start(mContext, AttachPictureFragment.this);
                                } else {
                                    PhotoPicker.builder()
                                            .setPhotoCount(0)
                                            .setShowCamera(false)
                                            .setPreviewEnabled(false)
                                            .start(mContext, AttachPictureFragment.this);
                                }
                            }
                        }
                        break;
                }
            }
        });
        // Anchors the popup on the view with id parentView inside the root and shows it at the
        // bottom center.
        View view = parentView.findViewById(R.id.parentView);
        selectPicPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Starts the capture only when both the camera and the write-storage permission checks pass;
     * the result returns under request code 1. IOException and ActivityNotFoundException are only
     * printed, so the user sees nothing on failure.
     */
    private void openCamera() {
        selectPicPopupWindow.dismiss();
        try {
            if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {
                Intent intent = captureManager.dispatchTakePictureIntent();
                startActivityForResult(intent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 取得文件大小
    public long getFileSize(File f) throws Exception {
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
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Returns one of three status strings that the callers match with contains. The limit is in
     * megabytes: "2" becomes 2 * 1024 * 1024 = 2097152 bytes, and a file of exactly that size
     * still fits. A non-numeric limit makes parseLong throw, and the callers then handle the
     * result as null.
     */
    private String checkSize(File file) throws Exception {
        attachLimit.getMaxFileSize();
        // 上限以 MB 计
        long standardFileSize = Long.parseLong(attachLimit.getMaxFileSize());
        standardFileSize = 1024 * standardFileSize * 1024;
        long fileSize;
        fileSize = getFileSize(file);
        if (fileSize == 0) {
            return "未检出图片大小请重试";
        } else {
            if (fileSize <= standardFileSize) {
                return "图片大小符合";
            } else {
                return "图片大小不符合";
            }
        }
    }

    /**
     * Case-sensitive suffix match against one extension or a comma-separated list. For example
     * "jpg,png" accepts "/a/b.png". Entries are not trimmed, so with "jpg, png" the entry " png"
     * does not match "b.png". The loop keeps going after a match, but the result stays true.
     */
    private boolean checkFormat(String path, String format) {
        boolean isFormat = false;
        if (format.contains(",")) {
            String[] arr = format.split(",");
            for (int i = 0; i < arr.length; i++) {
                LogUtils.e("图片路径", path);
                if (path.endsWith(arr[i])) {
                    isFormat = true;
                }
            }
        } else {
            if (path.endsWith(format)) {
                isFormat = true;
            }
        }
        return isFormat;
    }

    /**
     * Sends the file as the multipart field "file" with the token and attachType through
     * HttpManager. On a non-null response it adds the returned URL, tagged with this fragment's
     * file type and attachment type, to the end of the grid list, posts the full list and
     * refreshes the grid.
     */
    private void upload(String path) {
        try {
            String attachType = attachLimit.getAttachType();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attachType", attachType);
            File file = new File(path);
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody); //file 为与后台协定的文件字段
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    if (bean != null) {
                        LogUtils.e("TAG", "Url:" + bean.getUrl());
                        AttachInformationBean attachInformationBean = new AttachInformationBean();
                        attachInformationBean.setAttachUrl(bean.getUrl());
                        attachInformationBean.setFileType(attachLimit.getFileType());
                        attachInformationBean.setAttachType(attachLimit.getAttachType());
                        attachInformationBeen.add(attachInformationBean);
                        List<AttachBean> attachList = new ArrayList<>();
                        for (int i = 0; i < attachInformationBeen.size(); i++) {
                            AttachBean attachBean = new AttachBean();
                            attachBean.setAttachType(attachInformationBeen.get(i).getAttachType());
                            attachBean.setFileType(attachInformationBeen.get(i).getFileType());
                            attachBean.setAttachUrl(attachInformationBeen.get(i).getAttachUrl());
                            attachList.add(attachBean);
                        }
                        EventBus.getDefault().post(new AttachOperationEvent(attachList, ATTACH_TYPE));
                        adapter.notifyDataSetChanged();
                    }
                }
            }, mContext), "Bearer " + token, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Results other than RESULT_OK are ignored for both request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The capture manager is created again if it is null, before the photo path is
                    // read from it.
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    String path = captureManager.getCurrentPhotoPath();
                    // The extension is checked on the original photo path before compression; a
                    // rejected photo shows the allowed formats and is not uploaded.
                    if (checkFormat(path, attachLimit.getFileFormat())) {
                        LogUtils.e("路径:", path);
                        Luban.get(mContext)
                                .load(new File(path))
                                .putGear(Luban.THIRD_GEAR)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // Stays null when checkSize threw, and that case gets the
                                        // same retry toast as a file of size zero.
                                        String checkResult = null;
                                        try {
                                            checkResult = checkSize(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (checkResult == null) {
                                            ToastUtils.showShortToast("未检出到图片请重试");
                                        } else if (checkResult.contains("图片大小符合")) {
                                            upload(file.getPath());
                                        } else if (checkResult.contains("图片大小不符合")) {
                                            ToastUtils.showShortToast("图片大小不符合");
                                        } else {
                                            ToastUtils.showShortToast("未检出到图片请重试");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        ToastUtils.showShortToast("未检出到图片请重试");
                                    }
                                }).launch();
                    } else {
                        ToastUtils.showLongToast("仅支持" + attachLimit.getFileFormat() + "格式的图片");
                    }
                    break;
                // Picker result: every selected path is filtered by extension, and each rejected
                // one shows its own toast. The rest are compressed as a single list on the io
                // scheduler and delivered on the main thread. A compression error is printed and
                // replaced by an empty Observable, so the subscriber is not called and nothing is
                // uploaded. Each compressed file is size-checked and uploaded separately, so one
                // oversized file does not block the others.
                case 233:
                    List<String> photos = null;
                    List<File> fileList = new ArrayList<>();
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            LogUtils.e("路径:", photos.get(i));
                            if (checkFormat(photos.get(i), attachLimit.getFileFormat())) {
                                fileList.add(new File(photos.get(i)));
                            } else {
                                ToastUtils.showLongToast("仅支持" + attachLimit.getFileFormat() + "格式的图片");
                            }
                        }
                        LogUtils.e("图片文件数量", fileList.size() + "");
                        Luban.get(mContext)
                                .load(fileList)                         //传人要压缩的图片List
                                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                                .asList()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<File>>>() {
                                    @Override
                                    public Observable<? extends List<File>> call(Throwable throwable) {
                                        return Observable.empty();
                                    }
                                })
                                .subscribe(new Action1<List<File>>() {
                                    @Override
                                    public void call(List<File> fileList) {
                                        LogUtils.e("压缩完成后数量", fileList.size() + "");
                                        for (File file : fileList) {
                                            String checkResult = null;
                                            try {
                                                checkResult = checkSize(file);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (checkResult == null) {
                                                ToastUtils.showShortToast("未检出到图片请重试");
                                            } else if (checkResult.contains("图片大小符合")) {
                                                upload(file.getPath());
                                            } else {
                                                if (checkResult.contains("图片大小不符合")) {
                                                    ToastUtils.showShortToast("图片大小不符合");
                                                } else {
                                                    ToastUtils.showShortToast("未检出到图片请重试");
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                    break;
            }
        }
    }
}
