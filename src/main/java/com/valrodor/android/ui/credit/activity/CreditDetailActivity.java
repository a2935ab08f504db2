/*
 * Shows one credit application's details as swipeable tabs: a main borrower tab, a co-borrower tab
 * and one or more guarantor tabs. initView reads the intent extras and sends one request. The
 * response callback builds each tab's fragment with a Bundle, keeps fragments and titles in two
 * parallel lists, and only then attaches the adapter. Edit mode, the add buttons and the delete
 * confirmations talk to the fragments by posting AttachEvent on EventBus, and receive StringEvent
 * back. Fragments report guarantor ids through the two callback interfaces and call the public
 * delete methods through the static instance field.
 */
package com.valrodor.android.ui.credit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.pop.FzDialog;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.event.StringEvent;
import com.valrodor.android.ui.business.bean.AttachChooseEvent;
import com.valrodor.android.ui.business.bean.AttachEvent;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;
import com.valrodor.android.ui.credit.bean.CommonLenderCreditBean;
import com.valrodor.android.ui.credit.bean.CreditData;
import com.valrodor.android.ui.credit.bean.DeleteCommonLenderPost;
import com.valrodor.android.ui.credit.bean.DeleteGuarantorPost;
import com.valrodor.android.ui.credit.bean.GetCreditDataPost;
import com.valrodor.android.ui.credit.bean.GuarantorCreditBean;
import com.valrodor.android.ui.credit.bean.LenderCreditBean;
import com.valrodor.android.ui.credit.fragment.CommonLenderDetailFragment;
import com.valrodor.android.ui.credit.fragment.GuarantorDetailFragment;
import com.valrodor.android.ui.credit.fragment.LenderDetailFragment;
import com.valrodor.android.ui.credit.fragment.NewGuarantorDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 征信申请详情
 */
public class CreditDetailActivity extends BaseActivity implements GuarantorDetailFragment.CallBackValue,
        NewGuarantorDetailFragment.NewCallBackValue {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;
    /**
     * Full-screen video player and the container around it; onKeyDown hides both again when back
     * is pressed while the container is visible.
     */
    @BindView(R.id.vv_video_play)
    VideoView vvVideoPlay;
    @BindView(R.id.videoview_background)
    RelativeLayout videoviewBackground;
    /**
     * Edit button; it is hidden once edit mode starts, whether from a click, an add button, the
     * PassType extra or an initial status of "0".
     */
    @BindView(R.id.bt_edit)
    Button editBt;
    /**
     * Add-guarantor and add-co-borrower buttons; in edit mode their visibility follows the
     * selected tab through the tab listener and the edit branch in click.
     */
    @BindView(R.id.tv_add)
    TextView addTv;
    @BindView(R.id.tv_add_common)
    TextView addCommonTv;
    @BindView(R.id.rl_reason)
    RelativeLayout reasonRLLayout;
    @BindView(R.id.tv_back_result)
    TextView resultTv;

    /**
     * Parallel lists handed to CreditAdapter: entry i of mTitleList is the tab title for fragment
     * i, so every add appends to both lists together.
     */
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    /**
     * creditId starts as the intent extra and is replaced by the server's value in the response; a
     * non-empty deleteStr (the PassType extra) opens the screen directly in edit mode.
     */
    String accessToken, creditId, allStatus, deleteStr, lenderId, coOwnerId, newAsstureId;
    FzDialog dialog;
    LenderCreditBean lenderData;
    CommonLenderCreditBean coOwnerData;
    List<GuarantorCreditBean> assures;
    CommonLenderDetailFragment commonLenderFragment;
    private CreditAdapter adapter;
    /**
     * asstureId is the first guarantor's id, set by GuarantorDetailFragment through
     * SendMessageValue, and result is the server's return reason.
     */
    String asstureId, result;
    /**
     * Numeric suffix for the title of a guarantor tab added with the add button.
     */
    int number;
    /**
     * Nullable status from the response; statusText turns it into the string put in every fragment
     * Bundle.
     */
    Integer status;
    /**
     * position is the index of the last selected tab; isFirst sorts the guarantor count as 0, 1 or
     * 2 (see the note in the response callback).
     */
    int position, isFirst;

    LenderDetailFragment lenderDetailFragment;

    /**
     * isDelete is true while no co-borrower exists, either because the response had none or after
     * a delete succeeds, and only then does the add-co-borrower button act; deleteNumber is set
     * once an added guarantor is deleted; ifEdit marks edit mode.
     */
    boolean isDelete, deleteNumber, ifEdit;
    /**
     * Static handle to the running screen so other classes can reach delete, deleteNew and
     * getAdapter; onDestroy clears it only if it still points to this instance, so a newer
     * instance keeps its own handle.
     */
    public static CreditDetailActivity creditDetailActivity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_detail;
    }

    @Override
    protected void initView() {
        creditDetailActivity = this;
        //返回
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("征信申请详情");
        creditId = getIntent().getStringExtra("CreditId");
        allStatus = getIntent().getStringExtra("CreditStatus");
        deleteStr = getIntent().getStringExtra("PassType");
        // A status extra of "0" starts the screen in edit mode with the edit button hidden.
        if ("0".equals(allStatus)) {
            editBt.setVisibility(View.GONE);
            ifEdit = true;
        }

        // Token saved in shared preferences, defaulting to an empty string; every request sends it
        // as "Bearer " plus the token.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // Sends the request asynchronously; no tabs, adapter or guarantor state exist until the
        // response arrives.
        initCreditData();
    }

    //征信详情数据请求
    private void initCreditData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creditId", creditId);

            // ProgressSubscriber wraps the listener, and onNext receives the parsed CreditData; a
            // JSONException while building the body is only printed and no request is sent.
            GetCreditDataPost creditDataPost = new GetCreditDataPost(new ProgressSubscriber<CreditData>(new SubscriberOnNextListener<CreditData>() {

                @Override
                public void onNext(CreditData data) {
                    status = data.getStatus();
                    creditId = data.getCreditId();
                    result = data.getResult();
                    // The return reason row is shown only for a non-empty result; otherwise it
                    // keeps its layout visibility.
                    if (!TextUtils.isEmpty(result)) {
                        reasonRLLayout.setVisibility(View.VISIBLE);
                        resultTv.setText("打回原因：" + result);
                    }

                    if (status != null) {
                        LogUtils.e("TAG", "状态：" + status);
                    }
                    // The response must carry a lender with an attachment list, since both are
                    // dereferenced without a null check; lenderId is kept for guarantors added
                    // later.
                    lenderData = data.getLender();
                    lenderId = lenderData.getLenderId();
                    LogUtils.e("TAG", "主贷人附件大小：" + lenderData.getAttachList().size());
                    coOwnerData = data.getCoOwner();
                    assures = data.getAssures();
                    // The main borrower fragment is always the first tab, index 0.
                    lenderDetailFragment = new LenderDetailFragment();
                    Bundle lenderBundle = new Bundle();
                    lenderBundle.putSerializable("data", lenderData);
                    lenderBundle.putString("bankId", data.getLoanBankNo());
                    lenderBundle.putString("status", statusText());
                    lenderBundle.putString("creditId", data.getCreditId());
                    lenderBundle.putString("allStatus", allStatus);
                    lenderDetailFragment.setArguments(lenderBundle);
                    mList.add(lenderDetailFragment);
                    mTitleList.add("主贷人");

                    //编辑状态下根据选中的标签切换添加按钮的显示
                    mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            position = tab.getPosition();
                            String title = (String) tab.getText();
                            if (ifEdit) {
                                if ("共贷人".equals(title)) {
                                    if (isDelete) {
                                        addCommonTv.setVisibility(View.VISIBLE);
                                        addTv.setVisibility(View.GONE);
                                    } else {
                                        addTv.setVisibility(View.GONE);
                                    }
                                } else if (title.contains("担保人")) {
                                    addCommonTv.setVisibility(View.GONE);
                                    addTv.setVisibility(View.VISIBLE);
                                }

                                if (position == 0) {
                                    addCommonTv.setVisibility(View.GONE);
                                    addTv.setVisibility(View.GONE);
                                }
                            }

                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });

                    // The co-borrower fragment is always added at index 1. Without a co-borrower
                    // it gets no "data" entry and isDelete is set so the add button can create
                    // one.
                    commonLenderFragment = new CommonLenderDetailFragment();
                    Bundle commonBundle = new Bundle();

                    if (coOwnerData != null) {
                        commonBundle.putSerializable("data", coOwnerData);
                        commonBundle.putString("status", statusText());
                        coOwnerId = coOwnerData.getCoOwnerId();
                        commonBundle.putString("lenderId", lenderData.getLenderId());
                    } else {
                        isDelete = true;
                    }
                    commonBundle.putString("creditId", data.getCreditId());
                    commonBundle.putString("allStatus", allStatus);
                    commonBundle.putString("name", lenderData.getUserName());
                    commonBundle.putString("idCard", lenderData.getIdCardNo());
                    commonBundle.putString("phone", lenderData.getMobilePhone());
                    commonBundle.putString("lenderId", lenderData.getLenderId());
                    commonLenderFragment.setArguments(commonBundle);
                    mList.add(commonLenderFragment);
                    mTitleList.add("共贷人");

                    // isFirst is 0 for no guarantors, 1 for exactly one and 2 for more than one.
                    // The add button uses it to choose between filling the first guarantor tab and
                    // appending a new one. An empty, non-null list is handled like a null one.
                    if (assures == null) {
                        isFirst = 0;
                    }

                    // The first guarantor uses GuarantorDetailFragment with a plain title; later
                    // ones use NewGuarantorDetailFragment with titles numbered i+1. For example,
                    // three guarantors give tabs titled 担保人, 担保人2 and 担保人3 at indexes 2, 3 and 4.
                    if (assures != null && !assures.isEmpty()) {
                        if (assures.size() == 1) {
                            isFirst = 1;
                        } else if (assures.size() > 1) {
                            isFirst = 2;
                        }
                        if (assures.size() >= 1) {
                            for (int i = 0; i < assures.size(); i++) {
                                if (i == 0) {
                                    LogUtils.e("TAG", "执行了1");
                                    GuarantorCreditBean guarantorData = assures.get(0);
                                    GuarantorDetailFragment guarantorDetailFragment = new GuarantorDetailFragment();
                                    Bundle guarantorBundle = new Bundle();
                                    guarantorBundle.putSerializable("data", guarantorData);
                                    guarantorBundle.putString("status", statusText());
                                    guarantorBundle.putString("creditId", data.getCreditId());
                                    guarantorBundle.putString("lenderId", lenderData.getLenderId());
                                    guarantorBundle.putString("name", lenderData.getUserName());
                                    guarantorBundle.putString("idCard", lenderData.getIdCardNo());
                                    guarantorBundle.putString("phone", lenderData.getMobilePhone());
                                    guarantorBundle.putString("allStatus", allStatus);
                                    guarantorDetailFragment.setArguments(guarantorBundle);
                                    mList.add(guarantorDetailFragment);
                                    mTitleList.add("担保人");
                                } else {
                                    GuarantorCreditBean guarantorData = assures.get(i);

                                    NewGuarantorDetailFragment newGuarantorDetailFragment = new NewGuarantorDetailFragment();
                                    Bundle guarantorBundle = new Bundle();
                                    guarantorBundle.putSerializable("data", guarantorData);
                                    guarantorBundle.putString("status", statusText());
                                    guarantorBundle.putString("creditId", data.getCreditId());
                                    guarantorBundle.putString("lenderId", lenderData.getLenderId());
                                    guarantorBundle.putString("name", lenderData.getUserName());
                                    guarantorBundle.putString("idCard", lenderData.getIdCardNo());
                                    guarantorBundle.putString("phone", lenderData.getMobilePhone());
                                    guarantorBundle.putString("allStatus", allStatus);
                                    newGuarantorDetailFragment.setArguments(guarantorBundle);
                                    mList.add(newGuarantorDetailFragment);
                                    mTitleList.add("担保人" + (i + 1));
                                }
                            }
                        }
                    } else {
                        // With a null or empty list an empty GuarantorDetailFragment without
                        // "data" is still added, so there is always a guarantor tab at index 2 and
                        // at least three tabs in all.
                        LogUtils.e("TAG", "执行了2");
                        GuarantorDetailFragment guarantorDetailFragment = new GuarantorDetailFragment();
                        Bundle guarantorBundle = new Bundle();
                        guarantorBundle.putString("status", statusText());
                        guarantorBundle.putString("creditId", data.getCreditId());
                        guarantorBundle.putString("lenderId", lenderData.getLenderId());
                        guarantorBundle.putString("name", lenderData.getUserName());
                        guarantorBundle.putString("idCard", lenderData.getIdCardNo());
                        guarantorBundle.putString("phone", lenderData.getMobilePhone());
                        guarantorBundle.putString("allStatus", allStatus);
                        guarantorDetailFragment.setArguments(guarantorBundle);
                        mList.add(guarantorDetailFragment);
                        mTitleList.add("担保人");
                    }

                    // The adapter is created once here; later additions go through
                    // notifyDataSetChanged on the same lists.
                    adapter = new CreditAdapter(getSupportFragmentManager(), mList, mTitleList);
                    viewPager.setAdapter(adapter);
                    // The off-screen limit equals the page count, so the ViewPager keeps every
                    // fragment's page alive instead of destroying pages away from the current one.
                    viewPager.setOffscreenPageLimit(mList.size());
                    mTabLayout.setupWithViewPager(viewPager);
                    // Fixed tabs fit up to four pages; with more than two guarantors (five tabs or
                    // more) the bar scrolls instead.
                    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    if (assures != null && assures.size() > 2) {
                        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }

                    // Opening with PassType turns on edit mode at once: the fragments get the same
                    // event as the edit button and the last tab is selected. Selecting it updates
                    // position through the listener, so for an index of 2 or more the else branch
                    // below shows add-guarantor.
                    if (!TextUtils.isEmpty(deleteStr)) {
                        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除按钮", "")));
                        viewPager.setCurrentItem(mTitleList.size() - 1);
                        mTabLayout.getTabAt(mTitleList.size() - 1).select();

                        if (position == 0) {
                            mTabLayout.getTabAt(1).select();
                            addCommonTv.setVisibility(View.VISIBLE);
                            addTv.setVisibility(View.GONE);
                        } else if (position == 1) {
                            addCommonTv.setVisibility(View.VISIBLE);
                            addTv.setVisibility(View.GONE);
                        } else {
                            addCommonTv.setVisibility(View.GONE);
                            addTv.setVisibility(View.VISIBLE);
                        }

                        editBt.setVisibility(View.GONE);
                        ifEdit = true;
                    }

                }
            }, mContext), "Bearer " + accessToken, jsonObject.toString());

            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(creditDataPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration made in onCreate so this activity no longer receives
        // events after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (creditDetailActivity == this) {
            creditDetailActivity = null;
        }
    }

    /**
     * 处理删除共贷人、切换到共贷人标签和播放视频的事件
     */
    @Subscribe
    public void onEventMainThread(StringEvent event) {
        // The annotation sets no threadMode, so EventBus calls this on the thread that posted. A
        // message containing the co-borrower text must have the form text=id, because element 1 of
        // the split is read as the id to delete. "修改" jumps to the co-borrower tab, and any other
        // message is treated as a video path.
        if (event != null) {
            if (event.getMessages().contains("共贷人")) {
                String[] coOwnerIdStr = event.getMessages().split("=");
                coOwnerId = coOwnerIdStr[1];
                checkCommon();
            } else if ("修改".equals(event.getMessages())) {
                mTabLayout.getTabAt(1).select();
            } else {//视频播放
                String path = event.getMessages();
                //调用系统自带视频播放器
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The path is opened as an mp4 in whichever external player handles ACTION_VIEW,
                // not in the embedded VideoView.
                intent.setDataAndType(Uri.parse(path), "video/mp4");
                startActivity(intent);
            }
        }

    }

    @OnClick({R.id.bt_edit, R.id.tv_add, R.id.tv_add_common})
    protected void click(View view) {
        switch (view.getId()) {
            // Tells the fragments to show their delete controls, then picks the add button for the
            // current tab; from tab 0 it first switches to the co-borrower tab.
            case R.id.bt_edit://修改
                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除按钮", "")));
                if (position == 0) {
                    mTabLayout.getTabAt(1).select();
                    addCommonTv.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                } else if (position == 1) {
                    addCommonTv.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                } else {
                    addCommonTv.setVisibility(View.GONE);
                    addTv.setVisibility(View.VISIBLE);
                }
                editBt.setVisibility(View.GONE);
                ifEdit = true;
                break;
            case R.id.tv_add://添加担保人
                editBt.setVisibility(View.GONE);
                // With no guarantor the event lets the existing empty first guarantor tab be
                // filled, and isFirst becomes 1 so the next press appends a tab. Otherwise a new
                // tab is appended, unless either guarantor fragment class reports an unsaved edit
                // through its static flag.
                switch (isFirst) {
                    case 0: // 不存在担保人
                        LogUtils.e("TAG", "11111111111111111111==============");
                        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("增加担保人1", "")));
                        isFirst = 1;
                        break;
                    case 1:
                    case 2://已存在原始担保人1
                        LogUtils.e("TAG", "222222222222222222222222==============");
                        if (GuarantorDetailFragment.GuarantorEdit) {
                            ToastUtils.showToast(mContext, "请先保存担保人信息");
                        } else if (NewGuarantorDetailFragment.newGuarantorEdit) {
                            ToastUtils.showToast(mContext, "请先保存担保人信息");
                        } else {
                            EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("增加担保人2", "")));
                            addNewGuarantor();
                        }
                        break;
                }
                break;
            case R.id.tv_add_common://添加共贷人
                editBt.setVisibility(View.GONE);
                // Works only while no co-borrower exists. A known coOwnerId gives a toast;
                // otherwise the fragment is told to start a new co-borrower, and isDelete is
                // cleared so further presses do nothing until a delete succeeds.
                if (isDelete) {
                    if (!TextUtils.isEmpty(coOwnerId)){
                        ToastUtils.showToast(mContext, "已有共贷人信息");
                    } else {
                        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("增加共贷人", "")));
                        addCommonTv.setVisibility(View.GONE);
                        isDelete = false;
                    }
                }
                break;

        }
    }

    /**
     * 添加新的担保人，直接添加一个新的界面
     */
    private void addNewGuarantor() {
        // The suffix is the page count minus one, which continues the numbering from loading. For
        // example, main borrower, co-borrower and one guarantor give size 3, so the new tab is
        // titled 担保人2 at index 3, and the next one 担保人3.
        number = mList.size() - 1;

        // The new fragment gets an empty bean plus the ids and main borrower fields kept from the
        // response, so it must not run before the response has arrived.
        GuarantorCreditBean guarantorData = new GuarantorCreditBean();
        NewGuarantorDetailFragment detailFragment = new NewGuarantorDetailFragment();
        Bundle guarantorBundle = new Bundle();
        guarantorBundle.putSerializable("data", guarantorData);
        guarantorBundle.putString("status", statusText());
        guarantorBundle.putString("creditId", creditId);
        guarantorBundle.putString("lenderId", lenderId);
        guarantorBundle.putString("name", lenderData.getUserName());
        guarantorBundle.putString("idCard", lenderData.getIdCardNo());
        guarantorBundle.putString("phone", lenderData.getMobilePhone());
        guarantorBundle.putString("allStatus", allStatus);
        detailFragment.setArguments(guarantorBundle);
        mList.add(detailFragment);
        mTitleList.add("担保人" + number);
        // Switches to scrollable once there are five tabs; nothing switches back to fixed.
        if (mTitleList.size() > 4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The adapter is refreshed before the off-screen limit is raised and the new last tab is
        // selected, so that tab exists when it is selected.
        adapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(mList.size());
        viewPager.setCurrentItem(mTitleList.size() - 1);
        mTabLayout.getTabAt(mTitleList.size() - 1).select();
    }

    /**
     * 判断共贷人有没有信息
     */
    private void checkCommon() {
        // A co-borrower from the response that has not been deleted gets a confirmation. Without
        // one, an empty id or the literal text "null" from the event gives a toast, and any other
        // id also gets a confirmation. Both confirmations call deleteCommon with the coOwnerId
        // from the event.
        if (coOwnerData != null && !isDelete) {
            LogUtils.e("TAG", "执行了11111111111111111");
            dialog = new FzDialog(this, "是否删除？", new FzDialog.OnButtonClickListener() {
                @Override
                public void onCancleClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCommitClick(String inputtext) {
                    dialog.dismiss();
                    deleteCommon();
                }
            });
            dialog.setCancleText("否");
            dialog.setCommitText("是");
            dialog.show();
        } else if (TextUtils.isEmpty(coOwnerId) || "null".equals(coOwnerId)) {
            ToastUtils.showToast(mContext, "暂无共贷人信息");
        } else {
            LogUtils.e("TAG", "执行了2222222222222222222" + coOwnerId);
            dialog = new FzDialog(this, "是否删除？", new FzDialog.OnButtonClickListener() {
                @Override
                public void onCancleClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCommitClick(String inputtext) {
                    dialog.dismiss();
                    deleteCommon();
                }
            });
            dialog.setCancleText("否");
            dialog.setCommitText("是");
            dialog.show();
        }
    }

    /**
     * 删除共贷人
     */
    private void deleteCommon() {
        // Only the exact success text counts. Then the fragment is told, the screen returns to the
        // no-co-borrower state and the fragment's static edit flag is reset; any other reply
        // changes nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coOwnerId", coOwnerId);
            DeleteCommonLenderPost commonLenderPost = new DeleteCommonLenderPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if ("执行成功".equals(o.toString())) {
                        EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除共贷人", "")));
                        isDelete = true;
                        coOwnerId = "";
                        CommonLenderDetailFragment.isEdit = false;
                        addCommonTv.setVisibility(View.VISIBLE);
                    }

                }
            }, this), "Bearer " + accessToken, jsonObject.toString());

            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(commonLenderPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SendMessageValue(String asstureId) {
        this.asstureId = asstureId;
    }

    @Override
    public void SendNewMessageValue(String asstureId) {
        this.newAsstureId = asstureId;
    }

    /**
     * Public so code outside this screen can start deleting the first guarantor; without an id
     * reported through SendMessageValue it only shows a toast.
     */
    public void delete() {
        if (!TextUtils.isEmpty(asstureId)) {
            LogUtils.e("TAG", "---------asstureId:" + asstureId);
            dialog = new FzDialog(this, "是否删除？", new FzDialog.OnButtonClickListener() {
                @Override
                public void onCancleClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCommitClick(String inputtext) {
                    dialog.dismiss();
                    goDeleteFirst(1, asstureId);
                }
            });
            dialog.setCancleText("否");
            dialog.setCommitText("是");
            dialog.show();
        } else {
            ToastUtils.showToast(mContext, "暂无担保人信息");
        }
    }

    /**
     * 删除担保人，type 1 为原始担保人，2 为新增担保人
     */
    private void goDeleteFirst(final int type, String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assureId", id);
            DeleteGuarantorPost deleteGuarantorPost = new DeleteGuarantorPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    LogUtils.e("TAG", "删除返回：" + o.toString());
                    if ("执行成功".equals(o.toString())) {
                        switch (type) {
                            case 1:
                                asstureId = "";
                                isFirst = 0;
                                EventBus.getDefault().post(new AttachEvent(new AttachChooseEvent("删除担保人1", "")));
                                break;
                            case 2:
                                newAsstureId = "";
                                deleteNumber = true;
                                JumpUtils.jumpActivity(mContext, DeleteActivity.class, "CreditId", creditId, false);
                                break;
                        }

                    }

                }
            }, this), "Bearer " + accessToken, jsonObject.toString());

            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealNoDataCom(deleteGuarantorPost);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除新增的担保人
     */
    public void deleteNew() {
        if (!TextUtils.isEmpty(newAsstureId)) {
            LogUtils.e("TAG", "---------newAsstureId:" + newAsstureId);
            dialog = new FzDialog(this, "是否删除？", new FzDialog.OnButtonClickListener() {
                @Override
                public void onCancleClick() {
                    dialog.dismiss();
                }

                @Override
                public void onCommitClick(String inputtext) {
                    dialog.dismiss();
                    goDeleteFirst(2, newAsstureId);
                }
            });
            dialog.setCancleText("否");
            dialog.setCommitText("是");
            dialog.show();
        } else {
            ToastUtils.showToast(mContext, "暂无担保人信息");
        }
    }

    /**
     * Returns null until the detail response has built the adapter.
     */
    public CreditAdapter getAdapter() {
        return adapter;
    }

    /**
     * A missing status is passed on as null rather than the text "null".
     */
    private String statusText() {
        return status == null ? null : status.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 视频播放时返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && videoviewBackground.getVisibility() == View.VISIBLE) {
            if (vvVideoPlay.isPlaying()) {
                vvVideoPlay.pause();// 暂停播放
            }
            vvVideoPlay.stopPlayback();// 停止播放
            vvVideoPlay.suspend();
            videoviewBackground.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            status = super.onKeyDown(keyCode, event);
        }

        return status;
    }
}
