/*
 * Loads one payment request by the id passed in the intent, shows its customer, dates and amount,
 * and builds one attachment tab per attachment category returned for bill type B012.
 * getInformation and getBillAttach run as two independent requests. Whichever answers second finds
 * isUpdate already true and calls updateAttach, which needs both attachList and
 * commonTypeBeanList. Child attachment fragments report edits through AttachOperationEvent, and
 * onEventMainThread merges them into attachList. save sends the amount, date and merged
 * attachList; with type 1 it chains into submit, and both paths post a VisitRefreshEvent and close
 * the screen on success.
 */
package com.valrodor.android.ui.pay.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.CommonTypePost;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.pay.bean.PayDetailBean;
import com.valrodor.android.ui.pay.bean.PayInformationPost;
import com.valrodor.android.ui.pay.bean.PaySavePost;
import com.valrodor.android.ui.pay.bean.PaySubmitPost;
import com.valrodor.android.ui.visit.Fragment.AttachFileFragment;
import com.valrodor.android.ui.visit.Fragment.AttachMusicFragment;
import com.valrodor.android.ui.visit.Fragment.AttachPictureFragment;
import com.valrodor.android.ui.visit.Fragment.AttachVideoFragment;
import com.valrodor.android.ui.visit.activity.View.CustomViewPager;
import com.valrodor.android.ui.visit.adapter.EditVisitViewPageAdapter;
import com.valrodor.android.ui.visit.bean.AttachBean;
import com.valrodor.android.ui.visit.event.AttachOperationEvent;
import com.valrodor.android.ui.visit.event.VisitRefreshEvent;
import com.valrodor.android.utils.PickerUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑和查看打款详情
 */

public class EditPayActivity extends BaseActivity {


    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ev_pay_money)
    TextView evPayMoney;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tab_pay_type)
    TabLayout tabPayType;
    @BindView(R.id.vp_pay_type)
    CustomViewPager vpPayType;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    /**
     * Rebuilt on each updateAttach call with the current fragments and tab titles.
     */
    EditVisitViewPageAdapter adapter;
    /**
     * All attachments of the request across every category: filled from the detail response, split
     * by attachType into the tabs, edited in place by onEventMainThread and sent whole by save.
     */
    List<AttachBean> attachList;
    List<Fragment> fragmentList;
    List<String> titleList;
    /**
     * Attachment categories for bill type B012; each entry yields one tab title and, for a
     * recognised fileType, one fragment.
     */
    List<CommonTypeBean> commonTypeBeanList;
    /**
     * Shared by the two request callbacks: the first to arrive sets it true, and the second sees
     * true and builds the tabs. Example: detail arrives first (false to true), categories arrive
     * next and call updateAttach.
     */
    boolean isUpdate = false;
    /**
     * Null when the intent carries no pay_id; initData then makes no request.
     */
    String payId;
    /**
     * Sent as "Bearer " plus this value in every request; it is an empty string when nothing is
     * stored.
     */
    String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pay;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("请款详情");
        token = (String) SPUtils.get(mContext, "AccessToken", "");
        payId = getIntent().getStringExtra("pay_id");
    }

    @Override
    protected void initData() {
        // Without an id neither request is made, so the fields and tabs stay empty.
        if (payId != null) {
            getInformation();
            getBillAttach();
        }
    }

    //请求基本数据
    private void getInformation() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", payId);
        String json = jsonObject.toString();
        // A null body is ignored and leaves isUpdate unchanged, so the tabs are not built from
        // this response.
        PayInformationPost payInformationPost = new PayInformationPost(new ProgressSubscriber<>(new SubscriberOnNextListener<PayDetailBean>() {
            @Override
            public void onNext(PayDetailBean payDetailBean) {
                if (payDetailBean != null) {
                    attachList = payDetailBean.getAttachList();
                    tvPayName.setText(AppUtils.getString(payDetailBean.getCustomName()));
                    // createTime is parsed as epoch milliseconds and shown as yyyy-MM-dd via
                    // getTime.
                    tvCreateTime.setText(getTime(Long.valueOf(payDetailBean.getCreateTime())));
                    evPayMoney.setText(AppUtils.getString(payDetailBean.getAppAmount().toString()));
                    // With no stored application date, today's date is shown, so saving without
                    // touching the picker sends today.
                    if (payDetailBean.getAppDate() == null) {
                        long time = System.currentTimeMillis();
                        tvPayTime.setText(AppUtils.getString(getTime(time)));
                    } else {
                        tvPayTime.setText(AppUtils.getString(payDetailBean.getAppDate()));
                    }
                    // Tabs are built only once both responses are in; see isUpdate.
                    if (isUpdate) {
                        updateAttach();
                    }
                    isUpdate = true;
                }
            }
        }, mContext), "Bearer " + token, json);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(payInformationPost);
    }

    //请求单据类型详情和附件信息
    private void getBillAttach() {
        JSONObject jsonObject = new JSONObject();
        // Fixed bill type code that selects which attachment categories the server returns.
        jsonObject.put("billType", "B012");
        CommonTypePost commonTypePost = new CommonTypePost(new ProgressSubscriber<>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> commonTypeBeen) {
                if (commonTypeBeen != null) {
                    commonTypeBeanList = commonTypeBeen;
                    LogUtils.e("请求单据信息", "ok");
                    if (isUpdate) {
                        updateAttach();
                    }
                    isUpdate = true;
                }
            }
        }, mContext), "Bearer " + token, jsonObject.toString());
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealCom(commonTypePost);
    }

    //更新附件信息
    private void updateAttach() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // Titles and fragments are added in category order, so tab i shows the attachments of
        // category i when its fileType matched a branch.
        for (int i = 0; i < commonTypeBeanList.size(); i++) {
            CommonTypeBean commonTypeBean = commonTypeBeanList.get(i);
            // Categories required at audit or at submit get a leading asterisk. toString on the
            // parsed HTML keeps only the text, so the title reads "*" followed by the name.
            if (commonTypeBean.getAudit() || commonTypeBean.getSubmit()) {
                String title = "<font color='#f36342'>*</font>" + commonTypeBean.getActtachName();
                titleList.add(Html.fromHtml(title).toString());
            } else {
                titleList.add(commonTypeBean.getActtachName());
            }
            //判断附件类型：文件
            if (commonTypeBean.getFileType().equals("0")) {
                // Each branch filters attachList to the attachments whose attachType equals this
                // category's, and hands the fragment both the category, under attachLimit, and
                // that filtered list.
                List<AttachBean> typeAttachList = new ArrayList<>();
                AttachFileFragment attachFileFragment = new AttachFileFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", (Serializable) typeAttachList);
                attachFileFragment.setArguments(bundle);
                fragmentList.add(attachFileFragment);
            } else if (commonTypeBean.getFileType().equals("1")) {
                //判断附件类型：图片
                List<AttachBean> typeAttachList = new ArrayList<>();
                AttachPictureFragment attachPictureFragment = new AttachPictureFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", (Serializable) typeAttachList);
                attachPictureFragment.setArguments(bundle);
                fragmentList.add(attachPictureFragment);
            } else if (commonTypeBean.getFileType().equals("2") || commonTypeBean.getFileType().equals("4")) {
                //判断附件类型：视频
                List<AttachBean> typeAttachList = new ArrayList<>();
                // File types 2 and 4 both open the video fragment; RealTime is passed as false
                // only in this branch.
                AttachVideoFragment attachVideoFragment = new AttachVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", (Serializable) typeAttachList);
                bundle.putBoolean("RealTime", false);
                attachVideoFragment.setArguments(bundle);
                fragmentList.add(attachVideoFragment);
            } else if (commonTypeBean.getFileType().equals("3")) {
                //判断附件类型：音频
                List<AttachBean> typeAttachList = new ArrayList<>();
                AttachMusicFragment attachMusicFragment = new AttachMusicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachLimit", commonTypeBean);
                for (int j = 0; j < attachList.size(); j++) {
                    if (attachList.get(j).getAttachType().equals(commonTypeBean.getAttachType())) {
                        typeAttachList.add(attachList.get(j));
                    }
                }
                bundle.putSerializable("attachList", (Serializable) typeAttachList);
                attachMusicFragment.setArguments(bundle);
                fragmentList.add(attachMusicFragment);
            }
        }
        adapter = new EditVisitViewPageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpPayType.setAdapter(adapter);
        // Keeps every page resident, so swiping never destroys and recreates a tab's fragment.
        vpPayType.setOffscreenPageLimit(fragmentList.size());
        tabPayType.setupWithViewPager(vpPayType);
        // Up to four tabs share the width and five or more scroll. Example: 4 categories give
        // MODE_FIXED, 5 give MODE_SCROLLABLE.
        if (fragmentList.size() < 5) {
            tabPayType.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabPayType.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    //转换时间格式
    private String getTime(long time) {
        // Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone; for example
        // 0 gives 1970-01-01 in UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        return format.format(date);
    }

    @OnClick({R.id.rl_pay_time, R.id.btn_pay_submit, R.id.btn_pay_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_time:
                // The date picker writes the chosen date into tvPayTime, which save reads back as
                // appDate.
                PickerUtils.showTimePicker(tvPayTime, this, new BusinessBean());
                break;
            case R.id.btn_pay_submit:
                // Submit first saves with type 1, and submit runs only after that save succeeds.
                save(1);
                break;
            case R.id.btn_pay_save:
                save(0);
                break;
        }
    }

    //保存打款申请单据
    private void save(final int type) {
        // Stays null for empty or non-numeric text, which blocks the request and shows a toast.
        // For example "12.50" parses to 12.50, while "12,50" throws and is caught.
        BigDecimal bigDecimal = null;
        String money = evPayMoney.getText().toString();
        if (evPayMoney != null && !money.equals("") && money.length() != 0) {
            try {
                bigDecimal = new BigDecimal(money);
            } catch (NumberFormatException e) {
                bigDecimal = null;
            }
        }
        if (bigDecimal == null) {
            ToastUtils.showShortToast("请正确输入金额");
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", payId);
            jsonObject.put("appDate", tvPayTime.getText().toString());
            // Sends the whole merged list, including edits received through onEventMainThread.
            jsonObject.put("attachList", attachList);
            jsonObject.put("appAmount", bigDecimal);
            String json = jsonObject.toString();
            PaySavePost paySavePost = new PaySavePost(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Only the exact success text from the server counts; any other reply leaves
                    // the screen open with no message.
                    if (o.toString().equals("执行成功")) {
                        ToastUtils.showShortToast("保存成功");
                        // Type 1 chains into submit, which posts the refresh and closes the screen
                        // itself; type 0 does both here.
                        if (type == 1) {
                            submit();
                        } else {
                            EventBus.getDefault().post(new VisitRefreshEvent("打款申请提交", "刷新数据"));
                            finish();
                        }
                    }
                }
            }, this), "Bearer " + token, json);
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(paySavePost);
        }
    }

    /**
     * Submits the already saved request by id alone; it is called only from a successful save with
     * type 1.
     */
    private void submit() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", payId);
        String json = jsonObject.toString();
        PaySubmitPost paySubmitPost = new PaySubmitPost(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (o.toString().equals("执行成功")) {
                    ToastUtils.showShortToast("提交成功");
                    // Same refresh event as a plain save, so the list screen receives it after
                    // either path.
                    EventBus.getDefault().post(new VisitRefreshEvent("打款申请提交", "刷新数据"));
                    finish();
                }
            }
        }, this), "Bearer " + token, json);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(paySubmitPost);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive AttachOperationEvent from the attachment
        // fragments; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //此处一定要去掉同一个type的附件，然后把子碎片获取的BEAN在附件列表总集合添加进去
    @Subscribe
    public void onEventMainThread(AttachOperationEvent attachOperationEvent) {
        // With no thread mode on @Subscribe, this runs on the thread that posts the event. It
        // replaces every attachment whose attachType equals the event's type with the event's
        // list, so the fragment's list becomes the full set for that category.
        if (attachOperationEvent != null) {
            List<Integer> positionList = new ArrayList<>();
            String type = attachOperationEvent.getType();
            List<AttachBean> attachBeen = attachOperationEvent.getOperation();
            LogUtils.e("type", type);
            LogUtils.e("总附件数量", attachList.size() + "");
            LogUtils.e("传过来的附件数量", attachBeen.size() + "");
            LogUtils.e("穿过来的附件type", type);
            for (int i = 0; i < attachList.size(); i++) {
                LogUtils.e("bean内的type", attachList.get(i).getAttachType());
                if (attachList.get(i).getAttachType().equals(type)) {
                    positionList.add(i);
                    LogUtils.e("对应附件下标", i + "");
                }
            }
            // Indices are removed from last to first so each removal leaves the earlier stored
            // positions valid. Example: types [A, B, A] and event type A give positions [0, 2];
            // removing 2 then 0 leaves [B], and the event's beans are appended after it.
            int Record = positionList.size() - 1;
            for (int j = 0; j < positionList.size(); j++) {
                int mm = positionList.get(Record);
                LogUtils.e("remov下标", String.valueOf(positionList.get(Record)));
                // mm is an int, so List.remove(int) removes by index, not by value.
                attachList.remove(mm);
                Record--;
            }
            LogUtils.e("还剩附件个数", attachList.size() + "");
            attachList.addAll(attachBeen);
            LogUtils.e("上传的附件个数", attachList.size() + "");
        }
    }
}
