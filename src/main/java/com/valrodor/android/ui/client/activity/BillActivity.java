/*
 * Shows one customer's detail screen. The id passed in the "BillId" extra is posted with the saved
 * access token, and the response fills two lists: business documents and progress nodes. initData
 * relies on the adapters and empty lists that initView creates, and its response callback replaces
 * those lists. Tapping a document row opens a detail screen chosen by the row's business type code
 * and passes it the row's business id.
 */
package com.valrodor.android.ui.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.fz.baseview.NoScrollListView;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.client.adapter.Bill_Adapter;
import com.valrodor.android.ui.client.adapter.RecordAdapter;
import com.valrodor.android.ui.client.bean.BillInformationResultBean;
import com.valrodor.android.ui.client.bean.BillProgressBean;
import com.valrodor.android.ui.client.bean.BillresultBean;
import com.valrodor.android.ui.client.bean.GetBillPost;
import com.valrodor.android.ui.credit.activity.CreditSubmitActivity;
import com.valrodor.android.ui.pay.activity.PayDetailActivity;
import com.valrodor.android.ui.visit.activity.VisitDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.lv_bill)
    NoScrollListView lvBill;
    @BindView(R.id.lv_record)
    NoScrollListView lvRecord;

    Bill_Adapter billAdapter;
    RecordAdapter recordAdapter;
    String accessToken;
    /**
     * The response callback replaces this whole list with a new one, so the click handler indexes
     * whichever list was last handed to the adapter.
     */
    List<BillresultBean> billResultbeanList;
    List<BillProgressBean> progressBeanList;
    String billId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initView() {
        // The caller passes a customer id under this key, and it is sent to the server as
        // "customId".
        billId = getIntent().getStringExtra("BillId");
        LogUtils.e("id",billId);
        // Falls back to an empty string when no token is stored, which leaves a bare "Bearer "
        // value in the request.
        accessToken= (String) SPUtils.get(mContext, "AccessToken","");
        title.setText("个人详情");
        rlBack.setVisibility(View.VISIBLE);
        billResultbeanList=new ArrayList<>();
        progressBeanList=new ArrayList<>();
        billAdapter= new Bill_Adapter(this,R.layout.item_query_client);
        recordAdapter= new RecordAdapter(this,R.layout.item_bill_record);
        lvBill.setAdapter(billAdapter);
        lvRecord.setAdapter(recordAdapter);
        // Starting the adapters on empty lists lets the screen render before the request returns.
        billAdapter.addRes(billResultbeanList);
        recordAdapter.addRes(progressBeanList);
    }

    @Override
    protected void initData() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("customId",billId);
        // The body is the JSON object {"customId": id}, and the token is passed alongside it as
        // "Bearer <token>".
        GetBillPost getBillPost=new GetBillPost(new ProgressSubscriber<BillInformationResultBean>(new SubscriberOnNextListener<BillInformationResultBean>() {
            @Override
            public void onNext(BillInformationResultBean result) {
                // A null result leaves both lists as they were.
                if(result!=null){
                    billResultbeanList=result.getBusinessIdViewList();
                    billAdapter.updateRes(billResultbeanList);
                    for (int i = 0; i < billResultbeanList.size(); i++){

                        LogUtils.e("单据编号" , billResultbeanList.get(i).getBusType());
                    }
                    progressBeanList=result.getNodeList();
                    LogUtils.e("进度", progressBeanList.size()+"");
                    recordAdapter.updateRes(progressBeanList);
                }
            }
        },this),"Bearer "+accessToken,jsonObject.toString());
        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealCom(getBillPost);
        lvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only four type codes lead anywhere, and a row with any other code does nothing
                // when tapped. Each target screen receives the row's business id under the key it
                // reads, and B005 also gets status_type set to the string "false".
                switch (billResultbeanList.get(position).getBusType()){
                    case "B005":

                        JumpUtils.jumpActivity(mContext, BusinessSubmitDetailActivity.class, "LoanId", billResultbeanList.get(position).getBusId(),"status_type", "false",false);
                        break;
                    case "A003":
                        JumpUtils.jumpActivity(mContext, CreditSubmitActivity.class, "CreditId", billResultbeanList.get(position).getBusId(),false);
                        break;
                    case "B011":
                        JumpUtils.jumpActivity(mContext, VisitDetailActivity.class, "visitId", billResultbeanList.get(position).getBusId(),false);
                        break;
                    case "B012":
                        JumpUtils.jumpActivity(mContext, PayDetailActivity.class, "pay_id", billResultbeanList.get(position).getBusId(),false);
                        break;
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }


}
