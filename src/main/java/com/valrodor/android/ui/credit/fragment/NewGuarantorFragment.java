/*
 * Runs a form for adding or editing one guarantor on a credit: name, ID number, phone, relation,
 * and a horizontal row of attachment slots for photos and videos. On start it loads the attachment
 * types from the server and builds the row from them; if the passed record has a user name, it
 * fills the form and the slot paths from that record. Tapping a slot opens a chooser. Captured or
 * picked files are checked for format and size, images are compressed, and ID-card fronts go
 * through a recognition call that fills the name and ID number. Each file is uploaded and its
 * returned URL is kept by attachment type. Save creates or updates the guarantor from the form and
 * those URLs; submit does the same, then runs a blacklist check and either submits or abandons the
 * credit, while the static NewGuarantorEdit flag tracks unsaved changes.
 */
package com.valrodor.android.ui.credit.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.yixia.camera.util.FileUtils;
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
import com.valrodor.android.ui.credit.bean.CreditAbandonPost;
import com.valrodor.android.ui.credit.bean.CreditAbandonRequest;
import com.valrodor.android.ui.credit.bean.EventCreditLender;
import com.valrodor.android.ui.credit.bean.GuarantorCreditBean;
import com.valrodor.android.ui.credit.bean.GuarantorResultBean;
import com.valrodor.android.ui.credit.bean.NewCommonLenderBean;
import com.valrodor.android.ui.credit.bean.NewGuarantorPost;
import com.valrodor.android.ui.credit.bean.SubmitCreditPost;
import com.valrodor.android.ui.credit.bean.TypeAdapter;
import com.valrodor.android.ui.credit.bean.UpdateCommonLenderBean;
import com.valrodor.android.ui.credit.bean.UpdateGuarantorPost;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.utils.UriToPathUtil;
import com.valrodor.android.widget.customCamera.CameraHelper;
import com.valrodor.android.widget.customCamera.Mydialog;
import com.valrodor.android.widget.customCamera.TakePhotoActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class NewGuarantorFragment extends BaseFragment implements TypeAdapter.OnvideoPlayClick {
    /**
     * Host activity, cast in initView. The pick-photo path asks its adapter for the current
     * fragment, so the picker result comes back to that fragment.
     */
    GuarantorActivity guarantorActivity;

    /**
     * The same host activity seen through CallBackValue; delete passes the guarantor id through
     * it.
     */
    CallBackValue callBackValue;
    /**
     * Credit id taken from the Creditdata intent extra. It is sent with a new guarantor, with
     * submit, and as the bill id when abandoning.
     */
    String creditId;
    /**
     * Server id of this guarantor. It is null until it is loaded from the passed record or
     * returned by save. goSave and goSubmit call update when it is non-null and save otherwise, so
     * after a first successful save, later saves become updates.
     */
    String assureId;

    String phoneNum;
    String userName;
    String IdCardNum;
    /**
     * Relation id string, from "1" to "9", chosen in the picker or loaded from the record. save
     * and update refuse to send while it is null or empty.
     */
    String relation;

    String intentType;
    /**
     * Static unsaved-changes flag, shared by every instance and readable from other classes.
     * initView sets it for a new record, and text edits, relation picks and uploads also set it. A
     * successful save or update clears it, and so does onDestroy.
     */
    public static boolean NewGuarantorEdit = false;

    /**
     * Attachment type rows from the server, one per slot in the list. It is null until initType's
     * response arrives. myPosition indexes into it, and each row's path is replaced as files are
     * captured, recognised and uploaded.
     */
    List<CommonTypeBean> myData;
    /**
     * Builds the system camera intent and remembers the file path it writes; that path is read
     * back for request code 1.
     */
    private ImageCaptureManager captureManager;

    /**
     * Chooser popup shared by the photo and video paths. Only the most recent instance is held,
     * and the click handlers dismiss that one.
     */
    SelectPicPopupWindow picPopupWindow;
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    TypeAdapter adapter;
    /**
     * Parallel static lists filled by initRelation. The label at index i belongs to the id at
     * index i, so one picker index selects both.
     */
    public static ArrayList<String> RelationList;
    public static ArrayList<String> RelationIDList;

    /**
     * Base64 text of the current ID-card image, sent for recognition.
     */
    String allBaseInfo;
    /**
     * Name, phone and ID number as loaded from the record. The text watcher compares new text
     * against them, so the programmatic fill in initCreditData does not count as an edit.
     */
    String idCardStr;
    String phoneStr;
    String nameStr;

    /**
     * Guarantor record passed in the fragment arguments under "data". An empty assureId marks a
     * new guarantor, and a user name other than "" triggers the form fill.
     */
    GuarantorCreditBean dataBean;
    /**
     * Maps attachment type to uploaded URL. It is seeded from the record's attachments and updated
     * after each upload, so a re-upload replaces the earlier URL for that type. save and update
     * send one attachment per entry.
     */
    private HashMap<String, String> urlMap = new HashMap<>();
    List<AttachListBean> attachList;
    /**
     * Payload list reused by save and update: it is cleared at the start of each and refilled from
     * urlMap.
     */
    List<AttachListBean> attachData = new ArrayList<>();
    /**
     * Maps attachment type to its row index in myData. It is built when the type list arrives, and
     * initCreditData uses it to put each loaded URL on the right row.
     */
    private HashMap<String, Integer> TypeMap = new HashMap<>();
    /**
     * Maps relation id to display label; for example, "1" maps to the first label added in
     * initRelation.
     */
    private HashMap<String, String> RelationMap = new HashMap<>();

    /**
     * Token read from shared preferences and sent as "Bearer " plus the token with every
     * HttpManager request.
     */
    String accessToken;
    /**
     * Borrower data from the Creditdata intent extra. It supplies creditId and every field of the
     * blacklist check.
     */
    EventCreditLender creditLender;

    /**
     * Tenant key and secret from preferences. Together with the timestamp and signature below,
     * they authenticate the ID-card recognition calls made through HttpManagerID in place of the
     * bearer token.
     */
    String appKey;
    String appSecret;
    String timeStamp;
    /**
     * MD5 of secret, key and timestamp joined in that order. It is computed once in initView, so
     * every recognition call from this fragment reuses the same timestamp and signature.
     */
    String signature;
    @BindView(R.id.et_IDCard)
    EditText IDCardEt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.tv_relation)
    TextView relationTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    /**
     * Shown while Luban compresses an image, and dismissed on compression success or error.
     */
    FzProgressDialog mDialog;
    List<GuarantorCreditBean> assures;
    /**
     * Name of the tapped attachment type. Whether it contains the ID-card-front label decides if a
     * photo goes through recognition before upload.
     */
    String acttachName;
    /**
     * Index of the tapped row. Later camera results and upload responses write their path into
     * myData at this index.
     */
    int myPosition;
    /**
     * Submit confirmation dialog, kept in a field so its own button callbacks can dismiss it.
     */
    FzDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_guarantor;
    }

    /**
     * Reads the host, token and intent data, decides between new and existing, prepares the
     * signing values and the list, then starts the type request. initCreditData runs later from
     * that request's callback, because it needs myData, TypeMap and the adapter.
     */
    @Override
    protected void initView() {
        // Both casts require the host to be a GuarantorActivity that also implements
        // CallBackValue; any other host throws ClassCastException here.
        guarantorActivity = (GuarantorActivity) getActivity();
        callBackValue = (CallBackValue) getActivity();
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        creditLender = (EventCreditLender) guarantorActivity.getIntent().getSerializableExtra("Creditdata");
        creditId = creditLender.getCreditId();

        intentType = "CreditType";
        Bundle bundle = getArguments();
        // The arguments must carry a GuarantorCreditBean under "data"; a missing bundle or bean
        // fails on the next line.
        dataBean = (GuarantorCreditBean) bundle.getSerializable("data");
        // A record with no server id is a new guarantor, so the form starts out as unsaved.
        if (TextUtils.isEmpty(dataBean.getAssureId())) {
            NewGuarantorEdit = true;
        }
        captureManager = new ImageCaptureManager(mContext);

        // Shows the current device date as yyyy-MM-dd, not a date from the record.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new java.util.Date(System.currentTimeMillis()));
        timeTv.setText(time);
        mDialog = new FzProgressDialog(mContext);
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");
        // Locale.ENGLISH keeps the timestamp digits the same whatever the device locale is. The
        // signature on the next line depends on this exact text.
        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        signature = MD5.ToMD5(appSecret + appKey + timeStamp);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // One watcher serves all three fields. It cannot tell which field changed; it only
        // compares the new text against the loaded values.
        nameEt.addTextChangedListener(textWatcher);
        IDCardEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
        // initRelation fills RelationMap, which initCreditData reads to show the relation label.
        initType();
        initRelation();
    }

    /**
     * Copies the passed record into fields and views, then restores each attachment URL to its
     * slot. It must run after the type list is loaded, which is why only initType's callback calls
     * it.
     */
    private void initCreditData() {
        assureId = dataBean.getAssureId();
        userName = dataBean.getUserName();
        IdCardNum = dataBean.getIdCardNo();
        phoneNum = dataBean.getMobilePhone();
        relation = dataBean.getRelation();
        // A relation id with no entry in RelationMap gives a null label.
        String relationStr = RelationMap.get(relation);

        // These values are set before setText. When the watcher fires for the filled text, it
        // finds the text equal to a loaded value and leaves NewGuarantorEdit unchanged.
        nameStr = userName;
        phoneStr = phoneNum;
        idCardStr = IdCardNum;
        nameEt.setText(userName);
        IDCardEt.setText(IdCardNum);
        phoneEt.setText(phoneNum);
        relationTv.setText(relationStr);
        // Gray text marks a chosen relation, the same colour the picker sets after a selection.
        relationTv.setTextColor(getResources().getColor(R.color.text_gray));

        // Each record attachment goes into urlMap and onto its row by type. TypeMap.get returns an
        // Integer that is unboxed, so every type in the record has to be in the loaded type list.
        // If two attachments share a type, the later one wins in both places.
        attachList = dataBean.getAttachList();
        for (int i = 0; i < attachList.size(); i++) {
            String type = attachList.get(i).getAttachType();
            String url = attachList.get(i).getAttachUrl();
            urlMap.put(type, attachList.get(i).getAttachUrl());
            myData.get((TypeMap.get(type))).setPath(url);
        }
        // One list refresh after all rows are updated.
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the attachment types for code "A003". On response it builds TypeMap, the adapter
     * and the click routing for the slots.
     */
    private void initType() {
        CommonTypeRequestBean requestBean = new CommonTypeRequestBean("A003");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        CommonTypePost commonTypePost = new CommonTypePost(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> list) {
                myData = list;
                // A null list leaves the adapter unset and the slots without click handling.
                if (myData != null) {

                    // For example, types returned in the order X, Y give TypeMap {X: 0, Y: 1}.
                    for (int i = 0; i < myData.size(); i++) {
                        TypeMap.put(myData.get(i).getAttachType(), i);
                    }

                    adapter = new TypeAdapter(mContext, R.layout.common_camera_item, myData);
                    recyclerView.setAdapter(adapter);
                    adapter.setVideoplayClick(NewGuarantorFragment.this);

                    // Any user name except the empty string, including null, loads the record into
                    // the form.
                    if (!"".equals(dataBean.getUserName())){
                        initCreditData();
                    }

                    adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, CommonTypeBean bean, int position) {
                            // Stores the tapped row and name before opening a chooser, because
                            // every later result handler reads them.
                            myPosition = position;
                            acttachName = bean.getActtachName();
                            // A name containing the ID-card-front label opens the chooser in mode
                            // 2 (custom camera plus recognition). A name containing the video
                            // label opens the video chooser. Every other type uses mode 1 (system
                            // camera).
                            if (acttachName.contains("身份证正面")) {
                                showPopWindow(2);
                            } else if (acttachName.contains("视频")) {
                                addvideo();
                            } else {
                                showPopWindow(1);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, CommonTypeBean commonTypeBean, int position) {
                            // Returning false leaves long clicks unhandled.
                            return false;
                        }
                    });
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(commonTypePost);
    }


    @OnClick(R.id.btn_delete)
    protected void delete() {
        // Passes assureId, which is null for an unsaved guarantor, to the host callback before the
        // host's own delete runs.
        callBackValue.SendMessageValue(assureId);
        GuarantorActivity activity = (GuarantorActivity) getActivity();
        activity.delete();
    }

    @OnClick(R.id.btn_save)
    protected void goSave() {
        // Mode 1 means save only, ending with a "saved" toast.
        if (assureId != null) {
            LogUtils.e("TAGGG", "更新操作");
            update(1);
        } else {
            LogUtils.e("TAGGG", "保存操作");
            save(1);
        }
    }

    @OnClick(R.id.btn_submit)
    protected void goSubmit() {
        LogUtils.e("TAG", "CommonEdit:"+CommonLenderFragment.CommonEdit+"ahahah");
        // The gate reads CommonLenderFragment.CommonEdit, the co-borrower fragment's flag, rather
        // than this fragment's NewGuarantorEdit. While that flag is true, a toast asks for the
        // co-borrower data to be saved first.
        if (CommonLenderFragment.CommonEdit) {
            ToastUtils.showToast(mContext, "请先保存共贷人信息");
        } else {
            // On confirm, runs update or save in mode 2, which goes on to checkBlacklist and then
            // to submit or abandon.
            dialog = new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
                @Override
                public void onCancleClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCommitClick(String inputtext) {
                    dialog.dismiss();
                    if (assureId != null) {
                        LogUtils.e("TAGGG", "更新操作5678");
                        update(2);
                    } else {
                        LogUtils.e("TAGGG", "保存操作1234");
                        save(2);
                    }
                }
            });
            dialog.setCancleText("否");
            dialog.setCommitText("是");
            dialog.show();
        }
    }

    /**
     * Validates the form, then sends the guarantor with assureId and every urlMap entry as its
     * attachment list. Checks run in the order name, ID number, relation, ID validity; the first
     * failure shows a toast and nothing is sent. The phone field is not required.
     */
    private void update(final int type) {
        attachData.clear();
        phoneNum = phoneEt.getText().toString().trim();
        userName = nameEt.getText().toString().trim();
        IdCardNum = IDCardEt.getText().toString().trim();

        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(relation)||relation == null) {
            ToastUtils.showToast(mContext, "请选择关系");
        } else if (!AppUtils.isLegalId(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入正确的身份证号码");
        } else {
            // Attachments come from urlMap, not myData, so only loaded or uploaded URLs are sent.
            // HashMap gives them no defined order.
            Set<Map.Entry<String, String>> urlSet = urlMap.entrySet();
            for (Map.Entry<String, String> entry : urlSet) {
                AttachListBean bean = new AttachListBean();
                String value = entry.getValue();
                String key = entry.getKey();
                bean.setAttachType(key);
                bean.setAttachUrl(value);
                attachData.add(bean);
            }
            UpdateCommonLenderBean commonLenderBean = new UpdateCommonLenderBean();
            commonLenderBean.setAssureId(assureId);
            commonLenderBean.setUserName(userName);
            commonLenderBean.setIdCardNo(IdCardNum);
            commonLenderBean.setMobilePhone(phoneNum);
            commonLenderBean.setRelation(relation);
            commonLenderBean.setAttachList(attachData);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(commonLenderBean);
            UpdateGuarantorPost updateGuarantorPost = new UpdateGuarantorPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    // Success is detected only when the result text matches the success message.
                    // Any other result is ignored without a toast and leaves NewGuarantorEdit as
                    // it was.
                    if ("执行成功".equals(result.toString())) {
                        NewGuarantorEdit = false;
                        // Type 1 shows a toast; type 2 moves on to the blacklist check.
                        switch (type) {
                            case 1:
                                ToastUtils.showToast(mContext, "保存成功");
                                break;
                            case 2:
                                checkBlacklist();
                                break;
                        }
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(updateGuarantorPost);
        }
    }

    /**
     * Posts {"creditId": id}. On the success message it finishes both credit activities through
     * their static references and opens CreditMainActivity. A JSONException from put is only
     * logged.
     */
    private void submit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creditId", creditId);
            SubmitCreditPost submitCreditPost = new SubmitCreditPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    if ("执行成功".equals(result.toString())) {
                        ToastUtils.showToast(mContext, "提交成功");
                        CreditMainActivity.creditMainActivity.finish();
                        CreditAddActivity.creditAddActivity.finish();
                        JumpUtils.jumpActivity(mContext, CreditMainActivity.class, true);
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(submitCreditPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same validation and attachment building as update, but creates a guarantor under
     * creditId without an assureId. Unlike update, it does not compare the response against a
     * success message.
     */
    private void save(final int type) {
        attachData.clear();
        phoneNum = phoneEt.getText().toString().trim();
        userName = nameEt.getText().toString().trim();
        IdCardNum = IDCardEt.getText().toString().trim();
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(relation)||relation ==null) {
            ToastUtils.showToast(mContext, "请选择关系");

        } else if (!AppUtils.isLegalId(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入正确的身份证号码");
        } else {
            Set<Map.Entry<String, String>> urlSet = urlMap.entrySet();
            for (Map.Entry<String, String> entry : urlSet) {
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
            NewGuarantorPost newGuarantorPost = new NewGuarantorPost(new ProgressSubscriber<>(new SubscriberOnNextListener<GuarantorResultBean>() {
                @Override
                public void onNext(GuarantorResultBean bean) {
                    LogUtils.e("TAG",bean.getAssureId());
                    // Storing the returned id makes the next goSave or goSubmit call update
                    // instead of creating a second guarantor.
                    assureId = bean.getAssureId();

                    NewGuarantorEdit = false;
                    switch (type) {
                        case 1:
                            ToastUtils.showToast(mContext, "保存成功");
                            break;
                        case 2:
                            checkBlacklist();
                            break;
                    }

                }
            }, mContext), "Bearer " + accessToken, jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(newGuarantorPost);
        }
    }

    /**
     * Builds the request from creditLender, the borrower passed in the intent, not from this
     * form's guarantor fields.
     */
    private void checkBlacklist() {
        Gson gson = new Gson();
        CheckBlackListRequest checkBlackListRequest = new CheckBlackListRequest();
        checkBlackListRequest.setName(creditLender.getName());
        checkBlackListRequest.setIdCardNo(creditLender.getIdCardNo());
        checkBlackListRequest.setMobilePhone(creditLender.getMobilePhone());
        checkBlackListRequest.setPartyId(creditLender.getPartyId());
        String jsonString = gson.toJson(checkBlackListRequest);
        CheckBlackListPost checkBlackListPost = new CheckBlackListPost(new ProgressSubscriber<>(new SubscriberOnNextListener<CheckBlackListBean>() {

            @Override
            public void onNext(CheckBlackListBean checkBlackListBean) {
                // A null response does nothing, so neither submit nor abandon runs.
                if (checkBlackListBean != null) {
                    LogUtils.e("命中一票否决", "" + checkBlackListBean.isBingo());
                    // On a hit, a dialog offers to continue, which calls submit, or to abandon the
                    // credit. Without a hit, submit runs directly.
                    if (checkBlackListBean.isBingo()) {
                        Mydialog mydialog = new Mydialog(mContext, R.style.MyDialog);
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
                    } else {
                        submit();
                    }
                }
            }

        }, mContext), "Bearer " + accessToken, jsonString);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(checkBlackListPost);
    }

    /**
     * Sends creditId as the bill id. On the success text it finishes both credit screens and
     * reopens CreditMainActivity, as submit does.
     */
    private void abandon() {
        CreditAbandonRequest creditAbandonRequest = new CreditAbandonRequest();
        creditAbandonRequest.setBillId(creditId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(creditAbandonRequest);
        CreditAbandonPost creditAbandonPost = new CreditAbandonPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                if (result.equals("执行成功")) {
                    ToastUtils.showToast(mContext, "弃单成功");
                    CreditMainActivity.creditMainActivity.finish();
                    CreditAddActivity.creditAddActivity.finish();
                    JumpUtils.jumpActivity(mContext, CreditMainActivity.class, true);
                }
            }
        }, mContext), "Bearer " + accessToken, jsonString);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(creditAbandonPost);
    }


    /**
     * The type argument only affects "take photo". "Pick photo" always uses PhotoPicker, whatever
     * the mode.
     */
    public void showPopWindow(final int type) {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Mode 1 calls openCamera (system camera, result code 1); mode 2 calls
                    // invokeCamera (TakePhotoActivity, result code 0). Both dismiss the popup
                    // themselves.
                    case R.id.btn_take_photo:
                        switch (type) {
                            case 1:
                                openCamera();
                                break;
                            case 2:
                                invokeCamera();
                                break;
                        }
                        break;

                    case R.id.btn_pick_photo:
                        picPopupWindow.dismiss();
                        // Allows one photo, with no in-grid camera and no preview. It is started
                        // on the host adapter's current fragment, so that fragment's
                        // onActivityResult receives the selection.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(getContext(), guarantorActivity.getAdapter().getCurrentFragment());
                        break;
                }
            }
        });
        // 显示窗口
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void addvideo() {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        startActivityForResult(intent, 1002);
                        picPopupWindow.dismiss();
                        break;

                    case R.id.btn_pick_photo:
                        Intent intent2 = new Intent();
                        intent2.setType("video/*"); //选择视频
                        intent2.setAction(Intent.ACTION_GET_CONTENT);
                        intent2.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent2, 1001);
                        picPopupWindow.dismiss();
                        break;
                }
            }
        });
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Dismisses the popup first, then launches only when both permission checks return true.
     * Creating the target file can throw IOException, and a missing camera app throws
     * ActivityNotFoundException; both are only logged.
     */
    private void openCamera() {
        picPopupWindow.dismiss();
        try {
            if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {
                //调起相机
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
     * On API 23 and up without camera permission, it only requests permissions and leaves the
     * chooser open. Otherwise it opens TakePhotoActivity with CameraType "999" for request code 0.
     */
    private void invokeCamera() {
        if (Build.VERSION.SDK_INT >= 23 && mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("cameraHelper", "granted permission!");
            requestPermission();//申请权限
        } else {
            picPopupWindow.dismiss();
            Intent intent = new Intent();
            intent.setClass(mContext, TakePhotoActivity.class);
            intent.putExtra("CameraType", "999");
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Asks for storage and camera together under one request code. invokeCamera calls it only on
     * API 23 and up, matching the annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x1111);
    }

    /**
     * Handles one result in three independent passes: video codes 1001 and 1002; then code 0
     * whenever data is non-null; then codes 233 and 1 when the result is OK. Each pass matches
     * only its own codes, so at most one of them acts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            } else {
                Uri uri = data.getData();
                // Resolves the content URI to a file path. Checks then run in order: .mp4
                // extension, non-zero size, under the limit, then upload.
                String path = UriToPathUtil.getRealFilePath(mContext, uri);
                Log.e("path", "路径--" + path);
                File file = new File(path);
                // MaxFileSize is taken as megabytes; for example, "20" gives 20 × 1024 × 1024 =
                // 20,971,520 bytes. Videos use >=, so a file of exactly that size is refused,
                // while the image checks below use >. A non-numeric value makes parseLong throw.
                long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize = standardFilesize * 1024 * 1024;
                // The size stays 0 if reading it throws, and that leads to the retry toast.
                long filesize = 0;
                try {
                    filesize = FileUtils.getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The extension test is case-sensitive, so a path ending in ".MP4" is refused.
                if (!path.endsWith(".mp4")) {
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                } else if (filesize == 0) {
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                } else if (filesize >= standardFilesize) {
                    ToastUtils.showLongToast("视频过大");
                } else {
                    upload(path);
                }
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // The recorded path comes from the "videopath" extra, and the same checks as for a
            // picked video follow.
            String videoPath = data.getStringExtra("videopath");
            File file = new File(videoPath);
            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
            standardFilesize = standardFilesize * 1024 * 1024;
            long filesize = 0;
            try {
                filesize = FileUtils.getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!videoPath.endsWith(".mp4")) {
                ToastUtils.showLongToast("仅支持MP4格式的视频");
            } else if (filesize == 0) {
                ToastUtils.showLongToast("未检测到视频大小，请重试");
            } else if (filesize >= standardFilesize) {
                ToastUtils.showLongToast("视频过大");
            } else {
                upload(videoPath);
            }

        }

        if (data != null) {
            switch (requestCode) {

                // Code 0 acts only for the ID-card-front slot. It reads the path from "filePath",
                // checks it against the row's allowed formats and size limit, then sends the image
                // for recognition.
                case 0:
                    if (acttachName.contains("身份证正面")) {
                        String path = data.getStringExtra("filePath");
                        if (checkFormat(path, myData.get(myPosition).getFileFormat())) {


                            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                            standardFilesize = standardFilesize * 1024 * 1024;
                            long filesize = 0;
                            try {
                                filesize = FileUtils.getFileSize(new File(path));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (filesize == 0) {
                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                            } else if (filesize > standardFilesize) {
                                ToastUtils.showLongToast("图片过大");
                            } else {
                                // The Base64 text is built from CameraHelper's image data, not by
                                // reading the file at path; path is passed along for the later
                                // upload.
                                allBaseInfo = Base64.encode(CameraHelper.setCameraImage(data));
                                provingFrontID(allBaseInfo, path);
                            }

                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                        }
                    }

                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Code 233 reads the SELECTED_PHOTOS list. The format is checked on the original
                // file, Luban compresses it, and the size limit is checked on the compressed file.
                case 233:

                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null) {
                        // Only the first entry is used, matching the photo count of 1 set in
                        // showPopWindow.
                        final String photoPath = photos.get(0);

                        if (checkFormat(photoPath, myData.get(myPosition).getFileFormat())) {
                            mDialog.show();
                            Luban.get(mContext)
                                    .load(new File(photoPath))
                                    .putGear(Luban.THIRD_GEAR)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            mDialog.dismiss();
                                            try {
                                                // ID-front images go to recognition, which uploads
                                                // after it responds. Other types set the row to the
                                                // local compressed file and upload it; the row
                                                // switches to the URL when the upload returns.
                                                if (acttachName.contains("身份证正面")) {


                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = standardFilesize * 1024 * 1024;
                                                    long filesize = 0;
                                                    try {
                                                        filesize = FileUtils.getFileSize(file);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (filesize == 0) {
                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    } else if (filesize > standardFilesize) {
                                                        ToastUtils.showLongToast("图片过大");
                                                    } else {
                                                        LogUtils.e("压缩后格式", file.getPath());
                                                        allBaseInfo = Base64.encodeBase64File(file.getPath());
                                                        provingFrontID(allBaseInfo, file.getPath());
                                                    }

                                                } else {
                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = standardFilesize * 1024 * 1024;
                                                    // This size read is not wrapped on its own; an
                                                    // exception from it is caught by the outer try and
                                                    // only logged.
                                                    long filesize = FileUtils.getFileSize(file);

                                                    if (filesize == 0) {
                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    } else if (filesize > standardFilesize) {
                                                        ToastUtils.showLongToast("图片过大");
                                                    } else {
                                                        LogUtils.e("压缩后格式", file.getPath());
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
                                            ToastUtils.showLongToast("图片压缩失败，请重试");
                                        }
                                    }).launch();
                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                        }
                    }
                    break;

                // Code 1 is the system camera. galleryAddPic runs before the path is read, and the
                // path is the one captureManager stored when it built the intent.
                case 1:
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    String path = captureManager.getCurrentPhotoPath();
                    if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                        mDialog.show();
                        Luban.get(mContext)
                                .load(new File(path))
                                .putGear(Luban.THIRD_GEAR)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        mDialog.dismiss();
                                        // Same megabyte limit as above, compared with > against
                                        // the compressed file.
                                        long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                        standardFilesize = standardFilesize * 1024 * 1024;
                                        long filesize = 0;
                                        try {
                                            filesize = FileUtils.getFileSize(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (filesize == 0) {
                                            ToastUtils.showLongToast("未检测到图片大小，请重试");
                                        } else if (filesize > standardFilesize) {
                                            ToastUtils.showLongToast("图片过大");
                                        } else {
                                            LogUtils.e("压缩后格式", file.getPath());
                                            myData.get(myPosition).setPath(file.getPath());
                                            upload(file.getPath());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mDialog.dismiss();
                                        ToastUtils.showLongToast("图片压缩失败，请重试");
                                    }
                                }).launch();
                    } else {
                        ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                    }
                    break;
            }
        }
    }

    /**
     * Sends the Base64 image with appKey, timestamp and signature through HttpManagerID. On any
     * response it sets the row path and uploads the file, then reads two fields from the result
     * text. It splits the text on "," and takes the part after "=" in the first two pieces. For
     * example, "a=Li,b=123" gives userName "Li" and IdCardNum "123"; text without two such pieces
     * throws.
     */
    private void provingFrontID(final String allBaseInfo, final String path) {
        IDCardFrontPost idCardFrontPost = new IDCardFrontPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                LogUtils.e("TAG", result.toString());
                myData.get(myPosition).setPath(path);
                upload(path);
                String[] msg = result.toString().split(",");
                String[] msgName = msg[0].split("=");
                userName = msgName[1];
                String[] cardString = msg[1].split("=");
                IdCardNum = cardString[1];
                // These setText calls pass through the watcher, which marks the form edited when
                // the text differs from the loaded values.
                nameEt.setText(userName);
                IDCardEt.setText(IdCardNum);
            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardFrontPost);
    }

    /**
     * Same recognition call using the back-of-card post. On response it sets the row path and
     * uploads, without reading any field from the result.
     */
    private void provingBackID(final String allBaseInfo, final String path) {
        IDCardBackPost idCardBackPost = new IDCardBackPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                LogUtils.e("TAG", result.toString());
                myData.get(myPosition).setPath(path);
                upload(path);
            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardBackPost);
    }

    /**
     * Reads attachType when the call is made and sends the file as multipart part "file" together
     * with that type. On response the URL is stored in urlMap under that type and written to
     * myData at myPosition as it stands when the response arrives. The form is then flagged as
     * edited, because urlMap now differs from what was last saved.
     */
    private void upload(String path) {
        try {
            final String attachType = myData.get(myPosition).getAttachType();
            LogUtils.e("TAG", "attachType:" + attachType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attachType", attachType);
            File file = new File(path);
            // The file body is sent with the multipart/form-data media type and the file's own
            // name.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    LogUtils.e("TAG", "url:" + bean.getUrl());
                    urlMap.put(attachType, bean.getUrl());
                    myData.get(myPosition).setPath(bean.getUrl());
                    adapter.notifyDataSetChanged();
                    NewGuarantorEdit = true;
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_relation)
    protected void chooseRelation() {
        showRelationPicker(relationTv, mContext);
    }

    /**
     * Rebuilds both static lists and RelationMap on each call. Ids "1" to "9" pair with the labels
     * by position, so index 0 links id "1" with the first label.
     */
    public void initRelation() {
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
        // Loops over the ids, so both lists must keep the same length and order.
        for (int i = 0; i < RelationIDList.size(); i++) {
            RelationMap.put(RelationIDList.get(i), RelationList.get(i));
        }
    }

    /**
     * Shows a single, non-cyclic column of the labels. Picking index i shows RelationList[i] in tv
     * and stores RelationIDList[i] in relation; for example, index 2 stores "3". It then grays the
     * text and flags the form edited. Whatever TextView is passed, the id always goes into this
     * fragment's relation field.
     */
    public void showRelationPicker(final TextView tv, final Context mContext) {
        OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(mContext);
        stringOptionsPickerView.setPicker(RelationList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv.setText(RelationList.get(options1));
                relation = RelationIDList.get(options1);
                LogUtils.e("TAG", "relation:" + relation);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
                NewGuarantorEdit = true;
            }
        });
        stringOptionsPickerView.show();
    }

    /**
     * Flags edits in onTextChanged only. Empty text never flags, so clearing a field does not
     * count. When all three loaded values are set, text equal to any of them does not flag, even
     * in a different field; for example, typing the loaded phone number into the name field. When
     * any loaded value is empty, any non-empty text flags.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(idCardStr)) {
                    if (!nameStr.equals(s.toString()) && !phoneStr.equals(s.toString()) && !idCardStr.equals(s.toString()))
                        NewGuarantorEdit = true;
                } else if (s.toString().length() > 0) {
                    NewGuarantorEdit = true;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Posts the row's path, either a local file or an uploaded URL, as a StringEvent on the
     * default EventBus for its subscribers.
     */
    @Override
    public void videoplay(int postion) {
        EventBus.getDefault().post(new StringEvent(myData.get(postion).getPath()));
    }

    /**
     * Matches the path suffix against one format or a comma-separated list. For example, "jpg,png"
     * with "/a/b.png" gives true, while "/a/b.PNG" gives false because endsWith is case-sensitive.
     * No dot is required, and spaces after commas are kept, so "jpg, png" tests for " png".
     */
    private boolean checkFormat(String photoPath, String fileFormat) {
        boolean isFormat = false;
        if (fileFormat.contains(",")) {
            String[] arr = fileFormat.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (photoPath.endsWith(arr[i])) {
                    isFormat = true;
                }
            }
        } else {
            if (photoPath.endsWith(fileFormat)) {
                isFormat = true;
            }
        }

        return isFormat;
    }

    /**
     * Implemented by the host activity, which initView casts to this type.
     */
    public interface CallBackValue {
        //声明一个抽象接口
        void SendMessageValue(String id);
    }

    /**
     * Clears the static flag when the fragment is destroyed, so the next instance does not start
     * with the old value. initView sets it again for a new record.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NewGuarantorEdit = false;
    }
}
