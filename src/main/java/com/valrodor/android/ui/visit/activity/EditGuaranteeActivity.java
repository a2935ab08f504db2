/*
 * Shows one guarantor's home-visit record and lets the user edit the visit date, address and
 * conclusion, then save it, go on to the next guarantor, or submit the whole visit. The record
 * list arrives in the launching intent. This screen displays the first record and passes the rest
 * to a new instance of itself, so a chain of screens covers the list one record at a time. Each
 * button goes through save(), which posts the form. The button code stored in wherebut picks what
 * runs after a successful save. Every instance registers in HomeVisitActivity.editactivityList, so
 * a final submit can notify the first entry and close the rest.
 */
package com.valrodor.android.ui.visit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.AppUtils;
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
import com.valrodor.android.ui.visit.bean.SaveGuaranteeBeanPost;
import com.valrodor.android.ui.visit.bean.SaveGuaranteeRequestBean;
import com.valrodor.android.ui.visit.bean.SubmitVisitBeanPost;
import com.valrodor.android.ui.visit.bean.VisitSubmitRequestBean;
import com.valrodor.android.ui.visit.bean.VisitgetintentBean;
import com.valrodor.android.utils.PickerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 担保人回访
 */
public class EditGuaranteeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlback;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.gua_name)
    TextView guaName;
    @BindView(R.id.gua_relationship_show)
    TextView guaRelationshipShow;
    @BindView(R.id.gua_relationship)
    RelativeLayout guaRelationship;
    @BindView(R.id.gua_time_show)
    TextView guaTimeShow;
    @BindView(R.id.gua_loction)
    EditText guaLoction;
    @BindView(R.id.gua_conclusion)
    EditText guaConclusion;
    @BindView(R.id.bt_guavisitnext)
    Button btGuavisitnext;
    @BindView(R.id.btn_guasubmit)
    Button btnGuasubmit;
    @BindView(R.id.btn_guasave)
    Button btnGuasave;
    @BindView(R.id.guanocandg)
    LinearLayout guanocandg;

    List<CommonTypeBean> commonTypeBeanList;

    List<String> titleList;
    List<Fragment> fragmentList;
    List<HashMap<String, String>> urlMapList;
    List<NextbtnClick> nextbtnClickList;
    Vadapter adapter;
    boolean Threadfinish = true;
    //记录不同的按钮
    int wherebut;
    Gson gson;
    String accessToken;
    VisitgetintentBean visitgetintentBean;
    VisitsubmitCall visitsubmitCall;
    /**
     * The guarantor record shown on this screen, taken from index 0 of the received list; save()
     * and submit() read its ids.
     */
    ColerderVisitBean colerderVisitBean ;
    ArrayList<ColerderVisitBean> assureVisitList  ;
    ArrayList<String> dateListmm;
    boolean issave = false;
    String VisitId;
    /**
     * The records after the first, passed on unchanged as the "visitcontent" extra when Next
     * succeeds.
     */
    ArrayList<ColerderVisitBean> newColerderVisitBean;
    boolean issubmit = false;
    boolean isnext = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_editguaratee;
    }

    @Override
    protected void initView() {
        // Registration is needed because submit() casts entry 0 to VisitsubmitCall and finishes
        // entries 1 onward.
        HomeVisitActivity.editactivityList.add(this);

        Bundle bundle = getIntent().getExtras();
        newColerderVisitBean = new ArrayList<>();
        // The "visitcontent" extra must hold a list of ColerderVisitBean. For example, with [A, B,
        // C] this screen shows A and keeps [B, C]; the next screen shows B and keeps [C]; the last
        // shows C and keeps nothing.
        assureVisitList = (ArrayList) bundle.getSerializable("visitcontent");
        for (int i = 0; i < assureVisitList.size(); i++) {
            if (i == 0) {
                colerderVisitBean = assureVisitList.get(0);
            } else {
                newColerderVisitBean.add(assureVisitList.get(i));
            }
        }
        // On the last record there is nothing to move on to, so Next is hidden and the guanocandg
        // layout is shown instead.
        if (newColerderVisitBean == null || newColerderVisitBean.size() ==0 ){
            guanocandg.setVisibility(View.VISIBLE);
            btGuavisitnext.setVisibility(View.GONE);
        }
        // The stored token defaults to an empty string and is sent as "Bearer " plus the token in
        // both the save and submit requests.
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        rlback.setVisibility(View.VISIBLE);
        title.setText("上门家访详情");
        colerderVisitBean = assureVisitList.get(0);
        guaName.setText(AppUtils.getString(colerderVisitBean.getCustomName()));


        //时间戳转换
        String TIME = AppUtils.getString(colerderVisitBean.getVisitTime());
        // A missing visit time shows today's date in yyyy-MM-dd form; a stored value is treated as
        // epoch milliseconds and formatted by getTime.
        if (TIME.equals("")){
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            TIME = df.format(new Date(System.currentTimeMillis()));
            guaTimeShow.setText(TIME);
        }else {
            guaTimeShow.setText(getTime(TIME));
        }

        String ship = "";
        // A null relation is treated as empty. Codes "0" to "9" map to relationship labels, and
        // any other code leaves the label blank.
        switch (colerderVisitBean.getRelation() == null ? "" : colerderVisitBean.getRelation()){
            case "0":
                ship = "本人";
                break;
            case "1":
                ship = "配偶";
                break;
            case "2":
                ship = "父母";
                break;
            case "3":
                ship = "子女";
                break;
            case "4":
                ship = "兄弟姐妹";
                break;
            case "5":
                ship = "亲戚";
                break;
            case "6":
                ship = "朋友";
                break;
            case "7":
                ship = "同学";
                break;
            case "8":
                ship = "同事";
                break;
            case "9":
                ship = "其他";
                break;
        }

        guaRelationshipShow.setText(ship);
        guaLoction.setText(AppUtils.getString(colerderVisitBean.getAddress()));
        guaConclusion.setText(AppUtils.getString(colerderVisitBean.getConclusion()));

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Next, Submit and Save all call save(); only the wherebut code set just before decides the
     * follow-up once the server replies.
     */
    @OnClick({R.id.gua_visittime,  R.id.bt_guavisitnext , R.id.btn_guasubmit , R.id.btn_guasave})
    public void onClick(View view) {
        switch (view.getId()) {
            //本次回访时间
            case R.id.gua_visittime:
                PickerUtils.showTimePicker(guaTimeShow, this,new BusinessBean());
                // Hides any keyboard left open by the address or conclusion fields so it does not
                // cover the picker.
                hintKbTwo();

                break;
            //下一个
            case R.id.bt_guavisitnext:
                wherebut = 0;
                save();
                break;
            //提交
            case R.id.btn_guasubmit:
                wherebut = 2;
                save();
                break;
            //保存
            case R.id.btn_guasave:
                wherebut = 1;
                save();
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // The request combines this record's visit id and party id with the trimmed on-screen
        // values. The date sent is whatever guaTimeShow currently shows.
        SaveGuaranteeRequestBean saveGuaranteeRequestBean = new SaveGuaranteeRequestBean();
        saveGuaranteeRequestBean.setVisitId(colerderVisitBean.getVisitId());
        saveGuaranteeRequestBean.setAssureId(colerderVisitBean.getPartyId());
        saveGuaranteeRequestBean.setVisitDate(guaTimeShow.getText().toString().trim());
        saveGuaranteeRequestBean.setAddress(guaLoction.getText().toString().trim());
        saveGuaranteeRequestBean.setConclusion(guaConclusion.getText().toString().trim());
        gson = new Gson();
        String savestr = gson.toJson(saveGuaranteeRequestBean);

        SaveGuaranteeBeanPost saveGuaranteeBeanPost = new SaveGuaranteeBeanPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // The follow-up runs only when the reply's text equals the success message
                // exactly. Any other reply leaves the screen as it is.
                if ("执行成功".equals(o.toString())) {
                    switch (wherebut) {
                        case 0:
                            // This screen stays open underneath and stays in editactivityList, so
                            // a later submit can close it too.
                            Intent intent = new Intent(EditGuaranteeActivity.this,EditGuaranteeActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("visitcontent", newColerderVisitBean);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            break;
                        case 1:
                            Toast.makeText(EditGuaranteeActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            // Submitting only after a successful save means the server already
                            // holds this screen's latest values when the visit is submitted.
                            submit();
                            break;
                    }
                }
            }
        }, this), "Bearer " + accessToken, savestr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(saveGuaranteeBeanPost);
    }

    /**
     * 提交
     */
    private void submit() {
        // Only the visit id is sent; the guarantor fields were sent by the preceding save.
        VisitSubmitRequestBean visitSubmitRequestBean = new VisitSubmitRequestBean();
        visitSubmitRequestBean.setVisitId(colerderVisitBean.getVisitId());
        gson = new Gson();
        String submitstr = gson.toJson(visitSubmitRequestBean);

        SubmitVisitBeanPost submitvisitBeanPost = new SubmitVisitBeanPost(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                if ("执行成功".equals(o.toString())) {
                    // Entry 0 must implement VisitsubmitCall, otherwise the cast throws
                    // ClassCastException before any screen is closed.
                    visitsubmitCall = (VisitsubmitCall) HomeVisitActivity.editactivityList.get(0);
                    visitsubmitCall.visitsubmitfinish();
                    Toast.makeText(EditGuaranteeActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    // Starting at 1 skips the first registered entry, which was notified above
                    // rather than finished.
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
     * 隐藏软键盘
     *
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists; without a focused view there is no token to pass.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Parses the string as epoch milliseconds and formats it as yyyy-MM-dd in the default time
     * zone. For example, "86400000" gives 1970-01-02 under UTC. A non-numeric string throws
     * NumberFormatException.
     */
    private String getTime(String time){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(time);
        Date date = new Date(lt);
        String res = sdf.format(date);
        return res ;
    }

}
