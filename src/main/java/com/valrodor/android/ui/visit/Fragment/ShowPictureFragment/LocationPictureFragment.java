/*
 * Lets the user collect pictures for one attachment type, check them, upload them and hand the
 * resulting server URLs back to the host screen. initView reads the allowed formats and the
 * required flag from the fragment arguments. type() must run before any tap, upload or preload,
 * because it supplies commonTypeBean (attach type and size limit) and the enclosureShow and
 * geturlMapInterface callbacks. A camera shot (request 1) or gallery picks (request 233) are
 * format-checked, compressed by Luban, size-checked and sent by upload(). Each successful upload
 * appends to both pictureBeanList and callpicture, which the grid shows and nextbtnstart passes
 * on.
 */
package com.valrodor.android.ui.visit.Fragment.ShowPictureFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.app.PhotoPicker;
import com.fz.pop.FzDialog;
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
import com.valrodor.android.ui.visit.activity.EditPrincipallerderActivity;
import com.valrodor.android.ui.visit.activity.View.EnclosureShow;
import com.valrodor.android.ui.visit.activity.View.GeturlMapInterface;
import com.valrodor.android.ui.visit.activity.View.NextbtnClick;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;
import com.valrodor.android.ui.visit.activity.View.PicType;
import com.valrodor.android.ui.visit.activity.View.PictureInterface;
import com.valrodor.android.ui.visit.adapter.VisitpictureAdapter;
import com.valrodor.android.ui.visit.bean.LenderAttachBean;
import com.valrodor.android.ui.visit.bean.PictureBean;
import com.valrodor.android.ui.visit.bean.PrilenderAttachBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
 * None of the three interface methods is called from inside this class; they are entry points for
 * whatever holds the fragment through PicType, NextbtnClick or PictureInterface.
 */
public class LocationPictureFragment extends BaseFragment implements PicType, NextbtnClick, PictureInterface {

    @BindView(R.id.visitpicture_grid)
    NoScorllGridView visitpictureGrid;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the two bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.pic_container_camera)
    LinearLayout picContainerCamera;
    //定义图片选择拍照的弹框
    SelectPicPopupWindow selectPicPopupWindow;
    //图片的最大容量
    int picsize = 1;
    //照片路径的集合
    List<PictureBean> pictureBeanList;

    /**
     * Holds pictureBeanList by reference, so the grid refreshes by mutating that list and calling
     * notifyDataSetChanged.
     */
    VisitpictureAdapter visitpictureAdapter;

    ImageCaptureManager captureManager;//调用照相机返回图片文件

    View parentview;//主布局的View
    /**
     * Read once in initView with "" as the default, then sent on every upload as "Bearer " +
     * token.
     */
    String accessToken;//文件上传的token

    //公共
    CommonTypeBean commonTypeBean;

    //用来缓存拍照或相册图片的回调地址
    List<PrilenderAttachBean> callpicture = new ArrayList<>();

    //用来暂时保存记录返回附件url的map集合
    HashMap<String, String> urlMap = new HashMap<>();

    /**
     * One shared progress dialog: shown before camera compression, dismissed when compression
     * ends, and dismissed again per gallery file and per successful upload.
     */
    ProgressDialog dialog;


    /**
     * Set in type(); nextbtnstart hands callpicture to it.
     */
    GeturlMapInterface geturlMapInterface;
    /**
     * The same object as geturlMapInterface, cast to the activity in type(); used when an existing
     * picture is tapped.
     */
    EnclosureShow enclosureShow;

    /**
     * Comes from the arguments; its comma-separated format string is what checkFormat tests each
     * path against.
     */
    CommonTypeBean attachcontent;
    /**
     * Used only as a constructor argument to the adapter.
     */
    boolean submitMust;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_exditpicture;
    }

    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        pictureBeanList = new ArrayList<>();//新建集合
        // Both "attachcontent" and "submitMust" must be in the arguments: a missing submitMust
        // unboxes null and throws NullPointerException, and a missing attachcontent fails at
        // getFileFormat.
        attachcontent = (CommonTypeBean) getArguments().getSerializable("attachcontent");
        LogUtils.e("附件内容", attachcontent.getFileFormat());
        submitMust = (boolean) getArguments().get("submitMust");
        // The adapter receives picsize as it is now, which is 1 unless type() already ran.
        visitpictureAdapter = new VisitpictureAdapter(mContext, pictureBeanList, picsize, submitMust);
        visitpictureGrid.setAdapter(visitpictureAdapter);
        captureManager = new ImageCaptureManager(mContext);
        dialog = new ProgressDialog(mContext);
        // Runs after the adapter exists because the delete listener is attached to it.
        initdate();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has produced the view; the root is kept so
        // addPicture can find the popup anchor.
        unbinder = ButterKnife.bind(this, view);
        parentview = view;
        return view;
    }

    private void initdate() {
        //点击事件


        visitpictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index one past the last picture is treated as the add cell: with 3 pictures,
                // tapping index 3 opens the popup while 0 to 2 show that picture.
                if (pictureBeanList.size() == i) {
                    addPicture();
                } else {

                    // Requires type() to have set enclosureShow; the path is either a local
                    // compressed file or a server URL preloaded by getUploadedpictureList.
                    enclosureShow.getEnclosureurl("001", pictureBeanList.get(i).getPath());
                }
            }
        });

        //自定义接口监听照片的删除
        visitpictureAdapter.setListItemBtnClickListener(new VisitpictureAdapter.ListItemClickListener() {

            @Override
            public void onClick(int position) {
                LogUtils.e("TGAYTJHKHJ", "sdas" + position);
                // Removal waits for the user to confirm in delPicture.
                delPicture(position);
            }
        });
    }

    private void delPicture(final int delnumber) {
        FzDialog dialog = new FzDialog(mContext, "确定删除吗？", new FzDialog.OnButtonClickListener() {
            @Override
            public void onCancleClick() {

            }

            @Override
            public void onCommitClick(String inputtext) {
                // The same index is removed from both lists, which keeps them aligned because
                // every add appends to both together; cancelling leaves both untouched.
                pictureBeanList.remove(delnumber);
                callpicture.remove(delnumber);
                visitpictureAdapter.notifyDataSetChanged();

            }
        });
        dialog.show();


    }

    /**
     * 添加图片
     */
    private void addPicture() {
        // A new popup is built on every call and stored in the field, so openCamera and the
        // gallery branch dismiss the one currently shown.
        selectPicPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        //拍照
                        openCamera();
                        break;


                    case R.id.btn_pick_photo:
                        //从相册中选取
                        selectPicPopupWindow.dismiss();
                        // Picks the picker count from the adapter's static limit: -1 allows up to
                        // 100, 0 or a full list passes 0, otherwise the free slots, e.g. limit 5
                        // with 2 held gives 3.
                        if (VisitpictureAdapter.attachMaxnumber == -1) {
                            PhotoPicker.builder()
                                    .setPhotoCount(100)
                                    .setShowCamera(false)
                                    .setPreviewEnabled(false)
                                    .start(mContext, LocationPictureFragment.this);

                        } else if (VisitpictureAdapter.attachMaxnumber == 0 || VisitpictureAdapter.attachMaxnumber <= pictureBeanList.size()) {
                            PhotoPicker.builder()
                                    .setPhotoCount(0)
                                    .setShowCamera(false)
                                    .setPreviewEnabled(false)
                                    .start(mContext, LocationPictureFragment.this);
                        } else {
                            PhotoPicker.builder()
                                    .setPhotoCount(VisitpictureAdapter.attachMaxnumber - pictureBeanList.size())
                                    .setShowCamera(false)
                                    .setShowGif(true)
                                    .setPreviewEnabled(false)
                                    .start(mContext, LocationPictureFragment.this);

                        }


                        break;
                    default:
                        break;
                }
            }
        });
        // The popup is anchored to pic_container_camera in the saved root view, at the bottom
        // centre.
        View parentView = parentview.findViewById(R.id.pic_container_camera);
        selectPicPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    // 拍照
    private void openCamera() {
        selectPicPopupWindow.dismiss();
        Intent intent = null;
        try {
            // The camera starts only when both permission checks return true; otherwise the popup
            // just closes.
            if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {
                intent = captureManager.dispatchTakePictureIntent();
                // Request code 1 is the value onActivityResult's camera branch matches.
                startActivityForResult(intent, 1);
            }
        } catch (IOException e) {
            // Failures are only printed; the user sees no message.
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    // Runs before getCurrentPhotoPath reads the path of the photo just taken.
                    captureManager.galleryAddPic();
                    String path = captureManager.getCurrentPhotoPath();
                    // The format is checked on the original path, before compression.
                    if (checkFormat(path, attachcontent.getFileFormat())) {
                        LogUtils.e("路径:", path);

                        dialog.show();
                        Luban.get(mContext)
                                .load(new File(path))
                                .putGear(3)
                                .setCompressListener(new OnCompressListener() { //设置回调

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        dialog.dismiss();
                                        long filesize = 0;
                                        attachcontent.getMaxFileSize();
                                        //获取系统参数中照片的大小，单位mb
                                        long standardFilesize = Long.parseLong(commonTypeBean.getMaxFileSize());
                                        //变成b
                                        standardFilesize *= 1024 * 1024;
                                        try {
                                            filesize = getFileSize(file);
                                            LogUtils.e("图片大小", "" + filesize);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A missing file or a failed size read leaves 0, which is
                                        // reported as undetected and nothing is uploaded.
                                        if (filesize == 0) {
                                            ToastUtils.showLongToast("未检测到图片的大小请重试");
                                        } else {
                                            // A file exactly at the limit is still accepted, since
                                            // the test is strictly greater.
                                            if (filesize > standardFilesize) {
                                                ToastUtils.showLongToast("图片过大");
                                            } else {
                                                commonTypeBean.setPath(file.getPath());
                                                upload(file.getPath());
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        dialog.dismiss();
                                        ToastUtils.showLongToast("图片压缩失败，请重试");
                                    }
                                }).launch();

                    } else {
                        ToastUtils.showLongToast("仅支持" + attachcontent.getFileFormat() + "格式的图片");
                    }

                    break;

                // The selected paths are read from the "SELECTED_PHOTOS" extra; a null intent or
                // extra skips the whole branch.
                case 233:
                    List<String> photos = null;

                    final List<File> fileList = new ArrayList<>();

                    if (data != null) {

                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }

                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            LogUtils.e("路径:", photos.get(i));
                            // Each rejected path shows its own toast, e.g. three wrong files give
                            // three toasts, while accepted ones continue.
                            if (checkFormat(photos.get(i), attachcontent.getFileFormat())) {

                                fileList.add(new File(photos.get(i)));
                            } else {
                                ToastUtils.showLongToast("仅支持" + attachcontent.getFileFormat() + "格式的图片");
                            }


                        }

                        LogUtils.e("图片文件数量", "" + fileList.size());


                        // Compression runs on an io thread and results arrive on the main thread,
                        // so the adapter and toasts are touched on the UI thread.
                        Luban.get(mContext)
                                .load(fileList)
                                .putGear(3)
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
                                        LogUtils.e("压缩完成后数量", "" + fileList.size());
                                        // 逐个检查大小并上传压缩后的图片
                                        for (File file : fileList) {
                                            try {
                                                dialog.dismiss();
                                                long filesize = 0;
                                                attachcontent.getMaxFileSize();
                                                //获取系统参数中照片的大小，单位mb
                                                long standardFilesize = Long.parseLong(commonTypeBean.getMaxFileSize());
                                                //变成b
                                                standardFilesize *= 1024 * 1024;
                                                try {
                                                    filesize = getFileSize(file);
                                                    LogUtils.e("图片大小", "" + filesize);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                if (filesize == 0) {
                                                    ToastUtils.showLongToast("未检测到图片的大小请重试");
                                                } else {
                                                    if (filesize > standardFilesize) {
                                                        ToastUtils.showLongToast("图片过大");
                                                    } else {
                                                        commonTypeBean.setPath(file.getPath());
                                                        upload(file.getPath());
                                                    }
                                                }


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                    }

                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void upload(final String path) {
        try {
            final String attachType = commonTypeBean.getAttachType();
            LogUtils.e("TAG", "attachType:" + attachType);
            JSONObject obj = new JSONObject();
            obj.put("attachType", attachType);
            final File file = new File(path);
            LogUtils.e("TAG", "NAME:" + file.getName());
            // The multipart part is named "file" and carries the file's own name; the attach type
            // is passed to UploadPost separately.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            // The lists change only in onNext, in completion order, so several uploads may land in
            // a different order than the files were selected.
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<UploadBean>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    LogUtils.e("TAG", "Url:" + bean.getUrl());


                    PrilenderAttachBean pb = new PrilenderAttachBean();
                    // The type is read from commonTypeBean when the response arrives, not when the
                    // upload started.
                    pb.setAttachType(commonTypeBean.getAttachType());
                    Log.e("附件类型", commonTypeBean.getAttachType());
                    pb.setAttachUrl(bean.getUrl());
                    callpicture.add(pb);


                    PictureBean pp = new PictureBean();
                    // The local path is kept for display while callpicture holds the server URL,
                    // at the same index.
                    pp.setPath(path);
                    pictureBeanList.add(pp);
                    dialog.dismiss();

                    visitpictureAdapter.notifyDataSetChanged();
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);

            HttpManager manager = HttpManager.getInstance();
            // Only dispatches the request; nothing is added until onNext.
            manager.doHttpDealCom(uploadPost);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //首先把附件对象传递过来
    @Override
    public void type(CommonTypeBean commonTypeBean1, GeturlMapInterface geturlMapInterface1) {
        commonTypeBean = commonTypeBean1;
        geturlMapInterface = geturlMapInterface1;
        // geturlMapInterface1 must be an EditPrincipallerderActivity, otherwise this cast throws
        // ClassCastException; the same object then serves both callbacks.
        EditPrincipallerderActivity editPrincipallerderActivity = (EditPrincipallerderActivity) geturlMapInterface1;
        enclosureShow = editPrincipallerderActivity;
        //接收附件信息
        //设置最大图片张数
        picsize = Integer.parseInt(commonTypeBean1.getMaxFileSize());
    }


    //将拍照回调完的图片返回去
    @Override
    public void nextbtnstart() {
        // Hands over the live list, so later adds or deletes also change what the receiver holds.
        geturlMapInterface.geturlMap(callpicture);
    }

    @Override
    public void getUploadedpictureList(List<LenderAttachBean> piclist) {
        LogUtils.e("是否走过该方法", "yes");
        // Only entries whose type equals commonTypeBean's are kept, each stored as a URL path for
        // the grid and as a type/URL pair in callpicture, appended together to keep indices
        // aligned; an entry with a null type throws NullPointerException.
        for (int i = 0; i < piclist.size(); i++) {
            String type = piclist.get(i).getAttachType();
            if (type.equals(commonTypeBean.getAttachType())) {
                LogUtils.e("图片url", piclist.get(i).getAttachUrl());
                PictureBean pictureBean = new PictureBean();
                pictureBean.setPath(piclist.get(i).getAttachUrl());
                pictureBeanList.add(pictureBean);

                PrilenderAttachBean pb = new PrilenderAttachBean();
                pb.setAttachType(commonTypeBean.getAttachType());
                pb.setAttachUrl(piclist.get(i).getAttachUrl());
                callpicture.add(pb);
            }
        }
        // One refresh after the whole batch rather than per entry.
        visitpictureAdapter.notifyDataSetChanged();
    }


    //根据类型名称转换成类型编号
    String getFileclass(String typeclass) {
        // A name not listed below returns "".
        String class_num = "";
        // A null name throws NullPointerException in the switch.
        switch (typeclass) {
            case "身份证正面":
                class_num = "001";
                break;
            case "授权书照片":
                class_num = "002";
                break;

            case "授权书签名照":
                class_num = "003";
                break;
            case "驾驶证":
                class_num = "004";
                break;

            case "户口本":
                class_num = "005";
                break;
            case "身份证":
                class_num = "006";
                break;
            case "银行流水":
                class_num = "007";
                break;
            case "收入证明":
                class_num = "008";
                break;

            case "房产证":
                class_num = "009";
                break;
            case "结婚证":
                class_num = "010";
                break;
            case "银行卡":
                class_num = "011";
                break;
            case "营业执照":
                class_num = "012";
                break;
            case "相关合同":
                class_num = "013";
                break;
            case "定位照":
                class_num = "014";
                break;
            case "房子照片":
                class_num = "015";
                break;
            case "银行人员与客户合影":
                class_num = "016";
                break;
            case "登记证书照片":
                class_num = "017";
                break;
            case "行驶证书照片":
                class_num = "018";
                break;

            case "发票照片":
                class_num = "019";
                break;

            case "合格证照片":
                class_num = "020";
                break;

            case "税票照片":
                class_num = "021";
                break;

            case "保单":
                class_num = "022";
                break;

            case "gps照片":
                class_num = "023";
                break;

            case "人车合影":
                class_num = "024";
                break;

            case "身份证反面":
                class_num = "025";
                break;

        }
        return class_num;
    }

    private boolean checkFormat(String path, String format) {
        boolean isFormat = false;
        // The format is a comma-separated suffix list: "jpg,png" with ".../a.png" matches the
        // second entry and returns true. The test is case-sensitive and untrimmed, so "jpg, png"
        // needs the suffix " png".
        if (format.contains(",")) {
            String[] arr = format.split(",");
            for (int i = 0; i < arr.length; i++) {

                // The loop keeps going after a match; the result stays true.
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
     * Returns the byte count reported by available() on a fresh stream. A missing file yields 0,
     * and callers read 0 as "size not detected".
     */
    public long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            // The stream is opened outside the try, so if opening throws there is nothing to close
            // and the exception reaches the caller, whose catch leaves the size at 0.
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                // Closed in finally so the handle is released even if available() throws.
                fis.close();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
}
