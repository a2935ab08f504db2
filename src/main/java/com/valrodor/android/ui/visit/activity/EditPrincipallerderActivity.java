/*
 * Shows one home-visit record for the main borrower so it can be edited, saved, submitted, or
 * continued to the co-lender or guarantor screen. Two requests run in parallel from initData: one
 * loads the attachment types and builds one tab fragment per type, and the other loads the visit
 * and fills the form. Whichever reply arrives second hands the uploaded attachments to every
 * fragment. Next, save and submit all work the same way: each fragment is asked for its
 * attachments, and the fragments answer through geturlMap. Once every fragment has answered,
 * save() posts the form, and its reply chooses between navigating, showing a toast or calling
 * submit().
 */
package com.valrodor.android.ui.visit.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.CommonTypePost;
import com.valrodor.android.bean.CommonTypeRequestBean;
import com.valrodor.android.ui.business.activity.ContactActivity;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.visit.Fragment.ShowPictureFragment.LocationPictureFragment;
import com.valrodor.android.ui.visit.Fragment.ShowPictureFragment.VideoShowFragment;
import com.valrodor.android.ui.visit.activity.View.EnclosureShow;
import com.valrodor.android.ui.visit.activity.View.GeturlMapInterface;
import com.valrodor.android.ui.visit.activity.View.NextbtnClick;
import com.valrodor.android.ui.visit.activity.View.PictureInterface;
import com.valrodor.android.ui.visit.activity.View.VisitsubmitCall;
import com.valrodor.android.ui.visit.adapter.Vadapter;
import com.valrodor.android.ui.visit.bean.ColerderVisitBean;
import com.valrodor.android.ui.visit.bean.CommLenderEvent;
import com.valrodor.android.ui.visit.bean.GuarantorsaveEvent;
import com.valrodor.android.ui.visit.bean.HomeVisitPost;
import com.valrodor.android.ui.visit.bean.LenderVisitBean;
import com.valrodor.android.ui.visit.bean.PrilenderAttachBean;
import com.valrodor.android.ui.visit.bean.SavePrilenderRequestBean;
import com.valrodor.android.ui.visit.bean.SavevisitBeanPost;
import com.valrodor.android.ui.visit.bean.SubmitVisitBeanPost;
import com.valrodor.android.ui.visit.bean.VisitSubmitRequestBean;
import com.valrodor.android.ui.visit.bean.VisitgetBean;
import com.valrodor.android.ui.visit.bean.VisitgetRequestBean;
import com.valrodor.android.ui.visit.bean.VisitgetintentBean;
import com.valrodor.android.utils.PickerUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also the callback target for its fragments: GeturlMapInterface collects their
 * attachment URLs, and EnclosureShow opens an attachment. It further receives EventBus edits from
 * the co-lender and guarantor screens.
 */
public class EditPrincipallerderActivity extends BaseActivity implements GeturlMapInterface, EnclosureShow {
    @BindView(R.id.rl_back)
    RelativeLayout rlback;
    @BindView(R.id.tv_title)
    TextView title;
    /**
     * Only assigned in submit(), from the first entry of HomeVisitActivity.editactivityList.
     */
    VisitsubmitCall visitsubmitCall;
    @BindView(R.id.pri_name)
    TextView priName;
    @BindView(R.id.pri_relationship)
    RelativeLayout priRelationship;
    @BindView(R.id.pri_relationship_show)
    TextView priRelationshipShow;
    @BindView(R.id.visit_time_show)
    TextView visitTimeShow;
    @BindView(R.id.pri_loction)
    EditText priLoction;
    @BindView(R.id.pri_conclusion)
    EditText priConclusion;
    @BindView(R.id.pictureName)
    TabLayout pictureName;
    @BindView(R.id.priviewpager)
    ViewPager priviewpager;
    @BindView(R.id.bt_privisitnext)
    Button btPrivisitnext;
    //用于判断当前点击的是什么按钮
    int wherebtn;
    @BindView(R.id.nocandg)
    LinearLayout nocandg;
    @BindView(R.id.tv_picture_show)
    ImageView tvPictureShow;
    @BindView(R.id.tv_scr)
    ScrollView tvScr;
    @BindView(R.id.tv_video_play)
    VideoView tvVideoPlay;
    @BindView(R.id.videoplaybackground)
    RelativeLayout videoplaybackground;
    MediaController mediaController;
    /**
     * titleList, fragmentList and nextbtnClickList are filled in the same order, so index i in
     * each refers to the same attachment type.
     */
    List<String> titleList;
    List<Fragment> fragmentList;
    List<NextbtnClick> nextbtnClickList;
    /**
     * Holds the attachments reported by fragments during the current round; save() copies it into
     * the request and then clears it.
     */
    List<PrilenderAttachBean> callList;
    /**
     * Starts true and is flipped by each of the two replies in initData, so it is true again only
     * after both have arrived. That marks the moment when both the fragments and visitgetBean
     * exist.
     */
    boolean Threadfinish = true;
    Gson gson;
    Vadapter adapter;
    List<CommonTypeBean> commonTypeBeanList;
    String accessToken;
    List<HashMap<String, String>> urlMapList;
    String VisitId;
    /**
     * Filled by the visit reply; save(), submit() and the EventBus handlers all dereference it, so
     * they depend on that reply having arrived.
     */
    VisitgetBean visitgetBean;//在这个Activity中修改保存提交后的数据
    /**
     * Built from visitgetBean in the visit reply and passed as the "visitcontent" extra to the
     * next screen.
     */
    VisitgetintentBean visitgetintentBean;//在这个Activity中点击下一步的时候传递到下一个Activity

    boolean issave = false;
    boolean issubmit = false;
    ArrayList<String> dateListmm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_editprincipallerder;
    }

    @Override
    protected void initView() {
        // Registering in the shared list lets submit() later finish every screen of this visit
        // flow together.
        visitgetintentBean = new VisitgetintentBean();
        HomeVisitActivity.editactivityList.add(this);
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        rlback.setVisibility(View.VISIBLE);
        title.setText("上门家访详情");
        // The visit id comes from the intent extra keyed "家访单号"; the visit request sends it.
        VisitId = getIntent().getStringExtra("家访单号");
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        nextbtnClickList = new ArrayList<>();
        callList = new ArrayList<>();

    }

    @Override
    protected void initData() {
        CommonTypeRequestBean requestBean = new CommonTypeRequestBean();
        // Asks for the attachment types of bill type "B011"; each type returned becomes one tab.
        requestBean.setBillType("B011");
        gson = new Gson();
        String jsonStr = gson.toJson(requestBean);
        CommonTypePost businessListPost = new CommonTypePost(new ProgressSubscriber<List<CommonTypeBean>>(new SubscriberOnNextListener<List<CommonTypeBean>>() {
            @Override
            public void onNext(List<CommonTypeBean> commonTypeBeen) {
                commonTypeBeanList = commonTypeBeen;
                if (commonTypeBeanList != null) {

                    for (int i = 0; i < commonTypeBeanList.size(); i++) {
                        // Type "026" gets a video fragment; every other type gets a picture
                        // fragment, which also receives the whole type bean as "attachcontent".
                        if (commonTypeBeanList.get(i).getAttachType().equals("026")) {
                            VideoShowFragment videoShowFragment = new VideoShowFragment();
                            Bundle submitMustBundle = new Bundle();
                            submitMustBundle.putBoolean("submitMust", commonTypeBeanList.get(i).getSubmit());
                            videoShowFragment.setArguments(submitMustBundle);
                            // Types marked as required for submission get a "*" before the tab
                            // title.
                            if (commonTypeBeanList.get(i).getSubmit()) {
                                titleList.add("*" + commonTypeBeanList.get(i).getActtachName());
                            } else {
                                titleList.add(commonTypeBeanList.get(i).getActtachName());
                            }

                            fragmentList.add(videoShowFragment);
                            nextbtnClickList.add(videoShowFragment);
                            // Passes this activity to the fragment as its callback target, so the
                            // fragment can later call geturlMap and getEnclosureurl.
                            videoShowFragment.type(commonTypeBeanList.get(i), EditPrincipallerderActivity.this);
                        } else {
                            LocationPictureFragment locationPictureFragment = new LocationPictureFragment();
                            Bundle submitMustBundle = new Bundle();
                            submitMustBundle.putSerializable("attachcontent", commonTypeBeanList.get(i));
                            submitMustBundle.putBoolean("submitMust", commonTypeBeanList.get(i).getSubmit());
                            locationPictureFragment.setArguments(submitMustBundle);
                            if (commonTypeBeanList.get(i).getSubmit()) {
                                titleList.add("*" + commonTypeBeanList.get(i).getActtachName());
                            } else {
                                titleList.add(commonTypeBeanList.get(i).getActtachName());
                            }

                            fragmentList.add(locationPictureFragment);
                            nextbtnClickList.add(locationPictureFragment);
                            locationPictureFragment.type(commonTypeBeanList.get(i), EditPrincipallerderActivity.this);
                        }

                    }
                    adapter = new Vadapter(getSupportFragmentManager(), fragmentList, titleList);
                    priviewpager.setAdapter(adapter);
                    // The limit equals the page count, so every fragment stays alive. Each one
                    // must be able to answer nextbtnstart even if its tab was never shown.
                    priviewpager.setOffscreenPageLimit(fragmentList.size());
                    pictureName.setupWithViewPager(priviewpager);
                    // Up to four tabs share the width evenly; five or more scroll sideways.
                    if (titleList.size() < 5) {
                        pictureName.setTabMode(TabLayout.MODE_FIXED);
                    } else {
                        pictureName.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    // This is the first of the two toggles. If this reply arrives first, the flag
                    // goes from true to false and the attachment hand-off is left to the visit
                    // reply. If it arrives second, the flag returns to true and the hand-off
                    // happens here.
                    if (Threadfinish == true) {
                        Threadfinish = false;
                    } else {
                        Threadfinish = true;
                    }
                    if (Threadfinish == true) {
                        LogUtils.e("附件有多少个", "" + visitgetBean.getLenderVisit().getAttachList().size());
                        LogUtils.e("fragmentList", "" + fragmentList.size());
                        for (int i = 0; i < fragmentList.size(); i++) {
                            PictureInterface pictureInterface = (PictureInterface) fragmentList.get(i);
                            // Each fragment receives the full attachment list of the main
                            // borrower's visit.
                            pictureInterface.getUploadedpictureList(visitgetBean.getLenderVisit().getAttachList());

                        }
                    }
                }
            }
        }, mContext), "Bearer " + accessToken, jsonStr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(businessListPost);

        VisitgetRequestBean visitgetRequestBean = new VisitgetRequestBean();
        visitgetRequestBean.setVisitId(VisitId);

        String jsonStrr = gson.toJson(visitgetRequestBean);
        // Runs in parallel with the attachment-type request above; the two replies may arrive in
        // either order.
        HomeVisitPost homeVisitPost = new HomeVisitPost(new ProgressSubscriber<VisitgetBean>(new SubscriberOnNextListener<VisitgetBean>() {
            @Override
            public void onNext(VisitgetBean o) {
                visitgetBean = o;

                // On a null reply the method returns before toggling Threadfinish, so the
                // attachment hand-off never runs.
                if (visitgetBean == null) {
                    Toast.makeText(EditPrincipallerderActivity.this, "kong", Toast.LENGTH_LONG).show();
                    return;
                }
                visitgetintentBean.setVisitId(visitgetBean.getLenderVisit().getVisitId());
                LogUtils.e("家访单号", visitgetBean.getLenderVisit().getVisitId());
                visitgetintentBean.setAssureVisitList((ArrayList<ColerderVisitBean>) visitgetBean.getAssureVisitList());
                visitgetintentBean.setCoOwnerVisit(visitgetBean.getCoOwnerVisit());
                visitgetintentBean.setCreateTime(visitgetBean.getCreateTime());
                visitgetintentBean.setStatus(visitgetBean.getStatus());
                visitgetintentBean.setLenderVisit(visitgetBean.getLenderVisit());
                if (visitgetBean != null) {
                    // With no co-lender and no guarantors there is no next screen, so the next
                    // button is hidden and the nocandg view is shown.
                    if (visitgetBean.getCoOwnerVisit() == null && (visitgetBean.getAssureVisitList() == null || visitgetBean.getAssureVisitList().isEmpty())) {
                        nocandg.setVisibility(View.VISIBLE);
                        btPrivisitnext.setVisibility(View.GONE);
                    }
                    LenderVisitBean lenderVisitBean = visitgetBean.getLenderVisit();
                    priName.setText(AppUtils.getString(lenderVisitBean.getCustomName()));
                    String Relation = "";
                    // Maps relation codes "0" to "9" to their labels, for example "1" becomes
                    // "配偶". Any other code leaves the label empty.
                    switch (lenderVisitBean.getRelation()) {
                        case "0":
                            Relation = "本人";
                            break;

                        case "1":
                            Relation = "配偶";
                            break;
                        case "2":
                            Relation = "父母";
                            break;
                        case "3":
                            Relation = "子女";
                            break;
                        case "4":
                            Relation = "兄弟姐妹";
                            break;
                        case "5":
                            Relation = "亲戚";
                            break;
                        case "6":
                            Relation = "朋友";
                            break;
                        case "7":
                            Relation = "同学";
                            break;
                        case "8":
                            Relation = "同事";
                            break;
                        case "9":
                            Relation = "其他";
                            break;

                    }
                    priRelationshipShow.setText(Relation);

                    String TIME = AppUtils.getString(lenderVisitBean.getVisitTime());
                    // If no visit time is stored, today's date is shown. Otherwise the stored
                    // value is read as epoch milliseconds and formatted by getTime.
                    if (TIME.equals("")) {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        TIME = df.format(new Date(System.currentTimeMillis()));
                        visitTimeShow.setText(TIME);
                    } else {
                        visitTimeShow.setText(getTime(TIME));
                    }
                    priLoction.setText(lenderVisitBean.getAddress());
                    priConclusion.setText(lenderVisitBean.getConclusion());


                }


                // This is the second toggle. If the attachment-type reply has already flipped the
                // flag to false, this flip returns it to true and the fragments receive the
                // attachments here.
                if (Threadfinish == true) {
                    Threadfinish = false;
                } else {
                    Threadfinish = true;
                }
                if (Threadfinish == true) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        PictureInterface pictureInterface = (PictureInterface) fragmentList.get(i);
                        LogUtils.e("fragment", "" + fragmentList.size());
                        pictureInterface.getUploadedpictureList(visitgetBean.getLenderVisit().getAttachList());

                    }
                }

            }
        }, mContext), "Bearer " + accessToken, jsonStrr);

        HttpManager managerr = HttpManager.getInstance();
        managerr.doHttpDealCom(homeVisitPost);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.pri_visittime, R.id.bt_privisitnext, R.id.btn_prisubmit, R.id.btn_prisave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pri_visittime:
                PickerUtils.showTimePicker(visitTimeShow, EditPrincipallerderActivity.this, new BusinessBean());
                hintKbTwo();
                break;
            case R.id.bt_privisitnext://下一步点击事件
                wherebtn = 0;
                // Starts a round: every fragment is asked for its attachments, and each answer
                // arrives through geturlMap. save() runs only after all of them have answered.
                for (int i = 0; i < nextbtnClickList.size(); i++) {
                    NextbtnClick nextbtnClick = nextbtnClickList.get(i);
                    nextbtnClick.nextbtnstart();
                }
                break;
            case R.id.btn_prisubmit://提交点击事件
                wherebtn = 2;
                // Submit first saves the record through the same round; save() calls submit() only
                // after a successful save while wherebtn is 2.
                for (int i = 0; i < nextbtnClickList.size(); i++) {
                    NextbtnClick nextbtnClick = nextbtnClickList.get(i);
                    nextbtnClick.nextbtnstart();
                }


                break;
            case R.id.btn_prisave://保存点击事件
                wherebtn = 1;
                for (int i = 0; i < nextbtnClickList.size(); i++) {
                    NextbtnClick nextbtnClick = nextbtnClickList.get(i);
                    nextbtnClick.nextbtnstart();
                }
                break;
        }

    }

    /**
     * Sends the form fields and the attachments collected in callList. The visit date is the
     * displayed text, already in yyyy-MM-dd form.
     */
    private void save() {
        String visitId = visitgetBean.getVisitId();
        LenderVisitBean lenderVisitBean = visitgetBean.getLenderVisit();
        String privisitId = lenderVisitBean.getPartyId();
        String visittime = visitTimeShow.getText().toString().trim();
        String visitloction = priLoction.getText().toString().trim();
        String visitconclusion = priConclusion.getText().toString().trim();
        List<PrilenderAttachBean> attlist = new ArrayList<>();
        // The attachments are copied out before callList is cleared, so the next round starts
        // empty while this request keeps its own list.
        for (int i = 0; i < callList.size(); i++) {
            attlist.add(callList.get(i));
        }
        LogUtils.e("回调附件个数", "" + callList.size());
        LogUtils.e("附件个数", "" + attlist.size());
        callList.clear();
        SavePrilenderRequestBean savePrilenderrequestBean = new SavePrilenderRequestBean();
        savePrilenderrequestBean.setVisitId(visitId);
        savePrilenderrequestBean.setLenderId(privisitId);
        savePrilenderrequestBean.setVisitDate(visittime);
        savePrilenderrequestBean.setAddress(visitloction);
        savePrilenderrequestBean.setConclusion(visitconclusion);
        savePrilenderrequestBean.setAttachList(attlist);
        gson = new Gson();
        String savestr = gson.toJson(savePrilenderrequestBean);
        SavevisitBeanPost savevisitBeanPost = new SavevisitBeanPost(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Only the exact reply text "执行成功" counts as success; any other reply shows a
                // save-failure toast.
                if ("执行成功".equals(o.toString())) {
                    switch (wherebtn) {
                        case 0:

                            // Next goes to the co-lender screen when a co-lender exists, and
                            // otherwise to the guarantor screen when the guarantor list is not
                            // empty. If neither exists, the button is hidden, so this case is not
                            // reached from the UI.
                            if (visitgetBean.getCoOwnerVisit() != null) {
                                Intent intent = new Intent(EditPrincipallerderActivity.this, EditColenderActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("visitcontent", visitgetintentBean);//选择传递全部数据
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            } else if (visitgetBean.getAssureVisitList() != null && visitgetBean.getAssureVisitList().size() != 0) {
                                Intent intent = new Intent(EditPrincipallerderActivity.this, EditGuarantorActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("visitcontent", visitgetintentBean);//选择传递全部数据
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            }
                            LogUtils.e("callistsize", "" + callList.size());
                            break;
                        case 1:
                            LogUtils.e("callistsize", "" + callList.size());
                            Toast.makeText(EditPrincipallerderActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            LogUtils.e("callistsize", "" + callList.size());
                            submit();
                            break;
                        default:
                            LogUtils.e("callistsize", "" + callList.size());
                            break;
                    }
                } else {
                    LogUtils.e("callistsize", "" + callList.size());
                    Toast.makeText(EditPrincipallerderActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                }


            }
        }, this), "Bearer " + accessToken, savestr);

        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(savevisitBeanPost);
    }

    /**
     * Submits by visit id alone, so it relies on save() having just stored the current form.
     */
    private void submit() {
        VisitSubmitRequestBean visitSubmitRequestBean = new VisitSubmitRequestBean();
        visitSubmitRequestBean.setVisitId(visitgetBean.getVisitId());
        gson = new Gson();
        String submitstr = gson.toJson(visitSubmitRequestBean);
        SubmitVisitBeanPost submitvisitBeanPost = new SubmitVisitBeanPost(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if ("执行成功".equals(o.toString())) {
                    Toast.makeText(EditPrincipallerderActivity.this, "提交完成", Toast.LENGTH_LONG).show();
                    // Entry 0 of the shared list is cast to VisitsubmitCall and notified. Entries
                    // from index 1 onward are finished, and then this activity finishes, closing
                    // the whole edit flow.
                    visitsubmitCall = (VisitsubmitCall) HomeVisitActivity.editactivityList.get(0);
                    visitsubmitCall.visitsubmitfinish();
                    for (int i = 1; i < HomeVisitActivity.editactivityList.size(); i++) {
                        HomeVisitActivity.editactivityList.get(i).finish();
                    }
                    finish();
                } else {
                    LogUtils.e("提交失败", o.toString());
                    Toast.makeText(EditPrincipallerderActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                }

            }
        }, this), "Bearer " + accessToken, submitstr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(submitvisitBeanPost);
    }

    /**
     * Counts fragment answers in the current round; geturlMap compares it with the number of
     * fragments.
     */
    int called = 0;

    @Override
    public void geturlMap(List<PrilenderAttachBean> callpicture) {

        // Each fragment calls this once per round. For example, with 3 fragments the third call
        // brings called to 3, which resets it to 0 and triggers save().
        called++;
        for (int i = 0; i < callpicture.size(); i++) {
            PrilenderAttachBean prilenderAttachBean = new PrilenderAttachBean();
            // Entries whose type or URL is empty are dropped, and only the type and URL are copied
            // into a new bean.
            if (callpicture != null && !callpicture.get(i).getAttachType().equals("") && !callpicture.get(i).getAttachUrl().equals("")) {
                prilenderAttachBean.setAttachType(callpicture.get(i).getAttachType());
                prilenderAttachBean.setAttachUrl(callpicture.get(i).getAttachUrl());
                callList.add(prilenderAttachBean);
            }
        }
        LogUtils.e("fragment回传附件callistsize", "" + callList.size());
        if (called == nextbtnClickList.size()) {
            called = 0;
            save();
        }

    }

    /**
     * Hides the soft keyboard for the focused window before the date picker opens, and only when a
     * focused view with a window token exists.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Uses the window token of ContactActivity.contactActivity rather than this activity's own
        // window.
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Service.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(ContactActivity.contactActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyBoard() {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Service.INPUT_METHOD_SERVICE);
        if (im != null) {
            // toggleSoftInput flips the keyboard: it shows it when hidden and hides it when shown.
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //将时间戳转化为时间
    private String getTime(String time) {
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The string must be a decimal number of milliseconds since the epoch, or parsing throws
        // NumberFormatException. For example, "86400000" is one day after the epoch and formats as
        // 1970-01-02 in a UTC time zone; the device's default time zone is used.
        long lt = new Long(time);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public void getEnclosureurl(String type, String url) {
        // The test passes only for type "002"; such an attachment URL is then handed to any app
        // that can play "video/mp4".
        if (!type.equals("001") && type.equals("002")) {//视频
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url),"video/mp4");
            startActivity(intent);
        }
    }

    //返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回按钮据点
                // Back first closes the full-screen picture or video view and shows the scroll
                // view again, and the event is consumed. Only when neither overlay is visible does
                // Back reach the default handling.
                if (tvPictureShow.getVisibility() == View.VISIBLE) {
                    tvScr.setVisibility(View.VISIBLE);
                    tvPictureShow.setVisibility(View.GONE);
                    return b;
                } else if (videoplaybackground.getVisibility() == View.VISIBLE) {
                    if (tvVideoPlay.isPlaying()) {
                        tvVideoPlay.pause();
                    }
                    // Playback is stopped and suspended so the video releases its player before
                    // the overlay is hidden.
                    tvVideoPlay.stopPlayback();
                    tvVideoPlay.suspend();
                    tvScr.setVisibility(View.VISIBLE);
                    videoplaybackground.setVisibility(View.GONE);
                    return b;
                }

        }

        b = super.onKeyDown(keyCode, event);
        return b;
    }

    //EventBus接收信息----------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommLenderCall(CommLenderEvent event) {
        LogUtils.e("共贷人消息接收", "ok");
        // Copies the co-lender screen's time, address and conclusion into visitgetBean, so a later
        // save or next step on this screen carries them.
        visitgetBean.getCoOwnerVisit().setVisitTime(event.getVisitTime());
        visitgetBean.getCoOwnerVisit().setAddress(event.getLoction());
        visitgetBean.getCoOwnerVisit().setConclusion(event.getConclusion());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GuarantorCall(GuarantorsaveEvent event) {
        LogUtils.e("担保人消息接收", "ok");
        List<ColerderVisitBean> guarantorListeven = event.getGuarantorListeven();
        // Guarantors are replaced by position, so the event list must not be longer than
        // visitgetBean's list. Index i of the event overwrites index i of the stored list.
        for (int i = 0; i < guarantorListeven.size();i++){
            visitgetBean.getAssureVisitList().set(i,guarantorListeven.get(i));
        }

    }
}
