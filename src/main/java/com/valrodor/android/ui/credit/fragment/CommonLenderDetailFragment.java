/*
 * Shows one co-borrower record of a credit application and lets the user edit, save, submit or
 * abandon it. After the layout binds, initView reads the fragment arguments, builds the relation
 * lists and requests the attachment type list; the response builds the photo slots and, on the
 * first load, fills the form from the "data" argument. Tapping a slot stores myPosition and
 * acttachName, opens a capture or pick popup, and onActivityResult checks format and size before
 * optional ID-card recognition and upload, which records the returned URL in urlMap. Save and
 * submit send either a create or an update request built from the form and urlMap, and submit then
 * runs a blacklist check that leads to submit() or abandon(). EventBus events switch the screen
 * between the empty state and a blank new record, and the public static isEdit flag marks unsaved
 * changes.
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
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.activity.CreditDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.adapter.PhotoDetailAdapter;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListPost;
import com.valrodor.android.ui.credit.bean.CheckBlackListRequest;
import com.valrodor.android.ui.credit.bean.CommonLenderCreditBean;
import com.valrodor.android.ui.credit.bean.CommonLenderResultBean;
import com.valrodor.android.ui.credit.bean.CreditAbandonPost;
import com.valrodor.android.ui.credit.bean.CreditAbandonRequest;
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
 * 共贷人详情界面
 */
public class CommonLenderDetailFragment extends BaseFragment {


    /**
     * Form inputs bound by ButterKnife. The three EditTexts share textWatcher, so setText calls
     * made by this class also pass through the watcher.
     */
    @BindView(R.id.tv_name)
    EditText nameTv;
    @BindView(R.id.tv_relation)
    TextView relationTv;
    @BindView(R.id.tv_IDCard)
    EditText IdCardTv;
    @BindView(R.id.tv_phone)
    EditText phoneTv;
    @BindView(R.id.bt_save)
    Button saveBt;
    @BindView(R.id.bt_submit)
    Button submitBt;
    /**
     * These three status rows and the three divider lines below are hidden when an add-co-borrower
     * event starts a blank record; no code in this class makes them visible again.
     */
    @BindView(R.id.rl_data_status)
    RelativeLayout dataStatusRLLayout;
    @BindView(R.id.rl_result)
    RelativeLayout resultRLLayout;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_data_status)
    TextView dataStatusTv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_result)
    TextView resultTv;
    /**
     * NodataRLLayout and dataRLLayout are switched as a pair, one VISIBLE and the other GONE: the
     * empty state when there is no record or one was deleted, the form when a record is shown or
     * added.
     */
    @BindView(R.id.rl_no_data)
    RelativeLayout NodataRLLayout;
    @BindView(R.id.rl_data)
    RelativeLayout dataRLLayout;
    /**
     * Horizontal list of attachment slots; its adapter is set only once the type list response
     * arrives in initData.
     */
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.line_three)
    View lineThree;
    /**
     * Hidden in initView when allStatus is "1" or "4"; shown again by the add-co-borrower and
     * delete-button events.
     */
    @BindView(R.id.ll_delete)
    LinearLayout deleteLayout;
    @BindView(R.id.rl_status)
    RelativeLayout statusRLLayout;
    PhotoDetailAdapter videoAdapter;

    /**
     * Attachment slots from the type list. Each response replaces this reference, so it can become
     * null, and every capture, result and upload path indexes it with myPosition.
     */
    List<CommonTypeBean> myData = new ArrayList<>();
    /**
     * Rebuilt on each type list response; upload() and initCreditData call notifyDataSetChanged on
     * it.
     */
    TypeAdapter adapter;
    /**
     * Maps an attachment type to its index in myData. Entries are only added or overwritten by
     * each response, never removed.
     */
    private HashMap<String, Integer> TypeMap = new HashMap<>();
    /**
     * Created in initView and used by openCamera; request code 1 reads the photo path back from
     * it, so the same instance must survive until the result arrives.
     */
    private ImageCaptureManager captureManager;
    FzDialog dialog;
    /**
     * Progress dialog shown while Luban compresses a photo; both the success and the error
     * callbacks dismiss it.
     */
    FzProgressDialog mDialog;
    /**
     * Record passed in the arguments; null means there is no co-borrower yet and the empty state
     * is shown.
     */
    CommonLenderCreditBean data;
    /**
     * appKey, appSecret, timeStamp and signature are set once in initView and are sent only with
     * the ID-card recognition requests, so every recognition call from this fragment carries the
     * same timestamp.
     */
    String appKey;
    String appSecret;
    String timeStamp;
    String signature;
    SelectPicPopupWindow picPopupWindow;
    /**
     * Sent as a "Bearer " header on every request that goes through HttpManager.
     */
    String accessToken;
    /**
     * Base64 image most recently sent to front ID-card recognition.
     */
    String allBaseInfo;
    /**
     * userName, idCardNo and mobilePhone hold the trimmed form values read at save or update time,
     * and the values parsed from a recognized ID card.
     */
    String userName;
    String idCardNo;
    String mobilePhone;
    //关系id
    String relation;
    //1,配偶 2,父母 3,子女 4,兄弟姐妹 5,亲戚 6,朋友 7,同学 8,同事 9,其他
    public static ArrayList<String> RelationList;
    /**
     * Parallel to RelationList: index i of one matches index i of the other. Both are static and
     * rebuilt by every initRelation call.
     */
    public static ArrayList<String> RelationIDList;
    List<AttachListBean> attachList = new ArrayList<>();
    //标记相册的选取是识别身份证还是视频或者缩略图
    String acttachName;
    //标记选中的item的位置
    int myPosition;
    /**
     * Relation id to label, filled by initRelation and read by initCreditData to show the label of
     * the stored relation.
     */
    private HashMap<String, String> RelationMap = new HashMap<>();
    //共贷人id
    String coOwnerId;
    /**
     * Sent as the party id in the blacklist check.
     */
    String lenderId;
    //复贷id
    String creditId;
    //型录/审核
    String status;
    //拍照或者上传后,图片链接存放的容器
    private HashMap<String, String> urlMap = new HashMap<>();
    //上传的图片类型
    List<AttachListBean> attachData = new ArrayList<>();

    //是否为新增共贷人
    boolean isNew = false;

    /**
     * Static, so every instance of this fragment shares it. It is set true by text edits, relation
     * picks, uploads and the add-co-borrower event, and cleared by a successful save or update and
     * by onDestroy.
     */
    public static boolean isEdit = false;
    String allStatus;
    CreditDetailActivity creditDetailActivity;
    /**
     * name, idCard and phone come from the fragment arguments and are read only by checkBlacklist,
     * so that check does not use the values currently typed in the form.
     */
    String name;
    String idCard;
    String phone;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_detail;
    }
    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy; the add and delete events
        // reach this fragment only while it is registered.
        EventBus.getDefault().register(this);
        captureManager = new ImageCaptureManager(mContext);
        mDialog = new FzProgressDialog(mContext);
        // The cast requires the host to be CreditDetailActivity, or it throws ClassCastException;
        // the photo picker later asks this activity's adapter for the fragment that receives the
        // result.
        creditDetailActivity = (CreditDetailActivity) getActivity();

        // getArguments() must be non-null. A null record only switches to the empty state; the
        // other arguments are still read below.
        data = (CommonLenderCreditBean) getArguments().getSerializable("data");
        if (data == null) {

            dataRLLayout.setVisibility(View.GONE);
            NodataRLLayout.setVisibility(View.VISIBLE);

        }
        status = getArguments().getString("status");
        lenderId = getArguments().getString("lenderId");
        creditId = getArguments().getString("creditId");
        allStatus = getArguments().getString("allStatus");
        name=getArguments().getString("name");
        idCard=getArguments().getString("idCard");
        phone=getArguments().getString("phone");
        if ("1".equals(allStatus) || "4".equals(allStatus)) {
            deleteLayout.setVisibility(View.GONE);
        }
        LogUtils.e("TAG", "*****************共贷人creditId:" + creditId);

        //获取当前时间
        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        //获取标识码
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        //获取秘钥
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");
        // The order of concatenation matters: secret, then key, then timestamp are joined before
        // hashing.
        signature = MD5.ToMD5(appSecret + appKey + timeStamp);
        //接口调用凭证
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        //横向recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置文字监听,用于更新isEdit
        nameTv.addTextChangedListener(textWatcher);
        IdCardTv.addTextChangedListener(textWatcher);
        phoneTv.addTextChangedListener(textWatcher);
        // Has to run before initData, because initCreditData, called from its callback, looks up
        // relation labels in RelationMap.
        initRelation();
        LogUtils.e("TAG", isEdit + "初始化************");
        // Type 1 asks the callback to fill the form from the record once the slots exist.
        initData(1);
    }

    /**
     * 获取证件类型列表数据
     */
    protected void initData(int type) {
        CommonTypeRequestBean commonTypeRequestBean = new CommonTypeRequestBean("A003");
        Gson gson = new Gson();
        String submitJson = gson.toJson(commonTypeRequestBean);
        LogUtils.e("TAG", "submitJson：" + submitJson);
        // The request is asynchronous, so all slot setup and form filling happen in onNext, after
        // this method has returned.
        CommonTypePost commonTypePost = new CommonTypePost(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> o) {
                LogUtils.e("TAG", "接受数据大小：" + (o == null ? 0 : o.size()));
                // myData is replaced by the server list, which may be null.
                myData = o;
                // With a null list no adapter is set, but the switch below still runs, so
                // initCreditData fills the text fields while its slot loop skips the paths.
                if (myData != null) {
                    //证件类型和位置的键值对
                    for (int i = 0; i < myData.size(); i++) {
                        // For a response whose types come in the order front, back, video, this
                        // maps front to 0, back to 1 and video to 2.
                        TypeMap.put(myData.get(i).getAttachType(), i);
                    }
                    adapter = new TypeAdapter(mContext, R.layout.common_camera_item, myData);
                    recyclerView.setAdapter(adapter);
                    // Plays a slot by handing its path, a local file or an uploaded URL, to any
                    // app that accepts ACTION_VIEW with video/mp4.
                    adapter.setVideoplayClick(new TypeAdapter.OnvideoPlayClick() {
                        @Override
                        public void videoplay(int postion) {
                            String path=myData.get(postion).getPath();
                            Uri video_uri =Uri.parse(path);
                            Intent intent_viewer = new Intent(Intent.ACTION_VIEW);
                            intent_viewer.setDataAndType(video_uri, "video/mp4");
                            startActivity(intent_viewer);
                        }
                    });
                    adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                        @Override
                        public void onItemClick(ViewGroup viewGroup, View view, CommonTypeBean calcInfo, int i) {
                            // Position and name are kept in fields because the capture or pick
                            // result arrives later in onActivityResult, and the file always goes
                            // to the slot tapped last.
                            myPosition = i;
                            acttachName = calcInfo.getActtachName();
                            // A name that contains the ID-card-front text opens popup type 2 (ID
                            // camera and recognition); a name that contains the video text opens
                            // the video popup; every other slot opens type 1, the plain camera.
                            if (acttachName.contains("身份证正面")) {
                                showPopWindow(2);
                            } else if (acttachName.contains("视频")) {
                                videoshowPopWindow();
                            } else {
                                showPopWindow(1);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup viewGroup, View view, CommonTypeBean calcInfo, int i) {
                            return false;
                        }
                    });
                }
                //这个时候数据有了,该填充数据
                switch (type) {

                    case 1:
                        initCreditData();
                        break;

                }
            }

        }, mContext), "Bearer " + accessToken, submitJson);

        HttpManager manager = HttpManager.getInstance();

        manager.doHttpDealCom(commonTypePost);
    }


    /**
     * 初始化共贷人信息界面
     */
    private void initCreditData() {
        // Copies the record into the form, the status labels and the slot paths; nothing happens
        // when there is no record.
        if (data != null) {

            //复贷结果
            dataStatusTv.setText(data.getStatusText());
            //审核结果
            resultTv.setText(data.getJudgement());
            coOwnerId = data.getCoOwnerId();

            userName = data.getUserName();
            idCardNo = data.getIdCardNo();
            mobilePhone = data.getMobilePhone();
            relation = data.getRelation();
            //名字
            nameTv.setText(userName);
            //身份证号
            IdCardTv.setText(idCardNo);
            //手机号
            phoneTv.setText(mobilePhone);
            // These baselines are set after the setText calls above. On the first fill they are
            // still null while the watcher runs, so filling the form does not set isEdit.
            nameStr = userName;
            phoneStr = mobilePhone;
            idCardStr = idCardNo;
            // createTime must be a numeric string of epoch milliseconds; anything else throws
            // NumberFormatException out of this callback.
            long time = Long.valueOf(data.getCreateTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String timeStr = sdf.format(new Date(time));
            // Maps the status argument "0" to "5" to a label; any other code leaves statusTv
            // unchanged.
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
            }else if("5".equals(status)){

                statusTv.setText("未通过");
            }
            timeTv.setText(timeStr);
            //显示特定文字,通过关系id
            String relationStr = RelationMap.get(data.getRelation());
            relationTv.setText(relationStr);
            //添加证件图标和链接
            attachList = data.getAttachList();
            LogUtils.e("TAG", "大小：" + attachList.size() + "");
            for (int i = 0; i < attachList.size(); i++) {
                String type = attachList.get(i).getAttachType();
                String url = attachList.get(i).getAttachUrl();
                LogUtils.e("TAG", url);
                //存储图片链接路径
                urlMap.put(type, attachList.get(i).getAttachUrl());

                // Every attachment type the server returns must be in the A003 type list.
                // Otherwise TypeMap.get returns null and unboxing it throws NullPointerException.
                // Without a type list there is no slot to show it in; urlMap still keeps it.
                if (myData != null) {
                    myData.get(TypeMap.get(type)).setPath(url);
                }
            }
            // adapter is null when the type list came back null.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.bt_save, R.id.bt_submit, R.id.tv_relation, R.id.bt_delete})
    protected void click(View v) {
        // isNew selects the request: a create for a record added through the add event, an update
        // for one that already has a coOwnerId.
        switch (v.getId()) {
            case R.id.bt_save:
                if (isNew) {
                    //新增
                    save(1);
                } else {
                    //更新
                    update(1);
                }
                break;
            case R.id.bt_submit:

                // Asks for confirmation first; on yes, a static unsaved flag on either guarantor
                // fragment blocks the submit with a toast.
                dialog = new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
                    @Override
                    public void onCancleClick() {

                        dialog.dismiss();
                    }

                    @Override
                    public void onCommitClick(String inputtext) {

                        dialog.dismiss();
                        if (GuarantorDetailFragment.GuarantorEdit) {
                            ToastUtils.showToast(mContext, "请先保存担保人的信息");
                        } else if (NewGuarantorDetailFragment.newGuarantorEdit) {
                            ToastUtils.showToast(mContext, "请先保存担保人的信息");
                        } else {
                            // Both paths with type 2 continue to checkBlacklist only after the
                            // server confirms the save.
                            if (isNew) {
                                //新增
                                save(2);
                            } else {
                                //更新
                                update(2);
                            }
                        }

                    }
                });
                dialog.setCancleText("否");
                dialog.setCommitText("是");
                dialog.show();
                break;
            //获取关系链接信息
            case R.id.tv_relation:
                showRelationPicker(relationTv, mContext);
                break;
            case R.id.bt_delete:
                //提交删除共贷人id
                EventBus.getDefault().post(new StringEvent("共贷人=" + coOwnerId));
                break;
        }
    }

    /**
     * 保存
     *
     * @param type
     */
    private void save(int type) {
        LogUtils.e("TAG", "新增接口*************");
        mobilePhone = phoneTv.getText().toString().trim();
        userName = nameTv.getText().toString().trim();
        idCardNo = IdCardTv.getText().toString().trim();
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(relation) || relation == null) {
            ToastUtils.showToast(mContext, "请选择关系");
        } else {
            if (!AppUtils.isLegalId(idCardNo)) {
                ToastUtils.showToast(mContext, "请输入正确的身份证号码");
            } else {
                // attachData is rebuilt here. Every entry in urlMap is appended as a type/URL
                // pair.
                attachData.clear();
                Set<Map.Entry<String, String>> urlSet = urlMap.entrySet();

                for (Map.Entry<String, String> m : urlSet) {
                    AttachListBean bean = new AttachListBean();
                    String value = m.getValue();
                    String key = m.getKey();
                    bean.setAttachType(key);
                    bean.setAttachUrl(value);
                    attachData.add(bean);
                }
                NewCommonLenderBean commonLenderBean = new NewCommonLenderBean();
                // creditId ties the new co-borrower to the credit bill; the update request sends
                // coOwnerId instead.
                commonLenderBean.setCreditId(creditId);
                commonLenderBean.setUserName(userName);
                commonLenderBean.setIdCardNo(idCardNo);
                commonLenderBean.setMobilePhone(mobilePhone);
                commonLenderBean.setRelation(relation);
                commonLenderBean.setAttachList(attachData);
                Gson gson = new Gson();
                String jsonStr = gson.toJson(commonLenderBean);
                LogUtils.e("TAG", jsonStr);
                NewCommonLenderPost commonLenderPost = new NewCommonLenderPost(new ProgressSubscriber<CommonLenderResultBean>(new SubscriberOnNextListener<CommonLenderResultBean>() {
                    @Override
                    public void onNext(CommonLenderResultBean bean) {
                        LogUtils.e("TAG", "coOwnerId:" + bean.getCoOwnerId());
                        // Keeping the returned id and clearing isNew means the next save on this
                        // screen goes through update() with that id.
                        coOwnerId = bean.getCoOwnerId();
                        isNew = false;
                        isEdit = false;
                        nameStr = userName;
                        phoneStr = mobilePhone;
                        idCardStr = idCardNo;
                        // Type 1 comes from the save button and only confirms; type 2 comes from
                        // the submit dialog and continues to the blacklist check.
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

                manager.doHttpDealCom(commonLenderPost);
            }
        }
    }

    /**
     * 更新
     *
     * @param type
     */
    private void update(int type) {
        LogUtils.e("TAG", "更新接口*************");
        mobilePhone = phoneTv.getText().toString().trim();
        userName = nameTv.getText().toString().trim();
        idCardNo = IdCardTv.getText().toString().trim();
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(relation) || relation == null) {
            ToastUtils.showToast(mContext, "请选择关系");
        } else {
            if (!AppUtils.isLegalId(idCardNo)) {
                ToastUtils.showToast(mContext, "请输入正确的身份证号码");
            } else {
                attachData.clear();

                Set<Map.Entry<String, String>> urlSet = urlMap.entrySet();

                for (Map.Entry<String, String> m : urlSet) {
                    AttachListBean bean = new AttachListBean();
                    String value = m.getValue();
                    String key = m.getKey();
                    bean.setAttachType(key);
                    bean.setAttachUrl(value);
                    attachData.add(bean);
                }
                UpdateCommonLenderBean commonLenderBean = new UpdateCommonLenderBean();
                LogUtils.e("TAG", "***********共贷人coOwnerId:" + coOwnerId);
                commonLenderBean.setCoOwnerId(coOwnerId);
                commonLenderBean.setUserName(userName);
                commonLenderBean.setIdCardNo(idCardNo);
                commonLenderBean.setMobilePhone(mobilePhone);
                commonLenderBean.setRelation(relation);
                commonLenderBean.setAttachList(attachData);
                Gson gson = new Gson();
                String jsonStr = gson.toJson(commonLenderBean);

                UpdateCommonLenderPost commonLenderPost = new UpdateCommonLenderPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {

                        // Only a response whose text equals the success string clears isEdit and
                        // continues; any other response leaves the screen as it is.
                        if ("执行成功".equals(o.toString())) {
                            isEdit = false;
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
                manager.doHttpDealNoDataCom(commonLenderPost);

            }
        }
    }

    /**
     * 检查黑名单
     *
     */
    private void checkBlacklist() {
        Gson gson = new Gson();
        CheckBlackListRequest checkBlackListRequest = new CheckBlackListRequest();
        checkBlackListRequest.setName(name);
        checkBlackListRequest.setIdCardNo(idCard);
        checkBlackListRequest.setMobilePhone(phone);
        checkBlackListRequest.setPartyId(lenderId);
        String jsonString = gson.toJson(checkBlackListRequest);
        CheckBlackListPost checkBlackListPost = new CheckBlackListPost(new ProgressSubscriber<CheckBlackListBean>(new SubscriberOnNextListener<CheckBlackListBean>() {
            @Override
            public void onNext(CheckBlackListBean checkBlackListBean) {
                if (checkBlackListBean != null) {
                    LogUtils.e("命中一票否决", checkBlackListBean.isBingo() + "");
                    // A hit shows a dialog to continue or abandon; no hit submits directly; a null
                    // response does nothing.
                    if (checkBlackListBean.isBingo()) {
//命中一票否决,弹出对话框,展示继续和弃单
                        Mydialog mydialog = new Mydialog(mContext, R.style.MyDialog);
                        mydialog.setTitle("命中一票否决");
                        mydialog.setSubmit("继续");
                        mydialog.setCancel("弃单");
                        // The first listener, on the button labelled for abandoning, calls
                        // abandon(); the second, labelled continue, calls submit().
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
        LogUtils.e("TAG", "执行完了++++++");
    }

    /**
     * Abandons the whole credit bill, not only this co-borrower, by sending creditId as the bill
     * id.
     */
    private void abandon() {


        //弃单
        CreditAbandonRequest creditAbandonRequest = new CreditAbandonRequest();
        creditAbandonRequest.setBillId(creditId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(creditAbandonRequest);
        CreditAbandonPost creditAbandonPost = new CreditAbandonPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {

                //跳转到复贷主页面
                if (o.equals("执行成功")) {
                    ToastUtils.showToast(mContext, "弃单成功");
                    // Both static activity references have to be non-null here; the two screens
                    // are closed and the main credit screen is opened again.
                    CreditMainActivity.creditMainActivity.finish();
                    CreditDetailActivity.creditDetailActivity.finish();
                    JumpUtils.jumpActivity(mContext, CreditMainActivity.class, true);
                }


            }
        }, mContext), "Bearer " + accessToken, jsonString);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(creditAbandonPost);
        LogUtils.e("TAG", "执行完了++++++");
    }

    /**
     * 提交审核
     */
    private void submit() {

        try {
            JSONObject jsonObject = new JSONObject();

            LogUtils.e("TAG", "creditID:" + creditId);
            jsonObject.put("creditId", creditId);
            SubmitCreditPost submitCreditPost = new SubmitCreditPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {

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

    /**
     * 弹出添加图片Popupwindow
     */
    public void showPopWindow(final int type) {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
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
                        PhotoPicker.builder()
                                .setPhotoCount(1)//图片选择张数
                                .setShowCamera(false)//是否显示拍照按钮
                                .setShowGif(true)//是否显示动态图
                                .setPreviewEnabled(false)
                                .start(getContext(), creditDetailActivity.getAdapter().getCurrentFragment());
                        break;
                }

            }
        });
        //显示窗口
        picPopupWindow.showAtLocation(this.getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取权限
     */
    @TargetApi(value = Build.VERSION_CODES.M)
    public void requestPermission() {
        // Asks for storage and camera permission in one request under request code 0x1111.
        this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x1111);
    }

    /**
     * 跳转会自定义相机
     */
    private void openCamera() {
        // The popup is dismissed before the permission check, so a denied check simply closes it
        // without starting the camera.
        picPopupWindow.dismiss();

        try {
            // The camera starts only when both checks return true; IOException from preparing the
            // photo file and a missing camera app are caught and only printed.
            if (PermissionsUtils.checkCameraPermission(this)
                    && PermissionsUtils.checkWriteStoragePermission(this)) {

                Intent intent = captureManager.dispatchTakePictureIntent();
                this.startActivityForResult(intent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException a) {
            a.printStackTrace();
        }
    }

    /**
     * 调用身份证相机
     * 6.0系统动态获取权限
     */
    private void invokeCamera() {

        // On API 23 and later without camera permission this only asks for it and leaves the popup
        // open; the user has to tap again after granting.
        if (Build.VERSION.SDK_INT >= 23 && mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            Log.e("cameraHelper", "granted permission!");

            requestPermission();
        } else {
            picPopupWindow.dismiss();
            Intent intent = new Intent();
            intent.setClass(mContext, TakePhotoActivity.class);
            intent.putExtra("CameraType", "999");
            // Request code 0 sends the result to the ID-card front branch of onActivityResult.
            startActivityForResult(intent, 0);
        }

    }
    /**
     * 弹出选择视频的popupwindow
     */
    private void videoshowPopWindow() {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent strat = new Intent(mContext, PlayVideoActivity.class);
                        startActivityForResult(strat, 1002);
                        picPopupWindow.dismiss();
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, 1001);
                        picPopupWindow.dismiss();
                        break;
                }

            }
        });
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");
        //显示窗口
        picPopupWindow.showAtLocation(this.getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Eventbus消息处理
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {

        if (event != null) {
            if ("删除共贷人".equals(event.getMessages().getTitle())) {

                // Only the visibility and the id change; the form fields keep their old text.
                NodataRLLayout.setVisibility(View.VISIBLE);
                dataRLLayout.setVisibility(View.GONE);
                coOwnerId = "";
            } else if ("增加共贷人".equals(event.getMessages().getTitle())) {

                // Starts a blank record: the status rows are hidden, the fields, attachments and
                // relation are cleared, today's date is shown, and isNew makes the next save a
                // create.
                NodataRLLayout.setVisibility(View.GONE);
                dataRLLayout.setVisibility(View.VISIBLE);
                statusRLLayout.setVisibility(View.GONE);
                dataStatusRLLayout.setVisibility(View.GONE);
                resultRLLayout.setVisibility(View.GONE);
                resultTv.setText("");
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.GONE);
                lineThree.setVisibility(View.GONE);
                userName = "";
                idCardNo = "";
                mobilePhone = "";
                status = "";
                nameTv.setText(userName);
                //身份证号
                IdCardTv.setText(idCardNo);
                //手机号
                phoneTv.setText(mobilePhone);
                statusTv.setText("");
                attachList.clear();
                attachData.clear();
                urlMap.clear();
                relationTv.setText("");
                dataStatusTv.setText("");
                relation = "";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(new Date(System.currentTimeMillis()));
                timeTv.setText(time);
                // Empties the old slot list before initData(2) replaces it; until the response
                // arrives the current adapter still shows this now empty list.
                myData.clear();
                isNew = true;
                isEdit = true;
                deleteLayout.setVisibility(View.VISIBLE);
                //加载新增条目数据
                initData(2);

            } else if ("删除按钮".equals(event.getMessages().getTitle())) {

                deleteLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    //绑定数据显示在pickerview中
    public void showRelationPicker(final TextView tv, Context mContext) {
        OptionsPickerView instance = new OptionsPickerView<String>(mContext);
        instance.setPicker(RelationList);
        instance.setCyclic(false); //循环
        //确定事件
        instance.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                //返回的分别是三个级别的选中位置
                String tx = RelationList.get(options1);
                tv.setText(tx);
                // Picking index 0 shows the first label and stores id "1"; index 8 stores "9".
                relation = RelationIDList.get(options1);
                LogUtils.e("TAG", "relation:" + relation);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
                isEdit = true;
            }
        });

        instance.show();
    }


    /**
     * 前图片识别
     *
     * @param allBaseInfo
     */
    private void provingFrontID(String allBaseInfo, final String path) {
        IDCardFrontPost frontPost = new IDCardFrontPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {

            @Override
            public void onNext(Object o) {

                LogUtils.e("TAG", o.toString());
                myData.get(myPosition).setPath(path);
                // The upload starts before the text is parsed, so a failure while parsing does not
                // stop it.
                upload(path);


                // The response text is split at commas and each part at "="; for a response text
                // of "a=X,b=Y", userName becomes "X" and idCardNo "Y". Fewer than two parts, or a
                // part without "=", throws ArrayIndexOutOfBoundsException.
                String[] msg = o.toString().split(",");
                String[] msgName = msg[0].split("=");
                userName = msgName[1];
                String[] cardString = msg[1].split("=");
                idCardNo = cardString[1];
                nameTv.setText(userName);
                IdCardTv.setText(idCardNo);

            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);

        HttpManagerID managerID = HttpManagerID.getInstance();
        managerID.doHttpDealCom(frontPost);
    }

    /**
     * 后证件识别
     *
     * @param allBaseInfo
     */
    private void provingBackID(String allBaseInfo, final String path) {
        IDCardBackPost backPost = new IDCardBackPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {

            @Override
            public void onNext(Object o) {

                LogUtils.e("TAG", o.toString());
                myData.get(myPosition).setPath(path);
                upload(path);


            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);

        HttpManagerID managerID = HttpManagerID.getInstance();
        managerID.doHttpDealCom(backPost);
    }

    /**
     * 上传文件
     */
    private void upload(final String path) {

        try {
            //附件类型
            final String attachType = myData.get(myPosition).getAttachType();
            LogUtils.e("TAG", "attachType:" + attachType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attachType", attachType);
            File file = new File(path);
            // The file goes as a multipart part named "file" with its own file name, and the
            // attachment type is passed alongside.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData(
                    "file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<UploadBean>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {

                    LogUtils.e("TAG", "url:" + bean.getUrl());
                    //存入图片链接地址
                    urlMap.put(attachType, bean.getUrl());
                    //获得位置,替换路径
                    myData.get(myPosition).setPath(bean.getUrl());

                    // The slot now shows the uploaded URL instead of the local path, and isEdit
                    // marks the record as unsaved.
                    adapter.notifyDataSetChanged();
                    isEdit = true;
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();

            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册视频选择
        if (requestCode == 1001 && resultCode == -1) {


            //获取选中视频文件的路径
            if (data != null) {
                Uri uri = data.getData();

                // Turns the returned content Uri into a file path so its size and extension can be
                // checked.
                String path = UriToPathUtil.getRealFilePath(mContext, uri);
                Log.e("path", "路径--" + path);
                File file = new File(path);
                // The slot's maximum size is in megabytes: "5" becomes 5 * 1024 * 1024 = 5,242,880
                // bytes. Videos of exactly that size are rejected by the >= below, while photos of
                // exactly that size pass the > checks further down.
                long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize = standardFilesize * 1024 * 1024;
                // filesize stays 0 when the file is missing or reading it fails, which leads to
                // the size-not-detected toast.
                long filesize = 0;
                try {
                    filesize = getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a path ending in lowercase ".mp4" is accepted; videos are not checked
                // against the slot's format list.
                if (path.endsWith(".mp4")) {
                    //格式检查通过，检查文件大小

                    if (filesize == 0) {

                        ToastUtils.showLongToast("未检测到视频大小，请重试");
                    } else if (filesize >= standardFilesize) {

                        ToastUtils.showLongToast("视频过大");
                    } else {

                        upload(path);

                    }
                } else {
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                }
            }
        } else if (requestCode == 1002 && resultCode == -1) {
            // The recorder returns its file path in the "videopath" extra, and the path goes
            // through the same checks as a picked video.
            String videopath = data.getStringExtra("videopath");
            File file = new File(videopath);
            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
            standardFilesize = standardFilesize * 1024 * 1024;
            long filesize = 0;
            try {
                filesize = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (videopath.endsWith(".mp4")) {
                //格式检查通过，检查文件大小

                if (filesize == 0) {

                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                } else if (filesize >= standardFilesize) {

                    ToastUtils.showLongToast("视频过大");
                } else {

                    upload(videopath);

                }
            } else {
                ToastUtils.showLongToast("仅支持MP4格式的视频");
            }

        }


        // Request 0 is handled whenever data is present, without checking resultCode.
        if (data != null) {
            switch (requestCode) {

                //自定义相机拍照
                case 0:
                    // Only the ID-card front slot opens this camera, so other names have nothing
                    // to handle here.
                    if (acttachName.contains("身份证正面")) {
                        String filePath = data.getStringExtra("filePath");
                        if (checkFormat(filePath, myData.get(myPosition).getFileFormat())) {

                            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                            standardFilesize = standardFilesize * 1024 * 1024;
                            long filesize = 0;
                            try {
                                filesize = getFileSize(new File(filePath));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (filesize == 0) {

                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                            } else {
                                if (filesize > standardFilesize) {

                                    ToastUtils.showLongToast("图片过大");
                                } else {

                                    //证件识别
                                    allBaseInfo = Base64.encode(CameraHelper.setCameraImage(data));
                                    provingFrontID(allBaseInfo, filePath);
                                }

                            }
                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat()
                                    + "格式的图片");

                        }
                    }
            }
        }
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    //相机拍照

                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }

                    // galleryAddPic runs before the path is read; the path is the one
                    // captureManager stored when openCamera created the capture intent.
                    captureManager.galleryAddPic();
                    String currentPhotoPath = captureManager.getCurrentPhotoPath();
                    // The format is checked on the original photo, but the size limit applies to
                    // the compressed file in onSuccess.
                    if (checkFormat(currentPhotoPath, myData.get(myPosition).getFileFormat())) {

                        mDialog.show();
                        // Compression is asynchronous; the progress dialog stays until onSuccess
                        // or onError.
                        Luban.get(mContext)
                                .load(new File(currentPhotoPath))                     //传人要压缩的图片
                                .putGear(Luban.THIRD_GEAR)      //设定压缩档次，默认三挡
                                .setCompressListener(new OnCompressListener() { //设置回调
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
                                        } else {
                                            if (filesize > standardFilesize) {

                                                ToastUtils.showLongToast("图片过大");
                                            } else {

                                                LogUtils.e("压缩后格式", file.getPath());

                                                // The local path is shown right away, and upload()
                                                // replaces it with the server URL when the upload
                                                // finishes.
                                                myData.get(myPosition).setPath(file.getPath());
                                                upload(file.getPath());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mDialog.dismiss();
                                        ToastUtils.showLongToast("图片压缩失败，请重试");
                                    }
                                }).launch();
                    } else {
                        ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat()
                                + "格式的图片");

                    }
                    break;

                case 233:
                    //相册选取
                    ArrayList<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null) {
                        // The picker was limited to one photo, so only the first path is used.
                        String photoPath = photos.get(0);
                        if (checkFormat(photoPath, myData.get(myPosition).getFileFormat())) {

                            mDialog.show();
                            Luban.get(mContext)
                                    .load(new File(photoPath))                     //传人要压缩的图片
                                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次，默认三挡
                                    .setCompressListener(new OnCompressListener() { //设置回调
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            mDialog.dismiss();
                                            try {
                                                // For the ID-card front slot the compressed file is
                                                // Base64-encoded and sent to recognition, whose
                                                // callback uploads it; other slots are uploaded
                                                // directly. Any exception here is caught and
                                                // printed.
                                                if (acttachName.contains("身份证正面")) {
                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = standardFilesize * 1024 * 1024;
                                                    long filesize = 0;
                                                    filesize = getFileSize(file);

                                                    if (filesize == 0) {

                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    } else {
                                                        if (filesize > standardFilesize) {

                                                            ToastUtils.showLongToast("图片过大");
                                                        } else {

                                                            LogUtils.e("压缩后格式", file.getPath());

                                                            allBaseInfo = Base64.encodeBase64File(file.getPath());
                                                            provingFrontID(allBaseInfo, file.getPath());
                                                        }
                                                    }
                                                } else {

                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = standardFilesize * 1024 * 1024;
                                                    long filesize = 0;
                                                    filesize = getFileSize(file);

                                                    if (filesize == 0) {

                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    } else {
                                                        if (filesize > standardFilesize) {

                                                            ToastUtils.showLongToast("图片过大");
                                                        } else {
                                                            LogUtils.e("压缩后格式", file.getPath());
                                                            myData.get(myPosition).setPath(file.getPath());
                                                            upload(file.getPath());
                                                        }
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
                                    }).launch();    //启动压缩


                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat()
                                    + "格式的图片");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 获取指定文件大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public long getFileSize(File file) throws Exception {
        long size = 0;

        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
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
     * Matches the path's ending against the format string, as a comma-separated list or a single
     * entry. With "jpg,png", "a.png" passes and "a.gif" does not; the match is case-sensitive, and
     * an entry with a leading space, such as " png", only matches a path ending in that space.
     */
    private boolean checkFormat(String filePath, String fileFormat) {
        boolean isFormat = false;
        //检查可申请的格式
        if (fileFormat.contains(",")) {
            String[] arr = fileFormat.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (filePath.endsWith(arr[i])) {
                    isFormat = true;
                }
            }
        } else {
            if (filePath.endsWith(fileFormat)) {
                isFormat = true;

            } else {
                isFormat = false;

            }
        }

        return isFormat;
    }

    /**
     * Builds nine labels and nine ids in the same order, so label i pairs with id i + 1, and fills
     * RelationMap from the two lists. Each call replaces the static lists.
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
        for (int i = 0; i < RelationIDList.size(); i++) {
            RelationMap.put(RelationIDList.get(i), RelationList.get(i));
        }
    }


    /**
     * Baseline values for the watcher: set when a record is filled into the form and after a
     * successful create.
     */
    String nameStr;
    String phoneStr;
    String idCardStr;
    //监听文字变化,改变isEdit
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // isEdit is set only when the new text is non-empty, all three baselines are non-null
            // and non-empty, and the text differs from every baseline. With baselines "A", "1" and
            // "2", typing the name into "AB" marks an edit, while a field cleared to empty or text
            // equal to any baseline does not.
            if (!"".equals(s.toString()) && !TextUtils.isEmpty(s.toString())) {
                if (!"".equals(nameStr) && !"".equals(phoneStr) && !"".equals(idCardStr) && nameStr != null && phoneStr != null && idCardStr != null) {
                    if (!nameStr.equals(s.toString()) && !phoneStr.equals(s.toString()) && !idCardStr.equals(s.toString())) {
                        LogUtils.e("TAG", "执行了这里");
                        isEdit = true;
                    }
                } else {
                    if (s.toString().length() > 0) {
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑Eventbus
        EventBus.getDefault().unregister(this);
        isEdit = false;
    }

    public void disableShowSoftInput(EditText editText) {

        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

        }

    }
}
