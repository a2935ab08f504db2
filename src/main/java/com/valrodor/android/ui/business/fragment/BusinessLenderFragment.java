/*
 * Loads one loan's main-borrower record from the server and shows it as two editable row lists, a
 * remark box and a horizontal attachment strip, then writes the edited values back on save or
 * submit. initView reads the token and arguments, initData builds fresh adapters, and
 * getLenderInfo fills them once the reply arrives. save reads the rows back by fixed position, so
 * the row order built in getLenderInfo and the indices used in save must change together.
 * Attachments live in attachList, which EventBus messages extend, trim or rebuild, and
 * VideoToBytes turns into display entries with video thumbnails off the main thread. A successful
 * swap with the co-borrower reloads everything through initData, and a successful submit finishes
 * the hosting activity.
 */
package com.valrodor.android.ui.business.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fz.adapter.recyclerview.OnItemClickListener;
import com.fz.baseview.NoScrollListView;
import com.fz.utils.AppUtils;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.fz.utils.ZhengZe;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.activity.AttachActivity;
import com.valrodor.android.ui.business.activity.LenderInfoActivity;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.CauseBackEvent;
import com.valrodor.android.ui.business.bean.ExChangeLenderPost;
import com.valrodor.android.ui.business.bean.LenderSaveBean;
import com.valrodor.android.ui.business.bean.LenderSavePost;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.MessageEvent;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.pay.adapter.AttachRadapter;
import com.valrodor.android.ui.visit.activity.FileActivity;
import com.valrodor.android.ui.visit.activity.MusicActivity;
import com.valrodor.android.ui.visit.activity.PicturePreviewActivity;
import com.valrodor.android.ui.visit.bean.AttachBean;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * The fields from certNo down to passType hold loaded values as display text. For save, the rows
 * are the source, except certNo, mobileZone and age, which save sends straight from these fields.
 */
public class BusinessLenderFragment extends BaseFragment {

    @BindView(R.id.et_remark)
    EditText etRemark;

    @BindView(R.id.rv_business_lender_attach)
    RecyclerView rvBusinessLenderAttach;


    @BindView(R.id.tv_credit_result)
    TextView tvCreditResult;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    //基本信息
    private List<BusinessBean> mData;
    //房产信息
    private List<BusinessBean> mData2;

    /**
     * Backs the upper list. Rows are appended in a fixed order, 0 for the name through 13 for
     * income, and save reads them by that index; for example, item 12 is the company telephone.
     */
    private CarInfoAdapter adapter;
    /**
     * Backs the lower list. When a co-borrower exists, the swap row is inserted at index 3, so
     * every later row moves down by one, and save applies the same offset.
     */
    private CarInfoAdapter adapter2;
    Unbinder unbinder;
    @BindView(R.id.nl_business_lender)
    NoScrollListView nlBusinessLender;
    @BindView(R.id.nl_business_lender_no2)
    NoScrollListView nlBusinessLenderNo2;
    public static LenderInfoActivity lenderInfoActivity;
    /**
     * Keys the load, submit and swap requests, each of whose bodies is the JSON object {"loanId":
     * loanId}.
     */
    String loanId;
    /**
     * Sent after "Bearer " as the authorization value of every request this fragment makes.
     */
    String accessToken;
    boolean haveHouse;
    boolean expendHouse = true;
    lenderLoanInfoBean lenderBean;
    /**
     * Identifies the borrower in the save body; taken from the loaded record, never from a row.
     */
    String lenderId;


    String certNo;
    String gender;
    /**
     * Raw status_type argument; decisions on it use substring checks. Containing false hides
     * llNext, containing true enables the attachment button, and it is also passed into the mobile
     * row and appended to the swap row's tag.
     */
    String statusType;
    String genderStr;
    String age;
    String marriageType;
    String educationType;
    String mobile;
    String mobileZone;
    String regPlace;
    String currentAddress;
    String companyName;
    String companyAddress;
    String companyTelephone;
    String income;

    String houseType;
    String houseAddress;
    String houseOwnerShip;

    String remark;


    String child;
    String pledge;
    String area;
    String livePlace;
    String housePlace;
    String marketPrice;
    String mortgageAmount;
    String mortgageYear;
    String monthPay;
    String unitProperty;
    String resign;
    String workYear;
    String operateTime;
    String businessLicense;
    String status;
    String passType;

    private int screenHeight = 0;
    private int keyHeight = 0;

    /**
     * Display list for the attachment strip. Only VideoToBytes.onPostExecute refills it, and the
     * item click listener indexes into it, so clicks always refer to the list as last rebuilt.
     */
    List<AttachBean> attachBeanList;
    AttachRadapter rAdapter;
    List<AttachListBean> attachList;//附件
    List<AttachListBean> newAttachList;//新附件
    lenderLoanInfoBean commLenderBean;//共同借款人信息
    String commonId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_customer_lender;
    }

    @Override
    protected void initView() {
        // The token is read from shared preferences under AccessToken and kept for every request
        // header.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // Both values come from the arguments Bundle, so the fragment must be created with
        // arguments set.
        loanId = getArguments().getString("LoanId");
        statusType = (String) getArguments().get("status_type");
        // A null status leaves llNext visible; only a value containing false hides it.
        if (statusType != null) {
            if (statusType.contains("false")) {
                llNext.setVisibility(View.GONE);
            }
        }
        LogUtils.e("主贷人status", statusType +"");
        // The adapter starts with the empty attachBeanList; VideoToBytes fills it after the loan
        // details arrive.
        rAdapter = new AttachRadapter(mContext, R.layout.item_attach_radapter);
        attachBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBusinessLenderAttach.setLayoutManager(linearLayoutManager);
        rAdapter.addRes(attachBeanList);
        rvBusinessLenderAttach.setAdapter(rAdapter);
        // Dispatches on the clicked entry's fileType. A value of 0 opens FileActivity with URL and
        // format, 1 opens the picture preview, 2 opens an external viewer, and 3 opens
        // MusicActivity. Any other value does nothing.
        rAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                AttachBean attachBean = attachBeanList.get(position);
                if (attachBean.getFileType().equals("0")) {//文档
                    //打开文档
                    JumpUtils.jumpActivity(mContext, FileActivity.class, "file_url", attachBean.getAttachUrl(),
                            "file_formation", attachBean.getFileFormat(), false);
                } else if (attachBean.getFileType().equals("1")) {//图片
                    //查看图片
                    JumpUtils.jumpActivity(mContext, PicturePreviewActivity.class, "AttachUrl", attachBean.getAttachUrl(), false);
                } else if (attachBean.getFileType().equals("2")) {//视频
                    //播放视频
                    String path = attachBean.getAttachUrl();
                    // Video is handed to whichever app handles ACTION_VIEW, with the attachment
                    // URL as data. The MIME type is always set to video/mp4.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(path);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                } else if (attachBean.getFileType().equals("3")) {
                    //播放音乐
                    JumpUtils.jumpActivity(mContext, MusicActivity.class, "music_ulr", attachBean.getAttachUrl(), false);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        initData();
    }


    /**
     * Creates new lists and adapters on every call instead of clearing the old ones. A reload
     * after a swap therefore starts from empty rows, and getLenderInfo appends to the new lists
     * rather than adding duplicates.
     */
    private void initData() {
        mData = new ArrayList<>();
        mData2 = new ArrayList<>();

        adapter = new CarInfoAdapter(mContext, mData);
        adapter2 = new CarInfoAdapter(mContext, mData2);

        nlBusinessLender.setAdapter(adapter);
        nlBusinessLenderNo2.setAdapter(adapter2);

        //获取主贷人信息
        getLenderInfo();
    }

    /**
     * 获取主贷人信息
     */
    private void getLenderInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loanId", loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This callback runs when the detail reply arrives. Everything that fills the rows, the
        // remark box and the attachment strip happens inside it, so the lists stay empty until
        // then.
        LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<>(new SubscriberOnNextListener<LoanDetailBean>() {
            @Override
            public void onNext(LoanDetailBean bean) {
                if (bean != null) {
                    LogUtils.e("back 参数", bean.getBack() + "");
                    // A non-null, non-zero back flag means the loan was sent back; its reason is
                    // posted as a CauseBackEvent for other subscribers.
                    if (bean.getBack() != null && bean.getBack() != 0) {
                        EventBus.getDefault().post(new CauseBackEvent("打回原因", bean.getBackResult()));

                    } else {
                        LogUtils.e("打回原因:", "null");
                    }
                    // The reply must carry lender info: lenderId and every later field are read
                    // from it.
                    lenderBean = bean.getLenderLoanInfo();
                    commLenderBean = bean.getCoOwnerLoanInfo();
                    lenderId = lenderBean.getLenderId();
                    LogUtils.e("主贷人", "lenderId:" + lenderId);

                    // A null attachment list is replaced by an empty one, so the later add, remove
                    // and size calls on attachList have a list to work on.
                    attachList = lenderBean.getAttachList();
                    if (attachList == null) {
                        attachList = new ArrayList<>();
                    }
                    // Posted sticky so that a subscriber registering later still receives the
                    // current list. This fragment's own handler also gets the live post, but the
                    // title 附件 matches none of its branches.
                    EventBus.getDefault().postSticky(new AttachEvent(new AttachChooseEvent("附件", attachList, null)));

                    LogUtils.e("TAG", "lenderId:" + lenderId);
                    certNo = AppUtils.getString(lenderBean.getIdCardNo());
                    gender = AppUtils.getString(lenderBean.getGender());
                    // Gender code 0 shows 女 and 1 shows 男. Any other code leaves genderStr as it
                    // was, which is null on the first load.
                    if ("0".equals(gender)) {
                        genderStr = "女";
                    } else if ("1".equals(gender)) {
                        genderStr = "男";
                    }
                    age = AppUtils.getString(lenderBean.getAge());
                    String marry = AppUtils.getString(lenderBean.getMarriageType());

                    // Marriage codes 10 to 40 are decoded by changeTypeOne, which also holds the
                    // house-type codes 1 to 7. An unknown code gives an empty label.
                    marriageType = changeTypeOne(marry);
                    String education = AppUtils.getString(lenderBean.getEducationType());
                    // Education codes 10 to 50 are decoded by changeTypeTwo; anything else gives
                    // an empty label.
                    educationType = changeTypeTwo(education);
                    mobile = AppUtils.getString(lenderBean.getMobile());
                    mobileZone = AppUtils.getString(lenderBean.getMobilePhoneAttribute());
                    regPlace = AppUtils.getString(lenderBean.getIdCardNoAttribute());
                    currentAddress = AppUtils.getString(lenderBean.getCurrentAddress());
                    companyName = AppUtils.getString(lenderBean.getCompanyName());
                    companyAddress = AppUtils.getString(lenderBean.getCompanyAddress());
                    companyTelephone = AppUtils.getString(lenderBean.getCompanyTelephone());
                    income = AppUtils.getString(lenderBean.getIncome());

                    String HouseT = AppUtils.getString(lenderBean.getHouseType());
                    houseType = changeTypeOne(HouseT);
                    houseAddress = AppUtils.getString(lenderBean.getHouseAddress());
                    String houseOwn = AppUtils.getString(lenderBean.getHouseOwnerShip());
                    // Ownership codes 1 to 13 are decoded by changeTypeThree; anything else gives
                    // an empty label.
                    houseOwnerShip = changeTypeThree(houseOwn);

                    // If all three house values are blank, the borrower counts as having no house:
                    // haveHouse is false and house is 无. If any one is filled, haveHouse is true
                    // and house is 有; for example, a house type of 1 with no address or owner
                    // still counts as a house.
                    if ("".equals(houseType) && "".equals(houseAddress) && "".equals(houseOwnerShip)) {
                        haveHouse = false;
                        house = "无";
                    } else {
                        haveHouse = true;
                        house = "有";
                    }

                    // A null child flag leaves child unchanged. A value of 0 maps to 无, 1 maps to
                    // 有, and anything else maps to empty.
                    if (lenderBean.getChild()!=null){
                        int hasChild = lenderBean.getChild();
                        if (hasChild==0){
                            child = "无";
                        }else if (hasChild==1){
                            child ="有";
                        }else {
                            child = "";
                        }
                    }

                    // Same scheme as the child flag, with 否 for 0 and 是 for 1.
                    if (lenderBean.getPledge()!=null){
                        int isPledge = lenderBean.getPledge();
                        if (isPledge==0){
                            pledge = "否";
                        }else if (isPledge==1){
                            pledge = "是";
                        }else {
                            pledge ="";
                        }
                    }
                    // A null area leaves the previous text in place; otherwise the number becomes
                    // its decimal string.
                    if (lenderBean.getArea() != null) {
                        area = String.valueOf(lenderBean.getArea());
                        LogUtils.e("拿过来的房子面积", area);
                    }
                    // Copied as-is and possibly null; AppUtils.getString wraps them when the rows
                    // are built.
                    livePlace = lenderBean.getLivePlace();
                    housePlace = lenderBean.getHousePlace();
                    if (lenderBean.getMarketPrice() != null) {
                        marketPrice = lenderBean.getMarketPrice().toString();
                    }
                    if (lenderBean.getMortgageAmount() != null) {
                        mortgageAmount = lenderBean.getMortgageAmount().toString();
                    }
                    if (lenderBean.getMortgageYear() != null) {
                        int year = lenderBean.getMortgageYear();
                        mortgageYear = String.valueOf(year);
                    }
                    if (lenderBean.getMonthPay() != null) {
                        monthPay = lenderBean.getMonthPay().toString();
                    }
                    // Codes 1 to 5 map to the five company types. A code outside that range leaves
                    // unitProperty unchanged. unitPropertyType performs the reverse mapping on
                    // save.
                    if (lenderBean.getUnitProperty() != null) {
                        int property = lenderBean.getUnitProperty();
                        switch (property) {
                            case 1:
                                unitProperty = "企业";
                                break;
                            case 2:
                                unitProperty = "事业单位";
                                break;
                            case 3:
                                unitProperty = "行政机关";
                                break;
                            case 4:
                                unitProperty = "政府";
                                break;
                            case 5:
                                unitProperty = "其他";
                                break;
                        }
                    }
                    resign = AppUtils.getString(lenderBean.getResign());

                    if (lenderBean.getWorkYear() != null) {
                        int year = lenderBean.getWorkYear();
                        workYear = String.valueOf(year);
                    }
                    if (lenderBean.getOperateTime() != null) {
                        operateTime = lenderBean.getOperateTime().toString();
                    }

                    // Only 0 means no licence (无); any other non-null code shows 有.
                    if (lenderBean.getBusinessLicense() != null) {
                        int hasLicense = lenderBean.getBusinessLicense();
                        if (hasLicense==0){
                            businessLicense = "无";
                        }else {
                            businessLicense = "有";
                        }
                    }

                    remark = AppUtils.getString(lenderBean.getRemark());

                    // These fourteen rows form a contract with save, which reads gender at index
                    // 2, marriage at 4, education at 5, mobile at 6, registered place at 8, the
                    // current address and company fields at 9 to 12, and income at 13.
                    mData.add(new BusinessBean("姓名", AppUtils.getString(lenderBean.getUserName()), "", 1, false, ""));
                    mData.add(new BusinessBean("身份证号", certNo, "", 1, false, ""));
                    //null转为空串
                    mData.add(new BusinessBean("性别", AppUtils.getString(genderStr), "请选择", 2, false, ""));
                    mData.add(new BusinessBean("年龄", age, "", 1, false, ""));


                    mData.add(new BusinessBean("婚姻状况", marriageType, "请选择", 2, false, ""));
                    mData.add(new BusinessBean("学历", educationType, "请选择", 2, false, ""));
                    mData.add(new BusinessBean("手机号", mobile, "", 5, true, statusType));
                    mData.add(new BusinessBean("手机号归属地", mobileZone, "", 1, false, ""));
                    mData.add(new BusinessBean("户籍归属地", regPlace, "请输入户籍归属地", 0, false, ""));
                    mData.add(new BusinessBean("现居地址", currentAddress, "请输入现居地址", 0, false, ""));
                    mData.add(new BusinessBean("单位名称", companyName, "请输入单位名称", 0, false, ""));
                    mData.add(new BusinessBean("单位地址", companyAddress, "请输入单位地址", 0, false, ""));

                    mData.add(new BusinessBean("单位电话", companyTelephone, "例：0571-81234567", 5, false, ""));
                    mData.add(new BusinessBean("月收入", income, "请输入", 3, false, ""));
                    adapter.notifyDataSetChanged();
                    //下边
                    mData2.add(new BusinessBean("房产地址", houseAddress, "请输入房产地址", 0, false, ""));
                    mData2.add(new BusinessBean("房产性质", houseType, "请选择", 2, false, ""));
                    mData2.add(new BusinessBean("房产所有权", houseOwnerShip, "请选择", 2, false, ""));
                    // The swap row exists only when the reply includes a co-borrower. Its tag
                    // starts with 互换, the same text the AttachEvent handler looks for before it
                    // calls exChange.
                    if (commLenderBean!=null){
                        mData2.add(new BusinessBean("主共贷人互换", "否", "", 2, false, "互换"+statusType));
                    }
                    mData2.add(new BusinessBean("是否有子女", AppUtils.getString(child), "请选择", 2, false, ""));
                    mData2.add(new BusinessBean("居住归属地", AppUtils.getString(livePlace), "请输入居住归属地", 0, false, ""));
                    mData2.add(new BusinessBean("房产归属地", AppUtils.getString(housePlace), "请输入房产归属地", 0, false, ""));
                    mData2.add(new BusinessBean("房产是否抵押", AppUtils.getString(pledge), "请选择", 2, false, ""));
                      mData2.add(new BusinessBean("房子面积", AppUtils.getString(area), "请输入房子面积", 8, false, ""));
                    mData2.add(new BusinessBean("房子目前市价", AppUtils.getString(marketPrice), "请输入", 3, false, ""));
                    mData2.add(new BusinessBean("房贷金额", AppUtils.getString(mortgageAmount), "请输入", 3, false, ""));
                    mData2.add(new BusinessBean("房贷年限", AppUtils.getString(mortgageYear), "请输入", 8, false, ""));
                    mData2.add(new BusinessBean("月还款额", AppUtils.getString(monthPay), "请输入", 3, false, ""));
                    mData2.add(new BusinessBean("公司性质", AppUtils.getString(unitProperty), "请选择", 2, false, ""));
                    mData2.add(new BusinessBean("职务", AppUtils.getString(resign), "请输入职务", 0, false, ""));
                    mData2.add(new BusinessBean("工龄", AppUtils.getString(workYear), "请输入工龄", 8, false, ""));
                    mData2.add(new BusinessBean("经营时间", AppUtils.getString(operateTime), "请输入经营时间", 3, false, ""));
                    mData2.add(new BusinessBean("是否有营业执照", AppUtils.getString(businessLicense), "请选择", 2, false, ""));


                   // The credit result is display-only; save never reads it back.
                   tvCreditResult.setText(AppUtils.getString(lenderBean.getCreditResult()));
                    etRemark.setText(remark);
                    adapter2.notifyDataSetChanged();
                    // attachList was made non-null earlier in this callback, so this branch always
                    // starts VideoToBytes to build the strip.
                    if (attachList != null) {
                            LogUtils.e("附件", attachList.size() + "");
                            VideoToBytes videoToBytes = new VideoToBytes();
                            videoToBytes.execute();
                    }
                }
            }
        }, mContext), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(loanDetailPost);
    }


    /**
     * Returns a frame for the video at url, or null when the retriever returns no frame or rejects
     * the source with IllegalArgumentException. It blocks while reading the media, which is why it
     * is called only from VideoToBytes.doInBackground.
     */
    private Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            fmmr.setDataSource(url);
            //获得第一帧图片
            bitmap = fmmr.getFrameAtTime();
            if (bitmap != null) {
                //参数关键帧
                Bitmap b = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (b != null) {
                    bitmap = b;
                }

                // Frames wider than 640 pixels are center-cropped and scaled to exactly 640×480,
                // and the original bitmap is recycled. A 1920×1080 frame becomes 640×480, while a
                // 480×640 frame is left as it is.
                if (bitmap.getWidth() > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both the success and the exception path, so the retriever's native resources
            // are freed either way.
            fmmr.release();
        }

        if (bitmap != null) {
            //只针对竖屏录制的视频获取的图片
            String size = (String) SPUtils.get(mContext, "VideoSize", "");
            if (size.equals(bitmap.getHeight() + "*" + bitmap.getWidth())) {
                Matrix m = new Matrix();
                m.setRotate(90);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Builds a rotated copy with filtering on; the 640-wide, 480-high example comes
                // out 480 wide and 640 high.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            }
        }
        return bitmap;
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect. A
     * null bitmap returns null.
     */
    private byte[] getBitmapBytes(Bitmap bitmap) {
        byte[] bytes = null;
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bas);
            bytes = bas.toByteArray();
        }
        return bytes;
    }


    /**
     * Builds the entries from attachList off the main thread, then puts them into attachBeanList
     * on the main thread; only videos (fileType "2") get thumbnail bytes. attachList must be
     * non-null when this runs.
     */
    class VideoToBytes extends AsyncTask<Void, Void, Void> {
        /**
         * Written only in doInBackground and read only in onPostExecute; AsyncTask makes the
         * background writes visible to onPostExecute. An AsyncTask can be executed only once, so a
         * new task is created for each rebuild.
         */
        private final List<AttachBean> built = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // Reads the fragment's current attachList by reference, so additions or removals made
            // by events before this task runs are included. Each entry needs a non-null fileType
            // for the comparison below.
            List<AttachListBean> attachBeen = attachList;
            for (int i = 0; i < attachBeen.size(); i++) {
                AttachBean bean = new AttachBean();
                AttachListBean attachBean = attachBeen.get(i);
                // Only videos are decoded, because building the thumbnail reads the media at its
                // URL and must stay off the main thread.
                if (attachBeen.get(i).getFileType().equals("2")) {
                    Bitmap bitmap = getVideoThumbnail(attachBean.getAttachUrl());
                    byte[] bytes = getBitmapBytes(bitmap);
                    bean.setAttachUrl(attachBean.getAttachUrl());
                    bean.setAttachType(attachBean.getAttachType());
                    bean.setFileType(attachBean.getFileType());
                    bean.setBytes(bytes);
                    built.add(bean);
                } else {
                    bean.setAttachUrl(attachBean.getAttachUrl());
                    bean.setAttachType(attachBean.getAttachType());
                    bean.setFileType(attachBean.getFileType());
                    built.add(bean);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the list and the adapter are updated only
            // here.
            attachBeanList.clear();
            attachBeanList.addAll(built);
            rAdapter.updateRes(attachBeanList);
        }
    }

    /**
     * Holds 有 or 无, depending on whether any house value was loaded; it is set together with
     * haveHouse in getLenderInfo.
     */
    String house;


    @Subscribe
    public void onEventMainThread(AttachEvent event) {
        LogUtils.e("TAG", "主贷人收到信息" + event.getMessages().getTitle());

        LogUtils.e("TAG", "主贷人收到信息+++++" + lenderId);
        if (event != null) {
            // New attachments are appended to attachList rather than replacing it, and the whole
            // list is re-posted as 新的附件. The strip itself changes only when a 刷新附件信息 event
            // triggers a rebuild.
            if ("附件信息".equals(event.getMessages().getTitle())) {
                newAttachList = event.getMessages().getAttachList();
                LogUtils.e("TAG", "收到的附件大小:" + newAttachList.size());

                for (int i = 0; i < newAttachList.size(); i++) {
                    attachList.add(newAttachList.get(i));

                }
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("新的附件", attachList, null)));

            } else if (event.getMessages().getTitle().contains("互换")) {
                if (event.getMessages().getType().equals("是")) {
                    exChange();
                }
            } else if ("删除角标".equals(event.getMessages().getTitle())) {
                // Removes an entry by index, so the position must be valid for attachList; for
                // example, 0 removes the first attachment. The shortened list is then re-posted as
                // 新的附件.
                int delPosition = event.getMessages().getPosition();
                LogUtils.e("TAG", "删除信息：" + delPosition);
                attachList.remove(delPosition);
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("新的附件", attachList, null)));
            } else if ("刷新附件信息".equals(event.getMessages().getTitle())) {
                // A fresh task is needed for each refresh, since an AsyncTask instance cannot be
                // executed twice.
                VideoToBytes videoToBytes = new VideoToBytes();
                videoToBytes.execute();

            }
        }
    }

    /**
     * Binds the views and registers with EventBus once the superclass has produced the root view.
     * onDestroyView undoes both, which keeps registration paired, since EventBus rejects a second
     * register call for the same object.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Unregistering first stops events from reaching handlers whose bound views are about to
        // be released by unbind.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Converts a display label back to the server code used by save for marriage, education, house
     * type and ownership. Codes repeat between groups (未婚 and 硕士及以上 both give 10), so a code only
     * has meaning for the field its label came from. An unknown or blank label gives an empty
     * string, and the argument must be non-null, because a String switch calls hashCode on it.
     */
    public String changeType(String type) {
        String s;
        switch (type) {
            case "未婚":
                s = "10";
                break;
            case "已婚":
                s = "20";
                break;
            case "离婚":
                s = "30";
                break;
            case "丧偶":
                s = "40";
                break;


            case "硕士及以上":
                s = "10";
                break;
            case "本科":
                s = "20";
                break;
            case "专科":
                s = "30";
                break;
            case "高中":
                s = "40";
                break;
            case "高中以下":
                s = "50";
                break;
            case "商品房无贷款":
                s = "1";
                break;

            case "商品房有贷款":
                s = "2";
                break;
            case "自建房":
                s = "3";
                break;
            case "房改房":
                s = "4";
                break;
            case "租房":
                s = "5";
                break;
            case "拆迁安置房":
                s = "6";
                break;
            case "无房":
                s = "7";
                break;
            case "本人所有":
                s = "1";
                break;

            case "配偶所有":
                s = "2";
                break;

            case "子女所有":
                s = "3";
                break;

            case "父母所有":
                s = "4";
                break;

            case "兄弟姐妹所有":
                s = "5";
                break;

            case "(外)祖父母所有":
                s = "6";
                break;

            case "亲戚所有":
                s = "7";
                break;
            case "朋友所有":
                s = "8";
                break;
            case "同学所有":
                s = "9";
                break;
            case "同事所有":
                s = "10";
                break;
            case "岳父母(公婆)所有":
                s = "11";
                break;
            case "女婿(儿媳)所有":
                s = "12";
                break;
            case "村长所有":
                s = "13";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Decodes both marriage codes 10 to 40 and house-type codes 1 to 7 into labels; the two ranges
     * do not overlap, so one method serves both fields. Anything else gives an empty string.
     */
    public String changeTypeOne(String type) {
        String s;
        switch (type) {
            case "10":
                s = "未婚";
                break;
            case "20":
                s = "已婚";
                break;
            case "30":
                s = "离婚";
                break;
            case "40":
                s = "丧偶";
                break;
            case "1":
                s = "商品房无贷款";
                break;
            case "2":
                s = "商品房有贷款";
                break;
            case "3":
                s = "自建房";
                break;
            case "4":
                s = "房改房";
                break;
            case "5":
                s = "租房";
                break;

            case "6":
                s = "拆迁安置房";
                break;
            case "7":
                s = "无房";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }
    /**
     * Decodes education codes; for example, 20 gives 本科 and 50 gives 高中以下, while any other value
     * gives an empty string.
     */
    public String changeTypeTwo(String type) {
        String s;
        switch (type) {

            case "10":
                s = "硕士及以上";
                break;
            case "20":
                s = "本科";
                break;
            case "30":
                s = "专科";
                break;
            case "40":
                s = "高中";
                break;
            case "50":
                s = "高中以下";
                break;

            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Decodes ownership codes 1 to 13; for example, 2 gives 配偶所有, and any other value gives an
     * empty string.
     */
    public String changeTypeThree(String type) {
        String s;
        switch (type) {

            case "1":
                s = "本人所有";
                break;
            case "2":
                s = "配偶所有";
                break;

            case "3":
                s = "子女所有";
                break;

            case "4":
                s = "父母所有";
                break;

            case "5":
                s = "兄弟姐妹所有";
                break;

            case "6":
                s = "(外)祖父母所有";
                break;

            case "7":
                s = "亲戚所有";
                break;
            case "8":
                s = "朋友所有";
                break;
            case "9":
                s = "同学所有";
                break;
            case "10":
                s = "同事所有";
                break;
            case "11":
                s = "岳父母(公婆)所有";
                break;
            case "12":
                s = "女婿(儿媳)所有";
                break;
            case "13":
                s = "村长所有";
                break;

            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Turns yes/no labels into 1 or 0 for save. 是 and 有 give 1; everything else, including 否, 无
     * and a blank row, gives 0.
     */
    private int isType(String type) {
        int i;
        switch (type) {
            case "是":
            case "有":
                i = 1;
                break;
            case "否":
            case "无":
                i = 0;
                break;
            default:
                i = 0;
                break;
        }
        return i;
    }

    /**
     * Reverses the 1 to 5 mapping used in getLenderInfo. Unknown text and a blank row both give 5,
     * the same code as 其他.
     */
    private int unitPropertyType(String type) {
        int i;
        switch (type) {
            case "企业":
                i = 1;
                break;
            case "事业单位":
                i = 2;
                break;
            case "行政机关":
                i = 3;
                break;
            case "政府":
                i = 4;
                break;
            case "其他":
                i = 5;
                break;
            default:
                i = 5;
                break;
        }
        return i;
    }

    /**
     * bt_save calls save(1) and bt_submit calls save(2). The attachment row opens AttachActivity
     * only when statusType contains true, so a null status, or one without true, leaves the row
     * inert.
     */
    @OnClick({R.id.bt_save, R.id.bt_submit,
            R.id.rl_business_attach})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save://保存
                save(1);
                break;
            case R.id.bt_submit://提交
                save(2);
                break;
            case R.id.rl_business_attach://附件
                if (statusType != null) {
                    if (statusType.contains("true")) {
                        Intent intent = new Intent(mContext, AttachActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts matches of find in src by restarting the search one character past each hit, so
     * overlapping matches are counted. For example, getOccur("0571-8123", "-") is 1 and
     * getOccur("aaa", "aa") is 2.
     */
    public static int getOccur(String src,String find)
    {
        int o = 0,index = -1;
        while((index = src.indexOf(find, index))>-1){
            index++;
            o++ ;
        }
        return o;

    }
    /**
     * A position of 1 only saves and shows a toast. A position of 2 saves and calls submit only
     * after the server answers 执行成功, so submission never follows a save that did not succeed.
     * Nothing is sent unless isFinish accepts the mobile row.
     */
    private void save(int position) {

        if (isFinish()) {
            remark = etRemark.getText().toString().trim();

            LenderSaveBean lenderSaveBean = new LenderSaveBean();
            lenderSaveBean.setLenderId(lenderId);
            lenderSaveBean.setMobile(mobile);
            lenderSaveBean.setCertNo(certNo);

            // Gender is re-derived from row 2. A label other than 男 or 女 leaves gender at its
            // loaded value.
            genderStr = adapter.getItem(2).getContent();
            if ("男".equals(genderStr)) {
                gender = "1";
            } else if ("女".equals(genderStr)) {
                gender = "0";
            }
            lenderSaveBean.setGender(gender);
            lenderSaveBean.setRegPlace(adapter.getItem(8).getContent());
            lenderSaveBean.setMobileZone(mobileZone);

            // age, certNo and mobileZone are sent from the values captured at load time, not from
            // their rows.
            lenderSaveBean.setAge(age);
            String marryType = adapter.getItem(4).getContent();
            lenderSaveBean.setMarriageType(changeType(marryType));
            String education = adapter.getItem(5).getContent();
            lenderSaveBean.setEducationType(changeType(education));
            lenderSaveBean.setCurrentAddress(adapter.getItem(9).getContent());
            lenderSaveBean.setCompanyAddress(adapter.getItem(11).getContent());
            lenderSaveBean.setCompanyName(adapter.getItem(10).getContent());
            String companyTelnumber = adapter.getItem(12).getContent().trim();
            LogUtils.e("单位电话", companyTelnumber);
            LogUtils.e("长度",companyTelnumber.length() +"");
            // A blank company telephone is allowed. A non-blank one must contain exactly one
            // hyphen that is neither first nor last: 0571-81234567 passes (its one hyphen is at
            // index 4 of 13 characters), while 057181234567 and -81234567 fail with a toast and
            // nothing is saved.
            if (companyTelnumber.length() != 0) {
                int number = getOccur(companyTelnumber, "-");
                int loc = companyTelnumber.indexOf("-");
                LogUtils.e("-位置", loc + "");
                if (number != 1 || loc ==companyTelnumber.length()-1 || loc==0) {
                    ToastUtils.showLongToast("请输入正确的电话号码");
                    return;
                }
            }

            // The untrimmed row text is sent; only the check above used the trimmed copy.
            lenderSaveBean.setCompanyTelephone(adapter.getItem(12).getContent());
            lenderSaveBean.setIncome(adapter.getItem(13).getContent());
            //下边
            String type = adapter2.getItem(1).getContent();
            lenderSaveBean.setHouseType(changeType(type));
            lenderSaveBean.setHouseAddress(adapter2.getItem(0).getContent());
            String houseOwn = adapter2.getItem(2).getContent();
            lenderSaveBean.setHouseOwnerShip(changeType(houseOwn));
            // Sends attachList including every addition and removal made through events since the
            // load.
            lenderSaveBean.setAttachList(attachList);
            LogUtils.e("附件大小sdasda", attachList.size() + "");
            lenderSaveBean.setRemark(remark);

            // The offset is 1 when a co-borrower exists, matching the swap row inserted at index 3
            // of the lower list.
            int deviation = 0;
            if (commLenderBean!=null){
                deviation =1;
            }
            lenderSaveBean.setChild(isType(adapter2.getItem(deviation+3).getContent()));
            lenderSaveBean.setLivePlace(adapter2.getItem(deviation+4).getContent());
            lenderSaveBean.setHousePlace(adapter2.getItem(deviation+5).getContent());
            lenderSaveBean.setPledge(isType(adapter2.getItem(deviation+6).getContent()));
            // Numeric rows are set only when they are non-empty. Area, mortgage years and work
            // years go through Integer.parseInt, and the money and time fields go through
            // BigDecimal, so text such as 12.5 in an integer row or 1,000 in a money row throws
            // NumberFormatException out of save.
            if (adapter2.getItem(deviation+7).getContent() != null && adapter2.getItem(deviation+7).getContent().length() != 0 && !adapter2.getItem(deviation+7).getContent().equals("")) {
                LogUtils.e("房子面积", adapter2.getItem(deviation+7).getContent());
                lenderSaveBean.setArea(Integer.parseInt(adapter2.getItem(deviation+7).getContent()));
            }
            if (adapter2.getItem(deviation+8).getContent() != null && adapter2.getItem(deviation+8).getContent().length() != 0 && !adapter2.getItem(deviation+8).getContent().equals("")) {
                lenderSaveBean.setMarketPrice(new BigDecimal(adapter2.getItem(deviation+8).getContent()));
            }
            if (adapter2.getItem(deviation+9).getContent() != null && adapter2.getItem(deviation+9).getContent().length() != 0 && !adapter2.getItem(deviation+9).getContent().equals("")) {
                lenderSaveBean.setMortgageAmount(new BigDecimal(adapter2.getItem(deviation+9).getContent()));
            }

            if (adapter2.getItem(deviation+10).getContent() != null && adapter2.getItem(deviation+10).getContent().length() != 0 && !adapter2.getItem(deviation+10).getContent().equals("")) {
                lenderSaveBean.setMortgageYear(Integer.parseInt(adapter2.getItem(deviation+10).getContent()));
            }

            if (adapter2.getItem(deviation+11).getContent() != null && adapter2.getItem(deviation+11).getContent().length() != 0 && !adapter2.getItem(deviation+11).getContent().equals("")) {
                lenderSaveBean.setMonthPay(new BigDecimal(adapter2.getItem(deviation+11).getContent()));
            }

            // A blank or unrecognised company type is sent as 5.
            lenderSaveBean.setUnitProperty(unitPropertyType(adapter2.getItem(deviation+12).getContent()));

            lenderSaveBean.setResign(adapter2.getItem(deviation+13).getContent());
            if (adapter2.getItem(deviation+14).getContent() != null && adapter2.getItem(deviation+14).getContent().length() != 0 && !adapter2.getItem(deviation+14).getContent().equals("")) {
                lenderSaveBean.setWorkYear(Integer.parseInt(adapter2.getItem(deviation+14).getContent()));
            }
            if (adapter2.getItem(deviation+15).getContent() != null && adapter2.getItem(deviation+15).getContent().length() != 0 && !adapter2.getItem(deviation+15).getContent().equals("")) {
                lenderSaveBean.setOperateTime(new BigDecimal(adapter2.getItem(deviation+15).getContent()));
            }
            // A blank licence row is sent as 0, the same value as 无.
            lenderSaveBean.setBusinessLicense(isType(adapter2.getItem(deviation+16).getContent()));

            Gson gson = new Gson();
            // Gson serialises the whole bean into the request body.
            String jsonStr = gson.toJson(lenderSaveBean);
            LogUtils.e("TAG", jsonStr);
            LenderSavePost lenderSavePost = new LenderSavePost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Only the exact reply 执行成功 counts as success; any other value does nothing in
                    // this callback.
                    if ("执行成功".equals(o)) {
                        if (position == 1) {
                            ToastUtils.showShortToast("保存成功");
                        } else {
                            submit();
                        }
                    }
                }
            }, mContext), "Bearer " + accessToken, jsonStr);
            HttpManager manager1 = HttpManager.getInstance();
            manager1.doHttpDealNoDataCom(lenderSavePost);
        }

    }

    /**
     * Reads row 6 into the mobile field as a side effect, and save then sends that value. It
     * accepts only an 11-character value that ZhengZe.isPhoneNum also accepts; an empty or
     * otherwise rejected value shows a toast and returns false.
     */
    private boolean isFinish() {
        mobile = adapter.getItem(6).getContent();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showLongToast("请输入正确手机号码");
            LogUtils.e("电话长度", mobile.length() + "");
            return false;
        } else if (mobile.length() != 11 || !ZhengZe.isPhoneNum(mobile)) {
            LogUtils.e("电话长度", mobile.length() + "");
            ToastUtils.showLongToast("请输入正确手机号码");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提交审核
     */

    private void submit() {
        // Runs only from a successful save(2) and sends just the loanId, so the server submits the
        // record that save has just stored.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loanId", loanId);
            SubmitBusinessPost submitBusinessPost = new SubmitBusinessPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o)) {
                        ToastUtils.showToast(mContext, "提交成功");

                        // Tells LenderInfoActivity subscribers to reload before the host is
                        // closed.
                        EventBus.getDefault().post(new MessageEvent("LenderInfoActivity", "数据刷新"));
                        // The reply can arrive after the fragment has left its activity, so finish
                        // runs only while getActivity is still non-null.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(submitBusinessPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to swap the main borrower and the co-borrower on this loan. On 执行成功,
     * initData rebuilds both row lists from a fresh fetch, and a refresh message is posted for the
     * co-borrower side.
     */
    private void exChange() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loanId", loanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ExChangeLenderPost post = new ExChangeLenderPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o.toString().equals("执行成功")) {
                    initData();
                    EventBus.getDefault().post(new MessageEvent("共贷人", "刷新"));

                }
            }
        }, mContext), "Bearer " + accessToken, jsonObject.toString());
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(post);
    }
}
