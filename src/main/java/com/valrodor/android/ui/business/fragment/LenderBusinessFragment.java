/*
 * Shows the main borrower's details read-only from a Serializable record passed in the arguments
 * under "data". The record fills a list of label/value rows, several house TextViews, a remark and
 * a horizontal strip of attachments. initView runs first and calls initData only when the record
 * is present. initData fills rows and text at once, then starts MyVideoAsncTask, which builds one
 * display item per attachment off the main thread and hands them to the photo adapter. The
 * changeType methods turn code strings into labels, and tapping play posts an EventBus event with
 * that attachment's URL.
 */
package com.valrodor.android.ui.business.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.adapter.PhotoAdapter;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.VideoAttachEvent;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.visit.bean.AttachShowListBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class LenderBusinessFragment extends BaseFragment {

    @BindView(R.id.commonLender_lv)
    ListView commonLenderLv;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Rows for commonLenderLv, shared by reference with CarInfoAdapter, so rows added later appear
     * after notifyDataSetChanged.
     */
    private List<BusinessBean> mData;

    @BindView(R.id.photo_RecyclerView)
    RecyclerView recyclerView;

    private CarInfoAdapter adapter;
    lenderLoanInfoBean lenderLoanInfo;
    /**
     * The record's attachments as received; MyVideoAsncTask reads it on its worker thread and
     * playVideo indexes it by position.
     */
    List<AttachListBean> attachList;
    PhotoAdapter photoAdapter;
    @BindView(R.id.tv_house_address)
    TextView tvHouseAddtess;

    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.tv_house_own)
    TextView tvHouseOwn;
    /**
     * What photoAdapter displays; it stays empty until MyVideoAsncTask.onPostExecute adds one item
     * per attachList entry, in the same order.
     */
    List<AttachShowListBean> attachshowList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lender_business;
    }

    @Override
    protected void initView() {
        attachshowList=new ArrayList<>();
        // getArguments() must be non-null here. A missing "data" entry yields null and leaves
        // every view at its layout defaults.
        lenderLoanInfo = (lenderLoanInfoBean) getArguments().getSerializable("data");
        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        commonLenderLv.setAdapter(adapter);
        commonLenderLv.addFooterView(new ViewStub(mContext));
        // Disabling the list makes its rows display-only.
        commonLenderLv.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // initData dereferences lenderLoanInfo throughout, so this guard is the only protection
        // against a missing record.
        if (lenderLoanInfo != null) {
            initData();
        }
    }

    private void initData() {
        attachList = lenderLoanInfo.getAttachList();
        String name = lenderLoanInfo.getUserName();
        String idCard = lenderLoanInfo.getIdCardNo();
        // Raw values pass through AppUtils.getString before the switch-based converters; an
        // unrecognized code converts to an empty label.
        String marry = AppUtils.getString(lenderLoanInfo.getMarriageType());
        String marriageType = changeTypeOne(marry);
        String education = AppUtils.getString(lenderLoanInfo.getEducationType());
        String educationType = changeTypeTwo(education);

        // Fourteen rows are added in fixed order. The three address rows pass 9 where the others
        // pass 1, and the last row carries an empty value.
        mData.add(new BusinessBean("姓名", name, "", 1, false, ""));
        mData.add(new BusinessBean("身份证号", idCard, "", 1, false, ""));
        mData.add(new BusinessBean("年龄", AppUtils.getString(lenderLoanInfo.getAge()), "", 1, false, ""));
        mData.add(new BusinessBean("婚姻状况", marriageType, "", 1, false, ""));
        mData.add(new BusinessBean("学历", educationType, "", 1, false, ""));
        mData.add(new BusinessBean("手机号", AppUtils.getString(lenderLoanInfo.getMobile()), "", 1, false, ""));
        mData.add(new BusinessBean("手机号归属地", AppUtils.getString(lenderLoanInfo.getMobilePhoneAttribute()), "", 1, false, ""));
        mData.add(new BusinessBean("户籍归属地", AppUtils.getString(lenderLoanInfo.getIdCardNoAttribute()), "", 1, false, ""));
        mData.add(new BusinessBean("现居地址", AppUtils.getString(lenderLoanInfo.getCurrentAddress()), "", 9, false, ""));
        mData.add(new BusinessBean("单位名称", AppUtils.getString(lenderLoanInfo.getCompanyName()), "", 9, false, ""));
        mData.add(new BusinessBean("单位地址", AppUtils.getString(lenderLoanInfo.getCompanyAddress()), "", 9, false, ""));
        mData.add(new BusinessBean("单位电话", AppUtils.getString(lenderLoanInfo.getCompanyTelephone()), "", 1, false, ""));
        mData.add(new BusinessBean("月收入", AppUtils.getString(lenderLoanInfo.getIncome()), "", 1, false, ""));
        mData.add(new BusinessBean("附件", "", "", 1, false, ""));

        // house type
        String HouseT = AppUtils.getString(lenderLoanInfo.getHouseType());
        // An empty result, from an empty or unrecognized code, takes the else branch, which leaves
        // tvHouseType as the layout set it.
        String houseType = changeTypeOne(HouseT);
        if (!TextUtils.isEmpty(houseType)) {
            tvHouse.setText("有");
            tvHouseType.setText(houseType);
        } else {
            tvHouse.setText("无");
        }

        // house address
        String houseAddress = AppUtils.getString(lenderLoanInfo.getHouseAddress());
        tvHouseAddtess.setText(houseAddress);

        // house ownership
        String houseOwn = AppUtils.getString(lenderLoanInfo.getHouseOwnerShip());
        String houseOwnerShip = changeTypeThree(houseOwn);
        tvHouseOwn.setText(houseOwnerShip);

        // remark
        String remark=AppUtils.getString(lenderLoanInfo.getRemark());
        tvRemark.setText(remark);

        // The adapter starts on the still-empty attachshowList, and the thumbnails appear only
        // once the task publishes them.
        photoAdapter = new PhotoAdapter(mContext, R.layout.common_photo_item, attachshowList);
        recyclerView.setAdapter(photoAdapter);
        adapter.notifyDataSetChanged();

        photoAdapter.setPlayClick(new PhotoAdapter.OnPlayVideClick() {
            @Override
            public void playVideo(int position) {
                // position indexes attachList directly. This works because attachshowList holds
                // exactly one item per attachment in attachList's order.
                EventBus.getDefault().post(new VideoAttachEvent(attachList.get(position).getAttachUrl()));
            }
        });

        LogUtils.e("附件的数量", ""+attachList.size());
        for (int i = 0; i < attachList.size(); i++) {
            LogUtils.e("附件的type",attachList.get(i).getAttachType());
        }

        // Started last, once attachList has been read, because doInBackground iterates it; an
        // AsyncTask instance can be executed only once.
        MyVideoAsncTask  myVideoAsncTask=new MyVideoAsncTask();
        myVideoAsncTask.execute();
    }

    /**
     * Maps a display label back to its type code.
     *
     * @param type display label
     * @return type code, or an empty string if unknown
     */
    public String changeType(String type) {
        String s = "";
        // Inverse of the three code-to-label methods merged into one switch. Every label is
        // distinct, so each maps to one code, but codes repeat across groups. For example, "10" is
        // returned for the first marriage label, the first education label and the tenth ownership
        // label. Unknown labels give "", and a null type throws NullPointerException at the
        // switch.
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
        }
        return s;
    }

    // marriage or house type code to label
    public String changeTypeOne(String type) {
        String s = "";
        // Marriage codes 10 to 40 and house-type codes 1 to 7 do not overlap, so one switch serves
        // both. For example, "2" gives the second house-type label, while "50" or "" gives "".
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
        }
        return s;
    }

    // education code to label
    public String changeTypeTwo(String type) {
        String s = "";
        // Codes run from "10" to "50" in steps of ten; anything else, including "", returns "".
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
        }
        return s;
    }

    // house ownership code to label
    public String changeTypeThree(String type) {
        String s = "";
        // Matching is on whole strings, so "10" to "13" never fall into case "1". Codes outside 1
        // to 13 return "".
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
        }
        return s;
    }


      /**
       * Turns attachList into display items off the main thread, because reading video frames is
       * slow. Results collect in built and reach attachshowList only in onPostExecute, which runs
       * on the main thread. The adapter's list is therefore never modified from the worker.
       */
      class MyVideoAsncTask extends AsyncTask<Void,Void,Void>{
        private final List<AttachShowListBean> built = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < attachList.size(); i++) {
                String type = attachList.get(i).getAttachType();
                String path=attachList.get(i).getAttachUrl();
                LogUtils.e("业务主贷人url",path);
                AttachShowListBean attachShowListBean=new AttachShowListBean();
                attachShowListBean.setAttachType(type);
                attachShowListBean.setAttachUrl(path);
                // Only attachments of type "026" get thumbnail bytes; every other item carries
                // just its type and URL. If no frame can be read, the bytes stay unset.
                if (type.equals("026")) {
                    Bitmap bitmap = getVideoThumbnail(path);
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect. The encoded
                        // bytes are what the adapter receives instead of the Bitmap.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        attachShowListBean.setAttachBytes(bytes);
                    }
                }
                built.add(attachShowListBean);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // addAll keeps attachList order, which the position lookup in playVideo relies on.
            attachshowList.addAll(built);
            photoAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Extracts a thumbnail frame from a video, rotating it if it matches the stored video size.
     * @param url video location
     * @return thumbnail, or null if no frame could be read
     */
    private Bitmap getVideoThumbnail(String url) {
        // First reads the default frame, then prefers the sync frame nearest 4,000,000
        // microseconds (four seconds) if one comes back. A video where that later frame is
        // unavailable keeps the first frame.
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever  fmmr  = new FFmpegMediaMetadataRetriever();
        try {
            fmmr.setDataSource(url);
            bitmap = fmmr.getFrameAtTime();
            if (bitmap != null) {
                Bitmap b2 = fmmr.getFrameAtTime(4000000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (b2 != null) {
                    bitmap = b2;
                }
                int width = bitmap.getWidth();
                // Frames wider than 640 are scaled and center-cropped to exactly 640x480,
                // recycling the original bitmap. For example, 1280x720 becomes 640x480, while a
                // 480x640 frame is kept as is.
                if (width > 640) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 480, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // release runs even when setDataSource throws. Only IllegalArgumentException is
            // caught, so other exceptions propagate after the release.
            fmmr.release();
        }
        // The stored size is compared as height*width. A 640-wide, 480-high frame yields
        // "480*640", and on a match it is rotated 90 degrees into a 480-wide, 640-high bitmap.
        String size = (String) SPUtils.get(mContext, "VideoSize","");
        if(bitmap != null && size.equals(bitmap.getHeight() + "*" + bitmap.getWidth())) {
            Matrix m = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            m.setRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width,height, m, true);
        }
        return bitmap;

    }

}
