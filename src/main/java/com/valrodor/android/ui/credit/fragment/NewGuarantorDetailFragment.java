/*
 * Drives the screen for one guarantor record in a credit application: it shows, edits, creates,
 * updates and submits it, together with its attachments. initView reads the fragment arguments,
 * computes the request signature and wires the text watcher. It then calls initData(1), which
 * fetches the attachment type slots and, only when that response arrives, fills in an existing
 * record through initCreditData. Tapping a slot opens a photo or video popup, and the result comes
 * back in onActivityResult, where it is checked for format and size, compressed or sent to ID-card
 * OCR, and then passed to upload, which stores the returned URL in urlMap under its attachment
 * type. Save or submit sends urlMap together with the form through save (create) or update. Submit
 * then runs checkBlacklist, which leads to submit or abandon, while the static newGuarantorEdit
 * flag records unsaved changes.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.activity.CreditDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListPost;
import com.valrodor.android.ui.credit.bean.CheckBlackListRequest;
import com.valrodor.android.ui.credit.bean.CreditAbandonPost;
import com.valrodor.android.ui.credit.bean.CreditAbandonRequest;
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
import java.lang.reflect.Method;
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
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Most state lives in package-private fields shared by the click handlers, the network callbacks
 * and onActivityResult. Together, myPosition, acttachName and myData tie each camera, album or
 * upload result back to the slot that was tapped.
 */
public class NewGuarantorDetailFragment extends BaseFragment{
    /**
     * The host activity, cast in initView. It is used for deleteNew on delete and for its
     * adapter's current fragment, which receives album picks.
     */
    CreditDetailActivity creditDetailActivity;
    //调用相机
    private ImageCaptureManager captureManager;
    /**
     * Kept in a field so the anonymous button callbacks can dismiss the same confirmation dialog
     * that click created.
     */
    FzDialog dialog;
    @BindView(R.id.tv_name)
    EditText nameTv;
    //身份证号
    @BindView(R.id.tv_IDCard)
    EditText IdCardTv;
    @BindView(R.id.tv_phone)
    EditText phoneTv;
    @BindView(R.id.tv_relation)
    TextView relationTv;
    @BindView(R.id.tv_data_status)
    TextView dataStatusTv;
    @BindView(R.id.line_one)
    View lineOne;

    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.line_three)
    View lineThree;
    /**
     * 进度  转圈
     */
    FzProgressDialog mDialog;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_result)
    TextView resultTv;
    //判断当前object 有无值
    @BindView(R.id.rl_no_data)
    RelativeLayout NoDataRLLayout;
    @BindView(R.id.rl_result)
    RelativeLayout resultRLLayout;
    @BindView(R.id.rl_status)
    RelativeLayout statusRLLayout;
    @BindView(R.id.rl_data)
    RelativeLayout dataRLLayout;
    @BindView(R.id.rl_data_status)
    RelativeLayout dataStatusRLLayout;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.ll_delete)
    LinearLayout deleteLayout;
    /**
     * Holds the popup from the latest showPopWindow or videoshowPopWindow call. openCamera,
     * invokeCamera and the album branch dismiss it through this field.
     */
    SelectPicPopupWindow picPopupWindow;
    /**
     * Attachment type slots returned by initData, in adapter order. myPosition indexes this list,
     * and each entry's path is what the slot displays, first a local file and then the uploaded
     * URL.
     */
    List<CommonTypeBean> myData = new ArrayList<>();

    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;

    TypeAdapter adapter;
    /**
     * 附件类型对应的列表位置
     */
    private HashMap<String,Integer> TypeMap=new HashMap<>();
    /**
     * Attachment entries of the loaded bean. initCreditData only copies them into urlMap and the
     * slots; after that, urlMap is what gets sent.
     */
    List<AttachListBean> attachList=new ArrayList<>();

    /**
     * Maps a relation id to its display label, so a saved relation id such as "1" can be shown as
     * 配偶 (spouse). Filled by initRelation.
     */
    private HashMap<String,String> RelationMap=new HashMap<>();
    /**
     * Maps an attachment type to its uploaded URL and is the only source of the attachment list
     * sent by save and update. A second upload for the same type replaces the first, so each type
     * is sent with at most one URL.
     */
    private HashMap<String,String> urlMap=new HashMap<>();
    /**
     * Identifies the credit application. save sends it so the new guarantor is attached to it, and
     * submit and abandon send it as the bill to act on.
     */
    String creditId;
    /**
     * Sent as partyId in checkBlacklist, together with name, idCard and phone below.
     */
    String lenderId;
    /**
     * name, idCard and phone come from the arguments and are used only by checkBlacklist. The
     * guarantor's own entered values are kept separately in userName, idCardNo and mobilePhone.
     */
    String name;
    String idCard;
    String phone;
    /**
     * Index of the last tapped slot. Every result handler and upload reads it, so it must point at
     * the same slot from the tap until the upload response arrives.
     */
    int myPosition;

    /**
     * appKey, appSecret and timeStamp feed the MD5 signature used only by the OCR requests.
     * accessToken is sent as a Bearer header on every other request.
     */
    String appKey;
    String appSecret;
    String accessToken;
    String signature;
    /**
     * Set once in initView, so every OCR call made during this fragment's life reuses the same
     * timestamp and signature.
     */
    String timeStamp;
    String allBaseInfo;//Base64后的所有信息

    /**
     * Empty or null until the record exists on the server. save fills it from the create response,
     * and update sends it to identify the record.
     */
    String assureId;//担保人ID
    /**
     * Holds the relation id, not the label. It is set by the picker or the loaded bean, and save
     * and update refuse to send while it is null or empty.
     */
    String relation;//担保人关系
    /**
     * Status code from the arguments. initCreditData turns it into a label.
     */
    String status;
    String userName;
    String idCardNo;
    String mobilePhone;
    /**
     * When it is "1" or "4", initView hides the delete button.
     */
    String allStatus;
    /**
     * Name of the last tapped slot. It decides which popup opens and whether a custom-camera or
     * album image goes through front-ID OCR.
     */
    String acttachName;

    /**
     * Chooses create (save) or update on both save and submit. It is true when there is no
     * assureId, set false after a successful create, and set true again by delete.
     */
    boolean isNew=false;


    /**
     * Rebuilt from urlMap at the start of every save and update, so it never carries entries from
     * an earlier request.
     */
    List<AttachListBean> attachData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarantor_detail;


    }

    /**
     * The casts below require the host activity to be both a NewCallBackValue and a
     * CreditDetailActivity; any other host throws ClassCastException here.
     */
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so reset events reach this fragment only while
        // it exists.
        EventBus.getDefault().register(this);
        newCallBackValue = (NewCallBackValue) getActivity();
        captureManager = new ImageCaptureManager(mContext);
        creditDetailActivity = (CreditDetailActivity) getActivity();
        mDialog = new FzProgressDialog(mContext);
        //传入bean
        data = (GuarantorCreditBean) getArguments().getSerializable("data");
        // Without a bean, the placeholder layout replaces the form. With one, today's date is
        // shown until initCreditData overwrites it with the creation date.
        if (data == null) {
            dataRLLayout.setVisibility(View.GONE);
            NoDataRLLayout.setVisibility(View.VISIBLE);

        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            timeTv.setText(time);

        }

        // A bean with an empty assureId also counts as new. For example, an existing bean with
        // assureId "" shows the form with today's date but saves through create and is never
        // loaded by initCreditData. newGuarantorEdit starts true for any new record, because the
        // watcher cannot raise it before the first save.
        if (data == null || TextUtils.isEmpty(data.getAssureId())){
            noData = true;

            isNew=true;
            newGuarantorEdit = true;
        }

        // A new record has no status, review state or result yet, so those rows and their divider
        // lines are hidden.
        if (isNew){
            statusRLLayout.setVisibility(View.GONE);
            dataStatusRLLayout.setVisibility(View.GONE);
            resultRLLayout.setVisibility(View.GONE);
            resultTv.setText("");
            lineOne.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
            lineThree.setVisibility(View.GONE);
        }

        status = getArguments().getString("status");
        allStatus=getArguments().getString("allStatus");
        if ("1".equals(allStatus)||"4".equals(allStatus)){
            deleteLayout.setVisibility(View.GONE);
        }

        creditId = getArguments().getString("creditId");
        lenderId = getArguments().getString("lenderId");
        name = getArguments().getString("name");
        idCard = getArguments().getString("idCard");
        phone = getArguments().getString("phone");

        LogUtils.e("TAG", creditId+"-------------"+lenderId);

        //时间戳 MD5签名

        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");
        // Hashes appSecret, appKey and timeStamp concatenated in that order. For example, key "k",
        // secret "s" and time "2020-01-01 00:00:00" hash the string "sk2020-01-01 00:00:00".
        signature = MD5.ToMD5(appSecret + appKey + timeStamp);
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");

        // Attachment slots scroll horizontally.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The same watcher serves all three fields. Because it cannot tell which field changed, it
        // compares the new text against all three baselines.
        nameTv.addTextChangedListener(textWatcher);
        IdCardTv.addTextChangedListener(textWatcher);
        phoneTv.addTextChangedListener(textWatcher);


        // Filled before initData so that RelationMap and the picker lists exist by the time the
        // loaded record needs them.
        initRelation();
        // Type 1 means: load the slots, then fill in the existing record. The reset event uses
        // type 2, which only rebuilds the slots.
        initData(1);
        LogUtils.e("TAG","新建了一个*********************************************");

    }

    /**
     * 查询类型数据
     */
    protected void initData(final int type) {
        //配置请求所需参数
        CommonTypeRequestBean requestBean = new CommonTypeRequestBean("A003");
        // Serializes the type query with code "A003". The response replaces myData, TypeMap and
        // the adapter, and the type argument picks the follow-up step.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);
        //请求封装体准备
        CommonTypePost commonTypePost=new CommonTypePost(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> o) {
                LogUtils.e("TAG","接受数据大小："+(o==null?0:o.size()));
                // The response replaces the whole list. A null response leaves no adapter and no
                // slots, and initCreditData then skips placing URLs into slots.
                myData=o;
                if (myData!=null){

                    // Records each type's position. For example, a response of [typeA, typeB,
                    // typeC] gives TypeMap {typeA:0, typeB:1, typeC:2}, which initCreditData uses
                    // to find the slot for a saved attachment.
                    for (int i = 0; i < myData.size(); i++) {
                        TypeMap.put(myData.get(i).getAttachType(), i);
                    }

                    // A fresh adapter is created on every response, so after a reset the list
                    // shows only the newly fetched slots.
                    adapter=new TypeAdapter(mContext,R.layout.common_camera_item,myData);
                    recyclerView.setAdapter(adapter);
                    adapter.setVideoplayClick(new TypeAdapter.OnvideoPlayClick() {
                        @Override
                        public void videoplay(int postion) {
                            // The slot path may be a local file or an uploaded URL. Either is
                            // handed to whichever app handles video/mp4 viewing.
                            String path=myData.get(postion).getPath();
//                        创建Uri对象
                            Uri uri=Uri.parse(path);
                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri,"video/mp4");
                            startActivity(intent);
                        }
                    });

                    adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, CommonTypeBean bean, int position) {
                            // Position and name are stored before the popup opens, because the
                            // camera, album and video results come back later through
                            // onActivityResult and need them to find their slot.
                            myPosition=position;
                            acttachName=bean.getActtachName();
                            // A name containing 身份证正面 (ID card front) uses popup type 2, the
                            // custom camera whose result goes through OCR. A name containing 视频
                            // (video) opens the video popup, and every other slot uses popup type
                            // 1 with the system camera.
                            if (acttachName.contains("身份证正面")){
                                //图片
                                showPopWindow(2);
                            }else if (acttachName.contains("视频")){
                                //视频
                                videoshowPopWindow();
                            }else {
                                //图片
                                showPopWindow(1);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, CommonTypeBean bean, int position) {
                            return false;
                        }
                    });
                }

                // Only type 1 continues, and only for an existing record. Type 2 stops after
                // rebuilding the slots.
                switch (type) {
                    case 1:
                        if (!noData){
                            initCreditData();
                        }
                        break;
                }
            }
        },mContext),"Bearer "+ accessToken,jsonStr);
        HttpManager manager=HttpManager.getInstance();
        manager.doHttpDealCom(commonTypePost);
    }

    /**
     * Runs only after the type list response, so the saved attachment URLs can be placed into
     * slots through TypeMap.
     */
    private void initCreditData(){
        if (!noData){
            dataStatusTv.setText(data.getStatusText());
            resultTv.setText(data.getJudgement());
            assureId = data.getAssureId();
            userName = data.getUserName();
            idCardNo = data.getIdCardNo();
            mobilePhone = data.getMobilePhone();
            relation = data.getRelation();
            // The baselines are assigned before the setText calls below. Each programmatic setText
            // therefore produces text equal to one baseline, and the watcher leaves
            // newGuarantorEdit unchanged.
            nameStr=userName;
            phoneStr=mobilePhone;
            idCardStr=idCardNo;
            nameTv.setText(userName);
            IdCardTv.setText(idCardNo);
            phoneTv.setText(mobilePhone);
            //创建时间
            long time = Long.valueOf(data.getCreateTime());
            // createTime is read as epoch milliseconds and shown as a date only. For example,
            // 86400000 is shown as 1970-01-02 on a device set to UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String timeStr = sdf.format(new Date(time));
            timeTv.setText(timeStr);


            // Maps status codes 0 to 5 to labels. Any other code leaves statusTv unchanged.
            if ("1".equals(status)) {
                statusTv.setText("提交");
            } else if ("2".equals(status)) {
                statusTv.setText("审核");
            } else if ("3".equals(status)) {
                statusTv.setText("废弃");
            } else if ("0".equals(status)) {
                statusTv.setText("暂存");
            } else if ("4".equals(status)) {
                statusTv.setText("打回");
            }else if ("5".equals(status)) {
                statusTv.setText("未通过");
            }

            String relationStr =RelationMap.get(relation);
            relationTv.setText(relationStr);

            // Each saved attachment is copied into urlMap, so a later save or update resends it
            // even if the user never touches that slot.
            attachList= data.getAttachList();
            for (int i=0;i<attachList.size();i++){
                String type=attachList.get(i).getAttachType();
                String url=attachList.get(i).getAttachUrl();
                LogUtils.e("TAG",url);
                urlMap.put(attachList.get(i).getAttachType(),attachList.get(i).getAttachUrl());
                // Without a type list there is no slot to show it in; urlMap still keeps it.
                if (myData != null) {
                    myData.get(TypeMap.get(type)).setPath(url);
                }
            }
            // The adapter is null when the type list response was null.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.bt_save, R.id.bt_submit, R.id.tv_relation, R.id.bt_delete})
    protected void click(View view) {
        switch (view.getId()) {
            //保存
            case R.id.bt_save:
                // Save sends without the submit chain (type 1). Whether it creates or updates
                // depends only on isNew.
                if (isNew) {
                    save(1);
                } else {
                    update(1);
                }
                break;
            //提交
            case R.id.bt_submit:
                // Submit first asks for confirmation. It then refuses while the static edit flags
                // of the other guarantor fragment or the co-lender fragment are set. This
                // fragment's own flag is not checked, because its unsaved edits are saved as part
                // of the submit itself.
                dialog = new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
                    @Override
                    public void onCancleClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCommitClick(String inputtext) {
                        dialog.dismiss();
                        if (GuarantorDetailFragment.GuarantorEdit) {
                            ToastUtils.showToast(mContext, "请先保存担保人1信息");
                        } else if (CommonLenderDetailFragment.isEdit) {
                            ToastUtils.showToast(mContext, "请先保存共贷人信息");
                        } else {
                            // Type 2 makes a successful create or update continue into
                            // checkBlacklist and, from there, submit or abandon.
                            if (isNew) {
                                save(2);
                            } else {
                                update(2);
                            }
                        }
                    }
                });
                dialog.setCancleText("否");
                dialog.setCommitText("是");
                dialog.show();
                break;
            //关联人
            case R.id.tv_relation:
                // The picker sets relation and raises the edit flag itself, because choosing a
                // relation changes no EditText the watcher could see.
                showRelationPicker(relationTv, mContext);
                break;
            case R.id.bt_delete:

                // The host receives whatever assureId holds now: the server id for a saved record,
                // or null or empty for one never saved.
                newCallBackValue.SendNewMessageValue(assureId);
                creditDetailActivity.deleteNew();
                //用于区分是新增还是恢复初始值
                isNew = true;
                break;

        }
    }

    /**
     * Creates the guarantor on the server. The type argument works as in click: 1 only confirms
     * with a toast, 2 continues to checkBlacklist.
     */
    private void save(final int type) {
        LogUtils.e("TAG", "执行了新建********************");
        // Fields are trimmed before validation, so a name of only spaces counts as empty.
        mobilePhone = phoneTv.getText().toString().trim();
        userName = nameTv.getText().toString().trim();
        idCardNo = IdCardTv.getText().toString().trim();

        // The first failing check shows a toast and nothing is sent. The order is name, ID number,
        // relation, then ID validity through AppUtils.isLegalId. The phone number is not required.
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");

        } else if ("".equals(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入身份证号");

        } else if ("".equals(relation) || relation == null) {
            ToastUtils.showToast(mContext, "请选择关系");
        } else if (!AppUtils.isLegalId(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入正确的身份证号码");
        } else {
            // Built from urlMap, which is a HashMap, so the order of attachments in the JSON is
            // not fixed.
            attachData.clear();
            Set<Map.Entry<String, String>> urlSet = urlMap.entrySet();
            for (Map.Entry<String, String> entry : urlSet) {
                AttachListBean bean = new AttachListBean();
                String value = entry.getValue();
                String key = entry.getKey();
                bean.setAttachType(key);
                bean.setAttachUrl(value);
                attachData.add(bean);
            }


            //请求体
            NewCommonLenderBean commonLenderBean = new NewCommonLenderBean();
            // The create request carries creditId and no assureId. The server assigns the id, and
            // onNext stores it.
            commonLenderBean.setCreditId(creditId);
            commonLenderBean.setUserName(userName);
            commonLenderBean.setIdCardNo(idCardNo);
            commonLenderBean.setMobilePhone(mobilePhone);
            commonLenderBean.setRelation(relation);
            commonLenderBean.setAttachList(attachData);

            Gson gson = new Gson();
            String jsonStr = gson.toJson(commonLenderBean);
            LogUtils.e("TAG", jsonStr);

            // On success, the returned assureId switches later saves to update. The edit flag is
            // cleared, and the baselines take the just-saved values so the watcher compares
            // against them from now on.
            NewGuarantorPost newGuarantorPost = new NewGuarantorPost(new ProgressSubscriber<>(new SubscriberOnNextListener<GuarantorResultBean>() {
                @Override
                public void onNext(GuarantorResultBean bean) {
                    assureId = bean.getAssureId();
                    isNew = false;
                    newGuarantorEdit=false;
                    nameStr=userName;
                    phoneStr=mobilePhone;
                    idCardStr=idCardNo;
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
     * Same validation and attachment rebuild as save, but it sends the record's assureId instead
     * of creditId. Unlike save, it does not refresh the nameStr, phoneStr and idCardStr baselines.
     */
    private void update(final int type) {

        LogUtils.e("TAG", "执行了更新啊********************");
        mobilePhone = phoneTv.getText().toString().trim();
        userName = nameTv.getText().toString().trim();
        idCardNo = IdCardTv.getText().toString().trim();

        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");

        } else if ("".equals(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入身份证号");

        } else if ("".equals(relation) || relation == null) {
            ToastUtils.showToast(mContext, "请选择关系");
        } else if (!AppUtils.isLegalId(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入正确的身份证号码");
        } else {
            attachData.clear();
            Set<Map.Entry<String, String>> urlSet = urlMap.entrySet();
            for (Map.Entry<String, String> entry : urlSet) {
                AttachListBean bean = new AttachListBean();
                String value = entry.getValue();
                String key = entry.getKey();
                bean.setAttachType(key);
                bean.setAttachUrl(value);
                attachData.add(bean);
            }

            //请求体
            UpdateCommonLenderBean commonLenderBean = new UpdateCommonLenderBean();
            commonLenderBean.setAssureId(assureId);
            commonLenderBean.setUserName(userName);
            commonLenderBean.setIdCardNo(idCardNo);
            commonLenderBean.setMobilePhone(mobilePhone);
            commonLenderBean.setRelation(relation);
            commonLenderBean.setAttachList(attachData);

            Gson gson = new Gson();
            String jsonStr = gson.toJson(commonLenderBean);

            // The response object is compared by its string form.
            UpdateGuarantorPost updateGuarantorPost = new UpdateGuarantorPost(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    // Only the exact text 执行成功 (executed successfully) counts as success. Any
                    // other reply leaves newGuarantorEdit set and stops before the submit chain.
                    if ("执行成功".equals(o.toString())) {
                        newGuarantorEdit=false;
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
     * Sends the argument values name, idCard, phone and lenderId, not the guarantor fields typed
     * in this form.
     */
    private void checkBlacklist() {
        Gson gson = new Gson();
        CheckBlackListRequest checkBlackListRequest = new CheckBlackListRequest();
        checkBlackListRequest.setName(name);
        checkBlackListRequest.setIdCardNo(idCard);
        checkBlackListRequest.setMobilePhone(phone);
        checkBlackListRequest.setPartyId(lenderId);
        String jsonString = gson.toJson(checkBlackListRequest);

        CheckBlackListPost checkBlackListPost = new CheckBlackListPost(new ProgressSubscriber<>(new SubscriberOnNextListener<CheckBlackListBean>() {
            @Override
            public void onNext(CheckBlackListBean checkBlackListBean) {
                // A null result ends the chain, so neither submit nor abandon runs.
                if (checkBlackListBean != null) {
                    LogUtils.e("命中一票否决", checkBlackListBean.isBingo() + "");
                    // A hit shows a dialog titled 命中一票否决 (hit a one-vote veto). Continue (继续)
                    // submits anyway, and the cancel button labelled 弃单 (abandon order) abandons
                    // the application. Without a hit, submit runs directly.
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

    private void submit() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The submit request carries only creditId.
            jsonObject.put("creditId", creditId);
            SubmitCreditPost submitCreditPost = new SubmitCreditPost(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    // On success, both credit activities are closed through their static
                    // references and the main credit list is opened again.
                    if ("执行成功".equals(o.toString())) {
                        ToastUtils.showToast(mContext, "提交成功");

                        CreditMainActivity.creditMainActivity.finish();
                        CreditDetailActivity.creditDetailActivity.finish();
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

    private void abandon() {
        CreditAbandonRequest creditAbandonRequest = new CreditAbandonRequest();
        // Abandon identifies the application by creditId, sent as billId.
        creditAbandonRequest.setBillId(creditId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(creditAbandonRequest);

        CreditAbandonPost creditAbandonPost = new CreditAbandonPost(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {

                // Success again requires the exact string 执行成功. Otherwise the screens stay open.
                if (o.equals("执行成功")) {
                    ToastUtils.showToast(mContext, "弃单成功");

                    CreditMainActivity.creditMainActivity.finish();
                    CreditDetailActivity.creditDetailActivity.finish();
                    JumpUtils.jumpActivity(mContext, CreditMainActivity.class, true);
                }
            }
        }, mContext), "Bearer " + accessToken, jsonString);

        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(creditAbandonPost);

    }

    /**
     * Type 1 takes the picture with the system camera (request code 1). Type 2 uses the custom
     * TakePhotoActivity (request code 0), whose result onActivityResult handles only for the
     * front-ID slot.
     */
    public void showPopWindow(final int type) {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The take-photo branch does not dismiss the popup here. openCamera always
                    // does, and invokeCamera does so only when it actually starts the camera.
                    case R.id.btn_take_photo:
                        //拍照
                        switch (type){
                            case 1:
                                openCamera();
                                break;
                            case 2:
                                invokeCamera();
                                break;

                        }

                        break;
                    // The album picker is started for the host adapter's current fragment and
                    // limited to one photo. Its result arrives in onActivityResult under request
                    // code 233.
                    case R.id.btn_pick_photo:
                        //相册
                        picPopupWindow.dismiss();
                        // 第二个参数为接收回调的fragment
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(NewGuarantorDetailFragment.this.getContext(), creditDetailActivity.getAdapter().getCurrentFragment());
                        break;

                    default:
                        break;
                }
            }
        });
        //设置Pop展示在哪个View，哪个位置
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 请求Camera权限
     */
    @TargetApi(23)
    public void requestPermission() {
        // invokeCamera calls this and returns without opening the camera in the same call.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        requestPermissions(permissions, 0x1111);
    }

    /**
     * 拍照
     */
    private void openCamera() {
        // Dismissed first, so the popup closes even when a permission check fails and no camera
        // starts.
        picPopupWindow.dismiss();
        try {
            // Both camera and storage permission must pass. Otherwise nothing is started.
            if (PermissionsUtils.checkCameraPermission(this)
                    && PermissionsUtils.checkWriteStoragePermission(this)) {
                // captureManager creates the target file while building the intent. The request
                // code 1 branch later reads the photo back through getCurrentPhotoPath.
                Intent takePictureIntent = captureManager.dispatchTakePictureIntent();
                startActivityForResult(takePictureIntent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The runtime check applies only on Android 6.0 and later. Older versions go straight to the
     * custom camera.
     */
    private void invokeCamera() {
        //6.0以上动态获取Camera权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("cameraHelper", "granted permission!");
            requestPermission();
        } else {
            picPopupWindow.dismiss();
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, TakePhotoActivity.class);
            // The result of this custom camera is read in onActivityResult under request code 0,
            // from the "filePath" extra.
            mIntent.putExtra("CameraType", "999");
            startActivityForResult(mIntent, 0);
        }
    }

    /**
     * Same popup as for photos, with the two buttons relabelled for video. A recording returns
     * under request code 1002 and a picked file under 1001.
     */
    private void videoshowPopWindow(){
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        //录像
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        // PlayVideoActivity records a video and returns its path in the
                        // "videopath" extra.
                        startActivityForResult(intent,1002);
                        picPopupWindow.dismiss();
                        break;
                    case R.id.btn_pick_photo:
                        //选择视频
                        Intent intent2 = new Intent();
                        intent2.setType("video/*");
                        intent2.setAction(Intent.ACTION_GET_CONTENT);
                        intent2.addCategory(Intent.CATEGORY_OPENABLE);
                        // ACTION_GET_CONTENT returns a content Uri, which onActivityResult
                        // converts to a file path before the checks.
                        startActivityForResult(intent2,1001);
                        picPopupWindow.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
        // The labels read 录像 (record video) and 选择视频 (choose video).
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 接受消息
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {

        // Reacts to two event titles. 增加担保人2 (add guarantor 2) resets the form, and 删除按钮 (delete
        // button) shows the delete button again.
        if (event != null) {
            // The reset runs only while isNew is true, meaning the record was deleted or never
            // saved, so a saved record is never cleared by this event.
            if ("增加担保人2".equals(event.getMessages().getTitle())) {
                //新建状态下清空表单
                if (isNew) {
                    LogUtils.e("TAG", "执行了恢复********************++++++++++++++++++");
                    NoDataRLLayout.setVisibility(View.GONE);
                    dataRLLayout.setVisibility(View.VISIBLE);
                    statusRLLayout.setVisibility(View.GONE);
                    dataStatusRLLayout.setVisibility(View.GONE);
                    resultRLLayout.setVisibility(View.GONE);
                    resultTv.setText("");
                    lineOne.setVisibility(View.GONE);
                    lineTwo.setVisibility(View.GONE);
                    lineThree.setVisibility(View.GONE);

                    // Clears every field, map and list that save, update or the slots read, so the
                    // next create starts without data left over from the deleted record. The
                    // setText("") calls pass through the watcher, which ignores empty text.
                    userName = "";
                    idCardNo = "";
                    mobilePhone = "";
                    status = "";
                    assureId = "";
                    nameTv.setText("");
                    IdCardTv.setText("");
                    phoneTv.setText("");
                    statusTv.setText("");
                    attachList.clear();
                    attachData.clear();
                    urlMap.clear();
                    relationTv.setText("");
                    dataStatusTv.setText("");
                    relation = "";

                    //创建时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String time = sdf.format(new Date(System.currentTimeMillis()));
                    timeTv.setText(time);
                    LogUtils.e("TAG", "时间===================" + time);
                    // The slot list is emptied and then refetched by initData(2), which builds a
                    // new adapter but does not load the old bean.
                    myData.clear();
                    isNew = true;
                    newGuarantorEdit=true;
                    deleteLayout.setVisibility(View.VISIBLE);
                    initData(2);
                }


            } else if ("删除按钮".equals(event.getMessages().getTitle())) {
                // Shown regardless of isNew.
                deleteLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Implemented by the host activity, which receives the assureId when delete is pressed.
     */
    public interface NewCallBackValue {
        void SendNewMessageValue(String assureId);
    }

    NewCallBackValue newCallBackValue;

    /**
     * The labels in RelationList and the ids in RelationIDList share indexes, so the chosen index
     * gives both the text shown and the id saved.
     */
    public void showRelationPicker(final TextView tv, Context mContext) {
        OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<String>(mContext);
        stringOptionsPickerView.setPicker(RelationList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv.setText(RelationList.get(options1));
                // For example, choosing the third entry, 子女 (children), sets relation to "3".
                relation = RelationIDList.get(options1);

                LogUtils.e("TAG", "relation:" + relation);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
                // The picker is not covered by the text watcher, so the edit flag is raised here.
                newGuarantorEdit=true;
            }
        });
        stringOptionsPickerView.show();
    }

    /**
     * 证件正面 OCR识别
     */
    private void provingFrontID(String allBaseInfos, final String path) {
        // The OCR request goes through HttpManagerID with appKey, timestamp and signature instead
        // of the Bearer token. Its success both uploads the image and fills the name and ID
        // fields.
        IDCardFrontPost idCardFrontPost = new IDCardFrontPost(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG", o.toString());
                // The upload starts before the OCR text is parsed, so the image is stored whatever
                // the recognition result contains.
                myData.get(myPosition).setPath(path);
                upload(path);
                // Takes the value after "=" in the first two comma-separated parts. For example, a
                // response reading "a=Name,b=ID" yields userName "Name" and idCardNo "ID".
                String[] msg = o.toString().split(",");
                String[] msgName = msg[0].split("=");
                userName = msgName[1];
                String[] cardString = msg[1].split("=");
                idCardNo = cardString[1];
                nameTv.setText(userName);
                IdCardTv.setText(idCardNo);

            }
        }, mContext), appKey, timeStamp, signature, allBaseInfos);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardFrontPost);
    }

    /**
     * 证件反面 OCR识别
     */
    private void provingBackID(String allBaseInfos, final String path) {
        // Same OCR route as provingFrontID, but the response is only logged. The image is then
        // stored in its slot and uploaded.
        IDCardBackPost idCardBackPost = new IDCardBackPost(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG", o.toString());
                myData.get(myPosition).setPath(path);
                upload(path);

            }
        }, mContext), appKey, timeStamp, signature, allBaseInfos);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardBackPost);

    }

    /**
     * Uploads one file as multipart form data for the slot at myPosition. On success, it records
     * the returned URL both in urlMap and in the slot.
     */
    private void upload(final String  path) {
        try {
            // The attachment type is read when the upload starts and captured. The response is
            // therefore filed under this type even if myPosition has changed by then.
            final String attachType = myData.get(myPosition).getAttachType();
            LogUtils.e("TAG","attachType:"+attachType);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("attachType",attachType);


            File file = new File(path);
            // The part is named "file" and keeps the file's own name. The attachment type is
            // passed to UploadPost separately.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    LogUtils.e("TAG","url:"+bean.getUrl());
                    //赋值进map
                    urlMap.put(attachType,bean.getUrl());
                    // Unlike the type, setPath uses myPosition as it is when the response arrives.
                    myData.get(myPosition).setPath(bean.getUrl());
                    adapter.notifyDataSetChanged();
                    // A changed attachment counts as an unsaved edit.
                    newGuarantorEdit=true;
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles five request codes: 1001 (picked video), 1002 (recorded video), 0 (custom camera for
     * the ID front), 233 (album photo) and 1 (system camera photo). The three blocks are not
     * exclusive, but each code matches only one of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1001&&resultCode==Activity.RESULT_OK){
            if (data!=null){
                Uri uri=data.getData();
                String path = UriToPathUtil.getRealFilePath(mContext, uri);
                Log.e("path", "路径--" + path);
                File file=new File(path);
                // getMaxFileSize is read as megabytes. For example, "5" becomes 5 × 1024 × 1024 =
                // 5242880 bytes.
                long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize=standardFilesize*1024*1024;
                long filesize=0;
                try{
                    filesize= getFileSize(file);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Only paths ending in lowercase ".mp4" pass. The extension is checked before the
                // size.
                if (!path.endsWith(".mp4")){
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                    return;

                }
                // A size of 0 covers both a missing file and an empty one, as getFileSize returns
                // 0 for both.
                if (filesize==0){
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                    return;
                }else if (filesize>=standardFilesize){
                    ToastUtils.showLongToast("视频过大");
                    return;
                }
                    // Videos are rejected at or above the limit, while images further down are
                    // rejected only above it. A 5242880-byte video fails a "5" limit, but an image
                    // of that size passes.
                    upload(path);

            }
        }else if (requestCode==1002&&resultCode==Activity.RESULT_OK){
            // The recorded video goes through the same mp4, zero-size and limit checks as a picked
            // one.
            String path=data.getStringExtra("videopath");
            File file=new File(path);
            long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
            standardFilesize=standardFilesize*1024*1024;
            long filesize=0;
            try{
                filesize= getFileSize(file);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (!path.endsWith(".mp4")){
                ToastUtils.showLongToast("仅支持MP4格式的视频");
                return;

            }
            if (filesize==0){
                ToastUtils.showLongToast("未检测到视频大小，请重试");
                return;
            }else if (filesize>=standardFilesize){
                ToastUtils.showLongToast("视频过大");
                return;
            }else {
                upload(path);
            }

        }
        // Request code 0 is handled without checking resultCode, as long as a result intent is
        // present and the last tapped slot is the ID front.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    if (acttachName.contains("身份证正面")) {
                        //身份证正面
                        String path = data.getStringExtra("filePath");
                        // checkFormat matches the path against the slot's allowed extensions
                        // before the size is checked.
                        if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                            //转Base64位请求
                            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                            standardFilesize = standardFilesize * 1024 * 1024;
                            long filesize = 0;
                            try {
                                filesize = getFileSize(new File(path));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (filesize == 0) {
                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                                break;
                            } else if (filesize > standardFilesize) {
                                ToastUtils.showLongToast("图片过大");
                                break;
                            } else {
                                // The size check used the file at path, but OCR receives the
                                // Base64 of what CameraHelper.setCameraImage returns for this
                                // result intent. The file path is passed along for the slot and
                                // the upload.
                                this.allBaseInfo = Base64.encode(CameraHelper.setCameraImage(data));
                                provingFrontID(allBaseInfo, path);
                            }


                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");

                        }
                    }
                    break;
            }
        }

        // The album and system camera results are handled only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {

                // Only the first selected path is used, which matches setPhotoCount(1) in
                // showPopWindow.
                case 233:
                    //相册选择
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null) {
                        String photoPath = photos.get(0);
                        //手机端压缩  check 格式、大小
                        if (checkFormat(photoPath, myData.get(myPosition).getFileFormat())) {
                            // The format is checked on the original file before compression, while
                            // the size limit below is checked on the compressed file.
                            mDialog.show();
                            //压缩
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
                                                // An album image for the ID-front slot goes through
                                                // OCR with the compressed file's Base64. Every other
                                                // slot stores the compressed file and uploads it
                                                // directly. Any exception here is only printed, with
                                                // no toast.
                                                if (acttachName.contains("身份证正面")) {
                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = standardFilesize * 1024 * 1024;
                                                    long filesize = getFileSize(file);

                                                    if (filesize == 0) {
                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    } else if (filesize > standardFilesize) {
                                                        ToastUtils.showLongToast("图片过大");
                                                    } else {
                                                        LogUtils.e("压缩后格式", file.getPath());
                                                        allBaseInfo = Base64.encodeBase64File(file.getPath());

                                                        provingFrontID(allBaseInfo,file.getPath());

                                                    }


                                                } else {
                                                    //上传
                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = standardFilesize * 1024 * 1024;
                                                    long filesize = getFileSize(file);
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
                // Request code 1 comes only from openCamera, which type-1 popups use. The photo
                // therefore goes to upload without OCR.
                case 1:
                    //相机拍照
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    final String path = captureManager.getCurrentPhotoPath();
                    // The same extension, compression and size checks as the album branch apply.
                    // The slot shows the compressed file until the upload response replaces it
                    // with the URL.
                    if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                        //压缩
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

                                        long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                        standardFilesize = standardFilesize * 1024 * 1024;
                                        long filesize = 0;
                                        try {
                                            filesize = getFileSize(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (filesize == 0) {
                                            ToastUtils.showLongToast("未检测到图片大小，请重试");
                                        } else if (filesize > standardFilesize) {
                                            ToastUtils.showLongToast("图片过大");
                                        } else {
                                            //保存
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
                        break;
                    }
                    break;
            }
    }

    /**
     * Returns the byte count from available(), which for a local file is the remaining length,
     * capped at Integer.MAX_VALUE. If the file does not exist, it returns 0. Every caller treats 0
     * as "size not detected", so a missing file and an empty file are rejected the same way.
     */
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
     * 返回值 是否是指定格式
     *
     * @param format
     * @return
     */
    private boolean checkFormat(String path, String format) {
        // Matches by case-sensitive suffix, against a comma-separated list or a single format. For
        // example, "jpg,png" accepts "a.png" but not "a.PNG". Because spaces are not trimmed,
        // "jpg, png" does not accept "a.png".
        boolean isFormat = false;
        if (format.contains(",")) {
            String[] arr = format.split(",");
            for (int i = 0; i < arr.length; i++) {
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
     * The bean passed in the arguments. Null means there is no existing guarantor to show.
     */
    GuarantorCreditBean data;
    /**
     * True when there is no bean or no assureId, and it prevents initCreditData from reading the
     * bean. It is set only in initView.
     */
    boolean noData=false;

    /**
     * 担保人关系选择器
     */
    public static ArrayList<String> RelationList;
    /**
     * Static and parallel to RelationList by index. Each initRelation call replaces both lists
     * with new instances, which all instances of this class then share.
     */
    public static ArrayList<String> RelationIDList;

    /**
     * Defines nine relations with ids "1" to "9" in the same order as their labels. RelationMap
     * then maps each id to its label, for example "9" to 其他 (other).
     */
    public void initRelation() {
        RelationList = new ArrayList<String>();
        RelationIDList = new ArrayList<String>();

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

        for (int i = 0; i < RelationIDList.size(); i++) {
            RelationMap.put(RelationIDList.get(i), RelationList.get(i));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that initView registered with.
        EventBus.getDefault().unregister(this);
        // The flag is static and outlives this fragment, so it is cleared to keep a later screen
        // from reading an unsaved-edit state that no longer exists.
        newGuarantorEdit=false;


    }


    //禁止EditText自动弹出输入键盘
    public void disableShowSoftInput(EditText editText) {
        // Up to API level 10, soft input is suppressed by removing the input type. Later versions
        // call the setter reflectively instead.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // Tries two setter names in turn, and each failure is swallowed, so whichever method
            // the platform's EditText exposes takes effect.
            Class<EditText> cls = EditText.class;
            try {
                Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                Method method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Values last loaded or saved. They stay empty for a new record until its first successful
     * create, and update does not change them.
     */
    String nameStr,phoneStr,idCardStr;
    // 定义 记录文本输入框 监听
    public static boolean newGuarantorEdit =false;
    /**
     * Raises newGuarantorEdit but never lowers it. Only save, update, the reset event and
     * onDestroy set the flag, to false or true.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The edit flag is set here only when all three baselines are non-empty and the new
            // text matches none of them. Clearing a field sets nothing. A new record gets no
            // baselines until its first save, and before that it relies on the flag already being
            // set in initView or by the reset event.
            if (!TextUtils.isEmpty(charSequence.toString())){
                if (!TextUtils.isEmpty(nameStr)&&!TextUtils.isEmpty(phoneStr)&&!TextUtils.isEmpty(idCardStr)){
                    // For example, with baselines "A" (name), "B" (phone) and "C" (ID), typing
                    // "Ab" into any field sets the flag. Text equal to any one baseline leaves it
                    // untouched, even when the text sits in a different field.
                    if (!nameStr.equals(charSequence.toString())&&!phoneStr.equals(charSequence.toString())&&!idCardStr.equals(charSequence.toString())){
                        newGuarantorEdit =true;
                    }
                }else if (charSequence.toString().length()>0){
                }

            }


        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


}
