/*
 * Shows the guarantor visit rows carried in the launching intent and saves or submits them. A save
 * or submit click sets wherebut and then calls saveNotice(). The edited rows come back through
 * getSavedate, which posts one save request per row. Each success reply bumps savefinish. When the
 * count reaches the batch size, save mode posts the rows on EventBus, while submit mode sends the
 * submit request. A successful submit notifies the first activity in
 * HomeVisitActivity.editactivityList, finishes the others and closes this screen.
 */
package com.valrodor.android.ui.visit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.visit.activity.View.GetSavedate;
import com.valrodor.android.ui.visit.activity.View.SaveNotice;
import com.valrodor.android.ui.visit.activity.View.VisitsubmitCall;
import com.valrodor.android.ui.visit.adapter.EditGuarantorAdapter;
import com.valrodor.android.ui.visit.bean.ColerderVisitBean;
import com.valrodor.android.ui.visit.bean.CommLenderEvent;
import com.valrodor.android.ui.visit.bean.GuarantorsaveEvent;
import com.valrodor.android.ui.visit.bean.SaveGuaranteeBeanPost;
import com.valrodor.android.ui.visit.bean.SaveGuaranteeRequestBean;
import com.valrodor.android.ui.visit.bean.SubmitVisitBeanPost;
import com.valrodor.android.ui.visit.bean.VisitSubmitRequestBean;
import com.valrodor.android.ui.visit.bean.VisitgetintentBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**详细访问的上门编辑页面*/

public class EditGuarantorActivity extends BaseActivity implements GetSavedate {
    @BindView(R.id.lv_guarantor)
    ListView lvGuarantor;
    EditGuarantorAdapter editGuarantorAdapter;
    @BindView(R.id.rl_back)
    RelativeLayout rlback;
    @BindView(R.id.tv_title)
    TextView title;
    /**
     * Holds the adapter itself, assigned in initView, so both buttons trigger the adapter's
     * saveNotice().
     */
    SaveNotice saveNotice;//用于保存的接口
    VisitsubmitCall visitsubmitCall;
    ArrayList<ColerderVisitBean> guarantorList;
    List<CommLenderEvent> commLenderEventList;//扔给集合
    String accessToken;
    VisitgetintentBean visitgetintentBean;//详细访问的信息bean
    /**
     * 1:保存,点击了提交按钮
     * 0:,点击了保存按钮
     */
    int wherebut;
    /**
     * Counts successful save replies in the current batch. It is reset to 0 when a batch starts,
     * when the batch completes, and on any failure reply.
     */
    int savefinish = 0;
    /**
     * The batch being saved; its size is the target that savefinish must reach.
     */
    ArrayList<ColerderVisitBean> savedateList;
    Gson gson;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_editguarantor;
    }

    @Override
    protected void initView() {
        title.setText("上门家访详情");
        rlback.setVisibility(View.VISIBLE);
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // Registration order matters: submit() casts index 0 of this shared static list to
        // VisitsubmitCall and finishes every entry from index 1 on.
        HomeVisitActivity.editactivityList.add(this);//添加进集合
        // getExtras() is dereferenced directly, so the activity must be started with a
        // VisitgetintentBean stored under "visitcontent".
        visitgetintentBean = (VisitgetintentBean) getIntent().getExtras().getSerializable("visitcontent");
        guarantorList = visitgetintentBean.getAssureVisitList();
        LogUtils.e("担保人", "" + guarantorList.size());
        editGuarantorAdapter = new EditGuarantorAdapter(EditGuarantorActivity.this, guarantorList);
        saveNotice = editGuarantorAdapter;
        lvGuarantor.setAdapter(editGuarantorAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void getSavedate(ArrayList<ColerderVisitBean> colerderVisitBeanList) {//接口的回调，数据来自适配器
        savedateList = colerderVisitBeanList;
        // Starts the new batch's count from zero, so replies from an earlier batch that already
        // completed do not count toward this one.
        savefinish = 0;
        commLenderEventList = new ArrayList<>();
        for (int i = 0; i < colerderVisitBeanList.size(); i++) {
            LogUtils.e("地址" + i, colerderVisitBeanList.get(i).getAddress());
            LogUtils.e("结论" + i, colerderVisitBeanList.get(i).getConclusion());
            LogUtils.e("shijian " + i, colerderVisitBeanList.get(i).getVisitTime());
            /**将数据存入集合*/
            CommLenderEvent commLenderEvent = new CommLenderEvent();
            commLenderEvent.setVisitTime(colerderVisitBeanList.get(i).getVisitTime());
            commLenderEvent.setLoction(colerderVisitBeanList.get(i).getAddress());
            commLenderEvent.setConclusion(colerderVisitBeanList.get(i).getConclusion());
            commLenderEventList.add(commLenderEvent);
            /**担保人保存*/
            save(savedateList.get(i));

        }


    }

    /**
     * 保存调用
     */
    private void save(ColerderVisitBean colerderVisitBean) {
        SaveGuaranteeRequestBean saveGuaranteeRequestBean = new SaveGuaranteeRequestBean();
        saveGuaranteeRequestBean.setVisitId(colerderVisitBean.getVisitId());
        saveGuaranteeRequestBean.setAssureId(colerderVisitBean.getPartyId());//partyId
        // A value containing "-" is sent as is. Any other value goes through getTime, which reads
        // it as epoch milliseconds.
        if (colerderVisitBean.getVisitTime().contains("-")) {
            saveGuaranteeRequestBean.setVisitDate(colerderVisitBean.getVisitTime());//访问时间
        } else {
            saveGuaranteeRequestBean.setVisitDate(getTime(colerderVisitBean.getVisitTime()));//访问时间
        }

        saveGuaranteeRequestBean.setAddress(colerderVisitBean.getAddress());//地址
        saveGuaranteeRequestBean.setConclusion(colerderVisitBean.getConclusion());//结论
        gson = new Gson();
        String savestr = gson.toJson(saveGuaranteeRequestBean);
        SaveGuaranteeBeanPost saveGuaranteeBeanPost = new SaveGuaranteeBeanPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Only this exact reply text counts as success; anything else shows the failure
                // toast and clears the counter.
                if ("执行成功".equals(o.toString())) {
                    switch (wherebut) {
                        case 0:
                            savefinish++;
                            // Example with two rows: the first reply makes savefinish 1 and the
                            // second makes it 2, which equals size(), so the event and toast fire
                            // once.
                            if (savefinish == savedateList.size()) {
                                sendmsg(savedateList);//传数据
                                Toast.makeText(EditGuarantorActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                savefinish = 0;
                            }
                            break;

                        case 1:
                            savefinish++;
                            // Submit starts only after every row in the batch has been saved.
                            if (savefinish == savedateList.size()) {
                                savefinish = 0;
                                submit();//执行提交
                            }
                            break;

                    }
                } else {
                    Toast.makeText(EditGuarantorActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                    savefinish = 0;
                }
            }
        }, EditGuarantorActivity.this), "Bearer " + accessToken, savestr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(saveGuaranteeBeanPost);
    }

    /**
     * 提交调用
     */
    private void submit() {
        VisitSubmitRequestBean visitSubmitRequestBean = new VisitSubmitRequestBean();
        visitSubmitRequestBean.setVisitId(visitgetintentBean.getVisitId());
        gson = new Gson();
        String submitstr = gson.toJson(visitSubmitRequestBean);
        SubmitVisitBeanPost submitvisitBeanPost = new SubmitVisitBeanPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if ("执行成功".equals(o.toString())) {
                    // The first registered activity must implement VisitsubmitCall, or this cast
                    // throws ClassCastException.
                    visitsubmitCall = (VisitsubmitCall) HomeVisitActivity.editactivityList.get(0);
                    visitsubmitCall.visitsubmitfinish();
                    Toast.makeText(EditGuarantorActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    // The loop starts at 1, so the first entry stays alive. This activity closes
                    // itself separately through finish() below.
                    for (int i = 1; i < HomeVisitActivity.editactivityList.size(); i++) {
                        HomeVisitActivity.editactivityList.get(i).finish();
                    }
                    finish();

                } else {
                    Toast.makeText(EditGuarantorActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    savefinish = 0;
                }
            }
        }, EditGuarantorActivity.this), "Bearer " + accessToken, submitstr);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealNoDataCom(submitvisitBeanPost);
    }

    /**
     * Wraps the saved ColerderVisitBean rows in a GuarantorsaveEvent for EventBus subscribers; the
     * parameter holds rows, not CommLenderEvent objects.
     */
    private void sendmsg(List<ColerderVisitBean> commLenderEventList) {
        EventBus.getDefault().post(new GuarantorsaveEvent(commLenderEventList));
    }

    @OnClick({R.id.btn_guarantorsubmit, R.id.btn_guarantorsave})
    public void onClick(View view) {
        // Both buttons make the same call; only the wherebut value set beforehand changes what the
        // replies do afterwards.
        switch (view.getId()) {
            case R.id.btn_guarantorsubmit:
                wherebut = 1;
                saveNotice.saveNotice();
                break;
            case R.id.btn_guarantorsave:
                wherebut = 0;
                saveNotice.saveNotice();
                break;

        }
    }

    //转换时间输出
    private String getTime(String time) {//time是String型转换成Long
        // Parses the string as a long, so non-numeric text throws NumberFormatException. The date
        // is formatted in the device's default time zone and only year-month-day is kept.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(time);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }
}
