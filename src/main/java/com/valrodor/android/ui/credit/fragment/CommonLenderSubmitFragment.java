/*
 * Shows one submitted credit record as read-only text plus a horizontal row of attachments, using
 * the bean and status code passed in the fragment arguments. initView reads the host activity, the
 * "data" bean, the "status" string and an "AccessToken" preference, then sets up the list layout.
 * It calls initRelation before initCreditData, because initCreditData turns the record's relation
 * ID into a label through RelationMap. Tapping a video in the PhotoDetailAdapter posts that
 * attachment's URL as a StringEvent on the default EventBus.
 */
package com.valrodor.android.ui.credit.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.credit.adapter.PhotoDetailAdapter;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.credit.bean.CommonLenderCreditBean;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonLenderSubmitFragment extends BaseFragment {

    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_IDCard)
    TextView IdCardTv;

    @BindView(R.id.tv_phone)
    TextView phoneTv;

    @BindView(R.id.tv_relation)
    TextView relationTv;

    @BindView(R.id.tv_time)
    TextView timeTv;

    @BindView(R.id.tv_status)
    TextView statusTv;

    @BindView(R.id.tv_data_status)
    TextView dataStatusTv;


    @BindView(R.id.tv_result)
    TextView resultTv;




    CreditSubmitActivity creditSubmitActivity;
    /**
     * Taken from the "data" argument in initView and read unguarded by initCreditData, so the
     * argument must hold a CommonLenderCreditBean.
     */
    CommonLenderCreditBean data;
    List<CommonTypeBean> myData;
    List<AttachListBean> attachList;
    PhotoDetailAdapter adapter;
    /**
     * Status code from the "status" argument. Only "0" to "5" pick a label; any other value, null
     * included, leaves statusTv with its layout text.
     */
    String status;


    private HashMap<String, Integer> TypeMap = new HashMap<>();
    /**
     * Relation ID string to label. initRelation fills it and initCreditData reads it, so it is
     * empty until initRelation has run.
     */
    private HashMap<String, String> RelationMap = new HashMap<>();
    /**
     * Static and replaced on every initRelation call, so all instances see the lists from the
     * latest call. Index i of RelationList is the label for index i of RelationIDList.
     */
    public static ArrayList<String> RelationList;
    public static ArrayList<String> RelationIDList;


    /**
     * Read through SPUtils under "AccessToken", with an empty string when nothing is stored.
     */
    String accessToken;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarantor_submit;
    }

    @Override
    protected void initView() {
        creditSubmitActivity = (CreditSubmitActivity) getActivity();

        // Throws if the fragment has no arguments or "data" holds another type.
        this.data = (CommonLenderCreditBean) getArguments().getSerializable("data");

        this.status = getArguments().getString("status");

        this.accessToken = (String) SPUtils.get(mContext, "AccessToken", "");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation puts the attachment items in one scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Must come before initCreditData, which reads RelationMap.
        initRelation();

        initCreditData();

    }

    private void initType() {
    }


    private void initCreditData() {


        this.nameTv.setText(data.getUserName());
        this.IdCardTv.setText(data.getIdCardNo());
        this.phoneTv.setText(data.getMobilePhone());

        this.dataStatusTv.setText(data.getStatusText());
        this.resultTv.setText(data.getJudgement());

        // The value is taken as milliseconds since the epoch. SimpleDateFormat uses the device's
        // default locale and time zone, so the day shown can differ from device to device.
        long time = Long.valueOf(data.getCreateTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = sdf.format(new java.util.Date(time));

        // Labels in order: "1" submitted, "2" under review, "3" discarded, "0" draft, "4" sent
        // back, "5" not passed.
        if ("1".equals(status)) {
            this.statusTv.setText("提交");
        } else if ("2".equals(status)) {
            this.statusTv.setText("审核");
        } else if ("3".equals(status)) {
            this.statusTv.setText("废弃");
        } else if ("0".equals(status)) {
            this.statusTv.setText("暂存");
        } else if ("4".equals(status)) {
            this.statusTv.setText("打回");
        } else if ("5".equals(status)) {
            this.statusTv.setText("未通过");
        }


        this.timeTv.setText(timeStr);

        // An ID outside "0" to "9", or a null ID, gives a null label, and the TextView then shows
        // empty text.
        String relation = RelationMap.get(data.getRelation());

        this.relationTv.setText(relation);


        // The click callback below reads this same list, so the positions it receives index the
        // attachments shown by the adapter.
        attachList = data.getAttachList();
        adapter = new PhotoDetailAdapter(mContext, R.layout.common_photo_item, attachList);
        recyclerView.setAdapter(adapter);

        adapter.setOnvideoplayClick(new PhotoDetailAdapter.OnvideoplayClick() {
            @Override
            public void videoplay(int postion) {
                // Posts the tapped attachment's URL; subscribers to StringEvent on the default bus
                // receive it.
                EventBus.getDefault().post(new StringEvent(attachList.get(postion).getAttachUrl()));
            }
        });
    }


    /**
     * Builds the parallel ID and label lists and pairs them by index into RelationMap, so "1" maps
     * to "配偶" and "9" to "其他". A repeat call rewrites the same ten keys and leaves the map at ten
     * entries.
     */
    public void initRelation() {
        RelationList = new ArrayList<String>();
        RelationIDList = new ArrayList<String>();
        RelationList.add("本人");
        RelationList.add("配偶");
        RelationList.add("父母");
        RelationList.add("子女");
        RelationList.add("兄弟姐妹");
        RelationList.add("亲戚");
        RelationList.add("朋友");
        RelationList.add("同学");
        RelationList.add("同事");
        RelationList.add("其他");

        RelationIDList.add("0");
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

    // Hides the soft keyboard on focus; newer platforms expose the switch only via hidden methods.
    public void disableShowSoftInput(EditText editText) {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // Both method names are tried in turn. Each lookup or call that fails is swallowed, so
            // the field may end up with one setting, both, or neither.
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                // Lets the reflective call go through even if the method is not accessible.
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
