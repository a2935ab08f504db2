/*
 * Shows a lender's submitted credit record as read-only text: name, ID card, phone, bank name,
 * creation date, status texts and a horizontal strip of attachments. initView reads the record,
 * the bank id and the status from the fragment arguments and the access token from preferences,
 * then requests the bank list. initCreditData fills the views only once that list arrives, because
 * the bank name is looked up by id in a map the response builds. Tapping a video in the strip
 * posts its URL on the default EventBus.
 */
package com.valrodor.android.ui.credit.fragment;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.yixia.camera.util.Log;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.credit.adapter.PhotoDetailAdapter;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.credit.bean.BankListBean;
import com.valrodor.android.ui.credit.bean.BankListPost;
import com.valrodor.android.ui.credit.bean.LenderCreditBean;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LenderSubmitFragment extends BaseFragment {
    @BindView(R.id.rec_camera)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_IDCard)
    TextView IdCardTv;
    @BindView(R.id.tv_phone)
    TextView phoneTv;
    @BindView(R.id.tv_bank)
    TextView bankTv;
    @BindView(R.id.tv_status)
    TextView statusTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_data_status)
    TextView dataStatusTv;
    @BindView(R.id.tv_result)
    TextView resultTv;

    CreditSubmitActivity creditSubmitActivity;
    LenderCreditBean data;
    List<CommonTypeBean> myData;
    List<AttachListBean> attachList;
    List<BankListBean> bankData;
    PhotoDetailAdapter adapter;
    String status;
    String accessToken;
    String bankId;
    private HashMap<String, Integer> TypeMap = new HashMap<>();
    /**
     * Maps bank id to bank name. It is filled from the bank-list response and read by
     * initCreditData.
     */
    private HashMap<String, String> bankMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lender_submit;
    }

    @Override
    protected void initView() {
        creditSubmitActivity = (CreditSubmitActivity) getActivity();
        // getArguments must be non-null and carry these keys. A missing bankId or status yields
        // null, which later gives a blank bank name and leaves the status text unset.
        data = (LenderCreditBean) getArguments().getSerializable("data");
        bankId = getArguments().getString("bankId");
        LogUtils.e("TAG", "银行ID:" + bankId);
        status = getArguments().getString("status");
        // Defaults to empty when no token was saved; the value is used only in the header string
        // built in initBankData.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        //创建布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);//横向
        // Starts the asynchronous chain; the views keep their layout defaults until the bank list
        // returns.
        initBankData();
    }

    private void initCreditData() {
        nameTv.setText(data.getUserName());
        IdCardTv.setText(data.getIdCardNo());
        phoneTv.setText(data.getMobilePhone());
        dataStatusTv.setText(data.getStatusText());
        resultTv.setText(data.getJudgement());

        // An unknown or null id gives null here, which TextView shows as empty text.
        String bankName = bankMap.get(bankId);
        bankTv.setText(bankName);

        // The creation time is taken as epoch milliseconds and formatted as year-month-day in the
        // device's default time zone.
        long time = Long.valueOf(data.getCreateTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = sdf.format(new Date(time));
        timeTv.setText(timeStr);
        attachList = data.getAttachList();
        // Any status outside these six codes, including null, leaves statusTv with whatever text
        // it already had.
        if ("1".equals(status)) {//1提交 2审核 3废弃 0暂存 4.打回 5.未通过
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
        adapter = new PhotoDetailAdapter(mContext, R.layout.common_photo_item, attachList);
        // attachList must be non-null here, since its size is read; each entry is logged with its
        // type and URL.
        for (int i = 0; i < attachList.size(); i++) {
            Log.e("附件信息" + attachList.get(i).getAttachType(), attachList.get(i).getAttachUrl());
        }
        recyclerView.setAdapter(adapter);
        //播放视频
        adapter.setOnvideoplayClick(new PhotoDetailAdapter.OnvideoplayClick() {
            @Override
            public void videoplay(int postion) {
                // postion indexes attachList, the same list the adapter was given, so the URL
                // posted is the tapped item's.
                EventBus.getDefault().post(new StringEvent(attachList.get(postion).getAttachUrl()));
            }
        });
    }

    private void initBankData() {
        JSONObject jsonObject = new JSONObject();
        ProgressSubscriber<List<BankListBean>> subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<List<BankListBean>>() {
            @Override
            public void onNext(List<BankListBean> o) {
                bankData = o;
                // An id repeated in the response keeps the name from its last occurrence.
                for (int i = 0; i < bankData.size(); i++) {
                    bankMap.put(bankData.get(i).getBankId(), bankData.get(i).getBankName());
                }
                // Runs on each successful response, after the map is complete, so the bank name
                // lookup can see every id.
                initCreditData();
            }
        }, mContext);
        BankListPost bankListPost = new BankListPost(subscriber, "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(bankListPost);
    }

    public void disableShowSoftInput(EditText editText) {
        // Up to API level 10, the soft keyboard is blocked by giving the field no input type.
        // Later levels instead turn off showing the keyboard on focus.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                // Both method names are tried through reflection, each in its own try, so a
                // missing or failing one is ignored and does not stop the other.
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
