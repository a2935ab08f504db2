/*
 * Screen where the user picks a date and submits a payment request for one loan. onCreate hides
 * the title bar, sets the layout and binds the views; initView then reads the access token through
 * SPUtils, takes the loan id from the launching intent and shows today's date. Submit builds a
 * JSON body from the loan id and the displayed date and sends it through HttpManager with a bearer
 * header. On a success reply it shows a toast, posts an ApplyForMoneyTimeEvent on EventBus and
 * closes.
 */
package com.valrodor.android.ui.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.constant.Constant;
import com.valrodor.android.ui.business.bean.ApplyForMoneyTimeEvent;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.BusinessPayPost;
import com.valrodor.android.utils.PickerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请打款页面
 */

public class ApplyForMoneyActivity extends Activity {

    /**
     * Both are set once in initView; accessToken falls back to an empty string when nothing is
     * stored, and loanId is null if the launching intent has no such extra.
     */
    String accessToken,loanId;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//注意这句要放在setContentView（）之前
        this.setContentView(R.layout.activity_apply_for_money);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        accessToken= (String) SPUtils.get(this,Constant.ACCESS_TOKEN,"");
        loanId=getIntent().getStringExtra(Constant.LOAN_ID);
        tvApplyTime.setText(getTime(String.valueOf(System.currentTimeMillis())));
    }

    @OnClick({R.id.iv_close,R.id.tv_apply_time,R.id.tv_submit_apply_money})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_apply_time:
                PickerUtils.showTimePicker(tvApplyTime, this,new BusinessBean());
                break;
            case R.id.tv_submit_apply_money:
                payMoney();
                break;
        }
    }

    /**
     * 申请打款
     */
    private void payMoney(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loanId", loanId);
            // The displayed text is sent unchanged, so whatever format the picker or getTime
            // leaves in the view is the date format the server receives.
            jsonObject.put("date", tvApplyTime.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessPayPost mainNextPost = new BusinessPayPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Only this exact reply string counts as success; for any other reply the screen
                // stays open and this listener does nothing.
                if (o.toString().equals("执行成功")) {
                    ToastUtils.showShortToast("申请打款成功");
                    // The event carries the loan id, so a subscriber can tell which loan's payment
                    // was requested.
                    EventBus.getDefault().post(new ApplyForMoneyTimeEvent("申请打款成功",loanId));
                    finish();
                }
            }
        },this),"Bearer "+accessToken,jsonObject.toString());
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(mainNextPost);
    }
    /**
     * 把毫秒时间戳格式化为yyyy-MM-dd，空时返回空串
     */
    private String getTime(String time) {
        // Example: the current-millis string gives today's date; null or empty returns an empty
        // string, and a non-numeric string throws NumberFormatException when it is parsed.
        if(time!=null&&!time.equals("")&&time.length()!=0){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long sd = new Long(time);
            Date date = new Date(sd);
            return simpleDateFormat.format(date);
        }else {
            return "";
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
