/*
 * Collects a credit application (name, ID number, phone, loan bank, one attachment per type),
 * uploads its attachments, and then saves it, moves on to the guarantor screen or submits it.
 * Loading runs as a chain of callbacks: first the attachment type list, then the bank list, then
 * the stored record, but only when the CreditType extra is "CreditTypeID". That order matters
 * because filling the form needs both the bank name map and the type-to-row map. Picked photos,
 * videos and files come back through onActivityResult, are checked against the tapped row's limits
 * and are uploaded; the returned URLs, kept in urlMap by type, become the attachment list on save.
 */
package com.valrodor.android.ui.credit.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fz.adapter.recyclerview.OnItemClickListener;
import com.fz.app.PhotoPicker;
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
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.CommonTypePost;
import com.valrodor.android.bean.CommonTypeRequestBean;
import com.valrodor.android.bean.IDCardBackPost;
import com.valrodor.android.bean.IDCardFrontPost;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.bean.UploadPost;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.credit.bean.BankListBean;
import com.valrodor.android.ui.credit.bean.BankListPost;
import com.valrodor.android.ui.credit.bean.CheckBlackListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListPost;
import com.valrodor.android.ui.credit.bean.CheckBlackListRequest;
import com.valrodor.android.ui.credit.bean.CreditAbandonPost;
import com.valrodor.android.ui.credit.bean.CreditAbandonRequest;
import com.valrodor.android.ui.credit.bean.CreditData;
import com.valrodor.android.ui.credit.bean.EventCreditLender;
import com.valrodor.android.ui.credit.bean.GetCreditDataPost;
import com.valrodor.android.ui.credit.bean.LenderCreditBean;
import com.valrodor.android.ui.credit.bean.NewCreditBean;
import com.valrodor.android.ui.credit.bean.NewCreditPost;
import com.valrodor.android.ui.credit.bean.NewCreditRequestBean;
import com.valrodor.android.ui.credit.bean.SubmitCreditPost;
import com.valrodor.android.ui.credit.bean.TypeAdapter;
import com.valrodor.android.ui.credit.bean.UpdateLenderBean;
import com.valrodor.android.ui.credit.bean.UpdateLenderPost;
import com.valrodor.android.ui.visit.activity.MusicActivity;
import com.valrodor.android.ui.visit.activity.PlayVideoActivity;
import com.valrodor.android.ui.visit.utils.FilePicker;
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
 * 新增 编辑
 */
public class CreditAddActivity extends BaseActivity {
    /**
     * Becomes true after a successful save or update reached through the next button (type 1).
     */
    boolean isUpdate = false;
    @BindView(R.id.et_IDCard)
    EditText IDCardEt;
    @BindView(R.id.tv_bank)
    TextView bankTv;
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView timeTv;
    /**
     * Tenant key and secret, read from shared preferences in initView; together with timeStamp
     * they feed signature, and appKey is sent with both ID card recognition requests.
     */
    String appKey;
    String appSecret;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    /**
     * Builds the camera intent for ordinary photos and remembers the output path, which
     * onActivityResult reads back under request code 1.
     */
    private ImageCaptureManager captureManager;
    SelectPicPopupWindow picPopupWindow;
    /**
     * Attachment types from the server, in the same order as the adapter rows. Each row's path is
     * replaced by a local file path or an uploaded URL as attachments arrive. Null until the type
     * list request returns.
     */
    List<CommonTypeBean> myData;
    TypeAdapter adapter;
    String userName;
    String phoneNum;
    String IdCardNum;
    String accessToken;
    String bankID;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    /**
     * Both are fixed once in initView: timeStamp is the creation time as yyyy-MM-dd HH:mm:ss, and
     * signature is the MD5 of appSecret + appKey + timeStamp. Every ID card request from this
     * screen therefore reuses the same pair.
     */
    String timeStamp;
    String signature;
    /**
     * Base64 text of the ID card front image, built just before provingFrontID is called.
     */
    String allBaseInfo;
    @BindView(R.id.credit_videoview)
    VideoView creditVideoview;
    ProgressDialog dialog;
    FzProgressDialog mDialog;
    /**
     * Index into myData of the row last tapped. onActivityResult and upload read it later to pick
     * the format, size limit, attachment type and the row to update, so it must still point at the
     * row the picker was opened for.
     */
    int myPosition;
    /**
     * Name of the tapped row. If it contains the ID-card-front text, the row goes to the custom
     * camera and to recognition instead of a plain upload.
     */
    String acttachName;
    @BindView(R.id.videoview_background)
    RelativeLayout videoviewBackground;
    @BindView(R.id.credit_scrollview)
    ScrollView creditScrollview;
    @BindView(R.id.credit_saveandsubmit)
    LinearLayout creditSaveandsubmit;

    /**
     * Bill id, taken from the CreditId extra when editing or from the save response; abandon and
     * submit both need it.
     */
    String creditId;
    List<BankListBean> bankData;
    /**
     * Bank names and ids, rebuilt in matching order each time the picker opens, so one picker
     * index selects both.
     */
    public static ArrayList<String> BankList;
    public static ArrayList<String> BankIDList;
    /**
     * An empty lenderId means no lender exists yet, so the buttons create one through save; once
     * it is loaded or returned by a save, they switch to upDate. intentType holds the CreditType
     * extra.
     */
    String lenderId, intentType;
    /**
     * Rebuilt from urlMap at the start of every save or update.
     */
    List<AttachListBean> attachData=new ArrayList<>();
    /**
     * Maps attachment type to server URL, one entry per type, so a new upload of the same type
     * replaces the old URL. Filled from the loaded record and by upload.
     */
    private HashMap<String, String> urlMap = new HashMap<>();
    /**
     * Maps bank id to bank name. It is filled before the stored record is loaded so that the
     * record's bank id can be shown by name.
     */
    private HashMap<String, String> bankMap = new HashMap<>();
    /**
     * Maps attachment type to its row index in myData; for instance, if the second type returned
     * is T, then T maps to 1. Stored attachments use it to find their row.
     */
    private HashMap<String, Integer> TypeMap = new HashMap<>();

    List<AttachListBean> attachList;

    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy only when it
     * still points at this instance.
     */
    public static CreditAddActivity creditAddActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_add;
    }

    @Override
    protected void initView() {
        creditAddActivity = this;
        // The stored access token goes out as a Bearer header on each HttpManager request in this
        // class.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        creditId = getIntent().getStringExtra("CreditId");
        intentType = getIntent().getStringExtra("CreditType");
        LogUtils.e("TAG", "CreditId:" + creditId);
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("征信申请");
        captureManager = new ImageCaptureManager(mContext);
        mDialog = new FzProgressDialog(mContext);
        // The date shown defaults to today; an edited record replaces it with its own creation
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        timeTv.setText(time);

        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");

        LogUtils.e("TAG", "appKey:" + appKey);
        signature = MD5.ToMD5(appSecret + appKey + timeStamp);
        // Attachment slots scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        // Requests the attachment type list under the fixed code; every later loading step starts
        // from this callback.
        CommonTypeRequestBean requestBean = new CommonTypeRequestBean("A003");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);
        CommonTypePost commonTypePost = new CommonTypePost(
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
                    @Override
                    public void onNext(List<CommonTypeBean> o) {
                        LogUtils.e("TAG", "接受数据大小：" + (o == null ? 0 : o.size()));
                        myData = o;
                        // A null list leaves TypeMap empty and no adapter set, but the bank list
                        // is still loaded below.
                        if (myData != null) {
                            for (int i = 0; i < myData.size(); i++) {
                                TypeMap.put(myData.get(i).getAttachType(), i);
                            }

                            adapter = new TypeAdapter(mContext, R.layout.common_camera_item, myData);
                            recyclerView.setAdapter(adapter);
                            // Play on a filled row: fileType "3" opens the audio player with the
                            // row path, and "2" hands the path to any app that plays video/mp4;
                            // other types do nothing.
                            adapter.setVideoplayClick(new TypeAdapter.OnvideoPlayClick() {
                                @Override
                                public void videoplay(int postion) {
                                    if (myData.get(postion).getFileType().equals("3")) {//音频
                                        JumpUtils.jumpActivity(mContext, MusicActivity.class, "music_ulr",
                                                myData.get(postion).getPath(), false);
                                    } else if (myData.get(postion).getFileType().equals("2")) {//视频
                                        String path = myData.get(postion).getPath();
                                        Uri uri = Uri.parse(path);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(uri, "video/mp4");
                                        startActivity(intent);
                                    }
                                }
                            });
                            adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, CommonTypeBean bean, int position) {
                                    // The row and its name are stored before any picker opens,
                                    // because the result arrives later in onActivityResult with no
                                    // row index of its own.
                                    myPosition = position;
                                    acttachName = bean.getActtachName();
                                    // The ID card front check comes first, so such a row uses the
                                    // custom camera and recognition whatever its fileType.
                                    if (acttachName.contains("身份证正面")) {
                                        showPopWindow(2);
                                    } else {
                                        // Any fileType other than 0, 1, 2 or 3 does nothing on
                                        // tap.
                                        if (bean.getFileType().equals("2")) { //VIDEO
                                            videoshowPopWindow();
                                        } else if (bean.getFileType().equals("1")) {  //PICTURE
                                            showPopWindow(1);
                                        } else if (bean.getFileType().equals("0") || bean.getFileType().equals("3")) { //FILE, MUSIC
                                            // Files and audio both use the file picker, with
                                            // MUSIC_REQUEST_CODE and a single selection.
                                            new FilePicker()
                                                    .withActivity(CreditAddActivity.this)
                                                    .withRequestCode(MUSIC_REQUEST_CODE)
                                                    .withMax(1)
                                                    .start();
                                        }
                                    }
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, CommonTypeBean bean, int position) {
                                    return false;
                                }
                            });
                        }
                        // Called only after the type list arrives, so initCreditData, started from
                        // the bank callback, finds both TypeMap and bankMap filled.
                        initBankData();

                    }
                }, this), "Bearer " + accessToken, jsonStr.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(commonTypePost);
    }

    /**
     * 根据ID获得征信数据
     */
    private void initCreditData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creditId", creditId);
            GetCreditDataPost creditDataPost = new GetCreditDataPost(new ProgressSubscriber<>(new SubscriberOnNextListener<CreditData>() {
                @Override
                public void onNext(CreditData data) {
                    // The bankID from the record counts as a selection, so save passes the bank
                    // check without reopening the picker; bankName is null if the id is not in
                    // bankMap.
                    bankID = data.getLoanBankNo();
                    String bankName = bankMap.get(bankID);
                    LenderCreditBean bean = data.getLender();
                    LogUtils.e("TAG", "666:" + bean.getUserName());
                    lenderId = bean.getLenderId();
                    userName = bean.getUserName();
                    IdCardNum = bean.getIdCardNo();
                    phoneNum = bean.getMobilePhone();
                    nameEt.setText(userName);
                    IDCardEt.setText(IdCardNum);
                    phoneEt.setText(phoneNum);
                    bankTv.setText(bankName);
                    bankTv.setTextColor(getResources().getColor(R.color.text_gray));

                    // createTime is a string of epoch milliseconds, formatted to the same
                    // yyyy-MM-dd used for new records.
                    long time = Long.valueOf(data.getCreateTime());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String timeStr = sdf.format(new Date(time));
                    timeTv.setText(timeStr);

                    attachList = bean.getAttachList();
                    LogUtils.e("LALALA", "附件大小：" + attachList.size());
                    // Each stored attachment goes into urlMap, so a save without new uploads
                    // resends the same URLs. It also goes into the row for its type, found through
                    // TypeMap.
                    for (int i = 0; i < attachList.size(); i++) {
                        String type = attachList.get(i).getAttachType();
                        String url = attachList.get(i).getAttachUrl();
                        LogUtils.e("TAG", url);
                        urlMap.put(type, attachList.get(i).getAttachUrl());
                        // Without a type list there is no slot to show it in; urlMap still keeps it.
                        if (myData != null) {
                            myData.get(TypeMap.get(type)).setPath(url);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(creditDataPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 银行列表
     */
    private void initBankData() {
        // An empty JSON object is sent as the body.
        JSONObject jsonObject = new JSONObject();
        BankListPost bankListPost = new BankListPost(
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<BankListBean>>() {
                    @Override
                    public void onNext(List<BankListBean> o) {
                        bankData = o;
                        for (int i = 0; i < bankData.size(); i++) {
                            bankMap.put(bankData.get(i).getBankId(), bankData.get(i).getBankName());
                        }
                        // Only editing loads a stored record; a new application stops after the
                        // bank list.
                        if ("CreditTypeID".equals(intentType)) {
                            initCreditData();
                        }
                    }
                }, this), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(bankListPost);
    }

    /**
     * 提交保存
     */
    private void save(final int type) {
        // Cleared first so that repeated saves do not pile up duplicate attachments.
        attachData.clear();

        LogUtils.e("TAG", "保存操作");
        phoneNum = phoneEt.getText().toString().trim();
        userName = nameEt.getText().toString().trim();
        IdCardNum = IDCardEt.getText().toString().trim();

        // The checks run in order and stop at the first failure with a toast: empty name, empty ID
        // number, no bank, then ID number validity. The phone number is not checked.
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(bankID) || bankID == null) {
            ToastUtils.showToast(mContext, "请选择银行");
        } else if (!ZhengZe.isRealIDCard(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入正确的身份证号码");
        } else {
            // Builds one attachment per urlMap entry, in the map's iteration order.
            Set<Map.Entry<String, String>> urlSet = urlMap.entrySet();
            for (Map.Entry<String, String> entry : urlSet) {
                AttachListBean bean = new AttachListBean();
                String value = entry.getValue();
                String key = entry.getKey();
                bean.setAttachType(key);
                bean.setAttachUrl(value);
                attachData.add(bean);
            }
            NewCreditRequestBean requestBean = new NewCreditRequestBean();
            requestBean.setUserName(userName);
            requestBean.setIdCardNo(IdCardNum);
            requestBean.setMobilePhone(phoneNum);
            requestBean.setLoanBankNo(bankID);
            requestBean.setAttachList(attachData);
            // The lender event is posted before the request is sent, so listeners receive it even
            // if the save later fails.
            EventCreditLender eventCreditLender = new EventCreditLender();
            eventCreditLender.setName(userName);
            eventCreditLender.setIdCardNo(IdCardNum);
            eventCreditLender.setMobilePhone(phoneNum);
            eventCreditLender.setPartyId(lenderId);
            LogUtils.e("发送主贷人信息", "成功");
            EventBus.getDefault().post(eventCreditLender);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(requestBean);
            LogUtils.e("TAG", jsonStr);
            NewCreditPost creditPost = new NewCreditPost(new ProgressSubscriber<>(new SubscriberOnNextListener<NewCreditBean>() {
                @Override
                public void onNext(NewCreditBean bean) {
                    LogUtils.e("TAG", "成功：" + bean.getCreditId());
                    // The returned ids replace the old ones; a non-empty lenderId makes the next
                    // button press update instead of creating again.
                    creditId = bean.getCreditId();
                    lenderId = bean.getLenderId();
                     // Type 1 comes from the next button and opens the guarantor screen with the
                     // lender and bill ids; type 2 comes from the submit button and goes on to the
                     // blacklist check.
                     switch (type)
                    {
                        case 1:
                            // With a missing or empty creditId nothing further happens after the
                            // save.
                            if (creditId != null && !"".equals(creditId)) { //提交给下一页
                                ToastUtils.showToast(mContext, "保存成功");
                                isUpdate=true;

                                EventCreditLender eventCreditLender = new EventCreditLender();
                                eventCreditLender.setName(userName);
                                eventCreditLender.setIdCardNo(IdCardNum);
                                eventCreditLender.setMobilePhone(phoneNum);
                                eventCreditLender.setPartyId(lenderId);
                                eventCreditLender.setCreditId(creditId);
                                Intent intent=new Intent(CreditAddActivity.this, GuarantorActivity.class);
                                intent.putExtra("Creditdata",eventCreditLender);

                                startActivity(intent);
                            }
                            break;

                        case 2:
                            // Type 2 only requires creditId to be non-null.
                            if (creditId!=null)
                            {
                                checkBlacklist();
                            }
                            break;
                    }
                }
            }, this), "Bearer " + accessToken, jsonStr.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(creditPost);
        }
    }

    /**
     * 提交按钮
     */
    @OnClick(R.id.credit_sendnextbutton)
    protected void gosubmit() {
        // An empty lenderId means nothing has been created yet.
        if (TextUtils.isEmpty(lenderId)) {//新建
            save(2);
        }else {
            upDate(2);
        }
    }

    /*检测是否命中一票否决*/
    private void checkBlacklist() {
        Gson gson = new Gson();

        // Uses the field values captured by the last save or update, not the current text boxes.
        CheckBlackListRequest checkBlackListRequest = new CheckBlackListRequest();
        checkBlackListRequest.setName(userName);
        checkBlackListRequest.setIdCardNo(IdCardNum);
        checkBlackListRequest.setMobilePhone(phoneNum);
        checkBlackListRequest.setPartyId(lenderId);

        String jsonString = gson.toJson(checkBlackListRequest);
        CheckBlackListPost checkBlackListPost = new CheckBlackListPost(new ProgressSubscriber<CheckBlackListBean>(new SubscriberOnNextListener<CheckBlackListBean>() {
            @Override
            public void onNext(final CheckBlackListBean checkBlackListBean) {
                if (checkBlackListBean != null) {
                    LogUtils.e("命中一票否决", checkBlackListBean.isBingo() + "");
                    // On a hit the user chooses: continue submits anyway and abandon drops the
                    // bill. With no hit the bill is submitted at once, and a null response does
                    // nothing.
                    if (checkBlackListBean.isBingo()) {
                        Mydialog mydialog = new Mydialog(CreditAddActivity.this, R.style.MyDialog);
                        mydialog.setTitle("命中一票否决");
                        mydialog.setSubmit("继续");
                        mydialog.setCancel("弃单");
                        mydialog.setOnmydialogClick(new Mydialog.OncancelClick() {
                            @Override
                            public void dissMydialog() {//弃单
                                abandon();
                            }
                        }, new Mydialog.OnsubmitClick() {
                            @Override
                            public void submitMydialog() {//继续
                                submit();
                            }
                        });
                        mydialog.show();
                    } else {
                        //提交到下一个环节
                        submit();
                    }
                }
            }
        }, this), "Bearer " + accessToken, jsonString);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(checkBlackListPost);
    }

    /**
     * Abandons the bill identified by creditId. On the server's success text it finishes the
     * credit main screen through its static handle and opens a new one, passing true to the jump
     * helper.
     */
    private void abandon() {
        CreditAbandonRequest creditAbandonRequest = new CreditAbandonRequest();
        creditAbandonRequest.setBillId(creditId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(creditAbandonRequest);
        CreditAbandonPost creditAbandonPost = new CreditAbandonPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Only the exact success text counts; any other response leaves the screen as it
                // is.
                if (o.equals("执行成功")) {
                    ToastUtils.showToast(mContext, "弃单成功");
                    CreditMainActivity.creditMainActivity.finish();
                    JumpUtils.jumpActivity(mContext, CreditMainActivity.class, true);
                }
            }
        }, this), "Bearer " + accessToken, jsonString);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(creditAbandonPost);
    }

    /**
     * 提交征信数据，更新贷款状态
     */
    private void submit() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only creditId is sent; the data itself was stored by the preceding save or update.
            jsonObject.put("creditId", creditId);
            SubmitCreditPost submitCreditPost = new SubmitCreditPost(new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    LogUtils.e("TAG", "提交成功了");
                    // Same success handling as abandon: close and reopen the credit main screen.
                    if ("执行成功".equals(o.toString())) {
                        ToastUtils.showToast(mContext, "提交成功");
                        CreditMainActivity.creditMainActivity.finish();
                        JumpUtils.jumpActivity(mContext, CreditMainActivity.class, true);
                    }
                }
            }, this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(submitCreditPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新 提交按钮
     */
    private void upDate(final int type) {
        attachData.clear();
        LogUtils.e("TAGGG", "更新操作");
        phoneNum = phoneEt.getText().toString().trim();
        userName = nameEt.getText().toString().trim();
        IdCardNum = IDCardEt.getText().toString().trim();

        // Same checks as save, except that the ID number is validated with AppUtils.isLegalId
        // rather than ZhengZe.isRealIDCard.
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(IdCardNum)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(bankID) || bankID == null) {
            ToastUtils.showToast(mContext, "请选择银行");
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
            // Unlike save, the request carries lenderId so the server updates the existing lender,
            // and no lender event is posted.
            UpdateLenderBean lenderBean = new UpdateLenderBean();
            LogUtils.e("TAG", "主贷人编号:"+lenderId);
            lenderBean.setLenderId(lenderId);
            lenderBean.setUserName(userName);
            lenderBean.setIdCardNo(IdCardNum);
            lenderBean.setMobilePhone(phoneNum);
            lenderBean.setLoanBankNo(bankID);
            lenderBean.setAttachList(attachData);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(lenderBean);
            UpdateLenderPost updateLenderPost = new UpdateLenderPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    LogUtils.e("TAG", "返回：" + o.toString());
                    // Continues only on the success text. Type 1 needs a non-empty creditId to
                    // open the guarantor screen; type 2 goes straight to the blacklist check.
                    if ("执行成功".equals(o.toString())) {
                        switch (type) {
                            case 1:
                                if (!TextUtils.isEmpty(creditId)){
                                    ToastUtils.showToast(mContext, "保存成功");
                                    isUpdate = true;
                                    EventCreditLender eventCreditLender = new EventCreditLender();
                                    eventCreditLender.setName(userName);
                                    eventCreditLender.setIdCardNo(IdCardNum);
                                    eventCreditLender.setMobilePhone(phoneNum);
                                    eventCreditLender.setPartyId(lenderId);
                                    eventCreditLender.setCreditId(creditId);
                                    Intent intent=new Intent(CreditAddActivity.this, GuarantorActivity.class);
                                    intent.putExtra("Creditdata",eventCreditLender);
                                    startActivity(intent);
                                }
                                break;

                            case 2:
                                checkBlacklist();
                                break;
                        }
                    }

                }
            }, this), "Bearer " + accessToken, jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(updateLenderPost);
        }
    }

    /**
     * 以下为拍照部分
     */
    public void showPopWindow(final int type) {
        // Type 1 takes an ordinary photo through the capture manager (result code 1), and type 2
        // opens the custom camera used for ID cards (result code 0). Picking from the gallery is
        // the same for both: one photo, no camera tile, with the result read from SELECTED_PHOTOS.
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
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
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(CreditAddActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        // Anchored at the bottom of the camera container view.
        picPopupWindow.showAtLocation(findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void videoshowPopWindow() {
        // Reuses the photo popup with relabelled buttons. Recording goes through PlayVideoActivity
        // (request 1002), and choosing uses ACTION_GET_CONTENT for any video type (request 1001).
        // The popup is dismissed after the activity starts.
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        startActivityForResult(intent, 1002);
                        picPopupWindow.dismiss();
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent2 = new Intent();
                        intent2.setType("video/*");   //选择视频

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
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");
        picPopupWindow.showAtLocation(findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Request code for the file and audio picker.
     */
    final int MUSIC_REQUEST_CODE = 12138;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1001, 1002 and MUSIC_REQUEST_CODE are handled in this chain; codes 0, 1
        // and 233 are handled by the two switches below, which run independently of it.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri mImageCaptureUri = data.getData();
                // The content URI is turned into a file path so that the size and extension can be
                // checked and the file uploaded.
                String path = UriToPathUtil.getRealFilePath(mContext, mImageCaptureUri);//视频真实路径
                Log.e("path", "路径--" + path);
                File file = new File(path);
                // maxFileSize is in megabytes, so "5" becomes 5 × 1024 × 1024 = 5,242,880 bytes.
                // Parsing throws if the value is not a whole number.
                long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize = standardFilesize * 1024 * 1024;
                long filesize = 0;
                try {
                    filesize = getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Videos must end in .mp4 whatever the row's format list. A size of 0 means the
                // file was missing or unreadable. A video equal to the limit is already rejected
                // (>=), while files and photos below are rejected only above it.
                if (!path.endsWith(".mp4")) {
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                    return;
                }
                if (filesize == 0) {
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                    return;
                } else if (filesize >= standardFilesize) {
                    ToastUtils.showLongToast("视频过大请限制在" + myData.get(myPosition).getMaxFileSize() + "M以内");
                    return;
                }
                upload(path);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // The recorder returns its output path in the videopath extra, and the path is checked
            // the same way as a chosen video.
            String videoPath = data.getStringExtra("videopath");
            File file = new File(videoPath);
            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
            standardFilesize = standardFilesize * 1024 * 1024;
            long filesize = 0;
            try {
                filesize = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("附件type", myData.get(myPosition).getAttachType() + myData.get(myPosition).getActtachName());
            LogUtils.e("视频地址", videoPath);
            LogUtils.e("标准大小", standardFilesize + "");
            LogUtils.e("视频大小", filesize + "");
            if (!videoPath.endsWith(".mp4")) {
                ToastUtils.showLongToast("仅支持MP4格式的视频");
                return;
            }
            if (filesize == 0) {
                ToastUtils.showLongToast("未检测到视频大小，请重试");
                return;
            } else if (filesize >= standardFilesize) {
                ToastUtils.showLongToast("视频过大请限制在" + myData.get(myPosition).getMaxFileSize() + "M以内");
                return;
            }
            upload(videoPath);
        } else if (requestCode == MUSIC_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picker returns a list of paths; with a maximum of 1, only the first entry is
            // used.
            List<String> select = data.getStringArrayListExtra("paths");
            String path = select.get(0);
            File file = new File(path);
            if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize = standardFilesize * 1024 * 1024;
                long filesize = 0;
                try {
                    filesize = getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (filesize == 0) {
                    ToastUtils.showLongToast("未检测到文件大小，请重试");
                } else if (filesize > standardFilesize) {
                    ToastUtils.showLongToast("文件过大，请限制在" + myData.get(myPosition).getMaxFileSize() + "M以内");
                } else {
                    // The row shows the local path until upload succeeds and swaps in the server
                    // URL.
                    myData.get(myPosition).setPath(file.getPath());
                    upload(path);
                }
            } else {
                ToastUtils.showShortToast("仅支持" + myData.get(myPosition).getFileFormat() + "的文件");
            }
        }

        // Request code 0 is the custom camera opened for the ID card front; this block checks data
        // but not resultCode.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Handled only when the tapped row is the ID card front row.
                    if (acttachName.contains("身份证正面")) {
                        String path = data.getStringExtra("filePath");
                        if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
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
                            } else if (filesize > standardFilesize) {
                                ToastUtils.showLongToast("图片过大请限制在" + myData.get(myPosition).getMaxFileSize() + "M以内");
                            } else {
                                // The Base64 text comes from the image data in the result intent,
                                // while the file path is kept for the upload after recognition.
                                allBaseInfo = Base64.encode(CameraHelper.setCameraImage(data));
                                provingFrontID(allBaseInfo, path);
                            }
                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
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
                    // The manager is recreated if missing; getCurrentPhotoPath then returns the
                    // path it saved for the last capture intent.
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    String path = captureManager.getCurrentPhotoPath();
                    if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                        // The progress dialog stays up during compression and is dismissed in both
                        // the success and error callbacks.
                        mDialog.show();
                    LogUtils.e("格式asda", path);
                    // Compresses with Luban's third gear and checks the size of the compressed
                    // file, not the original, so an original over the limit can still pass.
                    Luban.get(this)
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
                case 233:
                    // 相册选择处理
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null) {
                        // Only the first selected photo is used, matching the picker's count of
                        // one.
                        String photoPath = photos.get(0);
                        if (checkFormat(photoPath, myData.get(myPosition).getFileFormat())) {
                            mDialog.show();
                            LogUtils.e("格式asda", photoPath);
                            Luban.get(this)
                                    .load(new File(photoPath))
                                    .putGear(Luban.THIRD_GEAR)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            mDialog.dismiss();
                                            LogUtils.e("压缩后格式格式asda", file.getPath());
                                            try {
                                                // An ID card front picked from the gallery is
                                                // recognised from the compressed file's Base64; any
                                                // other row is uploaded directly.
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
                                                        provingFrontID(allBaseInfo, file.getPath());
                                                    }
                                                } else {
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
                            LogUtils.e("图片path", photoPath);
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Sends the Base64 front image to the ID card service with the key, timestamp and signature
     * from initView. On a response it uploads the image for the current row, then fills the name
     * and ID number boxes from the response text.
     */
    private void provingFrontID(final String allBaseInfo, final String path) {
        if (appKey != null) {
            LogUtils.e("appk", appKey.toString());
        }
        IDCardFrontPost idCardFrontPost = new IDCardFrontPost(
                new ProgressSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        LogUtils.e("TAG", o.toString());
                        myData.get(myPosition).setPath(path);
                        upload(path);

                        // The response text is split on commas and each part on =. With text like
                        // x=NAME,y=NUMBER, the name becomes NAME and the ID number NUMBER; only
                        // the first two parts are read.
                        String[] msg = o.toString().split(",");
                        String[] msgName = msg[0].split("=");
                        userName = msgName[1];
                        String[] cardString = msg[1].split("=");
                        IdCardNum = cardString[1];

                        nameEt.setText(userName);
                        IDCardEt.setText(IdCardNum);
                    }
                }, this), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardFrontPost);
    }

    /**
     * Sends the back image with the same credentials. On any response it stores the path on the
     * current row and uploads it; nothing is read from the reply.
     */
    private void provingBackID(final String allBaseInfo, final String path) {
        IDCardBackPost idCardBackPost = new IDCardBackPost(
                new ProgressSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        LogUtils.e("TAG", o.toString());
                        myData.get(myPosition).setPath(path);
                        upload(path);
                    }
                }, this), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardBackPost);
    }

    /**
     * Posts the file as a multipart part named file, together with the row's attachment type. The
     * type is captured before the request, while the row to refresh is read from myPosition when
     * the reply comes back.
     */
    private void upload(final String path) {
        try {
            final String attachType = myData.get(myPosition).getAttachType();
            LogUtils.e("TAG", "attachType:" + attachType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("attachType", attachType);
            File file = new File(path);
            LogUtils.e("TAG", "NAME:" + file.getName());
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(
                    new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>() {
                        @Override
                        public void onNext(UploadBean bean) {
                            LogUtils.e("TAG", "Url:" + bean.getUrl());
                            // Storing by type overwrites any earlier URL for that type, and urlMap
                            // is what save and upDate later send.
                            urlMap.put(attachType, bean.getUrl());
                            myData.get(myPosition).setPath(bean.getUrl());
                            // adapter is set once the type list has loaded, which is also what
                            // makes the rows tappable.
                            adapter.notifyDataSetChanged();
                        }
                    }, this), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses the popup first. If either the camera or storage permission check fails, nothing
     * else happens here; failure to create the photo file or to find a camera app is only logged.
     */
    private void openCamera() {
        picPopupWindow.dismiss();
        try {
            if (PermissionsUtils.checkCameraPermission(CreditAddActivity.this)
                    && PermissionsUtils.checkWriteStoragePermission(CreditAddActivity.this)) {
                Intent intent = captureManager.dispatchTakePictureIntent();
                // Request code 1 matches the capture case in onActivityResult.
                startActivityForResult(intent, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*获取文件大小*/
    public long getFileSize(File file) throws Exception//取得文件大小
    {
        // Returns the byte count from FileInputStream.available, or 0 when the file does not
        // exist; callers treat 0 as a failed read and ask the user to retry. Errors opening the
        // file propagate as exceptions, and the stream is closed in finally.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared first so that destroying an older instance does not clear a newer instance's
        // handle.
        if (creditAddActivity == this) {
            creditAddActivity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always posts the list refresh event. If the full-screen video view is showing, it
        // stops playback, restores the form and consumes the key instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("更新下列表", "")));
            if (videoviewBackground.getVisibility() == View.VISIBLE) {
                if (creditVideoview.isPlaying()) {
                    creditVideoview.pause();
                }
                creditVideoview.stopPlayback();
                creditVideoview.suspend();
                creditScrollview.setVisibility(View.VISIBLE);
                creditSaveandsubmit.setVisibility(View.VISIBLE);
                rlBack.setVisibility(View.VISIBLE);
                videoviewBackground.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //检测格式
    private boolean checkFormat(String path, String format) {
        // format is a comma-separated list of suffixes, and a path matches if it ends with any of
        // them. With format jpg,png, a path ending .png passes but one ending .PNG does not, since
        // endsWith is case-sensitive. A value without a comma is treated as a single suffix.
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

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission() {
        // Asks for storage and camera permissions together under request code 0x1111.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x1111);
    }

    private void invokeCamera() {
        // On Android M and later without camera permission, it only requests permissions and
        // leaves the popup open. Otherwise it closes the popup and starts TakePhotoActivity with
        // request code 0, whose result is read as the ID card front.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("cameraHelper", "granted permission!");
            requestPermission();
        } else {
            picPopupWindow.dismiss();
            JumpUtils.jumpActivityForResult(this, TakePhotoActivity.class, "CameraType", "666", 0);
        }
    }

    @OnClick({R.id.bt_next, R.id.rl_bank})
    protected void chooseBank(View view) {
        // The next button saves or updates with type 1, the route to the guarantor screen. The
        // bank row hides the keyboard first so the picker is not covered.
        switch (view.getId()) {
            case R.id.bt_next:
                if (TextUtils.isEmpty(lenderId)) {//新建
                    save(1);
                }else {
                    upDate(1);
                }
                break;
            case R.id.rl_bank:
                hintKbTwo();
                showBankPicker(bankTv, mContext);
                break;
            default:
                break;
        }
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only if the input method is active and a focused view with a
        // window token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showBankPicker(final TextView tv, Context mContext) {
        // The bank list may not have arrived yet, in which case the picker simply does not open.
        if (bankData == null) {
            return;
        }
        BankList = new ArrayList<>();
        BankIDList = new ArrayList<>();
        for (int i = 0; i < bankData.size(); i++) {
            BankList.add(bankData.get(i).getBankName());
            BankIDList.add(bankData.get(i).getBankId());
        }
        final OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(mContext);
        stringOptionsPickerView.setPicker(BankList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The same index reads both lists, which were filled side by side above.
                tv.setText(BankList.get(options1));
                bankID = BankIDList.get(options1);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
            }
        });
        stringOptionsPickerView.show();
    }

    @Override
    public void back(View view) {
        // Calls onBackPressed directly, which does not pass through onKeyDown above, then posts
        // the list refresh event.
        onBackPressed();
        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("更新下列表", "")));
    }
}
