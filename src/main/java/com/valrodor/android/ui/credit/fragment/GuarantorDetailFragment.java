/*
 * Lets the user view, fill in, save and submit one guarantor of a credit application, along with a
 * photo or video for each attachment type. initView reads the arguments and builds the request
 * signature, then initData fetches the attachment types; on first load, initCreditData copies the
 * passed-in guarantor into the fields and slots. Captured or picked files come back through
 * onActivityResult, are checked for format and size, and may be compressed or sent to ID
 * recognition; upload then stores each returned URL in urlMap, keyed by attach type. Save and
 * submit turn urlMap and the text fields into a create or update request, and submit goes on to
 * the blacklist check and then submits or abandons the whole credit. The static GuarantorEdit flag
 * records unsaved changes, and EventBus messages reset or toggle the screen.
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
 * Hosted by CreditDetailActivity: initView casts the activity both to CreditDetailActivity and to
 * CallBackValue, so a host that is not both throws ClassCastException there.
 */
public class GuarantorDetailFragment extends BaseFragment {

    /**
     * Guarantor name; along with the ID number and phone it is watched by textWatcher and read
     * back by save and update.
     */
    @BindView(R.id.tv_name)
    EditText nameTv;
    /**
     * IdCardTv holds the ID number, filled from saved data or by front-side recognition in
     * provingFrontID; statusTv shows the label derived from the status argument.
     */
    @BindView(R.id.tv_IDCard)
    EditText IdCardTv; @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    /**
     * Shown instead of dataRLLayout when there is no guarantor: no data argument, or after the
     * delete event.
     */
    @BindView(R.id.rl_no_data)
    RelativeLayout NoDataRLLayout;
    /**
     * Tapping opens showRelationPicker; the visible label comes from RelationMap, while the field
     * relation holds the ID that is sent.
     */
    @BindView(R.id.tv_relation)
    TextView relationTv;
    @BindView(R.id.tv_phone)
    EditText phoneTv;
    /**
     * Horizontal strip of attachment slots, one per entry of myData, drawn by adapter.
     */
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    @BindView(R.id.tv_result)
    TextView resultTv;
    @BindView(R.id.rl_result)
    RelativeLayout resultRLLayout;
    @BindView(R.id.tv_data_status)
    TextView dataStatusTv;
    @BindView(R.id.rl_data_status)
    RelativeLayout dataStatusRLLayout;
    @BindView(R.id.rl_data)
    RelativeLayout dataRLLayout;
    @BindView(R.id.rl_status)
    RelativeLayout statusRLLayout;
    /**
     * Holds the delete button; hidden when allStatus is 1 or 4, shown again by the add event and
     * the delete-button event.
     */
    @BindView(R.id.ll_delete)
    LinearLayout deleteLayout;
    @BindView(R.id.line_three)
    View lineThree;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.line_two)
    View lineTwo;
    /**
     * Public static, so every instance shares it and other screens can read it; true means this
     * guarantor has changes not yet saved. textWatcher, the relation picker, each successful
     * upload and the add event set it; a successful save or update and onDestroy clear it.
     */
    public static boolean GuarantorEdit = false;
    /**
     * Builds the system camera intent for result code 1 and later reports the path of the photo
     * file it prepared.
     */
    private ImageCaptureManager captureManager  ;
    /**
     * The host activity, used to hand over the assureId before deletion.
     */
    CallBackValue callBackValue;
    /**
     * Blocking progress dialog shown while Luban compresses a photo.
     */
    FzProgressDialog mDialog;
    /**
     * Reused by both the photo popup and the video popup; openCamera and invokeCamera dismiss
     * whichever was created last.
     */
    SelectPicPopupWindow picPopupWindow;
    /**
     * appKey, timeStamp and signature are computed once in initView and go with every
     * ID-recognition request. name, idCard and phone are arguments used only by checkBlacklist,
     * while userName, idCardNo and mobilePhone hold the guarantor's own values.
     */
    String appKey,appSecret, signature, timeStamp,accessToken,allBaseInfo,acttachName,userName,idCardNo,mobilePhone,status,relation,assureId,creditId,lenderId,allStatus,name,idCard,phone;
    FzDialog dialog;
    /**
     * Index in myData of the slot the user last tapped; result handlers and upload callbacks reach
     * the slot through it.
     */
    int myPosition;
    /**
     * Created anew each time the type list arrives, so it is null until the first non-null type
     * response.
     */
    TypeAdapter adapter;
    CreditDetailActivity creditDetailActivity;
    /**
     * Guarantor passed in the arguments; null starts the screen in create mode.
     */
    GuarantorCreditBean data;

    /**
     * Baseline values from the last load or successful create; textWatcher compares typed text
     * against them.
     */
    String nameStr,phoneStr,idCardStr;
    /**
     * Attachment slots from the type request; each entry carries a type code, label, allowed
     * formats, size limit in megabytes and the current path or URL.
     */
    List<CommonTypeBean> myData=new ArrayList<>();
    /**
     * Maps an attach type code to its index in myData so a saved URL can be placed in its slot; a
     * repeated code keeps the later index, and entries are only ever added, even when myData is
     * cleared.
     */
    private HashMap<String, Integer> TypeMap = new HashMap<>();
    /**
     * Attachments of the passed-in guarantor, as received.
     */
    List<AttachListBean> attachList=new ArrayList<>();
    /**
     * Relation ID to display label, the reverse of the two parallel lists; filled by initRelation.
     */
    private HashMap<String, String> RelationMap = new HashMap<>();
    /**
     * Parallel lists: the label at index i belongs to the ID at the same index, and the picker
     * relies on that alignment. Static, so every initView rebuilds them and all instances share
     * them.
     */
    public static ArrayList<String> RelationList;
    public static ArrayList<String> RelationIDList;
    /**
     * Attachment type to uploaded URL; the only source of the attachment list that save and update
     * send. It holds at most one URL per type, so a new upload for a type replaces the old one.
     */
    private HashMap<String, String> urlMap = new HashMap<>();
    /**
     * Chooses between save (create) and update; set by a missing data argument or the add event,
     * cleared after a successful create.
     */
    boolean isNew=false;
    /**
     * Scratch list rebuilt from urlMap just before each create or update request.
     */
    List<AttachListBean> attachData=new ArrayList<>();
    /**
     * 回调
     */
    public interface CallBackValue{
        void SendMessageValue(String strValue );

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarantor_detail;
    }

    /**
     * The order matters: the data argument sets create mode first, the signature exists before any
     * recognition request, initRelation fills RelationMap before initCreditData looks up a label,
     * and initData(1) comes last because its response triggers initCreditData.
     */
    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives the add and
        // delete messages in between.
        EventBus.getDefault().register(this);
        callBackValue = (CallBackValue) getActivity();
        captureManager = new ImageCaptureManager(mContext);
        creditDetailActivity= (CreditDetailActivity) getActivity();
        mDialog=new FzProgressDialog(mContext);
        // getArguments must be non-null; the data key may be absent, which puts the screen in
        // create mode with the empty layout shown.
        data= (GuarantorCreditBean) getArguments().getSerializable("data");
        if(data==null){
            dataRLLayout.setVisibility(View.GONE);
            NoDataRLLayout.setVisibility(View.VISIBLE);
            isNew=true;
        }
        status=getArguments().getString("status");
        allStatus=getArguments().getString("allStatus");
        // An overall credit status of 1 or 4 hides the delete button.
        if("1".equals(allStatus)||"4".equals(allStatus)){
            deleteLayout.setVisibility(View.GONE);
        }
        creditId=getArguments().getString("creditId");
        lenderId=getArguments().getString("lenderId");
        name=getArguments().getString("name");
        idCard=getArguments().getString("idCard");
        phone=getArguments().getString("phone");
        LogUtils.e("TAG",creditId+"-------------"+lenderId);
        // Second-precision local timestamp; the signature below is the MD5 of secret, key and
        // timestamp joined in that order, and all three are reused for the whole life of the
        // fragment.
        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Tenant key, secret and token come from shared preferences with empty defaults; the token
        // goes as a Bearer header on every HttpManager request here.
        appKey = (String) SPUtils.get(mContext, "TenantKey", "");
        appSecret = (String) SPUtils.get(mContext, "TenantSecret", "");
        signature = MD5.ToMD5(appSecret + appKey + timeStamp);
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // One watcher serves all three fields, so it cannot tell which field changed.
        nameTv.addTextChangedListener(textWatcher);
        IdCardTv.addTextChangedListener(textWatcher);
        phoneTv.addTextChangedListener(textWatcher);
        initRelation();
        initData(1);
        LogUtils.e("TAG",CommonLenderDetailFragment.isEdit+"+_+_+_+_+_+_+_+_+_+_++__+第一次");
    }
    /**
     * Requests the attachment type list for code A003 and rebuilds myData, TypeMap and the adapter
     * from the response. type 1 (first load) then applies the passed-in guarantor through
     * initCreditData, which needs TypeMap filled first; type 2 (after the add event) only shows
     * empty slots.
     */
    protected void initData(final int type){
        CommonTypeRequestBean requestBean=new CommonTypeRequestBean("A003");
        Gson gson=new Gson();
        String jsonStr=gson.toJson(requestBean);
        LogUtils.e("TAG","submitJson："+jsonStr);
        CommonTypePost commonTypePost=new CommonTypePost(new ProgressSubscriber<List<CommonTypeBean>>(new SubscriberOnNextListener<List<CommonTypeBean>>(){
            @Override
            public void onNext(List<CommonTypeBean> o) {
                LogUtils.e("TAG","接受数据大小："+(o==null?0:o.size()));
                // The response list replaces myData, so paths set on the old entries are dropped;
                // a null response leaves the adapter as it was and still runs the switch.
                myData=o;
                if(myData!=null){
                    // Example: types [T1, T2] give TypeMap {T1→0, T2→1}.
                    for(int i=0;i<myData.size();i++) {
                        TypeMap.put(myData.get(i).getAttachType(),i);
                    }
                    adapter=new TypeAdapter(mContext,R.layout.common_camera_item,myData);
                    recyclerView.setAdapter(adapter);
                    // Video slots play the slot's path, a local file or an uploaded URL, in any
                    // app that handles video/mp4; with no such app startActivity throws
                    // ActivityNotFoundException.
                    adapter.setVideoplayClick(new TypeAdapter.OnvideoPlayClick() {
                        @Override
                        public void videoplay(int postion) {
                            String path=myData.get(postion).getPath();
                            Uri uri = Uri.parse(path);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "video/mp4");
                            startActivity(intent);
                        }
                    });
                    adapter.setOnItemClickListener(new OnItemClickListener<CommonTypeBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, CommonTypeBean commonTypeBean, int position) {
                            // Remembers the tapped slot and its label. A label containing the
                            // ID-card-front text gets the popup whose capture uses
                            // TakePhotoActivity (type 2), a label containing the video text gets
                            // the video popup, and all others get the system-camera popup (type
                            // 1).
                            myPosition=position;
                            acttachName=commonTypeBean.getActtachName() ;
                            if(acttachName.contains("身份证正面")){
                                showPopWindow(2);
                            }else if(acttachName.contains("视频")){
                                videoshowPopWindow();
                            }
                            else{
                                showPopWindow(1);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, CommonTypeBean commonTypeBean, int position) {
                            return false;
                        }
                    });
                }
                switch (type){
                    case 1:
                        initCreditData();
                        break;
                    case 2:
                        break;
                }
            }
        },mContext),"Bearer "+accessToken,jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(commonTypePost);
    }
    /**
     * Copies the passed-in guarantor into the fields, labels and baselines, then puts each saved
     * attachment URL into urlMap and its slot; does nothing when data is null.
     */
    private void initCreditData( ){
        if(data!=null){
            dataStatusTv.setText(data.getStatusText());
            resultTv.setText(data.getJudgement());
            assureId=data.getAssureId();
            userName=data.getUserName();
            idCardNo=data.getIdCardNo();
            mobilePhone=data.getMobilePhone();
            relation=data.getRelation();
            nameTv.setText(userName);
            IdCardTv.setText(idCardNo);
            phoneTv.setText(mobilePhone);
            // Baselines for textWatcher, so that showing the loaded values does not count as an
            // edit.
            nameStr=userName;
            phoneStr=mobilePhone;
            idCardStr=idCardNo;
            LogUtils.e("TAG","执行完了——+——+——+——+——++——");

            // createTime is parsed as epoch milliseconds and shown as a date in the device's
            // default time zone; a non-numeric value throws NumberFormatException.
            long time= Long.valueOf(data.getCreateTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String d = sdf.format(new Date(time));
            timeTv.setText(d);

            // Status argument to label: 0 draft, 1 submitted, 2 under review, 3 abandoned, 4
            // returned, 5 rejected; any other value leaves the text unchanged.
            if("1".equals(status)){
                statusTv.setText("提交");
            }else if("2".equals(status)){
                statusTv.setText("审核");
            } else if("3".equals(status)){
                statusTv.setText("废弃");
            } else if("0".equals(status)){
                statusTv.setText("暂存");
            }else if("4".equals(status)){
                statusTv.setText("打回");
            }else if("5".equals(status)){
                statusTv.setText("未通过");
            }
            // An ID not in RelationMap gives null, which the TextView shows as empty.
            String relationStr=RelationMap.get(relation);
            relationTv.setText(relationStr);

            // attachList must be non-null here or size() throws.
            attachList=data.getAttachList();
            for(int i=0;i<attachList.size();i++){
                String type=attachList.get(i).getAttachType();
                String url=attachList.get(i).getAttachUrl();
                LogUtils.e("TAG",url);
                urlMap.put(type,attachList.get(i).getAttachUrl());
                // Every saved attachType must appear in the loaded type list. Otherwise
                // TypeMap.get returns null, and unboxing it throws.
                // Without a type list there is no slot to show it in; urlMap still keeps it.
                if (myData != null) {
                    myData.get(TypeMap.get(type)).setPath(url);
                }
            }
            // adapter is still null if the type response was null.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            LogUtils.e("TAG","&……&……&……&……&……&……&执行完了——+——+——+——+——++——");
        }
    }
    //监听方法实现
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!TextUtils.isEmpty(charSequence.toString()))
            {
                if(!TextUtils.isEmpty(nameStr)&& !TextUtils.isEmpty(phoneStr)&& !TextUtils.isEmpty(idCardStr)){
                    if (nameStr.equals(charSequence.toString())||phoneStr.equals(charSequence.toString())||idCardStr.equals(charSequence.toString()))
                    {

                    }else
                        GuarantorEdit =true;
                }
                else {
                    if (charSequence.toString().length()>0){

                    }

                }

            }
        }


        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * bt_save creates or updates without submitting, bt_submit asks for confirmation first,
     * tv_relation opens the picker, and bt_delete hands the assureId to the host and asks it to
     * delete.
     */
    @OnClick({R.id.bt_save, R.id.bt_submit,R.id.tv_relation,R.id.bt_delete})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                if(isNew){
                    save(1);
                }else {
                    update(1);
                }
                break;
            case R.id.bt_submit:
                dialog = new FzDialog(mContext, "是否提交？", new FzDialog.OnButtonClickListener() {
                    @Override
                    public void onCancleClick() {
                        dialog.dismiss();
                    }
                    @Override
                    public void onCommitClick(String string) {
                        dialog.dismiss();
                        LogUtils.e("TAG",CommonLenderDetailFragment.isEdit+"+_+_+_+_+_+_+_+_+_+_++__+");
                        // Submission is refused while the co-lender or other-guarantor screens
                        // report unsaved changes; this guarantor's own changes are saved by the
                        // save or update call below, which then goes on to submit.
                        if(CommonLenderDetailFragment.isEdit){
                            ToastUtils.showToast(mContext,"请先保存共贷人信息");
                        }
                        else if(NewGuarantorDetailFragment.newGuarantorEdit){
                            ToastUtils.showToast(mContext,"请先保存其他担保人信息");
                        }
                        else {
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
            case R.id.tv_relation:
                showRelationPicker(relationTv,mContext);
                break;
            case R.id.bt_delete:
                // assureId is null for a guarantor never loaded or saved, and empty after the add
                // event.
                callBackValue.SendMessageValue(assureId);
                creditDetailActivity.delete();
                break;
        }
    }
    /**
     * Creates the guarantor under creditId. Validation stops at the first failure, in this order:
     * empty name, empty ID number, no relation, ID number rejected by AppUtils.isLegalId; the
     * phone is sent as typed, even when empty. type 1 only confirms the save, type 2 goes on to
     * checkBlacklist.
     */
    private void save(final int type){
        LogUtils.e("TAG","执行了新建********************");
        // Values are trimmed, so a name of only spaces counts as empty.
        mobilePhone=phoneTv.getText().toString().trim();
        userName=nameTv.getText().toString().trim();
        idCardNo=IdCardTv.getText().toString().trim();
        if("".equals(userName)){
            ToastUtils.showToast(mContext,"请输入姓名");
        }
        else if("".equals(idCardNo)){
            ToastUtils.showToast(mContext,"请输入身份证号");
        }
        else if("".equals(relation)||relation==null){
            ToastUtils.showToast(mContext,"请选择关系");
        }
        else if(!AppUtils.isLegalId(idCardNo)){
            ToastUtils.showToast(mContext, "请输入正确的身份证号码");
        }
        else {
            // One entry per attachment type, in HashMap iteration order rather than slot order.
            attachData.clear();
            Set<Map.Entry<String,String>> urlSet= urlMap.entrySet();
            for (Map.Entry<String,String> entry: urlSet) {
                AttachListBean bean=new AttachListBean();
                String value = entry.getValue();
                String key=entry.getKey();
                bean.setAttachType(key);
                bean.setAttachUrl(value);
                attachData.add(bean);
            }
            NewCommonLenderBean commonLenderBean=new NewCommonLenderBean();
            commonLenderBean.setCreditId(creditId);
            commonLenderBean.setUserName(userName);
            commonLenderBean.setIdCardNo(idCardNo);
            commonLenderBean.setMobilePhone(mobilePhone);
            commonLenderBean.setRelation(relation);
            commonLenderBean.setAttachList(attachData);
            Gson gson=new Gson();
            String jsonStr=gson.toJson(commonLenderBean);
            LogUtils.e("TAG",jsonStr);
            // The create response carries the new record's assureId.
            NewGuarantorPost newGuarantorPost=new NewGuarantorPost(new ProgressSubscriber<GuarantorResultBean>(new SubscriberOnNextListener<GuarantorResultBean>(){
                @Override
                public void onNext(GuarantorResultBean m) {
                    // Switching to update mode with the returned assureId makes the next save edit
                    // this record instead of creating another; the baselines follow the saved
                    // values.
                    assureId=m.getAssureId();
                    LogUtils.e("TAG","assureId:"+assureId);
                    isNew=false;
                    GuarantorEdit =false;
                    nameStr=userName;
                    phoneStr=mobilePhone;
                    idCardStr=idCardNo;
                    switch (type){
                        case 1:
                            ToastUtils.showToast(mContext,"保存成功");
                            break;
                        case 2:
                            checkBlacklist();
                            break;
                    }
                }
            },mContext),"Bearer "+accessToken,jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(newGuarantorPost);
        }
    }

    /**
     * Same validation and attachment list as save, but identifies the record by assureId. The
     * response is a plain message: only the exact success text clears GuarantorEdit and continues,
     * and any other text is dropped without a message.
     */
    private void update(final int type){
        LogUtils.e("TAG","更新++++++++++++++++++++++:"+assureId);
        mobilePhone=phoneTv.getText().toString().trim();
        userName=nameTv.getText().toString().trim();
        idCardNo=IdCardTv.getText().toString().trim();
        if("".equals(userName)){
            ToastUtils.showToast(mContext,"请输入姓名");
        }
        else if("".equals(idCardNo)){
            ToastUtils.showToast(mContext,"请输入身份证号");
        }
        else if("".equals(relation)||relation==null){
            ToastUtils.showToast(mContext,"请选择关系");
        }
        else if(!AppUtils.isLegalId(idCardNo)){
            ToastUtils.showToast(mContext, "请输入正确的身份证号码");
        }
        else {
        attachData.clear();
            Set<Map.Entry<String,String>> urlSet= urlMap.entrySet();
            for (Map.Entry<String,String> entry: urlSet) {
                AttachListBean bean=new AttachListBean();
                String value = entry.getValue();
                String key=entry.getKey();
                bean.setAttachType(key);
                bean.setAttachUrl(value);
                attachData.add(bean);
            }
            UpdateCommonLenderBean commonLenderBean=new UpdateCommonLenderBean();
            commonLenderBean.setAssureId(assureId);
            commonLenderBean.setUserName(userName);
            commonLenderBean.setIdCardNo(idCardNo);
            commonLenderBean.setMobilePhone(mobilePhone);
            commonLenderBean.setRelation(relation);
            commonLenderBean.setAttachList(attachData);
            Gson gson=new Gson();
            String jsonStr=gson.toJson(commonLenderBean);
            UpdateGuarantorPost updateGuarantorPost=new UpdateGuarantorPost(new ProgressSubscriber<>(new SubscriberOnNextListener(){

                @Override
                public void onNext(Object result) {
                    if("执行成功".equals(result.toString())) {
                        GuarantorEdit = false;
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
            },mContext),"Bearer "+accessToken,jsonStr);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(updateGuarantorPost);
        }
    }
    /**
     * Checks the name, ID number and phone passed in the arguments, with lenderId as the party,
     * not the guarantor's fields. A hit opens a dialog where continue submits anyway and the
     * cancel button abandons the whole credit; no hit submits directly; a null response does
     * nothing.
     */
    private void checkBlacklist(){
        Gson gson=new Gson();
        CheckBlackListRequest checkBlackListRequest=new CheckBlackListRequest();
        checkBlackListRequest.setName(name);
        checkBlackListRequest.setIdCardNo(idCard);
        checkBlackListRequest.setMobilePhone(phone);
        checkBlackListRequest.setPartyId(lenderId);
        String jsonString=gson.toJson(checkBlackListRequest);
        CheckBlackListPost checkBlackListPost=new CheckBlackListPost(new ProgressSubscriber<CheckBlackListBean>(new SubscriberOnNextListener<CheckBlackListBean>(){
            @Override
            public void onNext(CheckBlackListBean checkBlackListBean) {
                if(checkBlackListBean!=null){
                    LogUtils.e("命中一票否决",checkBlackListBean.isBingo()+"");
                    if(checkBlackListBean.isBingo()){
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
                    }else {
                        submit();
                    }
                }

            }
        },mContext),"Bearer "+accessToken,jsonString);
        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealCom(checkBlackListPost);
    }
    /**
     * Submits the whole credit by creditId. On the success text both credit screens are finished
     * through their static references and CreditMainActivity is started again, so both static
     * references must be set at that moment.
     */
    private void submit(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creditId", creditId);
            SubmitCreditPost submitCreditPost = new SubmitCreditPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object result) {
                    if("执行成功".equals(result.toString())) {
                        ToastUtils.showToast(mContext, "提交成功");
                        CreditMainActivity.creditMainActivity.finish();
                        CreditDetailActivity.creditDetailActivity.finish();
                        JumpUtils.jumpActivity(mContext, CreditMainActivity.class,true);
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
     * Abandons the whole credit by creditId; on the success text it closes and restarts the credit
     * screens as submit does.
     */
    private void abandon(){
        CreditAbandonRequest creditAbandonRequest=new CreditAbandonRequest();
        creditAbandonRequest.setBillId(creditId);
        Gson gson=new Gson();
        String jsonString=gson.toJson(creditAbandonRequest);
        CreditAbandonPost creditAbandonPost=new CreditAbandonPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
               if(result.equals("执行成功")){
                   ToastUtils.showToast(mContext,"弃单成功");
                   CreditMainActivity.creditMainActivity.finish();
                   CreditDetailActivity.creditDetailActivity.finish();
                   JumpUtils.jumpActivity(mContext, CreditMainActivity.class,true);
               }
            }
        },mContext),"Bearer "+accessToken,jsonString);
        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(creditAbandonPost);
    }

    /**
     * type 1 captures with the system camera through captureManager (result code 1); type 2 uses
     * TakePhotoActivity (result code 0), whose result goes through ID recognition. The gallery
     * choice uses PhotoPicker for one photo, started on the fragment the host's adapter reports as
     * current, and that fragment receives the result.
     */
    public void showPopWindow(final int type) {
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        switch (type){
                            case 1 :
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
                                .start(getContext(), creditDetailActivity.getAdapter().getCurrentFragment());
                        break;
                }
            }
        });
        // Anchored to ll_container_camera in the activity layout, which findViewById must find.
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }
    /**
     * Asks for storage and camera together under one request code.
     */
    @TargetApi(23)
    public void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x1111);
    }
    /**
     * Launches capture only when both the camera check and the storage check pass.
     * dispatchTakePictureIntent prepares the output file and may throw IOException, and a device
     * without a camera app raises ActivityNotFoundException; both are only logged.
     */
    private void openCamera(){
        picPopupWindow.dismiss();
        try {
            if (PermissionsUtils.checkCameraPermission(GuarantorDetailFragment.this) && PermissionsUtils.checkWriteStoragePermission(GuarantorDetailFragment.this)) {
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
     * Runtime permissions exist from API 23; below that the camera starts directly. CameraType 999
     * is passed to TakePhotoActivity as given.
     */
    private void invokeCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Log.e("cameraHelper", "granted permission!");
                // The popup stays open, so after granting the user taps the capture button again.
                requestPermission();
            } else {
                picPopupWindow.dismiss();
                Intent intent=new Intent();
                intent.setClass(mContext, TakePhotoActivity.class);
                intent.putExtra("CameraType","999");
                startActivityForResult(intent,0);
            }
        } else {
            picPopupWindow.dismiss();
            Intent intent=new Intent();
            intent.setClass(mContext, TakePhotoActivity.class);
            intent.putExtra("CameraType","999");
            startActivityForResult(intent,0);
        }
    }
    private void videoshowPopWindow(){
        picPopupWindow = new SelectPicPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent=new Intent(mContext, PlayVideoActivity.class);
                        startActivityForResult(intent,1002);
                        picPopupWindow.dismiss();
                        break;
                    case R.id.btn_pick_photo:
                        Intent it = new Intent();
                        it.setType("video/*");//设置类型
                        it.setAction(Intent.ACTION_GET_CONTENT);//设置Action
                        it.addCategory(Intent.CATEGORY_OPENABLE); //设置分类
                        startActivityForResult(it,1001);
                        picPopupWindow.dismiss();
                        break;
                }
            }
        });
        picPopupWindow.gettakephoto().setText("录像");
        picPopupWindow.getpickphoto().setText("选择视频");
        picPopupWindow.showAtLocation(getActivity().findViewById(R.id.ll_container_camera), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }
    /**
     * Reacts to three message titles. The delete-guarantor title shows the empty layout. The
     * add-guarantor title clears every field, the attachment map and the status views, shows
     * today's date, marks the screen new and edited, and reloads the types with initData(2), so
     * the passed-in data is not applied again. The delete-button title only shows the delete
     * button. getMessages() must be non-null.
     */
    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        if(event!=null){
            if("删除担保人1".equals(event.getMessages().getTitle())){
                NoDataRLLayout.setVisibility(View.VISIBLE);
                dataRLLayout.setVisibility(View.GONE);
            }
            else if("增加担保人1".equals(event.getMessages().getTitle())){
                NoDataRLLayout.setVisibility(View.GONE);
                dataRLLayout.setVisibility(View.VISIBLE);
                statusRLLayout.setVisibility(View.GONE);
                dataStatusRLLayout.setVisibility(View.GONE);
                resultRLLayout.setVisibility(View.GONE);
                resultTv.setText("");
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.GONE);
                lineThree.setVisibility(View.GONE);
                userName="";
                idCardNo="";
                mobilePhone="";
                status="";
                assureId="";
                nameTv.setText("");
                IdCardTv.setText("");
                phoneTv.setText("");
                statusTv.setText("");
                attachList.clear();
                attachData.clear();
                urlMap.clear();
                relationTv.setText("");
                dataStatusTv.setText("");
                relation="";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(new Date(System.currentTimeMillis()));
                timeTv.setText(time);
                // Stays empty until the initData(2) response replaces it with fresh slots that
                // have no paths.
                myData.clear();
                isNew=true;
                // Marks the new guarantor as unsaved right away.
                GuarantorEdit =true;
                deleteLayout.setVisibility(View.VISIBLE);
                initData(2);
            }
            else if("删除按钮".equals(event.getMessages().getTitle())){
                deleteLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Single-column picker over RelationList; the chosen index picks both the label shown and the
     * ID at the same index in RelationIDList. Example: index 2 shows the third label and stores
     * relation 3.
     */
    public void showRelationPicker(final TextView tv, Context mContext){
        OptionsPickerView<String> stringOptionsPickerView=new OptionsPickerView<String>(mContext);
        stringOptionsPickerView.setPicker(RelationList);
        stringOptionsPickerView.setCyclic(false);
        stringOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv.setText(RelationList.get(options1));
                relation=RelationIDList.get(options1);
                LogUtils.e("TAG","relation:"+relation);
                tv.setTextColor(getResources().getColor(R.color.text_gray));
                GuarantorEdit =true;
            }
        });
        stringOptionsPickerView.show();
    }
    private void provingFrontID(String allBaseInfo, final String path) {
        IDCardFrontPost idCardFrontPost=new IDCardFrontPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                LogUtils.e("TAG",result.toString());
                myData.get(myPosition).setPath(path);
                upload(path);
                String[] msg= result.toString().split(",");
                String[] msgName=msg[0].split("=");
                userName=msgName[1];
                String[] cardString=msg[1].split("=");
                idCardNo=cardString[1];
                nameTv.setText(userName);
                IdCardTv.setText(idCardNo);
            }
        },mContext),appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardFrontPost);
    }
         //身份证反面识别接口
    private void provingBackID(String allBaseInfo, final String path) {
        IDCardBackPost idCardBackPost=new IDCardBackPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                LogUtils.e("TAG",result.toString());
                myData.get(myPosition).setPath(path);
                upload(path);
            }
        },mContext),appKey, timeStamp, signature, allBaseInfo);
        HttpManagerID manager = HttpManagerID.getInstance();
        manager.doHttpDealCom(idCardBackPost);
    }
    /**
     * 上传图片
     * @param path
     */
    private void upload(String path){
        try {

            String attachType=myData.get(myPosition).getAttachType();
            LogUtils.e("TAG","attachType:" +attachType);
            final JSONObject jsonObject=new JSONObject();
            jsonObject.put("attachType",attachType);
            File file = new File(path);
            // The whole file is the request body, sent as form field file under its own name.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageBodyPart =  MultipartBody.Part.createFormData("file", file.getName(), imageBody);
            UploadPost uploadPost=new UploadPost(new ProgressSubscriber<>(new SubscriberOnNextListener<UploadBean>(){
                @Override
                public void onNext(UploadBean m) {
                    LogUtils.e("TAG","url:"+m.getUrl());
                    urlMap.put(attachType, m.getUrl());
                    myData.get(myPosition).setPath(m.getUrl());
                    adapter.notifyDataSetChanged();
                    GuarantorEdit =true;
                }
            },mContext),"Bearer "+accessToken,imageBodyPart,attachType);
            HttpManager manager=HttpManager.getInstance();
            manager.doHttpDealCom(uploadPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each result code is handled in one of three separate blocks: 1001 and 1002 (video) in the
     * first, 0 (TakePhotoActivity) in the second, 1 and 233 (photos) in the third. resultCode -1
     * is Activity.RESULT_OK. Limits come from the slot's max file size in megabytes: 5 allows 5 ×
     * 1024 × 1024 = 5242880 bytes; a video must be strictly below that, a photo may equal it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked video: the content URI is resolved to a file path, then checked for the .mp4
        // suffix, a non-zero size and the limit before upload; a null path makes new File throw.
        if(requestCode==1001&&resultCode==-1){
            if (data != null) {
                Uri uri = data.getData();
                String path= UriToPathUtil.getRealFilePath(mContext,uri);
                Log.e("path","路径--"+path);
                File file= new File(path);
                long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                standardFilesize= standardFilesize*1024*1024;
                long filesize=0;
                try {
                    filesize=getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The suffix test is case-sensitive, so .MP4 is rejected.
                if(!path.endsWith(".mp4")){
                    ToastUtils.showLongToast("仅支持MP4格式的视频");
                    return;
                }
                // 0 covers an empty file as well as a missing one.
                if(filesize==0){
                    ToastUtils.showLongToast("未检测到视频大小，请重试");
                    return;
                }else if(filesize>=standardFilesize) {
                    ToastUtils.showLongToast("视频过大");
                    return;
                }
                upload(path);
            }
        }
        else if(requestCode==1002&&resultCode==-1){
            // Recorded video gets the same checks, on the path returned in videopath.
            String videoPath=data.getStringExtra("videopath");
            File file= new File(videoPath);
            long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
            standardFilesize= standardFilesize*1024*1024;
            long filesize=0;
            try {
                filesize=getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!videoPath.endsWith(".mp4")){
                ToastUtils.showLongToast("仅支持MP4格式的视频");
                return;
            }
            if(filesize==0){
                ToastUtils.showLongToast("未检测到视频大小，请重试");
                return;
            }else if(filesize>=standardFilesize) {
                ToastUtils.showLongToast("视频过大");
                return;
            }
            upload(videoPath);
        }
        // Result code 0 is acted on only for the ID-card-front slot: format and size are checked
        // on the saved file, then CameraHelper reads the image from the intent for Base64 encoding
        // and recognition.
        if (data!=null){
            switch (requestCode){
                case 0:
                    if (acttachName.contains("身份证正面")){
                        String path=data.getStringExtra("filePath");
                        if(checkFormat(path,myData.get(myPosition).getFileFormat())) {
                            long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                            standardFilesize= standardFilesize*1024*1024;
                            long filesize=0;
                            try {
                                filesize=getFileSize(new File(path));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(filesize==0){
                                ToastUtils.showLongToast("未检测到图片大小，请重试");
                                return;
                            }else if(filesize>standardFilesize){
                                ToastUtils.showLongToast("图片过大");
                                return;
                            }
                            allBaseInfo= Base64.encode(CameraHelper.setCameraImage(data));
                            provingFrontID(allBaseInfo, path);
                        }else {
                            ToastUtils.showLongToast("仅支持"+myData.get(myPosition).getFileFormat()+"格式的图片");return;
                        }
                    }
                  break;
            }
        }
        // Code 1: the system camera wrote to captureManager's current photo path. The photo is
        // added to the gallery, format-checked, and compressed by Luban before the size check, so
        // the limit applies to the compressed file.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(mContext);
                    }
                    captureManager.galleryAddPic();
                    final String path = captureManager.getCurrentPhotoPath();
                    if(checkFormat(path,myData.get(myPosition).getFileFormat())) {
                        mDialog.show();
                        Luban.get(mContext)
                                .load(new File(path))  //传人要压缩的图片文件
                                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        mDialog.dismiss();
                                        long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                        standardFilesize= standardFilesize*1024*1024;
                                        long filesize=0;
                                        try {
                                            filesize=getFileSize(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if(filesize==0){
                                            ToastUtils.showLongToast("未检测到图片大小，请重试");
                                            return;
                                        }else if(filesize>standardFilesize){
                                            ToastUtils.showLongToast("图片过大");
                                            return;
                                        }
                                        LogUtils.e("压缩后格式",file.getPath());
                                        myData.get(myPosition).setPath(file.getPath());
                                        upload(file.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mDialog.dismiss();
                                        ToastUtils.showLongToast("图片压缩失败，请重试");
                                    }
                                }).launch();
                    }else {
                        ToastUtils.showLongToast("仅支持"+myData.get(myPosition).getFileFormat()+"格式的图片");return;
                    }

                    break;
                // The gallery pick returns its paths in SELECTED_PHOTOS and only the first is
                // used, since the picker was limited to one. After compression, the ID-card-front
                // slot goes through recognition and other slots are uploaded directly; any
                // exception inside is only logged.
                case 233:
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos!=null) {
                        // A non-null but empty list makes get(0) throw.
                        final String path1=photos.get(0);
                       if(checkFormat(path1,myData.get(myPosition).getFileFormat())) {
                           mDialog.show();
                           Luban.get(mContext)
                                   .load(new File(path1))  //传人要压缩的图片文件
                                   .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                                   .setCompressListener(new OnCompressListener() { //设置回调
                                       @Override
                                       public void onStart() {
                                       }

                                       @Override
                                       public void onSuccess(File file) {
                                           mDialog.dismiss();
                                           try {
                                               if (acttachName.contains("身份证正面")) {
                                                   long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                   standardFilesize= standardFilesize*1024*1024;
                                                   long filesize=getFileSize(file);
                                                   if(filesize==0){
                                                       ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                       return;
                                                   }else if(filesize>standardFilesize) {
                                                       ToastUtils.showLongToast("图片过大");
                                                       return;
                                                   }
                                                   LogUtils.e("压缩后格式",file.getPath());
                                                   // Here the compressed file is read from disk for
                                                   // Base64, whereas the code-0 path encodes through
                                                   // CameraHelper from the intent.
                                                   allBaseInfo = Base64.encodeBase64File(file.getPath());
                                                   provingFrontID(allBaseInfo, file.getPath());
                                               } else {
                                                   long standardFilesize=Long.parseLong(myData.get(myPosition).getMaxFileSize());
                                                   standardFilesize= standardFilesize*1024*1024;
                                                   long filesize=getFileSize(file);
                                                   if(filesize==0){
                                                       ToastUtils.showLongToast("未检测到图片大小，请重试");
                                                       return;
                                                   }else if(filesize>standardFilesize) {
                                                       ToastUtils.showLongToast("图片过大");
                                                       return;
                                                   }
                                                   LogUtils.e("压缩后格式",file.getPath());
                                                   myData.get(myPosition).setPath(file.getPath());
                                                   upload(file.getPath());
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
                       }else {
                           ToastUtils.showLongToast("仅支持"+myData.get(myPosition).getFileFormat()+"格式的图片");return;
                       }

                    }
                    break;
            }
        }
    }
    /**
     * The size comes from available(), which for a freshly opened regular file is its length. A
     * missing file returns 0, so callers show the "not detected" message.
     */
    public long getFileSize(File file) throws Exception {
        long size=0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size= fis.available();
            } finally {
                fis.close();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
    //检测文件格式
    private boolean checkFormat(String path,String format){
        boolean isFormat=false;
        if(format.contains(",")){
            String arr[]=format.split(",");
            for (int i = 0; i < arr.length; i++) {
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
     * Builds nine relation labels and the IDs 1 to 9 in the same order, then the ID-to-label map;
     * it must run before initCreditData shows a saved relation and before the picker opens.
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
        for (int i = 0; i <RelationIDList.size() ; i++) {
            RelationMap.put(RelationIDList.get(i),RelationList.get(i));
        }
    }

    /**
     * Unregisters to match initView and clears the shared edit flag, so a later screen does not
     * see this guarantor's changes as unsaved.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GuarantorEdit = false;
    }
    /**
     * 输入框点击不需要打开软键盘
     * @param editText
     */
    public  void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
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
