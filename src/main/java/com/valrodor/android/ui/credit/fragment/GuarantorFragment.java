/*
 * Collects a guarantor's name, ID number, phone and relation for one credit bill, plus a
 * horizontal list of attachments whose types come from the server. Each attachment is taken by
 * camera, gallery or video, checked against that type's format and size limits, compressed if it
 * is a photo, and uploaded; the returned URL is kept in urlMap, keyed by attachment type. Save and
 * submit both validate the form, then create the guarantor when no assureId exists or update it
 * otherwise. Submit then runs a blacklist check that leads either to final submission or to
 * abandoning the bill. The static MyGuarantorEdit flag marks unsaved changes, and front-of-ID
 * photos also go to a recognition service whose reply fills the name and ID fields.
 */
package com.valrodor.android.ui.credit.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.fz.utils.ZhengZe;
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
import java.io.FileInputStream;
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

/**
 * The host must be a GuarantorActivity that carries a "Creditdata" extra; initView depends on
 * both, and the picker and result handlers depend on the state that initView sets up.
 */
public class GuarantorFragment extends BaseFragment {
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_IDCard)
    EditText IDCardEt;
    @BindView(R.id.tv_relation)
    TextView relationTv;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    /**
     * Builds the system camera intent and remembers the photo file path, which is read back when
     * request code 1 returns.
     */
    private ImageCaptureManager captureManager;
    SelectPicPopupWindow picPopupWindow;
    TypeAdapter adapter;
    FzProgressDialog mDialog;
    /**
     * assureId stays null until a save returns one or echoed data supplies it, and whether it is
     * set decides update versus save. timeStamp and signature are computed once in initView and
     * reused for every ID recognition request this fragment sends.
     */
    String assureId, allBaseInfo, acttachName, appKey, appSecret, timeStamp, signature;
    /**
     * Attachment types from the server, indexed the same way as the adapter's positions; it stays
     * null until the initType callback runs, and most result handlers index into it with
     * myPosition.
     */
    List<CommonTypeBean> myData;
    /**
     * Position of the attachment item last tapped. Every capture result, size check and upload
     * callback reads and writes this slot, so it decides which item a returning file belongs to.
     */
    int myPosition;
    /**
     * Attachment type to uploaded URL. Each type holds one entry, so uploading again for the same
     * type replaces the earlier URL; save and update turn every entry into one AttachListBean.
     */
    private HashMap<String, String> urlMap = new HashMap<>();
    /**
     * nameStr, phoneStr and idCardStr are snapshots of the echoed values, used by textWatcher to
     * ignore the echo's own setText calls.
     */
    String accessToken, phoneNum, userName, IdCardNum, relation, nameStr, phoneStr, idCardStr, creditId, intentType;
    List<AttachListBean> attachData = new ArrayList<AttachListBean>();
    GuarantorActivity guarantorActivity;
    /**
     * Static and shared with the host, so it outlives any single view. True means the guarantor
     * has unsaved changes; it starts true when there is no existing data to echo.
     */
    public static boolean MyGuarantorEdit = false;
    EventCreditLender creditLender;
    List<GuarantorCreditBean> assures = new ArrayList<>();
    //关系
    public static ArrayList<String> RelationList;
    /**
     * Parallel to RelationList: the same index gives the label there and the id sent to the server
     * here.
     */
    public static ArrayList<String> RelationIDList;
    //回显
    GuarantorCreditBean dataBean;
    List<AttachListBean> attachList;
    //回显的附件--type--position(在列表中的)
    private HashMap<String, Integer> TypeMap = new HashMap<>();
    //关系--回显
    private HashMap<String, String> RelationMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarantor;
    }

    @Override
    protected void initView() {
        // The cast fails unless the host activity is a GuarantorActivity.
        guarantorActivity = (GuarantorActivity) getActivity();
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");

        // creditLender holds the main borrower's data; checkBlacklist later reads name, ID, phone
        // and partyId from it, not from this form.
        creditLender = (EventCreditLender) guarantorActivity.getIntent().getSerializableExtra("Creditdata");
        creditId = creditLender.getCreditId();//单据编号
        // With existing data the bean comes from the fragment's "data" argument and is echoed once
        // the attachment types arrive. Without it the form counts as unsaved from the start.
        boolean hasData = guarantorActivity.haveData();
        if (hasData) {
            Bundle bundle = getArguments();
            dataBean = (GuarantorCreditBean) bundle.getSerializable("data");
        } else {
            MyGuarantorEdit = true;
        }
        captureManager = new ImageCaptureManager(mContext);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        timeTv.setText(time);//当前时间
        mDialog = new FzProgressDialog(mContext);
        // Fixed pattern with an English locale, so the timestamp digits don't depend on the device
        // language; the signature is the MD5 of appSecret, appKey and this timestamp joined in
        // that order.
        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");
        signature = MD5.ToMD5(appSecret + appKey + timeStamp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // One watcher serves all three fields, so it cannot tell which field changed and compares
        // the text against all three snapshots.
        nameEt.addTextChangedListener(textWatcher);
        IDCardEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);
        // initType only sends the request; the echo happens later in its callback through
        // initCreditData, which looks up relation labels in RelationMap filled by initRelation
        // just after.
        initType();
        initRelation();
        LogUtils.e("TAG", "担保人");
    }

    private void initType() {
        CommonTypeRequestBean requestBean = new CommonTypeRequestBean("A003");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        // The callback builds TypeMap, the adapter and the click handlers only when the list is
        // not null, so with a null list no items can be tapped.
        CommonTypePost commonTypePost = new CommonTypePost(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> o) {
                myData = o;

                if (myData != null) {
                    //initList
                    for (int i = 0; i < myData.size(); i++) {
                        TypeMap.put(myData.get(i).getAttachType(), i);
                    }

                    adapter = new TypeAdapter(mContext, R.layout.common_camera_item, myData);
                    recyclerView.setAdapter(adapter);
                    // The echo must wait until the adapter exists, because initCreditData writes
                    // paths into myData and then refreshes the adapter.
                    if (dataBean != null) {
                        initCreditData();
                    }
                    adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, CommonTypeBean commonTypeBean, int position) {
                            // myPosition and acttachName are recorded before any popup opens,
                            // because onActivityResult uses both to pick the branch and the target
                            // item.
                            myPosition = position;
                            acttachName = commonTypeBean.getActtachName();
                            // Routing goes by the type's display name: a name containing "身份证正面"
                            // (ID front) uses the custom camera through showPopWindow(2), a name
                            // containing "视频" (video) opens the video popup, and every other name
                            // uses showPopWindow(1).
                            if (acttachName.contains("身份证正面"))
                                showPopWindow(2);//开启扫一扫
                            else if (acttachName.contains("视频"))
                                videoshowPopWindow();//录像
                            else
                                showPopWindow(1);

                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, CommonTypeBean o, int position) {
                            return false;
                        }
                    });
                    adapter.setVideoplayClick(new TypeAdapter.OnvideoPlayClick() {
                        @Override
                        public void videoplay(int postion) {

                            // Playback is not handled here: the item's current path, a local file
                            // or an uploaded URL, is posted as a StringEvent for any EventBus
                            // subscriber.
                            EventBus.getDefault().post(new StringEvent(myData.get(postion).getPath()));
                        }
                    });
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(commonTypePost);
    }

    private void initCreditData() {
        // Copies the echoed bean into the same fields that save and update read, so the stored
        // values are sent again unless the user edits them.
        assureId = dataBean.getAssureId();
        userName = dataBean.getUserName();
        IdCardNum = dataBean.getIdCardNo();
        phoneNum = dataBean.getMobilePhone();
        relation = dataBean.getRelation();

        // A relation id missing from RelationMap gives a null label, which leaves the relation
        // text empty.
        String relationStr = RelationMap.get(relation);
        // Snapshots taken before the setText calls below, so the watcher sees the echoed text as
        // equal to a snapshot and doesn't mark the form as edited.
        nameStr = userName;
        phoneStr = phoneNum;
        idCardStr = IdCardNum;
        nameEt.setText(userName);
        IDCardEt.setText(IdCardNum);
        phoneEt.setText(phoneNum);

        relationTv.setText(relationStr);
        relationTv.setTextColor(getResources().getColor(R.color.text_gray));
        //回显附件
        attachList = dataBean.getAttachList();
        // Each echoed attachment is written to urlMap, so a save with no new uploads still sends
        // it, and to the matching item's path for display; every echoed type is expected to have
        // an entry in TypeMap.
        for (int i = 0; i < attachList.size(); i++) {
            String type = attachList.get(i).getAttachType();//附件类型
            String url = attachList.get(i).getAttachUrl();//附件url
            //记录url 提交文件的信息传attach集合
            urlMap.put(type, attachList.get(i).getAttachUrl());

            //参数
            myData.get(TypeMap.get(type)).setPath(url);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_save)
    protected void goSave() {
        // A non-null assureId means the guarantor already exists on the server. Type 1 only shows
        // a toast on success and never starts the blacklist and submit chain.
        if (assureId != null) {
            LogUtils.e("TAGGG", "更新操作");
            update(1);
        } else {
            LogUtils.e("TAGGG", "保存操作");
            save(1);
        }
    }

    FzDialog dialog;

    /*
        提交
     */
    @OnClick(R.id.btn_submit)
    protected void goSubmit() {
        LogUtils.e("TAG", "CommonEdit:" + CommonLenderFragment.CommonEdit);
        // Submission is blocked while the common-lender screen reports unsaved changes through its
        // own static flag, so both parts of the bill are saved before submitting.
        if (CommonLenderFragment.CommonEdit) {
            ToastUtils.showToast(mContext, "请先保存共贷人信息");
        } else {
            // Only the confirm button continues; it saves or updates with type 2, and on success
            // that chains into checkBlacklist.
            dialog = new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
                @Override
                public void onCancleClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCommitClick(String inputtext) {
                    dialog.dismiss();
                    if (assureId != null) {
                        LogUtils.e("TAGGG", "更新操作77777777");
                        update(2);
                    } else {
                        LogUtils.e("TAGGG", "保存操作888888");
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
     * 保存
     *
     * @param type 1保存 2 提交
     */
    private void save(final int type) {
        LogUtils.e("TAG", "保存接口");
        // attachData is cleared and rebuilt from urlMap on each call, so repeated saves don't send
        // the same attachments twice.
        attachData.clear();
        phoneNum = phoneEt.getText().toString().trim();
        userName = nameEt.getText().toString().trim();
        IdCardNum = IDCardEt.getText().toString().trim();
        // Checks run in order (name, ID number, relation, then ID legality), and the first failure
        // shows a toast and stops. Unlike update, the phone number is not required here.
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(relation) || relation == null) {
            ToastUtils.showToast(mContext, "请选择关系");
        } else {
            if (!AppUtils.isLegalId(IdCardNum)) {
                ToastUtils.showToast(mContext, "请输入正确的身份证号码");
            } else {
                // Turns each type-to-URL pair into one attachment entry, so the request carries at
                // most one attachment per type.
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
                // A new guarantor is linked to the bill through creditId; update uses assureId
                // instead.
                commonLenderBean.setCreditId(creditId);
                commonLenderBean.setUserName(userName);
                commonLenderBean.setIdCardNo(IdCardNum);
                commonLenderBean.setMobilePhone(phoneNum);
                commonLenderBean.setRelation(relation);
                commonLenderBean.setAttachList(attachData);
                Gson gson = new Gson();
                String jsonStr = gson.toJson(commonLenderBean);
                LogUtils.e("TAG", jsonStr);
                NewGuarantorPost newGuarantorPost = new NewGuarantorPost(new ProgressSubscriber<>(new SubscriberOnNextListener<GuarantorResultBean>() {
                    @Override
                    public void onNext(GuarantorResultBean o) {
                        LogUtils.e("TAG", o.getAssureId());
                        MyGuarantorEdit = false;
                        // Storing the returned id sends every later save or submit through update
                        // rather than creating a second guarantor.
                        assureId = o.getAssureId();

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
    }


    private void submit() {
        // The body is just {"creditId": ...}, so the whole bill is submitted rather than this
        // guarantor alone.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("creditId", creditId);
            SubmitCreditPost submitCreditPost = new SubmitCreditPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Only a result whose text is exactly "执行成功" counts as success. The two credit
                    // activities held in static fields are then closed and CreditMainActivity is
                    // opened again; any other result does nothing.
                    if ("执行成功".equals(o.toString())) {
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
     * 黑名单校验接口
     */
    private void checkBlacklist() {
        Gson gson = new Gson();
        CheckBlackListRequest checkBlackListRequest = new CheckBlackListRequest();
        // The blacklist request describes the main borrower taken from the activity's intent data,
        // not the guarantor typed into this form.
        checkBlackListRequest.setName(creditLender.getName());
        checkBlackListRequest.setIdCardNo(creditLender.getIdCardNo());
        checkBlackListRequest.setMobilePhone(creditLender.getMobilePhone());
        checkBlackListRequest.setPartyId(creditLender.getPartyId());
        String jsonString = gson.toJson(checkBlackListRequest);
        CheckBlackListPost checkBlackListPost = new CheckBlackListPost(new ProgressSubscriber<>(new SubscriberOnNextListener<CheckBlackListBean>() {
            @Override
            public void onNext(CheckBlackListBean checkBlackListBean) {
                // A null result ends the chain silently, so neither submit nor abandon runs.
                if (checkBlackListBean != null) {
                    LogUtils.e("命中一票否决", checkBlackListBean.isBingo() + "");
                    // On a hit the dialog offers "继续" (continue), which submits anyway, and "弃单"
                    // (abandon), which abandons the bill. Without a hit, submit runs directly.
                    if (checkBlackListBean.isBingo()) {
                        final Mydialog mydialog = new Mydialog(mContext, R.style.MyDialog);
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

    private void abandon() {
        CreditAbandonRequest creditAbandonRequest = new CreditAbandonRequest();
        // The bill to abandon is identified by the same creditId used for submission.
        creditAbandonRequest.setBillId(creditId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(creditAbandonRequest);
        CreditAbandonPost creditAbandonPost = new CreditAbandonPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Success is again decided by the exact result string; on success the app leaves
                // the credit screens the same way submit does.
                if (o.equals("执行成功")) {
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
     * 更新
     *
     * @param type 1保存 2 提交
     */
    private void update(final int type) {
        LogUtils.e("TAG", "更新操作");
        attachData.clear();
        phoneNum = phoneEt.getText().toString().trim();
        userName = nameEt.getText().toString().trim();
        IdCardNum = IDCardEt.getText().toString().trim();
        // Checks run in order (phone present, phone format, name, ID number, relation, ID
        // legality), and the first failure shows a toast and stops.
        if ("".equals(phoneNum) || phoneNum == null) {
            ToastUtils.showToast(mContext, "请输入手机号");
        } else if (!ZhengZe.isPhoneNum(phoneNum)) {
            ToastUtils.showToast(mContext, "请输入正确的手机号");
        } else if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(relation) || relation == null) {
            ToastUtils.showToast(mContext, "请选择关系");
        } else {
            if (!AppUtils.isLegalId(IdCardNum)) {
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
                // The update body carries assureId to name the existing guarantor, with
                // attachments rebuilt from urlMap as in save.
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
                    public void onNext(Object o) {
                        // The flag is cleared on any response, but the type action (toast or
                        // blacklist check) runs only when the result text is exactly "执行成功".
                        MyGuarantorEdit = false;
                        if ("执行成功".equals(o.toString())) {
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
    }

    public void showPopWindow(final int type) {
        // 实例化SelectPicPopupWindow
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The take-photo case doesn't dismiss the popup here; openCamera always dismisses
                // it, while invokeCamera dismisses it only when permission is already granted.
                switch (v.getId()) {

                    case R.id.btn_take_photo:
                        switch (type) {
                            case 1:
                                // Type 1 uses the system camera through captureManager and returns
                                // under request code 1. Type 2 uses the in-app TakePhotoActivity
                                // and returns under request code 0.
                                openCamera();
                                break;
                            case 2:
                                invokeCamera();
                                break;
                        }
                        break;
                    case R.id.btn_pick_photo:
                        picPopupWindow.dismiss();
                        // The gallery picker allows one photo and no camera tile. It starts on the
                        // fragment the host's adapter reports as current, and its result is
                        // handled below under request code 233.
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
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openCamera() {
        picPopupWindow.dismiss();
        try {
            // The capture intent starts only when both the camera check and the storage check
            // pass. IOException from preparing the photo file and a missing camera app are only
            // logged.
            if (PermissionsUtils.checkCameraPermission(this)
                    && PermissionsUtils.checkWriteStoragePermission(this)) {
                Intent intent = captureManager.dispatchTakePictureIntent();
                startActivityForResult(intent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void videoshowPopWindow() {

        // 实例化SelectPicPopupWindow
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // Recording returns under 1002 with the file path in the "videopath"
                        // extra; choosing from storage uses ACTION_GET_CONTENT for any video type
                        // and returns a content URI under 1001.
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        startActivityForResult(intent, 1002);

                        picPopupWindow.dismiss();
                        break;
                    case R.id.btn_pick_photo:

                        Intent it = new Intent();
                        it.setType("video/*");
                        it.setAction(Intent.ACTION_GET_CONTENT);
                        it.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(it, 1001);
                        picPopupWindow.dismiss();
                        break;
                }
            }
        });
        // The same popup layout is reused for video by relabelling its two buttons as "record" and
        // "choose video".
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");
        // 显示窗口
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 调起相机拍照
     */
    private void invokeCamera() {
        // On Android M and above, without camera permission, this only requests permissions and
        // leaves the popup open, so the user has to tap again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("cameraHelper", "granted permission!");
            requestPermission();
        } else {
            picPopupWindow.dismiss();
            Intent intent = new Intent();
            intent.setClass(mContext, TakePhotoActivity.class);
            intent.putExtra("CameraType", "999");

            startActivityForResult(intent, 0);
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission() {
        // Storage and camera permission are requested together under one request code.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        }, 4369);
    }


    /**
     * 处理拍照、相册、录像等回传的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //录像选择视频
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri1 = data.getData();
                String path = UriToPathUtil.getRealFilePath(mContext, uri1);
                Log.e("path", "路径--" + path);//判断是否是MP4，不是的话报错，不支持；判断大小，大于设置的大小也不能支持上传
                File videopath = new File(path);
                // maxFileSize is a number of megabytes as text; Long.parseLong throws
                // NumberFormatException if it is not a plain integer.
                long videomaxmb = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                long videomaxLength = videomaxmb * 1024 * 1024;
                long videoLength = 0;
                try {
                    videoLength = getFileSize(videopath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!(path.endsWith(".mp4"))) {
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                } else if (videoLength == 0) {
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                } else if (videoLength >= videomaxLength) {
                    ToastUtils.showLongToast("视频过大");
                } else {
                    upload(path);
                }
            }
        }
        else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {

            // Recorded video goes through the same three checks as a picked video, using the path
            // that the recording screen returns.
            String videopath = data.getStringExtra("videopath");
            File videofile = new File(videopath);
            long videomaxmb = Long.parseLong(myData.get(myPosition).getMaxFileSize());
            long videomaxLength = videomaxmb * 1024 * 1024;
            long videoLength = 0;
            try {
                videoLength = getFileSize(videofile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!(videopath.endsWith(".mp4"))) {
                ToastUtils.showLongToast("仅支持MP4格式的视频");
            } else if (videoLength == 0) {
                ToastUtils.showLongToast("未检测到视频大小，请重试");
            } else if (videoLength >= videomaxLength) {
                ToastUtils.showLongToast("视频过大");
            } else {
                upload(videopath);
            }
        }
        // These blocks are separate ifs, not else branches, so each result passes through all of
        // them. The code-0 branch checks only that data is present, not the result code.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Only ID-front captures are handled here. The format and size checks run on
                    // the saved file, where equal to the limit is allowed because the check uses
                    // >. The Base64 text sent for recognition is built from the image that
                    // CameraHelper reads out of the result intent.
                    if (acttachName.contains("身份证正面")) {
                        String path = data.getStringExtra("filePath");
                        if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                            long maxmb = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                            long maxLength = maxmb * 1024 * 1024;
                            long length = 0;
                            try {
                                length = getFileSize(new File(path));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (length == 0) {
                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                            } else if (length > maxLength) {
                                ToastUtils.showLongToast("图片过大");
                            } else {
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
                case 1:
                    // captureManager is recreated if missing, so galleryAddPic and
                    // getCurrentPhotoPath below don't run on a null reference.
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    final String path = captureManager.getCurrentPhotoPath();
                    if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                        mDialog.show();
                        // The size limit is checked on the Luban-compressed file, not the
                        // original, so a large photo is accepted when its compressed copy fits. A
                        // limit of "2" allows up to 2,097,152 bytes.
                        Luban.get(mContext).load(new File(path)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                mDialog.dismiss();
                                long maxmb = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                long maxLength = maxmb * 1024 * 1024;
                                long length = 0;
                                try {
                                    length = getFileSize(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (length == 0) {
                                    ToastUtils.showLongToast("未检测到图片大小，请重试");
                                } else if (length > maxLength) {
                                    ToastUtils.showLongToast("图片过大");
                                } else {
                                    LogUtils.e("压缩后格式", file.getPath());
                                    // The item shows the local compressed file at once; the upload
                                    // callback replaces this path with the server URL.
                                    myData.get(myPosition).setPath(file.getPath());
                                    upload(file.getPath());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mDialog.dismiss();
                            }
                        }).launch();

                    } else {
                        ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                    }
                    break;

                case 233:
                    List<String> ListImg = null;
                    if (data != null) {
                        ListImg = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (ListImg != null) {
                        // Only the first selected path is used, which matches the picker's
                        // one-photo limit.
                        final String photoPath = ListImg.get(0);
                        if (checkFormat(photoPath, myData.get(myPosition).getFileFormat())) {
                            mDialog.show();
                            Luban.get(mContext).load(new File(photoPath)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    mDialog.dismiss();
                                    try {
                                        // An ID front from the gallery is Base64-encoded from the
                                        // compressed file and sent for recognition, which uploads
                                        // it after it replies. Every other type is uploaded
                                        // directly. Exceptions from size reading or encoding are
                                        // caught and logged together.
                                        if (acttachName.contains("身份证正面")) {
                                            long maxmb = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                            long maxLength = maxmb * 1024 * 1024;
                                            long length = getFileSize(file);

                                            if (length == 0) {
                                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                                            } else if (length > maxLength) {
                                                ToastUtils.showLongToast("图片过大");
                                            } else {
                                                LogUtils.e("压缩后格式", file.getPath());
                                                allBaseInfo = Base64.encodeBase64File(file.getPath());
                                                provingFrontID(allBaseInfo, file.getPath());
                                            }
                                        } else {
                                            long maxmb = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                            long maxLength = maxmb * 1024 * 1024;
                                            long length = getFileSize(file);

                                            if (length == 0) {
                                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                                            } else if (length > maxLength) {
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
                                }
                            }).launch();


                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                        }


                    }

                    break;
            }
        }
    }


    /*
        身份证E识别正面
     */
    private void provingFrontID(String allBaseInfo, final String path) {
        // Signed with the appKey, timeStamp and signature fixed in initView, and sent through
        // HttpManagerID instead of the main API manager.
        IDCardFrontPost idCardFrontPost = new IDCardFrontPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG", o.toString());
                // The photo is stored on the item and uploaded before the reply is parsed, so the
                // attachment is kept even if parsing fails.
                myData.get(myPosition).setPath(path);
                upload(path);
                // The reply is read as comma-separated key=value pairs: the first value becomes
                // the name and the second the ID number. For example "a=X,b=Y" gives name "X" and
                // ID "Y"; a value that itself contains "," or "=" would be split further.
                String[] msg = o.toString().split(",");
                String[] msgName = msg[0].split("=");
                userName = msgName[1];

                String[] cardString = msg[1].split("=");
                IdCardNum = cardString[1];

                // These setText calls go through textWatcher and can mark the form as edited.
                nameEt.setText(userName);
                IDCardEt.setText(IdCardNum);

            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardFrontPost);
    }

    /*
        身份证E识别反面
    */
    private void provingBackID(String allBaseInfo, final String path) {
        IDCardBackPost idCardBackPost = new IDCardBackPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG", o.toString());
                // Unlike the front, no fields are read from the reply; the photo is only stored on
                // the item and uploaded.
                myData.get(myPosition).setPath(path);
                upload(path);
            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardBackPost);
    }

    /*
    上传附件
 */
    private void upload(String path) {
        try {
            // attachType is fixed when the call is made and used as the urlMap key. The list slot
            // written in the callback is whatever myPosition holds when the response arrives.
            final String attachType = myData.get(myPosition).getAttachType();//参数值 type
            LogUtils.e("TAG", "attachType:" + attachType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attachType", attachType);
            File file = new File(path);
            // The file is sent as one multipart part named "file", with the local file name, and
            // the attachment type is passed alongside it.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean baseUrlBean) {
                    LogUtils.e("TAG", "url:" + baseUrlBean.getUrl());
                    // Replaces any earlier URL for this type. The upload counts as an unsaved
                    // change until the next save or update.
                    urlMap.put(attachType, baseUrlBean.getUrl());
                    myData.get(myPosition).setPath(baseUrlBean.getUrl());
                    adapter.notifyDataSetChanged();
                    MyGuarantorEdit = true;
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /*
    选择关系
 */
    @OnClick(R.id.tv_relation)
    protected void chooseRelation() {
        // The picker writes into relationTv and the relation field; the two relation lists must
        // already be built by initRelation.
        showRelationPicker(relationTv, mContext);
    }

    /**
     * 关系初始选择项
     */
    public void initRelation() {
        // Creates new static lists on every call, so the labels and ids always stay aligned by
        // index. For example "配偶" pairs with "1" and "其他" with "9".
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

        // Builds the reverse lookup used by the echo to show a label for a stored relation id.
        for (int i = 0; i < RelationIDList.size(); i++) {
            RelationMap.put(RelationIDList.get(i), RelationList.get(i));
        }
    }

    /**
     * 关系选择
     */
    public void showRelationPicker(final TextView tv, Context mContext) {
        // A single, non-cyclic column. options1 indexes both lists, so picking "子女" at index 2
        // shows that label and stores id "3"; the other two indexes are ignored.
        OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(mContext);
        stringOptionsPickerView.setPicker(RelationList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                tv.setText(RelationList.get(options1));
                relation = RelationIDList.get(options1);
                LogUtils.e("TAG", "relation:" + relation);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
                // Picking a relation counts as an unsaved change even when the same relation is
                // picked again.
                MyGuarantorEdit = true;
            }
        });
        stringOptionsPickerView.show();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Empty text never sets the flag, so clearing a field doesn't by itself count as an
            // edit.
            if (!TextUtils.isEmpty(charSequence.toString())) {
                // With all three echo snapshots present, the flag is set only when the new text
                // matches none of them, so the echo's own setText calls are ignored. Without
                // snapshots, as for a new guarantor, any non-empty text sets it.
                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(idCardStr)) {
                    if (!nameStr.equals(charSequence.toString()) && !phoneStr.equals(charSequence.toString()) && !idCardStr.equals(charSequence.toString())) {
                        MyGuarantorEdit = true;
                    }
                } else {
                    if (charSequence.toString().length() > 0) {
                        MyGuarantorEdit = true;
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    //获得文件大小
    public long getFileSize(File f) throws Exception {
        // Returns 0 for a missing file, which callers report as "size not detected". The size is
        // read with FileInputStream.available(), and the stream is closed in finally even if that
        // call throws.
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
     * fileFormat is one suffix or a comma-separated list of suffixes, matched by case-sensitive
     * endsWith. For example "jpg,png" accepts "a.png" but not "a.PNG"; spaces after commas are not
     * trimmed.
     */
    private boolean checkFormat(String path, String fileFormat) {
        boolean isFormat = false;
        if (fileFormat.contains(",")) {
            String[] arr = fileFormat.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (path.endsWith(arr[i])) {
                    isFormat = true;
                }
            }
        } else {
            if (path.endsWith(fileFormat)) {
                isFormat = true;
            }
        }
        return isFormat;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is static, so it is reset here to keep the next instance from inheriting this
        // one's unsaved state.
        MyGuarantorEdit = false;
    }
}
