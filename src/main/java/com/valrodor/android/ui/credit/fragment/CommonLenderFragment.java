/*
 * Runs a co-borrower entry screen inside a guarantor activity. It loads the attachment types and
 * any saved co-borrower record from the server, lets the user capture or pick a photo or video for
 * each type, uploads each file, and keeps the returned URL per type. It then saves or updates the
 * record and can go on to submit the credit application after a blacklist check. Tapping a list
 * item stores its index and name in myPosition and acttachName, and onActivityResult, the ID
 * recognition callbacks and upload read them later. urlMap is the only source of the attachment
 * list sent on save or update. The static CommonEdit flag is set on any edit, pick or upload, and
 * cleared after a successful save or update or when the fragment is destroyed.
 */
package com.valrodor.android.ui.credit.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fz.adapter.recyclerview.OnItemClickListener;
import com.fz.app.PhotoPicker;
import com.fz.pop.FzDialog;
import com.fz.pop.FzProgressDialog;
import com.fz.pop.SelectPicPopupWindow;
import com.fz.utils.AppUtils;
import com.fz.utils.Base64;
import com.fz.utils.ImageCaptureManager;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.MD5;
import com.fz.utils.PermissionsUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.HttpManagerID;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.CommonTypePost;
import com.valrodor.android.bean.CommonTypeRequestBean;
import com.valrodor.android.bean.IDCardBackPost;
import com.valrodor.android.bean.IDCardFrontPost;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.bean.UploadPost;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.credit.activity.CreditAddActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.activity.GuarantorActivity;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListPost;
import com.valrodor.android.ui.credit.bean.CheckBlackListRequest;
import com.valrodor.android.ui.credit.bean.CommonLenderCreditBean;
import com.valrodor.android.ui.credit.bean.CommonLenderResultBean;
import com.valrodor.android.ui.credit.bean.CreditAbandonPost;
import com.valrodor.android.ui.credit.bean.CreditAbandonRequest;
import com.valrodor.android.ui.credit.bean.CreditData;
import com.valrodor.android.ui.credit.bean.EventCreditLender;
import com.valrodor.android.ui.credit.bean.GetCreditDataPost;
import com.valrodor.android.ui.credit.bean.NewCommonLenderBean;
import com.valrodor.android.ui.credit.bean.NewCommonLenderPost;
import com.valrodor.android.ui.credit.bean.SubmitCreditPost;
import com.valrodor.android.ui.credit.bean.TypeAdapter;
import com.valrodor.android.ui.credit.bean.UpdateCommonLenderBean;
import com.valrodor.android.ui.credit.bean.UpdateCommonLenderPost;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.utils.UriToPathUtil;
import com.valrodor.android.widget.customCamera.CameraHelper;
import com.valrodor.android.widget.customCamera.Mydialog;
import com.valrodor.android.widget.customCamera.TakePhotoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static android.app.Activity.RESULT_OK;

/**
 * Must be hosted by a GuarantorActivity whose launching intent carries an EventCreditLender under
 * "Creditdata". initView casts the activity and reads that extra without checking either.
 */
public class CommonLenderFragment extends BaseFragment {

    /**
     * Horizontal list with one cell per attachment type; each cell shows the local path or
     * uploaded URL stored on its CommonTypeBean.
     */
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    @BindView(R.id.tv_relation)
    TextView relationTv;
    @BindView(R.id.et_IDCard)
    EditText IDCardEt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.tv_time)
    TextView timeTv;


    /**
     * Snapshots of name, phone and ID number as loaded from the server. The text watcher compares
     * typed text against them to decide whether the form counts as edited.
     */
    String nameStr;
    String phoneStr;
    String idCardStr;
    /**
     * Base64 image last sent to ID-card recognition, either from the custom camera's image data or
     * from a picked file.
     */
    String allBaseInfo;
    /**
     * Tenant key and secret come from shared preferences. signature is the MD5 of secret, key and
     * timeStamp joined in that order, and it is built once in initView.
     */
    String appSecret;
    String appKey;
    String timeStamp;
    String signature;
    String accessToken;
    /**
     * Null until a server record is loaded or a save returns an id. goSave and goSubmit branch on
     * it: non-null means update, null means create.
     */
    String coOwnerId;
    /**
     * Index into myData of the most recently tapped item. Results and uploads are written to
     * whatever index is stored here when they arrive.
     */
    int myPosition;
    FzDialog dialog;
    TypeAdapter adapter;
    FzProgressDialog mDialog;
    /**
     * Attachment types from the server, in list order. Each bean also carries the path or URL the
     * adapter displays, plus the format and maximum size used for checks.
     */
    List<CommonTypeBean> myData;
    List<AttachListBean> attachList;
    /**
     * Maps attachType to uploaded URL, so there is at most one URL per type and a later upload
     * replaces an earlier one. It is seeded from the loaded record.
     */
    private HashMap<String, String> urlMap=new HashMap<>();
    /**
     * Rebuilt from urlMap at the start of every save or update, so repeated presses never send
     * duplicates.
     */
    List<AttachListBean> attachData=new ArrayList<>();
    /**
     * Maps attachType to its index in myData, letting server attachments find their list cell. If
     * two types share a key, the later index wins.
     */
    private HashMap<String, Integer> TypeMap = new HashMap<>();
    /**
     * Static, so it is shared by every instance and readable from other classes; true means there
     * are unsaved changes.
     */
    public static boolean CommonEdit=false;
    String intentType;
    String creditId;
    EventCreditLender  creditLender;
    GuarantorActivity guarantorActivity;
    /**
     * relation holds the numeric relation ID ("1" to "9") sent to the server, not the label shown
     * in relationTv.
     */
    String  relation,userName,IdCardNum,phoneNum,acttachName;
    SelectPicPopupWindow picPopupWindow;
    private ImageCaptureManager captureManager;
    View parentView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_lender;
    }

    @Override
    protected void initView() {

        // Throws ClassCastException if the host activity is not a GuarantorActivity.
        guarantorActivity= (GuarantorActivity) getActivity();
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        intentType="CreditType";
        // The credit id is taken from this extra, so the extra must be present or the next line
        // fails with a NullPointerException.
        creditLender= (EventCreditLender) guarantorActivity.getIntent().getSerializableExtra("Creditdata");
        creditId=creditLender.getCreditId();
        captureManager=new ImageCaptureManager(mContext);
        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        // Today's date is shown until initCreditData replaces it with the record's creation time.
        String   time   =   sdf.format(new   Date(System.currentTimeMillis()) );
        timeTv.setText(time);
        mDialog = new FzProgressDialog(mContext);
        // The timestamp is fixed here, so every recognition request made during this fragment's
        // life sends the same timestamp and signature.
        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");
        String coded = appSecret + appKey + timeStamp;
        signature = MD5.ToMD5(coded);
        //设置RecyclerView 横向
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // One watcher serves all three fields. It cannot tell which field changed, so it compares
        // the new text against all three snapshots.
        nameEt.addTextChangedListener(textWatcher);
        IDCardEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
        // initType only starts a request. initRelation fills RelationMap right away, before the
        // network callback chain reaches initCreditData, which looks labels up in that map.
        initType();
        initRelation();
        LogUtils.e("TAG","共贷人");
    }


    private void initType() {
        CommonTypeRequestBean requestBean=new CommonTypeRequestBean("A003");
        Gson gson=new Gson();
        String jsonStr=gson.toJson(requestBean);
        CommonTypePost commonTypePost=new CommonTypePost( new ProgressSubscriber(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> o) {

                // Each type's position is recorded so attachments returned for the record can be
                // matched back to their cell.
                myData= o;
                if (myData != null) {
                    for (int i = 0; i < myData.size(); i++) {
                        TypeMap.put(myData.get(i).getAttachType(), i);
                    }
                    adapter = new TypeAdapter(mContext, R.layout.common_camera_item, myData);
                    recyclerView.setAdapter(adapter);
                    // Called only after myData, TypeMap and adapter exist, because its callback
                    // indexes myData through TypeMap and refreshes the adapter.
                    initCreditData();
                    adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, CommonTypeBean commonTypeBean, int position) {

                            // The index and name are stored for the result handlers. The ID-front
                            // check runs before the video check, and any other name falls through
                            // to the plain photo popup.
                            myPosition=position;
                            acttachName=commonTypeBean.getActtachName();
                            if (acttachName.contains("身份证正面")) {
                                showPopWindow(2);
                            }else if (acttachName.contains("视频")) {
                                videoshowPopWindow();
                            }else {
                                showPopWindow(1);
                            }

                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, CommonTypeBean commonTypeBean, int position) {
                            return false;
                        }
                    });
                    adapter.setVideoplayClick(new TypeAdapter.OnvideoPlayClick() {
                        @Override
                        public void videoplay(int postion) {
                            // Playback is handed off by posting the cell's stored path on the
                            // default EventBus; this fragment does not play it.
                            EventBus.getDefault().post(new StringEvent(myData.get(postion).getPath()));
                        }
                    });
                }

            }

        },mContext),"Bearer "+accessToken,jsonStr);
        HttpManager manager= HttpManager.getInstance();
        manager.doHttpDealCom(commonTypePost);
    }
    private void initCreditData() {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("creditId",creditId);
            GetCreditDataPost creditDataPost=new GetCreditDataPost( new ProgressSubscriber(new SubscriberOnNextListener<CreditData>() {
                @Override
                public void onNext(CreditData data) {


                    // Fills the form from the saved co-borrower and keeps its id, so later saves
                    // go through update.
                    CommonLenderCreditBean bean=data.getCoOwner();
                    coOwnerId=bean.getCoOwnerId();

                            userName=bean.getUserName();
                            IdCardNum=bean.getIdCardNo();
                            phoneNum=bean.getMobilePhone();

                    relation=bean.getRelation();
                    // Maps the stored relation ID to its label. An ID outside "1" to "9" gives
                    // null, and the label is shown empty.
                    String relationStr= RelationMap.get(relation);

                    // The snapshots are set before setText on purpose. The watcher then sees text
                    // equal to a snapshot and does not mark the freshly loaded form as edited.
                    nameStr=userName;
                    phoneStr=phoneNum;
                    idCardStr=IdCardNum;

                    nameEt.setText(userName);
                    IDCardEt.setText(IdCardNum);
                    phoneEt.setText(phoneNum);

                    relationTv.setText(relationStr);
                    relationTv.setTextColor(getResources().getColor(R.color.text_gray));
                    // createTime arrives as epoch milliseconds in a string and is reformatted to a
                    // date only.
                    long time= Long.valueOf(data.getCreateTime());
                    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
                    String timeStr=sdf.format(new Date(time));
                    timeTv.setText(timeStr);

                    // Each saved attachment seeds urlMap, so a save without re-uploading still
                    // sends it, and its URL is put on the matching cell found through TypeMap.
                    attachList=bean.getAttachList();
                    for (int i=0;i<attachList.size();i++){
                        String type=attachList.get(i).getAttachType();
                        String url=attachList.get(i).getAttachUrl();
                        urlMap.put(type,attachList.get(i).getAttachUrl());
                        myData.get(TypeMap.get(type)).setPath(url);
                    }
                    adapter.notifyDataSetChanged();

                }
            },mContext),"Bearer "+accessToken,jsonObject.toString());
            HttpManager manager= HttpManager.getInstance();
            manager.doHttpDealCom(creditDataPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //底部弹出框
    public void showPopWindow(final int type) {
        // type selects the camera path: 1 uses the system camera through openCamera, 2 uses the
        // custom camera for ID-card recognition through invokeCamera. Each of those dismisses the
        // popup itself.
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    // 拍照
                    case R.id.btn_take_photo:
                        switch (type) {
                            case 1:
                                openCamera();
                                break;
                            case 2:
                                invokeCamera();
                                break;
                            default:
                                break;
                        }

                        break;
                    // 从相册中选择
                    case R.id.btn_pick_photo:
                        picPopupWindow.dismiss();
                        // Gallery pick limited to one photo. The selected list is read in
                        // onActivityResult under request code 233.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(getContext(), guarantorActivity.getAdapter().getCurrentFragment());
                        break;
                    default:
                        break;
                }

            }
        });
        // 显示窗口
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置窗口显示位置

    }
    /*打开Camera*/
    private void openCamera() {
        picPopupWindow.dismiss();
        try {
            // 检查相机和读写SD卡权限
            if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {
                // Request code 1 is handled in onActivityResult, which reads the photo path back
                // from captureManager.
                Intent intent = captureManager.dispatchTakePictureIntent();
                startActivityForResult(intent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出视频选择底部弹框
     */
    private void videoshowPopWindow() {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    // 录像
                    case R.id.btn_take_photo:
                            // The recording screen returns its file under the "videopath" extra,
                            // handled as request code 1002.
                            Intent intent=new Intent(mContext,PlayVideoActivity.class);
                            startActivityForResult(intent,1002);
                            picPopupWindow.dismiss();
                        break;
                    // 选择视频
                    case R.id.btn_pick_photo:
                        // System content picker for any video type, request code 1001. Only files
                        // whose path ends in ".mp4" pass later.
                        Intent intent2 = new Intent();
                        intent2.setType("video/*");
                        intent2.setAction(Intent.ACTION_GET_CONTENT);
                        intent2.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent2, 1001);
                        picPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }

            }
        });
        // 显示窗口
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置窗口显示位置

    }
    @OnClick(R.id.btn_save)
    protected void goSave(){
        // Argument 1 means save only; 2 means save and then run the blacklist check that leads to
        // submission.
        if (coOwnerId!=null){
            LogUtils.e("TAGGG","更新操作");
            update(1);
        }else {
            LogUtils.e("TAGGG","保存操作");
            save(1);
        }
    }
    @OnClick(R.id.btn_submit)
    protected void goSubmit(){
        //此处弹窗

        dialog=new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
            @Override
            public void onCancleClick() {
                dialog.dismiss();
            }

            @Override
            public void onCommitClick(String inputtext) {

                dialog.dismiss();
                if (coOwnerId!=null){
                    LogUtils.e("TAGGG","更新操作");
                    update(2);
                }else {
                    LogUtils.e("TAGGG","保存操作");
                    save(2);
                }
            }
        });
        dialog.setCancleText("否");
        dialog.setCommitText("是");
        dialog.show();

    }
    /**
     * Builds the check from the main applicant's data in creditLender, not from the co-borrower
     * fields on this form.
     */
    private void checkBlacklist() {
        //黑名单校验
        Gson    gson=new Gson();
        CheckBlackListRequest  checkBlackListRequest=new CheckBlackListRequest();
        checkBlackListRequest.setName(creditLender.getName());
        checkBlackListRequest.setIdCardNo(creditLender.getIdCardNo());
        checkBlackListRequest.setMobilePhone(creditLender.getMobilePhone());
        checkBlackListRequest.setPartyId(creditLender.getPartyId());

        String jsonString=gson.toJson(checkBlackListRequest);
        CheckBlackListPost  checkBlackListPost=new CheckBlackListPost(new ProgressSubscriber(new SubscriberOnNextListener<CheckBlackListBean>() {
            @Override
            public void onNext(CheckBlackListBean checkBlackListBean) {

                // A null response does nothing. A hit shows a dialog whose continue button submits
                // and whose cancel button abandons; a miss submits directly.
                if (checkBlackListBean!=null){

                    LogUtils.e("命中一票否决",""+checkBlackListBean.isBingo());
                    if (checkBlackListBean.isBingo()){
                        final  Mydialog  mydialog=new Mydialog(mContext,R.style.MyDialog);
                        mydialog.setTitle("命中一票否决");
                        mydialog.setSubmit("继续");
                        mydialog.setCancel("弃单");
                        mydialog.setOnmydialogClick(new Mydialog.OncancelClick() {
                            @Override
                            public void dissMydialog() {
                                abandon();
                            }
                        }, new Mydialog.OnsubmitClick() {
                            @Override
                            public void submitMydialog() {
                                submit();

                            }
                        });
                        mydialog.show();

                    }else {
                        submit();
                    }

                }
            }

        },mContext),"Bearer "+accessToken,jsonString);
        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealCom(checkBlackListPost);
    }
    //弃单/作废
    private void abandon() {

        // Voids the whole credit bill identified by creditId.
        CreditAbandonRequest   creditAbandonRequest=new CreditAbandonRequest();
        creditAbandonRequest.setBillId(creditId);

        Gson gson=new Gson();
        String jsonString=gson.toJson(creditAbandonRequest);

        CreditAbandonPost   creditAbandonPost=new CreditAbandonPost(new ProgressSubscriber(new SubscriberOnNextListener(){
            @Override
            public void onNext(Object o) {

                // Success is recognized only when the response equals the server's fixed success
                // text; any other result leaves the screen as it is.
                if (o.equals("执行成功")){
                    ToastUtils.showToast(mContext, "弃单成功");
                    // Finishes the two earlier screens through their static references, which must
                    // be non-null, then opens a fresh main list.
                    CreditMainActivity.creditMainActivity.finish();
                    CreditAddActivity.creditAddActivity.finish();
                    JumpUtils.jumpActivity(mContext,CreditMainActivity.class,true);
                }
            }
        },mContext),"Bearer "+accessToken,jsonString);
        HttpManager   httpManager=HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(creditAbandonPost);
    }
    private void submit() {

        try {
            JSONObject  jsonObject=new JSONObject();
            jsonObject.put("creditId",creditId);
            SubmitCreditPost  submitCreditPost=new SubmitCreditPost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {

                    // Submission success is recognized the same way, by comparing the response
                    // text against the fixed success text.
                    if ("执行成功".equals(o.toString())){
                        ToastUtils.showToast(mContext, "提交成功");
                        CreditMainActivity.creditMainActivity.finish();
                        CreditAddActivity.creditAddActivity.finish();
                        JumpUtils.jumpActivity(mContext, CreditMainActivity.class, true);
                    }
                }
            },mContext),"Bearer "+accessToken,jsonObject.toString());
            HttpManager  manager=HttpManager.getInstance();
            manager.doHttpDealNoDataCom(submitCreditPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.choose_relation)
    protected void chooseRelation(){

        showRelationPicker(relationTv,mContext);

    }
    /**
     * Fields are trimmed before checking. The checks run in order: name, ID number, relation, then
     * ID validity, and only the first failure is shown. Phone is never required.
     */
    private void update(final int type) {

        attachData.clear();
        phoneNum=phoneEt.getText().toString().trim();
        userName=nameEt.getText().toString().trim();
        IdCardNum=IDCardEt.getText().toString().trim();
        if ("".equals(userName)){
            ToastUtils.showToast(mContext, "请输入姓名");
        }else if ("".equals(IdCardNum)){
            ToastUtils.showToast(mContext, "请输入身份证号");
        }else if ("".equals(relation)||relation==null){
            ToastUtils.showToast(mContext, "请选择关系");
        }else {
            if (!AppUtils.isLegalId(IdCardNum)) {
                ToastUtils.showToast(mContext, "请输入正确的身份证号码");
            } else {

                // Every type with an uploaded or loaded URL becomes one attachment entry, in
                // HashMap iteration order.
                Set<HashMap.Entry<String, String>> urlSet = urlMap.entrySet();
                for (HashMap.Entry<String, String> entry : urlSet) {

                    AttachListBean bean = new AttachListBean();
                    String value = entry.getValue();
                    String key = entry.getKey();
                    bean.setAttachType(key);
                    bean.setAttachUrl(value);
                    attachData.add(bean);

                }

                UpdateCommonLenderBean commonLenderBean = new UpdateCommonLenderBean();
                commonLenderBean.setCoOwnerId(coOwnerId);
                commonLenderBean.setUserName(userName);
                commonLenderBean.setIdCardNo(IdCardNum);
                commonLenderBean.setMobilePhone(phoneNum);
                commonLenderBean.setRelation(relation);
                commonLenderBean.setAttachList(attachData);

                Gson gson = new Gson();
                String jsonStr = gson.toJson(commonLenderBean);
                UpdateCommonLenderPost commonLenderPost = new UpdateCommonLenderPost(new ProgressSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // CommonEdit is cleared only on the exact success text; type 2 continues
                        // to the blacklist check.
                        if ("执行成功".equals(o.toString())) {
                            CommonEdit=false;
                            switch (type) {
                                case 1:
                                    ToastUtils.showToast(mContext, "保存成功");
                                    break;
                                case 2:
                                    checkBlacklist();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }, mContext), "Bearer " + accessToken, jsonStr);

                HttpManager manager = HttpManager.getInstance();
                manager.doHttpDealNoDataCom(commonLenderPost);
            }
        }
    }
    /**
     * Same validation as update, but it sends creditId instead of coOwnerId. The returned
     * coOwnerId is stored, so the next save on this screen becomes an update.
     */
    private void save(final int type){
        attachData.clear();
        phoneNum=phoneEt.getText().toString().trim();
        userName=nameEt.getText().toString().trim();
        IdCardNum=IDCardEt.getText().toString().trim();
        if ("".equals(userName)){
            ToastUtils.showToast(mContext, "请输入姓名");
        }else if ("".equals(IdCardNum)){
            ToastUtils.showToast(mContext, "请输入身份证号");
        }else if ("".equals(relation)||relation==null){
            ToastUtils.showToast(mContext, "请选择关系");
        }else {
            if (!AppUtils.isLegalId(IdCardNum)) {
                ToastUtils.showToast(mContext, "请输入正确的身份证号码");
            } else {

                Set<HashMap.Entry<String, String>> urlSet = urlMap.entrySet();
                for (HashMap.Entry<String, String> entry : urlSet) {

                    AttachListBean bean = new AttachListBean();
                    String value = entry.getValue();
                    String key = entry.getKey();
                    bean.setAttachType(key);
                    bean.setAttachUrl(value);
                    attachData.add(bean);

                }

                NewCommonLenderBean commonLenderBean = new NewCommonLenderBean();
                commonLenderBean.setCreditId(creditId);
                commonLenderBean.setUserName(userName);
                commonLenderBean.setIdCardNo(IdCardNum);
                commonLenderBean.setMobilePhone(phoneNum);
                commonLenderBean.setRelation(relation);
                commonLenderBean.setAttachList(attachData);

                Gson gson = new Gson();
                String jsonStr = gson.toJson(commonLenderBean);
                LogUtils.e("TAG",jsonStr);
                NewCommonLenderPost commonLenderPost = new NewCommonLenderPost(new ProgressSubscriber<CommonLenderResultBean>(new SubscriberOnNextListener<CommonLenderResultBean>() {
                    @Override
                    public void onNext(CommonLenderResultBean CoOwner) {
                        LogUtils.e("TAG", "coOwnerId:" + CoOwner.getCoOwnerId());
                        // Stored before the type branch, so a submit that follows a first save
                        // already has a record id.
                        coOwnerId = CoOwner.getCoOwnerId();
                        CommonEdit = false;
                        switch (type) {
                            case 1:
                                ToastUtils.showToast(mContext, "保存成功");
                                break;
                            case 2:
                                checkBlacklist();
                                break;
                            default:
                                break;
                        }
                    }
                }, mContext), "Bearer " + accessToken, jsonStr);

                HttpManager manager = HttpManager.getInstance();
                manager.doHttpDealCom(commonLenderPost);
            }
        }
    }
    /**
     * On API 23 and above without camera permission, it only requests permissions and leaves the
     * popup open. Otherwise it opens the custom camera with request code 0, which is handled in
     * onActivityResult.
     */
    private void invokeCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.checkSelfPermission(
                Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED) {
            {
                Log.e("cameraHelper", "granted permission!"
                );
                requestPermission();
            }
        } else {
            picPopupWindow.dismiss();
            Intent  intent = new Intent();

            intent.setClass(mContext,TakePhotoActivity.class);
            intent.putExtra("CameraType","999");
            startActivityForResult(intent,0);

        }
    }

    /**
     * 请求权限。
     */
    @TargetApi(23)
    public void requestPermission() {
        // Asks for storage and camera together in one request.
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        requestPermissions(permissions, 0x1111);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The blocks below are separate ifs, not a chain. The video codes 1001 and 1002 return
        // early only on a failed check; afterwards the data block handles code 0 and the RESULT_OK
        // block handles codes 1 and 233.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==1001&&resultCode==RESULT_OK){
            if(data!=null){
                Uri uri = data.getData();
                // Converts the picked content URI to a file path so its size and extension can be
                // checked.
                String path =UriToPathUtil.getRealFilePath(mContext, uri);
                Log.e("path","路径--"+path);
                File file=new File(path);
                // MaxFileSize is a megabyte count. For example "5" becomes 5 × 1024 × 1024 =
                // 5,242,880 bytes. Videos are rejected at or above this limit, while images
                // further down are rejected only above it.
                long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize*=1024;
                standardFilesize*=1024;
                // If reading the size throws, it stays 0 and the user is asked to retry.
                long filesize=0;
                try {
                    filesize=getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The extension test is case-sensitive, so a path ending in ".MP4" is rejected.
                if(!path.endsWith(".mp4")){
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                    return;
                }
                if (filesize==0) {
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                    return;
                }else if (filesize>=standardFilesize) {
                    ToastUtils.showLongToast("视频过大");
                    return;
                }
                upload(path);
            }
        }else if(requestCode==1002&&resultCode==RESULT_OK){
            // Assumes the recording screen always returns data with a "videopath" extra on
            // RESULT_OK.
            String videopath=data.getStringExtra("videopath");
            File file=new File(videopath);
            long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
            standardFilesize*=1024;
            standardFilesize*=1024;
            long filesize=0;
            try {
                filesize=getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(!videopath.endsWith(".mp4")){
                ToastUtils.showLongToast("仅支持MP4格式的视频");
                return;
            }
            if (filesize==0) {
                ToastUtils.showLongToast("未检测到视频大小，请重试");
                return;
            }else if (filesize>=standardFilesize) {
                ToastUtils.showLongToast("视频过大");
                return;
            }
            upload(videopath);

        }
        if(data!=null){
            switch (requestCode) {
                case 0:
                    // Code 0 comes from the custom camera and is acted on only when the selected
                    // cell is the ID-front type.
                    if(acttachName.contains("身份证正面")){

                        String  path=data.getStringExtra("filePath");
                        // The allowed formats come from the selected type's FileFormat, matched as
                        // path suffixes by checkFormat.
                        if(checkFormat(path,myData.get(myPosition).getFileFormat())){
                            long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                            standardFilesize*=1024;
                            standardFilesize*=1024;
                            long filesize=0;
                            try {
                                filesize=getFileSize(new File(path));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if(filesize==0){
                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                            }else if(filesize>standardFilesize){
                                ToastUtils.showLongToast("图片过大");
                            }else {
                                // The file at path is used for the size check, but the Base64 sent
                                // for recognition is built from the image data carried in the
                                // intent.
                                allBaseInfo = Base64.encode(CameraHelper.setCameraImage(data));
                                provingFrontID(allBaseInfo,path);
                            }
                        }else {
                            ToastUtils.showLongToast("仅支持"+myData.get(myPosition).getFileFormat()+"格式的图片");
                        }

                    }

                    break;
                default:
                    break;
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //处理拍照后的图片，为空就新建captrueManager对象再保存
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    String path = captureManager.getCurrentPhotoPath();

                    if(checkFormat(path,myData.get(myPosition).getFileFormat())){
                        // The progress dialog covers compression and is dismissed on both success
                        // and error.
                        mDialog.show();
                        Luban.get(mContext)
                                .load(new File(path)).putGear(Luban.THIRD_GEAR)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {

                                        mDialog.dismiss();
                                        // The size limit is checked on the compressed file, not on
                                        // the original photo.
                                        long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                        standardFilesize*=1024;
                                        standardFilesize*=1024;
                                        long filesize=0;
                                        try {
                                            filesize=getFileSize(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if(filesize==0){
                                            ToastUtils.showLongToast("未检测到图片大小，请重试");
                                        }else if(filesize>standardFilesize){
                                            ToastUtils.showLongToast("图片过大");
                                        }else {
                                            LogUtils.e("压缩后格式",file.getPath());
                                            // The local path is shown right away; upload replaces
                                            // it with the server URL when the upload succeeds.
                                            myData.get(myPosition).setPath(file.getPath());
                                            upload(file.getPath());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mDialog.dismiss();
                                        e.printStackTrace();
                                        ToastUtils.showLongToast("图片压缩失败，请重试");
                                    }
                                }).launch();

                    }else {
                        ToastUtils.showLongToast("仅支持"+myData.get(myPosition).getFileFormat()+"格式的图片");
                    }

                    break;
                // Results from the photo picker. Only the first entry is used, since the picker
                // was limited to one photo.
                case 233:
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null) {
                        final String  photoPath=photos.get(0);
                        if(checkFormat(photoPath,myData.get(myPosition).getFileFormat())){
                            mDialog.show();
                            Luban.get(mContext)
                                    .load(new File(photoPath)).putGear(Luban.THIRD_GEAR)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            mDialog.dismiss();
                                            try {
                                                // A picked ID-front photo is sent to recognition,
                                                // which uploads it only when recognition succeeds.
                                                // Any other type is uploaded directly after the size
                                                // check.
                                                if(acttachName.contains("身份证正面")){
                                                    long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize*=1024;
                                                    standardFilesize*=1024;
                                                    long filesize=0;
                                                    filesize=getFileSize(file);
                                                    if(filesize==0){
                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    }else if(filesize>standardFilesize){
                                                        ToastUtils.showLongToast("图片过大");
                                                    }else {
                                                        LogUtils.e("压缩后格式",file.getPath());
                                                        allBaseInfo = Base64.encodeBase64File(file.getPath());
                                                        provingFrontID(allBaseInfo,file.getPath());
                                                    }

                                                }else {
                                                    long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize*=1024;
                                                    standardFilesize*=1024;
                                                    long filesize=0;
                                                    filesize=getFileSize(file);
                                                    if(filesize==0){
                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    }else if(filesize>standardFilesize){
                                                        ToastUtils.showLongToast("图片过大");
                                                    }else {
                                                        LogUtils.e("压缩后格式",file.getPath());
                                                        myData.get(myPosition).setPath(file.getPath());
                                                        upload(file.getPath());
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            mDialog.dismiss();
                                            e.printStackTrace();
                                            ToastUtils.showLongToast("图片压缩失败，请重试");
                                        }
                                    }).launch();

                        }else {
                            ToastUtils.showLongToast("仅支持"+myData.get(myPosition).getFileFormat()+"格式的图片");
                        }

                    }
                    break;


            }
        }
    }
    /**
     * Sends the Base64 image through HttpManagerID with the tenant key, the fixed timestamp and
     * the signature. On success it stores and uploads the file, then fills name and ID number from
     * the response text.
     */
    private void provingFrontID(String allBaseInfo, final String path) {
        IDCardFrontPost idCardFrontPost=new IDCardFrontPost(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG",o.toString());
                myData.get(myPosition).setPath(path);
                upload(path);
                // The response text is split on commas, then each part on "=". For example
                // "a=Foo,b=123" gives userName "Foo" and IdCardNum "123". A response with fewer
                // parts throws ArrayIndexOutOfBoundsException.
                String msg[]=o.toString().split(",");
                String msgName[]=msg[0].split("=");
                userName=msgName[1];

                String cardString[]=msg[1].split("=");
                IdCardNum=cardString[1];

                // These setText calls fire the text watcher, which marks the form edited when the
                // recognized values differ from the snapshots.
                nameEt.setText(userName);
                IDCardEt.setText(IdCardNum);

            }
        },mContext),appKey,timeStamp,signature,allBaseInfo);
        HttpManagerID manager=HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardFrontPost);
    }
    /**
     * Same request path as the front-side check, but it only stores and uploads the image and
     * reads nothing from the response.
     */
    private void provingBackID(String allBaseInfo, final String path) {
        IDCardBackPost idCardBackPost=new IDCardBackPost(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG",o.toString());
                myData.get(myPosition).setPath(path);
                upload(path);

            }
        },mContext),appKey,timeStamp,signature,allBaseInfo);
        HttpManagerID manager=HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardBackPost);
    }
    /**
     * Returns 0 when the file does not exist. Otherwise
     * the size is what the opened stream reports as available.
     */
    public long getFileSize(File f) throws Exception {
        long size = 0;
        if(f.exists()){
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                // Closing in finally releases the stream even if available() throws.
                fis.close();
            }
        }else{
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }
    private void upload(String path) {

        try {
            // The type is read once, when the call starts, and captured for the callback, so the
            // URL is filed under the type that was uploaded.
            final String attachType=myData.get(myPosition).getAttachType();
            LogUtils.e("TAG", "attachType:" + attachType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attachType", attachType);

            File file = new File(path);
            //  设置 请求体
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            //  设置文件名称参数file为参数名，file.getName()：文件名，imageBody : RequestBody
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);

            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<UploadBean>(new SubscriberOnNextListener<UploadBean>() {

                @Override
                public void onNext(UploadBean uploadBean) {
                    LogUtils.e("TAG", "url:" + uploadBean.getUrl());
                    // Replaces any earlier URL for the type and marks the form edited; the adapter
                    // is refreshed to show the new URL.
                    urlMap.put(attachType,uploadBean.getUrl());
                    myData.get(myPosition).setPath(uploadBean.getUrl());
                    adapter.notifyDataSetChanged();
                    CommonEdit=true;

                }
            }, mContext), "Bearer " + accessToken, imageBodyPart,attachType);

            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * The two static lists are parallel and aligned by index; each initRelation call replaces
     * them.
     */
    public static ArrayList<String> RelationList;
    public static ArrayList<String> RelationIDList;
    /**
     * Maps relation ID to label, used to show a loaded record's relation.
     */
    private HashMap<String, String> RelationMap = new HashMap<>();
    public void  initRelation(){

        RelationList = new ArrayList<>();
        RelationIDList = new ArrayList<>();
        RelationList.add("配偶");
        RelationList.add("父母");
        RelationList.add("子女");
        RelationList.add("兄弟姐妹");
        RelationList.add("亲戚");
        RelationList.add("朋友");
        RelationList.add("同学");
        RelationList.add("同事");
        RelationList.add("其他");
        RelationIDList.add("1");
        RelationIDList.add("2");
        RelationIDList.add("3");
        RelationIDList.add("4");
        RelationIDList.add("5");
        RelationIDList.add("6");
        RelationIDList.add("7");
        RelationIDList.add("8");
        RelationIDList.add("9");
        // Pairs each ID with the label at the same index. For example ID "3" maps to the third
        // label in RelationList.
        for (int i=0;i<RelationIDList.size();i++){
            RelationMap.put(RelationIDList.get(i),RelationList.get(i));
        }
    }
    /**
     * The picked row index selects both the label shown and the ID stored. For example row 0 shows
     * the first label and sets relation to "1".
     */
    public void showRelationPicker(final TextView tv, Context mContext) {
        OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<String>(mContext);
        stringOptionsPickerView.setPicker(RelationList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv.setText(RelationList.get(options1));
                relation=RelationIDList.get(options1);
                LogUtils.e("TAG","relation:"+relation);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
                CommonEdit=true;

            }
        });
        stringOptionsPickerView.show();
    }
    /**
     * format may be a single suffix or a comma-separated list. For example path "a.png" with
     * format "jpg,png" returns true. Matching is case-sensitive, and list entries are not trimmed.
     */
    private boolean checkFormat(String path, String format) {
        boolean isFormat=false;
        if(format.contains(",")){
            String []arr=format.split(",");
            for(int i=0;i<arr.length;i++){
                if(path.endsWith(arr[i])){
                    isFormat=true;
                }
            }
        }else {
            if(path.endsWith(format)){
                isFormat=true;
            }
        }
        return isFormat;
    }

    /**
     * Marks the form edited when typed text is non-empty and either some snapshot is empty, or the
     * text differs from all three snapshots.
     */
    TextWatcher  textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Empty text never sets the flag, so clearing a field alone does not mark the form
            // edited.
            if(!TextUtils.isEmpty(charSequence.toString())){
                if(TextUtils.isEmpty(nameStr)||TextUtils.isEmpty(phoneStr)||TextUtils.isEmpty(idCardStr)){
                    if(charSequence.toString().length()>0){
                        LogUtils.e("TAG", "执行了************");
                        CommonEdit=true;
                    }
                }else {
                    // For example, with snapshots "Li", "139" and "X", changing the name field to
                    // "Lin" differs from all three and sets the flag. Text equal to any one
                    // snapshot leaves the flag unchanged.
                    if(!nameStr.equals(charSequence.toString())&&!phoneStr.equals(charSequence.toString())&&!idCardStr.equals(charSequence.toString())){
                        LogUtils.e("TAG", "执行了（+）（+）（+）（+）（+）");
                        CommonEdit=true;
                    }else {
                        LogUtils.e("TAG","执行了（）（）（）（）（）");
                    }

                }

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static flag so a later instance starts with no pending edits.
        CommonEdit=false;
    }
}
