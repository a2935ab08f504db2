/*
 * Shows and edits the main borrower's part of a credit application. It loads an attachment-type
 * dictionary, then the bank list, then fills name, ID number, phone, bank, date and existing
 * attachment URLs from the LenderCreditBean passed in the arguments. Tapping an attachment slot
 * opens a photo or video source. onActivityResult checks the format and size, compresses images,
 * and sends front-of-ID images to a recognition service that also fills name and ID number; each
 * uploaded file's server URL is kept in urlMap, keyed by attachment type. Save and submit both
 * post the form with urlMap as the attachment list, and submit then runs a blacklist check before
 * submitting or abandoning the application.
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
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valrodor.android.ui.credit.activity.CreditDetailActivity;
import com.valrodor.android.ui.credit.activity.CreditMainActivity;
import com.valrodor.android.ui.credit.adapter.PhotoDetailAdapter;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.credit.bean.BankListBean;
import com.valrodor.android.ui.credit.bean.BankListPost;
import com.valrodor.android.ui.credit.bean.CheckBlackListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListPost;
import com.valrodor.android.ui.credit.bean.CheckBlackListRequest;
import com.valrodor.android.ui.credit.bean.CreditAbandonPost;
import com.valrodor.android.ui.credit.bean.CreditAbandonRequest;
import com.valrodor.android.ui.credit.bean.LenderCreditBean;
import com.valrodor.android.ui.credit.bean.SubmitCreditPost;
import com.valrodor.android.ui.credit.bean.TypeAdapter;
import com.valrodor.android.ui.credit.bean.UpdateLenderBean;
import com.valrodor.android.ui.credit.bean.UpdateLenderPost;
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

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static android.app.Activity.RESULT_OK;

/**
 * The mContext used throughout is inherited from BaseFragment. State is shared between the
 * asynchronous callbacks through myPosition, acttachName and myData, which always refer to the
 * slot tapped last.
 */
public class LenderDetailFragment extends BaseFragment {


    /**
     * ButterKnife injects these views by the ids in the annotations. The three EditTexts hold the
     * editable name, ID number and phone; the TextViews show the bank, creation date, status
     * label, review status and result.
     */
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    EditText nameTv;
    @BindView(R.id.tv_IDCard)
    EditText IdCardTv;
    @BindView(R.id.tv_phone)
    EditText phoneTv;
    @BindView(R.id.tv_bank)
    TextView bankTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.bt_save)
    Button saveBt;
    @BindView(R.id.bt_submit)
    Button submitBt;
    @BindView(R.id.tv_data_status)
    TextView dataStatusTv;
    @BindView(R.id.tv_result)
    TextView resultTv;
    /**
     * Builds the system camera intent in openCamera, and later gives the captured file's path for
     * request code 1; it is recreated there if it is null.
     */
    private ImageCaptureManager captureManager;
    /**
     * Application record taken from the "data" argument. It is read only by initCreditData, after
     * both the dictionary and the bank list have arrived.
     */
    LenderCreditBean data;
    /**
     * Selected bank id. It starts from the "bankId" argument, is replaced by showBankPicker, and
     * must be non-empty before update sends anything.
     */
    String loanBankNo;
    /**
     * status only picks the label in statusTv, while allStatus decides whether the buttons show
     * and whether slots can be edited.
     */
    String status;
    String userName;
    String idCardNo;
    String mobilePhone;
    String allStatus;
    /**
     * Host activity; its adapter supplies the fragment that receives photo-picker results.
     */
    CreditDetailActivity creditDetailActivity;
    FzDialog dialog;

    /**
     * Attachment-type dictionary from the A003 request. Each entry is one slot in the horizontal
     * list and carries its allowed formats, a size limit treated as megabytes, and the current
     * path.
     */
    List<CommonTypeBean> myData;
    /**
     * Existing attachments of the record; each one's URL is copied into urlMap and into the path
     * of the matching slot.
     */
    List<AttachListBean> attachList;
    List<BankListBean> bankData;
    SelectPicPopupWindow picPopupWindow;

    TypeAdapter adapter;

    /**
     * Maps an attachment type to its index in myData, so that a stored attachment lands in the
     * right slot. It is filled once, when the dictionary arrives.
     */
    private HashMap<String, Integer> TypeMap = new HashMap<>();
    /**
     * Bank id to bank name, filled from the bank list and used to show the name for loanBankNo.
     */
    private HashMap<String, String> bankMap = new HashMap<>();
    /**
     * Attachment type to server URL. There is one entry per type, so a new upload for a type
     * replaces its old URL. These entries become the attachment list that update sends.
     */
    private HashMap<String, String> urlMap = new HashMap<>();

    /**
     * Reused buffer for update's attachment list; it is cleared at the start of each save so that
     * entries do not pile up across saves.
     */
    List<AttachListBean> attachData = new ArrayList<>();

    /**
     * Parallel lists rebuilt every time the picker opens: row i shows BankList[i], and picking it
     * stores BankIDList[i].
     */
    public static ArrayList<String> BankList;
    public static ArrayList<String> BankIDList;
    PhotoDetailAdapter videoAdapter;

    /**
     * Set when allStatus is "1" or "4"; while it is true, tapping a slot opens no source chooser.
     */
    boolean noEdit = false;

    String lenderId;

    /**
     * Signing values for the ID-card recognition calls. The timestamp is taken once in initView
     * and the MD5 signature is built from secret + key + timestamp, so every later recognition
     * request from this fragment sends the same pair. accessToken goes out as a Bearer header on
     * all the other calls.
     */
    String timeStamp;
    String appKey;
    String appSecret;
    String signature;
    String accessToken;
    /**
     * Base64 image payload of the last front-of-ID recognition request.
     */
    String allBaseInfo;

    /**
     * Name of the slot tapped last. Its text decides which chooser opens and whether an image
     * result goes through ID recognition.
     */
    String acttachName;

    /**
     * Index of the slot tapped last; the result handlers and upload callbacks write into myData at
     * this index.
     */
    int myPosition;
    /**
     * Application id, used by abandon and submit.
     */
    String creditId;

    /**
     * Shown while Luban compresses an image, and dismissed in both of its completion callbacks.
     */
    FzProgressDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lender_detail;
    }

    /**
     * Reads the arguments, sets button visibility from allStatus, prepares the signing values and
     * the list, then starts the chain of loads. getArguments() must be non-null here, and the
     * "data" entry is dereferenced later in initCreditData.
     */
    @Override
    protected void initView() {
        creditDetailActivity = ((CreditDetailActivity) getActivity());
        captureManager = new ImageCaptureManager(mContext);
        mDialog = new FzProgressDialog(mContext);
        data = (LenderCreditBean) getArguments().getSerializable("data");
        loanBankNo = getArguments().getString("bankId");
        LogUtils.e("TAG", "银行ID:" + loanBankNo);
        status = getArguments().getString("status");
        creditId = getArguments().getString("creditId");
        allStatus = getArguments().getString("allStatus");
        // allStatus "1": no save and no submit, and the slots are read-only.
        if ("1".equals(allStatus)) {
            saveBt.setVisibility(View.GONE);
            submitBt.setVisibility(View.GONE);
            noEdit = true;
        }
        // allStatus "4": the slots are locked but submit stays visible, so the record can still be
        // submitted as it stands.
        if ("4".equals(allStatus)) {
            saveBt.setVisibility(View.GONE);
            submitBt.setVisibility(View.VISIBLE);
            noEdit = true;
        }
        // The English locale keeps the digits ASCII whatever the device locale is, because this
        // string feeds the signature.
        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");
        signature = MD5.ToMD5(appSecret + appKey + timeStamp);
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // Slots scroll sideways, one card per attachment type.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        initData();
    }

    /**
     * First step of the load chain: fetch the A003 dictionary, build the slot adapter, then call
     * initBankData, which in turn calls initCreditData. This order makes sure TypeMap and bankMap
     * are filled before the record is shown.
     */
    protected void initData() {
        //获取公共字典
        CommonTypeRequestBean requestBean = new CommonTypeRequestBean("A003");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        LogUtils.e("TAG", "submitJson：" + jsonStr);
        CommonTypePost commonTypePost = new CommonTypePost(new ProgressSubscriber<List<CommonTypeBean>>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> o) {
                LogUtils.e("TAG", "接受数据大小：" + (o == null ? 0 : o.size()));
                myData = o;

                // A null dictionary leaves no slots and no adapter, but the bank and record loads
                // still run.
                if (myData != null) {
                    for (int i = 0; i < myData.size(); i++) {


                        // A type that appears twice maps to its last index, because the later put
                        // overwrites the earlier one.
                        TypeMap.put(myData.get(i).getAttachType(), i);
                    }
                    adapter = new TypeAdapter(mContext, R.layout.common_camera_item, myData);
                    recyclerView.setAdapter(adapter);

                    // Hands the slot's stored path, which is either a local file or an uploaded
                    // URL, to an external viewer as video/mp4.
                    adapter.setVideoplayClick(new TypeAdapter.OnvideoPlayClick() {
                        @Override
                        public void videoplay(int postion) {
                            String path = myData.get(postion).getPath();
                            Uri uri = Uri.parse(path);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "video/mp4");
                            startActivity(intent);
                        }
                    });

                    adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, CommonTypeBean bean, int position) {
                            // Remembered here for the result handlers, which run later.
                            myPosition = position;
                            acttachName = bean.getActtachName();

                            // A name containing the front-of-ID text opens the custom camera
                            // chooser (type 2). A name containing the video text opens the video
                            // chooser. Every other name opens the plain photo chooser (type 1).
                            if (!noEdit) {
                                if (acttachName.contains("身份证正面")) {
                                    showPopWindow(2);
                                } else if (acttachName.contains("视频")) {
                                    videoshowPopWindow();
                                } else {
                                    showPopWindow(1);
                                }
                            }

                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, CommonTypeBean bean, int position) {
                            return false;
                        }
                    });


                }
                // Called whether or not the dictionary loaded, so the chain keeps going.
                initBankData();
            }

        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(commonTypePost);

    }


    /**
     * Last step of the chain. It fills the form from data and places each existing attachment URL
     * into urlMap and into its slot. It needs bankMap and TypeMap filled, which the call order
     * guarantees.
     */
    private void initCreditData() {
        LogUtils.e("TAG", data.getStatusText());
        dataStatusTv.setText(data.getStatusText());
        resultTv.setText(data.getJudgement());
        lenderId = data.getLenderId();
        userName = data.getUserName();
        idCardNo = data.getIdCardNo();
        mobilePhone = data.getMobilePhone();
        nameTv.setText(userName);
        IdCardTv.setText(idCardNo);
        phoneTv.setText(mobilePhone);
        // An id missing from bankMap yields null, so the bank field gets no name.
        String bankName = bankMap.get(loanBankNo);
        bankTv.setText(bankName);

        // createTime is parsed as epoch milliseconds and shown as a date only, in the device's
        // default time zone.
        long time = Long.valueOf(data.getCreateTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = sdf.format(new Date(time));
        timeTv.setText(timeStr);

        attachList = data.getAttachList();
        // Codes "0" to "5" map to labels; any other value leaves statusTv as it was.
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
        } else if ("5".equals(status)) {
            statusTv.setText("未通过");
        }


        // attachList must be non-null here. Each stored attachment's URL is recorded under its
        // type, so saving an unchanged record sends the same attachments back.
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
        // adapter is null when the dictionary failed to load.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Image source chooser. Type 1 uses the system camera through captureManager (result code 1),
     * and type 2 uses TakePhotoActivity for the front of the ID (result code 0). Picking from the
     * gallery allows one photo and sends the result to the host's current fragment.
     */
    public void showPopWindow(int type) {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The popup is dismissed inside openCamera and invokeCamera rather than here;
                    // invokeCamera leaves it open when it has to ask for permission.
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
                        // Dismissed first, because PhotoPicker opens its own screen.
                        picPopupWindow.dismiss();
                        //最多选中几张图片，
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(getContext(), creditDetailActivity.getAdapter().getCurrentFragment());


                        break;
                    default:
                        break;
                }
            }

        });

        // Anchored to a view looked up in the host activity's layout, so the host must contain
        // ll_container_camera.
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Save posts the form at once, while submit first asks for confirmation.
     */
    @OnClick({R.id.tv_bank, R.id.bt_save, R.id.bt_submit})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.tv_bank:
                showBankPicker(bankTv, mContext);
                break;
            case R.id.bt_save:
                update(1);
                break;
            case R.id.bt_submit:
                dialog = new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
                    @Override
                    public void onCancleClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCommitClick(String inputtext) {
                        dialog.dismiss();
                        // Other detail fragments expose static flags for unsaved edits. Submission
                        // is refused while any flag is set, and the flags are checked in this
                        // order so that only the first unsaved section is named.
                        if (CommonLenderDetailFragment.isEdit) {
                            ToastUtils.showToast(mContext, "请先保存共贷人信息");
                        } else if (GuarantorDetailFragment.GuarantorEdit) {
                            ToastUtils.showToast(mContext, "请先保存担保人1信息");
                        } else if (NewGuarantorDetailFragment.newGuarantorEdit) {
                            ToastUtils.showToast(mContext, "请先保存担保人信息");
                        } else {
                            update(2);
                        }

                    }
                });
                dialog.setCancleText("否");
                dialog.setCommitText("是");
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the three fields and validates name, ID number, bank and then the ID-number pattern,
     * showing only the first failure. The phone is sent as typed, even when empty. Type 1 is save;
     * type 2 continues to the blacklist check once the server accepts the data.
     */
    private void update(final int type) {
        mobilePhone = phoneTv.getText().toString().trim();
        userName = nameTv.getText().toString().trim();
        idCardNo = IdCardTv.getText().toString().trim();
        if ("".equals(userName)) {
            ToastUtils.showToast(mContext, "请输入姓名");
        } else if ("".equals(idCardNo)) {
            ToastUtils.showToast(mContext, "请输入身份证号");
        } else if ("".equals(loanBankNo) || loanBankNo == null) {
            ToastUtils.showToast(mContext, "请选择银行");
        } else {
            // A number that ZhengZe rejects stops the request before anything is sent.
            if (!ZhengZe.isRealIDCard(idCardNo)) {
                ToastUtils.showToast(mContext, "请输入正确的身份证号码");
            } else {

                // Rebuilt from urlMap. For example, urlMap {A→u1, B→u2} yields two beans, (A, u1)
                // and (B, u2), in HashMap iteration order.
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


                UpdateLenderBean lenderBean = new UpdateLenderBean();
                LogUtils.e("TAG", "主贷人编号:" + lenderId);
                lenderBean.setLenderId(lenderId);
                lenderBean.setUserName(userName);
                lenderBean.setIdCardNo(idCardNo);
                lenderBean.setMobilePhone(mobilePhone);
                lenderBean.setLoanBankNo(loanBankNo);
                lenderBean.setAttachList(attachData);
                Gson gson = new Gson();
                String jsonStr = gson.toJson(lenderBean);

                // The reply body is not read; reaching onNext counts as success.
                UpdateLenderPost updateLenderPost = new UpdateLenderPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        switch (type) {
                            case 1:
                                ToastUtils.showToast(mContext, "保存成功");
                                break;
                            case 2:
                                // Submit path: the record is saved first, so the submitted
                                // application holds the latest fields.
                                checkBlacklist();
                                break;
                            default:
                                break;
                        }
                    }
                }, mContext), "Bearer " + accessToken, jsonStr);
                HttpManager manager = HttpManager.getInstance();
                manager.doHttpDealNoDataCom(updateLenderPost);

            }
        }

    }

    /**
     * Sends the name, ID number and phone read by the last update, together with the lender id. A
     * null reply does nothing. On a hit, a dialog offers continue, which submits anyway, or
     * cancel, which abandons the application. Without a hit it submits directly.
     */
    private void checkBlacklist() {

        Gson gson = new Gson();
        CheckBlackListRequest checkBlackListRequest = new CheckBlackListRequest();
        checkBlackListRequest.setName(userName);
        checkBlackListRequest.setIdCardNo(idCardNo);
        checkBlackListRequest.setMobilePhone(mobilePhone);
        checkBlackListRequest.setPartyId(lenderId);
        String jsonString = gson.toJson(checkBlackListRequest);
        CheckBlackListPost checkBlackListPost = new CheckBlackListPost(new ProgressSubscriber<CheckBlackListBean>(new SubscriberOnNextListener<CheckBlackListBean>() {
            @Override
            public void onNext(CheckBlackListBean checkBlackListBean) {
                if (checkBlackListBean != null) {
                    LogUtils.e("命中一票否决", checkBlackListBean.isBingo() + "");

                    if (checkBlackListBean.isBingo()) {//命中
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

    //放弃
    private void abandon() {
        // Abandons the whole application by creditId. Only when the reply equals the success text
        // are both credit screens closed through their static references and the main list started
        // again.
        CreditAbandonRequest creditAbandonRequest = new CreditAbandonRequest();
        creditAbandonRequest.setBillId(creditId);
        Gson gson = new Gson();
        String jsonString = gson.toJson(creditAbandonRequest);
        CreditAbandonPost creditAbandonPost = new CreditAbandonPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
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

    //提交
    private void submit() {
        // Submits by creditId alone, so the form data must already have been saved, which
        // update(2) does first. On the success text it closes both credit screens and reopens the
        // main list, as abandon does. A JSONException from put is only logged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creditId", creditId);
            SubmitCreditPost submitCreditPost = new SubmitCreditPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    LogUtils.e("TAG", "提交成功了");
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
     * Opens TakePhotoActivity for the front of the ID with request code 0. From Android 6 on, a
     * missing camera permission triggers a request for storage and camera and returns without
     * opening anything. The user must then tap again, and the popup stays open in the meantime.
     */
    private void invokeCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Log.e("cameraHelper", "granted permission!");
                requestPermission();
                return;
            }
            picPopupWindow.dismiss();
            Intent intent = new Intent();
            intent.setClass(mContext, TakePhotoActivity.class);
            intent.putExtra("CameraType", "999");
            startActivityForResult(intent, 0);

        } else {
            picPopupWindow.dismiss();
            Intent intent = new Intent();
            intent.setClass(mContext, TakePhotoActivity.class);
            intent.putExtra("CameraType", "999");
            startActivityForResult(intent, 0);

        }
    }

    @TargetApi(23)
    public void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                4369);
    }

    /**
     * Dismisses the chooser, then starts the capture intent with request code 1 only when both
     * permission checks return true. An IOException from preparing the capture and a missing
     * camera app are only logged, so the tap then does nothing visible.
     */
    private void openCamera() {
        picPopupWindow.dismiss();
        try {
            if (PermissionsUtils.checkCameraPermission(this)) {
                if (PermissionsUtils.checkWriteStoragePermission(this)) {
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    startActivityForResult(intent, 1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the image chooser with relabelled buttons. Record opens PlayVideoActivity (1002), and
     * pick opens any openable video content (1001). onActivityResult checks both results before
     * uploading.
     */
    private void videoshowPopWindow() {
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
                        Intent i = new Intent();
                        i.setType("video/*");
                        i.setAction(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(i, 1001);
                        picPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }

        });
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");

        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Middle step of the load chain. It posts an empty JSON body, keeps the list for the picker,
     * fills bankMap, and only then calls initCreditData.
     */
    private void initBankData() {
        JSONObject jsonObject = new JSONObject();
        BankListPost bankListPost = new BankListPost(new ProgressSubscriber<List<BankListBean>>(new SubscriberOnNextListener<List<BankListBean>>() {
            @Override
            public void onNext(List<BankListBean> o) {
                bankData = o;
                for (int i = 0; i < bankData.size(); i++) {
                    bankMap.put(bankData.get(i).getBankId(), bankData.get(i).getBankName());
                }
                initCreditData();
            }
        }, mContext), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(bankListPost);
    }

    /**
     * Does nothing until the bank list has loaded. Picking row i shows BankList[i] and sets
     * loanBankNo to BankIDList[i]; for example, picking the third bank stores the id at index 2.
     * The new id is sent only on the next save or submit.
     */
    public void showBankPicker(final TextView tv, final Context mContext) {
        if (bankData == null) {
            return;
        }
        BankList = new ArrayList<>();
        BankIDList = new ArrayList<>();
        for (int i = 0; i < bankData.size(); i++) {
            BankList.add(bankData.get(i).getBankName());
            BankIDList.add(bankData.get(i).getBankId());
        }
        OptionsPickerView<String> stringOptionsPickerView = new OptionsPickerView<>(mContext);
        stringOptionsPickerView.setPicker(BankList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv.setText(BankList.get(options1));
                loanBankNo = BankIDList.get(options1);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
            }
        });

        stringOptionsPickerView.show();
    }

    /**
     * Sends the Base64 front image to the recognition service, signed with key, timestamp and
     * signature instead of the bearer token. On a reply it stores the local path in the slot,
     * uploads the file, and fills name and ID number from the reply text.
     */
    private void provingFrontID(String allBaseInfo, final String path) {
        IDCardFrontPost idCardFrontPost = new IDCardFrontPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG", o.toString());
                myData.get(myPosition).setPath(path);
                upload(path);
                // The reply text is split on commas, then each of the first two parts on '='. For
                // example, "k1=AAA,k2=BBB" gives name AAA and number BBB. The reply needs at least
                // two comma-separated parts, each containing '='.
                String[] msg = o.toString().split(",");
                String[] MsgName = msg[0].split("=");
                userName = MsgName[1];
                String[] cardString = msg[1].split("=");
                idCardNo = cardString[1];

                nameTv.setText(userName);
                IdCardTv.setText(idCardNo);

            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardFrontPost);
    }

    /**
     * Same signed request path for the back of the ID. Only the slot path and the upload follow;
     * the reply is just logged.
     */
    private void provingBackID(String allBaseInfo, final String path) {
        IDCardBackPost idCardBackPost = new IDCardBackPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("TAG", o.toString());
                myData.get(myPosition).setPath(path);
                upload(path);
            }
        }, mContext), appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardBackPost);
    }

    /**
     * Uploads the file under the bearer token as multipart field "file", together with the slot's
     * attachment type. The returned URL replaces the slot's local path and is stored in urlMap
     * under that type, which is what update later sends.
     */
    private void upload(final String path) {
        try {
            // The type is read now, while the callback writes to whichever slot myPosition names
            // when the reply arrives.
            final String attachType = myData.get(myPosition).getAttachType();

            LogUtils.e("TAG", "attachType:" + attachType);
            final JSONObject object = new JSONObject();
            object.put("attachType", attachType);

            File file = new File(path);
            // The part is declared as multipart/form-data and keeps the file's own name.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost = new UploadPost(new ProgressSubscriber<UploadBean>(new SubscriberOnNextListener<UploadBean>() {
                @Override
                public void onNext(UploadBean bean) {
                    LogUtils.e("TAG", "url:" + bean.getUrl());
                    urlMap.put(attachType, bean.getUrl());

                    myData.get(myPosition).setPath(bean.getUrl());
                    adapter.notifyDataSetChanged();
                }
            }, mContext), "Bearer " + accessToken, imageBodyPart, attachType);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three independent checks run in sequence. Video results (1001, 1002) come first, then the
     * custom ID camera (0) whenever data is present, then RESULT_OK image results (1 for the
     * system camera, 233 for the photo picker). Each code matches at most one of them, since the
     * other blocks have no case for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            if (data != null) {
                Uri uri = data.getData();
                // The content URI is resolved to a file path, so that the extension and size can
                // be checked.
                String path = UriToPathUtil.getRealFilePath(mContext, uri);
                Log.e("path", "路径--" + path);
                File file = new File(path);
                // The limit in megabytes is turned into bytes. For example, maxFileSize "5" gives
                // 5 × 1024 × 1024 = 5,242,880, and a video of exactly that size is refused,
                // because the test below is >=.
                long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize = 1024 * standardFilesize * 1024;
                long filesize = 0;
                try {
                    filesize = getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The check is on the extension only and is case-sensitive, so "clip.MP4" is
                // refused.
                if (!path.endsWith(".mp4")) {
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                    return;
                }
                // A size of 0 means the file could not be read or did not exist.
                if (filesize == 0) {
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                    return;
                }

                if (filesize >= standardFilesize) {
                    ToastUtils.showLongToast("视频过大");
                    return;
                }


                // Unlike images, videos are uploaded without compression, and the slot path
                // changes only when the upload reply arrives.
                upload(path);


            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            // PlayVideoActivity returns the recording under "videopath", so data must be non-null
            // here. The same three checks as for a picked video follow.
            String videopath = data.getStringExtra("videopath");
            File file = new File(videopath);
            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
            standardFilesize = 1024 * standardFilesize * 1024;
            long filesize = 0;
            try {
                filesize = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!videopath.endsWith(".mp4")) {
                ToastUtils.showLongToast("仅支持MP4格式的视频");
                return;
            }
            if (filesize == 0) {
                ToastUtils.showLongToast("未检测到视频大小，请重试");
                return;
            }
            if (filesize >= standardFilesize) {
                ToastUtils.showLongToast("视频过大");
                return;
            }

            upload(videopath);

        }
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Only the front-of-ID slot uses this camera; for any other slot name the
                    // result is ignored.
                    if (acttachName.contains("身份证正面")) {
                        String path = data.getStringExtra("filePath");
                        // The slot's format is checked first, then the size. Unlike videos, an
                        // image exactly at the limit passes, since this test is strictly
                        // greater-than.
                        if (checkFormat(path, myData.get(myPosition).getFileFormat())) {
                            long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                            standardFilesize = 1024 * standardFilesize * 1024;
                            long filesize = 0;
                            try {
                                filesize = getFileSize(new File(path));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (filesize == 0) {
                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                                break;
                            }

                            if (filesize > standardFilesize) {
                                ToastUtils.showLongToast("图片过大");
                                break;
                            }

                            // The recognition payload is the image taken from the intent,
                            // Base64-encoded, while the size check used the file at filePath.
                            allBaseInfo = Base64.encode(CameraHelper.setCameraImage(data));

                            provingFrontID(allBaseInfo, path);


                        } else {
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                        }

                    }
                    break;
            }

        }


        // Results 1 and 233 are compressed with Luban before the size check, so the limit applies
        // to the compressed file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    // Path of the file written by the capture intent started in openCamera.
                    final String path = captureManager.getCurrentPhotoPath();
                    if (checkFormat(path, myData.get(myPosition).getFileFormat())) {

                        // Stays up until compression succeeds or fails.
                        mDialog.show();

                        Luban.get(mContext)
                                .load(new File(path))                     //传入要压缩的图片
                                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {

                                        mDialog.dismiss();

                                        long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                        standardFilesize = 1024 * standardFilesize * 1024;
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
                                            // The local path is shown at once; upload later swaps
                                            // it for the server URL.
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
                // Photo-picker result: only the first selected path is used, matching the
                // one-photo limit set in showPopWindow.
                case 233:

                    List<String> photos = null;
                    if (data != null) {


                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");


                    }

                    if (photos != null) {
                        String photopath = photos.get(0);

                        if (checkFormat(photopath, myData.get(myPosition).getFileFormat())) {

                            mDialog.show();
                            Luban.get(mContext)
                                    .load(new File(photopath))                     //传入要压缩的图片
                                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                                    .setCompressListener(new OnCompressListener() { //设置回调
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {

                                            mDialog.dismiss();

                                            try {
                                                // A front-of-ID image picked from the gallery goes
                                                // through recognition, which uploads on success; any
                                                // other slot uploads straight away.
                                                if (acttachName.contains("身份证正面")) {

                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = 1024 * standardFilesize * 1024;
                                                    long filesize = getFileSize(file);

                                                    if (filesize == 0) {
                                                        ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                    } else if (filesize > standardFilesize) {
                                                        ToastUtils.showLongToast("图片过大");
                                                    } else {
                                                        LogUtils.e("压缩后格式", file.getPath());
                                                        // Here the compressed file is Base64-encoded from
                                                        // disk, unlike the camera path, which encodes the
                                                        // intent's image.
                                                        allBaseInfo = Base64.encodeBase64File(file.getPath());
                                                        provingFrontID(allBaseInfo, file.getPath());


                                                    }
                                                } else {

                                                    long standardFilesize = Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                    standardFilesize = 1024 * standardFilesize * 1024;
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
                                                // Exceptions from reading the size or encoding the
                                                // file are only logged, and the slot is left
                                                // unchanged.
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
                            ToastUtils.showLongToast("仅支持" + myData.get(myPosition).getFileFormat() + "格式的图片");
                        }
                    }
                    break;


            }

        }

    }

    /**
     * 获取指定文件大小
     */
    public long getFileSize(File file) throws Exception {
        // The size comes from available() on a freshly opened stream, which for a local file is
        // its byte length. The stream is closed in finally even if available() throws.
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
            // A missing file is reported as size 0, which every caller treats as a failed read.
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Matches by suffix against one format or a comma-separated list. For example, format
     * "jpg,png" with path "a/b.png" fails on "jpg" and passes on "png", so the result is true.
     * Parts are not trimmed and matching is case-sensitive, so "b.PNG" or a list written as "jpg,
     * png" won't match a plain ".png" path.
     */
    private boolean checkFormat(String path, String format) {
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
     * edittext禁止弹出输入法
     */
    public void disableShowSoftInput(EditText editText) {
        // On API 10 and below, TYPE_NULL keeps the keyboard from showing for the field.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // Both method names are tried by reflection, one after the other; either one failing
            // or being absent is silently ignored.
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }
}
