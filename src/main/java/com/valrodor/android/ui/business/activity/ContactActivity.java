/*
 * Collects and saves the emergency contacts for one loan application, then moves on to the next
 * screen of the flow. initView reads the lender and loan IDs from the intent and the token from
 * preferences, then initData fetches the loan detail and copies its emergency contacts into
 * myData, which feeds the list adapter. The add button appends a blank row only when every
 * existing row is filled. The delete callback from the adapter removes a row. The submit button
 * validates every row, posts them all as JSON and picks the next activity from the co-owner and
 * guarantor data loaded earlier. A layout listener moves focus to the list when the soft keyboard
 * closes.
 */
package com.valrodor.android.ui.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.fz.utils.ToastUtils;
import com.fz.utils.ZhengZe;
import com.google.gson.Gson;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.adapter.ContactAdapter;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;
import com.valrodor.android.ui.business.bean.ContactBean;
import com.valrodor.android.ui.business.bean.ContactSaveBean;
import com.valrodor.android.ui.business.bean.ContactsSavePost;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.SaveContactsBean;
import com.valrodor.android.ui.business.bean.SubmitBusinessPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends BaseActivity implements View.OnLayoutChangeListener {

    //返回
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    //标题
    @BindView(R.id.tv_title)
    TextView titleTv;
    //新增
    @BindView(R.id.tv_add)
    TextView addTv;
    //绑定联系人集合
    @BindView(R.id.contacts_lv)
    ListView contactLv;
    /**
     * Not view-bound; created in initView and always handed the whole myData list through
     * updateRes, so myData is the single source of the rows shown.
     */
    ContactAdapter adapter;
    //底部--保存并下一步
    @BindView(R.id.bt_submit)
    Button nextBt;
    //列表为空提示
    @BindView(R.id.rl_no_data)
    RelativeLayout noDataRLLayout;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.activity_contact)
    LinearLayout lLayout;

    /**
     * Refreshed from adapter.getCount() at the start of each add or submit pass, so it reflects
     * the rows the adapter currently holds.
     */
    int DataCount;//保存数据大小

    //紧急联系人
    List<ContactBean> emergencyList;
    /**
     * Backing list for the adapter: loaded rows, blank rows added by newContact and removals by
     * delete all go through this list before the adapter is refreshed.
     */
    List<ContactSaveBean> myData = new ArrayList<>();

    //需要保存的联系人集合
    List<ContactSaveBean> contacts = new ArrayList<>();

    //要删除的联系人位置
    int myPosition;

    //公共借款人
    lenderLoanInfoBean commonLenderBean;
    //担保人
    List<lenderLoanInfoBean> assureList;
    List<lenderLoanInfoBean> guarantorList;

    String passType;
    String myType;//无担保人时为"888"，传给公共借款人页面

    /**
     * Empty string when nothing is stored, in which case requests carry the header "Bearer " with
     * no token.
     */
    String accessToken;
    //借款人ID
    String lenderId;
    //贷款信息ID
    String loanId;
    //删除ID
    String deleteId;

    /**
     * Assigned in initView and cleared in onDestroy only if it still points at this instance, so a
     * newer instance that has already replaced it keeps its reference.
     */
    public static ContactActivity contactActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy so the event bus does not keep delivering to a
        // destroyed screen.
        EventBus.getDefault().register(this);
        contactActivity=this;
        lenderId=getIntent().getStringExtra("LenderId");
        loanId=getIntent().getStringExtra("LoanId");
        accessToken=(String) SPUtils.get(mContext,"AccessToken","");
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("紧急联系人");
        addTv.setVisibility(View.VISIBLE);
        addTv.setText("新增联系人");
        adapter=new ContactAdapter(mContext,R.layout.contact_item);
        contactLv.setAdapter(adapter);

        // The adapter reports the tapped row's index; it is stored in myPosition before delete()
        // runs because delete reads the field rather than taking a parameter.
        adapter.setListItemBtnClickListener(new ContactAdapter.ListItemClickListener() {
            @Override
            public void onClick(int position) {
                LogUtils.e("TAG","回调："+position);
                myPosition=position;
                contacts.clear();
                delete();
            }
        });

        // Threshold for keyboard detection, e.g. a 1920-pixel display gives keyHeight 640.
        screenHeight=this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight= screenHeight/3;
        lLayout.addOnLayoutChangeListener(this);
    }

    @Override
    protected void initData() {
        getLenderInfo();
    }

    private void getLenderInfo(){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("loanId",loanId);
            // Runs on a successful detail response and fills the fields that next() later uses to
            // choose the following screen.
            LoanDetailPost detailPost=new LoanDetailPost(new ProgressSubscriber<>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(LoanDetailBean loanDetailBean) {
                    commonLenderBean=loanDetailBean.getCoOwnerLoanInfo();
                    if(commonLenderBean!=null){
                    }
                    emergencyList=loanDetailBean.getEmergencyList();
                    assureList= loanDetailBean.getAssureList();
                    // myType becomes "888" only when the guarantor list is present and empty; a
                    // null list leaves myType null, which is then passed on unchanged.
                    if (assureList!=null){
                        if (assureList.size()==0){
                            myType="888";
                        }
                    }
                    // Each server contact becomes a ContactSaveBean row in myData; the adapter is
                    // refreshed inside the loop, so the final call shows the full list.
                    if (emergencyList.size()>0){
                        for (int i=0;i<emergencyList.size();i++){
                            String userName=emergencyList.get(i).getName();
                            String mobilePhone=emergencyList.get(i).getMobile();
                            String relationShip=emergencyList.get(i).getRelation();

                            ContactSaveBean contactSaveBean=new ContactSaveBean(userName,mobilePhone,relationShip);
                            myData.add(contactSaveBean);
                            adapter.updateRes(myData);
                        }
                    }else{
                        // With no saved contacts the list is hidden and the empty-state view shown
                        // until newContact reverses it.
                        noDataRLLayout.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                }
            },this), "Bearer "+accessToken,jsonObject.toString());
            HttpManager httpManager=HttpManager.getInstance();
            httpManager.doHttpDealCom(detailPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(CommonChooseEvent event) {
        // Only an event whose message title matches the keyboard-collapse text moves focus to the
        // list; other CommonChooseEvents are ignored here.
        if (event != null) {
            if("收起键盘".equals(event.getMessages().getTitle())){
                LogUtils.e("TAG","收到了键盘消息");
                contactLv.setFocusable(true);
                contactLv.requestFocus();
            }
        }
    }

    //添加联系人
    private void newContact(){
        // Switching visibility first matters when the list was empty, since the empty-state view
        // would otherwise cover the new row.
        scrollView.setVisibility(View.VISIBLE);
        noDataRLLayout.setVisibility(View.GONE);
        ContactSaveBean contactBean=new ContactSaveBean();
        myData.add(contactBean);
        adapter.updateRes(myData);
    }

    private void delete(){
        // Removes by index, so myPosition must be a valid position in myData as reported by the
        // adapter.
        myData.remove(myPosition);
        LogUtils.i("TAG","大小:"+myData.size());
        adapter.updateRes(myData);
        // Deleting the last row returns the screen to the empty-state layout.
        if (myData.size()==0){
            noDataRLLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_add)
    protected void add(){
        // Checks rows through the adapter, which holds the edited values; with zero rows the loop
        // is skipped and a first blank row is always added.
        DataCount=adapter.getCount();
        String name;
        String number;
        String relation;
        LogUtils.e("TAG","DataCount:"+DataCount);

        // Every row needs a name, phone and relation before another blank row is appended.
        // The first incomplete row shows a toast and stops the add.
        for (int i=0;i<DataCount;i++){
            LogUtils.e("TAG","执行了");
            name=adapter.getItem(i).getUserName();
            number=adapter.getItem(i).getMobilePhone();
            relation=adapter.getItem(i).getRelationShip();
            LogUtils.e("TAG","name:"+name+"number:"+number+"relation:"+relation);
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(mContext,"请先填写名字");
                    return;
                }
                if(TextUtils.isEmpty(number)){
                    ToastUtils.showToast(mContext,"请先填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(relation)){
                    ToastUtils.showToast(mContext,"请先选择关系");
                    return;
                }
        }
        newContact();
    }

    @OnClick(R.id.bt_submit)
    protected void next(){
        contacts.clear();
        DataCount=adapter.getCount();
        String name;
        String number;
        String relation;

        for (int i=0;i<DataCount;i++){
            LogUtils.e("TAG","执行了");
            name=adapter.getItem(i).getUserName();
            number=adapter.getItem(i).getMobilePhone();
            relation=adapter.getItem(i).getRelationShip();
            LogUtils.e("TAG","name:"+name+"number:"+number+"relation:"+relation);
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showToast(mContext,"请完善联系人"+(i+1)+"信息");
                    return;
                }
                if(TextUtils.isEmpty(number)){
                    ToastUtils.showToast(mContext,"请完善联系人"+(i+1)+"信息");
                    return;
                }
                // The format check runs only after the number is known to be non-empty, and it
                // uses its own toast without a row number.
                if(!ZhengZe.isPhoneNum(number)){
                    ToastUtils.showToast(mContext,"请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(relation)){
                    ToastUtils.showToast(mContext,"请完善联系人"+(i+1)+"信息");
                    return;
                }
        }

        // Rows are copied into contacts only after all of them passed validation, so a partially
        // valid list is never submitted.
        for (int i=0;i<DataCount;i++){
            contacts.add(adapter.getItem(i));
        }
        SaveContactsBean saveContactsBean=new SaveContactsBean();
        saveContactsBean.setContacts(contacts);
        saveContactsBean.setLenderId(lenderId);
        Gson gson=new Gson();
        // The whole SaveContactsBean, including lenderId and every row, is serialized with Gson as
        // the request body.
        String json=gson.toJson(saveContactsBean);
        LogUtils.e("TAG","提交的："+json);
        ContactsSavePost contactsSavePost=new ContactsSavePost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Navigation needs the exact success string. With no co-owner and one or more
                // guarantors it opens the guarantor screen; with no co-owner and no guarantors it
                // opens the car info screen; with a co-owner present it opens the co-owner screen
                // and passes myType as PassType.
                if("执行成功".equals(o)){
                    ToastUtils.showToast(mContext,"保存成功");
                    if(commonLenderBean==null){
                        if (assureList!=null&&assureList.size()>0){
                            JumpUtils.jumpActivity(mContext,GuarantorBusinessActivity.class,"LoanId",loanId,false);
                        }else {
                            JumpUtils.jumpActivity(mContext,NewCarInfoActivity.class,"LoanId",loanId,false);
                        }
                    }else {
                        JumpUtils.jumpActivity(mContext,CommonLenderActivity.class,"LoanId",loanId,"PassType",myType,false);
                    }

                }
            }
        },this),"Bearer "+accessToken,json);
        HttpManager httpManager=HttpManager.getInstance();
        httpManager.doHttpDealNoDataCom(contactsSavePost);
        LogUtils.e("TAG","提交后："+json);
    }

    private void submit(){
        try {
            JSONObject submitObj=new JSONObject();
            submitObj.put("loanId",loanId);
            SubmitBusinessPost submitBusinessPost=new SubmitBusinessPost(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    if("执行成功".equals(o)){
                        ToastUtils.showToast(mContext,"提交成功");
                        //关闭页面
                        BusinessMainActivity.businessMainActivity.finish();
                        // Each finish goes through another screen's static instance field, so
                        // those screens are expected to still be open when a submission succeeds.
                        CarInfoActivity.carInfoActivity.finish();
                        LenderInfoActivity.lenderInfoActivity.finish();
                        JumpUtils.jumpActivity(mContext,BusinessMainActivity.class,true);
                    }
                }
            },mContext),"Bearer "+accessToken,submitObj.toString());
            HttpManager httpManager=HttpManager.getInstance();
            httpManager.doHttpDealNoDataCom(submitBusinessPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Identity check against the static field, so destroying an older instance does not clear
        // a newer one.
        if (contactActivity==this){
            contactActivity=null;
        }
    }

    /**
     * Both start at 0 and are set in initView; until then the layout check below never passes,
     * because keyHeight is 0 and its own guard rejects zero bottoms.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //布局底部增大超过屏幕三分之一，则认为软键盘收起了
        if(oldBottom != 0 && bottom != 0 &&(  oldBottom - bottom <= keyHeight)&&oldBottom != 0 && bottom != 0 &&  (bottom-oldBottom>keyHeight)){
            LogUtils.e("TAG","键盘关闭");
            // Same focus move as the event handler, so the list takes focus when the keyboard
            // hides whichever way this is detected.
            contactLv.requestFocus();
            contactLv.setFocusable(true);
        }
    }
}
