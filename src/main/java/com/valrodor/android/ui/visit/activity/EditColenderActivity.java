/*
 * Shows a co-lender's home-visit record from the "visitcontent" intent extra, lets the user edit
 * it, and saves it to the server before going on to the next screen, staying put, or submitting
 * the whole visit. initView fills the form from the VisitgetintentBean's coOwnerVisit and adds
 * this activity to HomeVisitActivity.editactivityList. Each button sets wherebut and calls save,
 * whose success callback branches on that value. Edited fields go out to other screens as a
 * CommLenderEvent over EventBus. GuarantorsaveEvent messages coming back overwrite entries in the
 * bean's assure-visit list, so a later next step forwards the updated bean.
 */
package com.valrodor.android.ui.visit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.visit.activity.View.NextbtnClick;
import com.valrodor.android.ui.visit.activity.View.VisitsubmitCall;
import com.valrodor.android.ui.visit.adapter.Vadapter;
import com.valrodor.android.ui.visit.bean.ColerderVisitBean;
import com.valrodor.android.ui.visit.bean.CommLenderEvent;
import com.valrodor.android.ui.visit.bean.GuarantorsaveEvent;
import com.valrodor.android.ui.visit.bean.SaveCollenderBeanPost;
import com.valrodor.android.ui.visit.bean.SaveCollenderRequestBean;
import com.valrodor.android.ui.visit.bean.SubmitVisitBeanPost;
import com.valrodor.android.ui.visit.bean.VisitSubmitRequestBean;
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
 * 修改共贷人上门家访
 */

public class EditColenderActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlback;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.col_name)
    TextView colName;

    @BindView(R.id.col_relationship_show)
    TextView colRelationshipShow;
    @BindView(R.id.col_relationship_icon)
    ImageView colRelationshipIcon;
    @BindView(R.id.col_relationship)
    RelativeLayout colRelationship;
    @BindView(R.id.col_time_show)
    TextView colTimeShow;

    @BindView(R.id.col_loction)
    EditText colLoction;
    @BindView(R.id.col_conclusion)
    EditText colConclusion;

    @BindView(R.id.bt_colvisitnext)
    Button btColvisitnext;
    @BindView(R.id.btn_colsubmit)
    Button btnColsubmit;
    @BindView(R.id.btn_colsave)
    Button btnColsave;
    @BindView(R.id.colnocandg)
    LinearLayout colnocandg;
    ArrayList<String> dateListmm;
    List<CommonTypeBean> commonTypeBeanList;
    Vadapter adapter;
    TabLayout pictureName;
    List<String> titleList;
    List<Fragment> fragmentList;
    List<NextbtnClick> nextbtnClickList;
    List<HashMap<String,String>> urlMapList;
    String VisitId;

    boolean Threadfinish = true;
    String accessToken;
    /**
     * Deserialized from the "visitcontent" extra in initView; both requests and the next-screen
     * intent read from it, so it must be set before any click is handled.
     */
    VisitgetintentBean visitgetintentBean;
    boolean issave = false;
    boolean issubmit = false;
    boolean isnext = false;
    /**
     * Button code for the pending save: 0 next, 1 save, 2 submit. It is read only when the save
     * response arrives, not captured at click time, so a later click changes which branch that
     * response takes.
     */
    int wherebut;
    Gson gson;
    VisitsubmitCall visitsubmitCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editcolendder;
    }

    @Override
    protected void initView() {
        // Submit treats entry 0 of this shared list as the VisitsubmitCall and finishes every
        // entry from index 1 on, so registration order matters.
        HomeVisitActivity.editactivityList.add(this);
        visitgetintentBean = (VisitgetintentBean) getIntent().getExtras().getSerializable("visitcontent");
        // With no assure visits there is no next screen, so the panel colnocandg is shown and the
        // next button is hidden, leaving only save and submit.
        if (visitgetintentBean.getAssureVisitList() ==null || visitgetintentBean.getAssureVisitList().size() == 0) {
            colnocandg.setVisibility(View.VISIBLE);
            btColvisitnext.setVisibility(View.GONE);

        }
        // Read from shared preferences with an empty-string default; both requests send it as a
        // Bearer token.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        rlback.setVisibility(View.VISIBLE);
        title.setText("上门家访详情");
        colName.setText(AppUtils.getString(visitgetintentBean.getCoOwnerVisit().getCustomName()));
        String TIME = AppUtils.getString(visitgetintentBean.getCoOwnerVisit().getVisitTime());
        // The field always displays yyyy-MM-dd. An empty value falls back to today, a value
        // containing a dash is shown unchanged, and anything else is treated as epoch milliseconds
        // and formatted through getTime.
        if (TIME.equals("")) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            TIME = df.format(new Date(System.currentTimeMillis()));
            colTimeShow.setText(TIME);
        } else {
            if (TIME.contains("-")) {
                colTimeShow.setText(TIME);
            }else
            {
                colTimeShow.setText(getTime(TIME));
            }

        }

        // The stored relation code is shown as its label, for example "1" becomes 配偶; an unknown
        // code shows an empty string.
        colRelationshipShow.setText(RelationTransformation(AppUtils.getString(visitgetintentBean.getCoOwnerVisit().getRelation())));
        colLoction.setText(AppUtils.getString(visitgetintentBean.getCoOwnerVisit().getAddress()));
        colConclusion.setText(AppUtils.getString(visitgetintentBean.getCoOwnerVisit().getConclusion()));
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        nextbtnClickList = new ArrayList<>();
        urlMapList = new ArrayList<>();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers for GuarantorsaveEvent delivery; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The three buttons only record a wherebut code and share one save path. The date row opens
     * the picker, which writes into colTimeShow, and then hides the keyboard.
     */
    @OnClick({R.id.col_visittime, R.id.bt_colvisitnext, R.id.btn_colsubmit, R.id.btn_colsave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.col_visittime:
                PickerUtils.showTimePicker(colTimeShow, this, new BusinessBean());
                hintKbTwo();
                break;
            case R.id.bt_colvisitnext:
                wherebut = 0;
                save();
                break;
            case R.id.btn_colsubmit:
                wherebut = 2;
                save();
                break;
            case R.id.btn_colsave:
                wherebut = 1;
                save();
                break;
        }
    }

    /**
     * Builds the co-lender save request from the current form and posts it as JSON with the Bearer
     * token. Only a response whose toString equals the success string triggers the wherebut
     * branch; any other response leaves the screen as it is. Submit is reached only through this
     * path, so the server holds the latest fields before the visit is submitted.
     */
    private void save() {
        final SaveCollenderRequestBean savecollenderrequestBean = new SaveCollenderRequestBean();
        // Uses the coOwnerVisit's own visit id, whereas submit uses the outer bean's visit id.
        savecollenderrequestBean.setVisitId(visitgetintentBean.getCoOwnerVisit().getVisitId());
        savecollenderrequestBean.setCoOwnerId(visitgetintentBean.getCoOwnerVisit().getPartyId());
        Log.e("共贷人id",visitgetintentBean.getCoOwnerVisit().getVisitId());
        // Sends the date exactly as displayed, without re-parsing it.
        savecollenderrequestBean.setVisitDate(colTimeShow.getText().toString());
        savecollenderrequestBean.setAddress(colLoction.getText().toString().trim());
        savecollenderrequestBean.setConclusion(colConclusion.getText().toString().trim());
        gson = new Gson();
        String savestr = gson.toJson(savecollenderrequestBean);
        final SaveCollenderBeanPost saveCollenderBeanPost = new SaveCollenderBeanPost(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object saveEntiy) {
                if ("执行成功".equals(saveEntiy.toString())) {
                    switch (wherebut) {
                        // Next: tell listeners about the edited fields, then open
                        // EditGuarantorActivity with the same bean. This activity stays open and
                        // stays in editactivityList.
                        case 0:
                            Toast.makeText(EditColenderActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            CommLenderEvent commLenderEvent = new CommLenderEvent();
                            commLenderEvent.setVisitTime(colTimeShow.getText().toString());
                            commLenderEvent.setLoction(colLoction.getText().toString());
                            commLenderEvent.setConclusion(colConclusion.getText().toString());
                            sendMsg(commLenderEvent);
                            Intent intent = new Intent(EditColenderActivity.this, EditGuarantorActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("visitcontent", visitgetintentBean);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            break;
                        // Save only: sends the same event as next but does not navigate.
                        case 1:
                            CommLenderEvent commLenderEvent1 = new CommLenderEvent();
                            commLenderEvent1.setVisitTime(colTimeShow.getText().toString());
                            commLenderEvent1.setLoction(colLoction.getText().toString());
                            commLenderEvent1.setConclusion(colConclusion.getText().toString());
                            sendMsg(commLenderEvent1);
                            Toast.makeText(EditColenderActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            break;
                        // Submit: chained after a successful save so the submitted visit includes
                        // the saved fields.
                        case 2:
                            submit();
                            break;


                    }
                }
            }
        }, this), "Bearer " + accessToken, savestr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(saveCollenderBeanPost);
    }

    /**
     * Submits the whole visit by the outer bean's visit id. On success it calls visitsubmitfinish
     * on the first registered activity, finishes every later entry in editactivityList, then
     * finishes this one.
     */
    private void submit() {
        VisitSubmitRequestBean visitSubmitRequestBean = new VisitSubmitRequestBean();
        visitSubmitRequestBean.setVisitId(visitgetintentBean.getVisitId());
        gson = new Gson();
        String submitstr = gson.toJson(visitSubmitRequestBean);
        SubmitVisitBeanPost submitvisitBeanPost = new SubmitVisitBeanPost(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                if ("执行成功".equals(result.toString())) {

                    Toast.makeText(EditColenderActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    // The cast requires entry 0 of the list to implement VisitsubmitCall.
                    visitsubmitCall = (VisitsubmitCall) HomeVisitActivity.editactivityList.get(0);
                    visitsubmitCall.visitsubmitfinish();
                    for (int i = 1; i < HomeVisitActivity.editactivityList.size(); i++) {
                        HomeVisitActivity.editactivityList.get(i).finish();
                    }
                    finish();
                }
            }
        }, this), "Bearer " + accessToken, submitstr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(submitvisitBeanPost);
    }

    /**
     * Posts on the default EventBus. This class has no CommLenderEvent subscriber, so only other
     * registered components receive the event.
     */
    private void sendMsg(CommLenderEvent commLenderEvent) {
        EventBus.getDefault().post(commLenderEvent);
    }

    /**
     * Maps in both directions between the codes "0" to "9" and their labels. A code gives its
     * label, for example "4" gives 兄弟姐妹, and a label gives its code, for example 其他 gives "9". Any
     * other input, including an empty string, yields an empty string.
     */
    private String RelationTransformation(String tra) {
        String out = "";
        switch (tra) {
            case "0":
                out = "本人";
                break;
            case "1":
                out = "配偶";
                break;
            case "2":
                out = "父母";
                break;
            case "3":
                out = "子女";
                break;
            case "4":
                out = "兄弟姐妹";
                break;
            case "5":
                out = "亲戚";
                break;
            case "6":
                out = "朋友";
                break;
            case "7":
                out = "同学";
                break;
            case "8":
                out = "同事";
                break;
            case "9":
                out = "其他";
                break;
            case "本人":
                out = "0";
                break;
            case "配偶":
                out = "1";
                break;
            case "父母":
                out = "2";
                break;
            case "子女":
                out = "3";
                break;
            case "兄弟姐妹":
                out = "4";
                break;
            case "亲戚":
                out = "5";
                break;
            case "朋友":
                out = "6";
                break;
            case "同学":
                out = "7";
                break;
            case "同事":
                out = "8";
                break;
            case "其他":
                out = "9";
                break;

        }
        return out;
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Parses the text as epoch milliseconds and formats it as yyyy-MM-dd in the default time zone.
     * Non-numeric text throws NumberFormatException.
     */
    private String getTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(time);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread. Copies each received visit into the same index of the bean's assure
     * list, replacing entries position by position, so the received list must not be longer than
     * the existing one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GuarantorCall(GuarantorsaveEvent guarantorsaveEvent){

        LogUtils.e("担保人消息接收","ok");
        List<ColerderVisitBean> glist = guarantorsaveEvent.getGuarantorListeven();
        for (int i = 0;i<glist.size();i++){
            visitgetintentBean.getAssureVisitList().set(i,glist.get(i));
        }
    }
}
