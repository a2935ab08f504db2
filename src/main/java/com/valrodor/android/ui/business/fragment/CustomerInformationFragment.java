/*
 * Builds a tabbed view of everyone on a loan from one server reply. initView reads the stored
 * access token, plus the loan id and status from the host activity, and getLenderInfo then posts
 * the loan id with a Bearer header. When the reply arrives, onNext decides whether the data may be
 * edited, creates one child fragment per person carrying the loan id and that decision, and
 * upDataUI attaches them to the ViewPager and TabLayout. titleList and fragmentList are filled in
 * step, so each title matches the page at the same index. ButterKnife binds the views in
 * onCreateView and clears them in onDestroyView.
 */
package com.valrodor.android.ui.business.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fz.utils.LogUtils;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.activity.BusinessSubmitDetailActivity;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.ContactBean;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.credit.bean.AttachListBean;
import com.valrodor.android.ui.visit.adapter.EditVisitViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：    客户信息(主贷人、共贷人、担保人、紧急联系人分页显示)
 */
public class CustomerInformationFragment extends BaseFragment {
    public static String TAG = CustomerInformationFragment.class.getSimpleName();
    lenderLoanInfoBean lenderBean, commonLenderBean;
    List<lenderLoanInfoBean> guarantorList;
    ArrayList<ContactBean> emergencyList ;

    String accessToken;
    /**
     * status starts as the activity's value, becomes true or false in onNext, and is handed to
     * every tab under status_type.
     */
    String status, passType;

    @BindView(R.id.tab_customer)
    TabLayout tabCustomer;
    @BindView(R.id.vp_customer)
    ViewPager vpCustomer;
    EditVisitViewPageAdapter adapter;
    List<AttachListBean> newAttachList, attachList;
    String certNo;
    String age;
    String marriageType, educationType;
    String mobile, mobileZone, regPlace, currentAddress;
    String companyName, companyAddress, companyTelephone;
    String income;
    String houseType, houseAddress, houseOwnerShip;
    String house;  //房产情况
    String remark;
    String gender;
    String genderStr;
    List<Fragment> fragmentList;
    /**
     * Kept parallel to fragmentList: the entry at index i titles page i.
     */
    List<String> titleList;
    Unbinder unbinder;
    String lenderId, loanId;
    private List<BusinessBean> mData;//基本资料

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_information;
    }

    @Override
    protected void initView() {
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        // The host must be a BusinessSubmitDetailActivity, or this cast throws ClassCastException.
        BusinessSubmitDetailActivity activity = (BusinessSubmitDetailActivity) getActivity();
        loanId = activity.getLoanId();//获取贷款编号
        status = activity.getStatus();//获取必要的状态判断
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        initData();
    }

    /**
     * 获取借款人(主贷人)基本信息
     */
    private void initData() {
        getLenderInfo();

    }

    private void getLenderInfo() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The body holds only the loan id, and it is logged before sending.
            jsonObject.put("loanId", loanId);
            LogUtils.e("json", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<LoanDetailBean>(new SubscriberOnNextListener<LoanDetailBean>() {
            @Override
            public void onNext(LoanDetailBean lenderloanDetailBean) {
                // The screen may have been left before the reply came: its views are unbound then.
                if (vpCustomer == null) {
                    return;
                }
                if (lenderloanDetailBean != null) {
                    // An activity status containing false forces read-only whatever the lock says.
                    // Otherwise only lock 0 gives true, and a null or any other lock gives false;
                    // e.g. status true with lock 1 ends as false.
                    if (status.contains("false")) {
                        status = "false";
                    } else {
                        Integer lock = lenderloanDetailBean.getLock();
                        LogUtils.e("客户信息是否可以更改", "" + lock);
                        if (lock == null) {
                            status = "false";
                            LogUtils.e("lock为null", "");
                        } else if (lock == 0) { // 未锁定，可以编辑
                            status = "true";

                        } else {
                            status = "false";
                        }
                    }
                    commonLenderBean = lenderloanDetailBean.getCoOwnerLoanInfo();
                    if (lenderloanDetailBean.getEmergencyList() != null) {
                        // Copied element by element into an ArrayList, which is Serializable, so
                        // it can go into the contact tab's Bundle; a null list in the reply
                        // becomes an empty one just below.
                        emergencyList = new ArrayList<>();
                        for (int i = 0; i < lenderloanDetailBean.getEmergencyList().size(); i++) {
                            emergencyList.add(lenderloanDetailBean.getEmergencyList().get(i));
                        }

                    }
                    if (emergencyList == null) {
                        emergencyList = new ArrayList<ContactBean>();
                    }

                    guarantorList = lenderloanDetailBean.getAssureList();
                    LogUtils.e("TAG", "担保人大小：" + (guarantorList == null ? 0 : guarantorList.size()));
                    // The main borrower tab is always first and receives only the loan id and
                    // status.
                    BusinessLenderFragment lenderFragment = new BusinessLenderFragment();
                    Bundle lenderBundle = new Bundle();
                    lenderBundle.putString("LoanId", loanId);
                    lenderBundle.putString("status_type", status);

                    lenderFragment.setArguments(lenderBundle);
                    titleList.add("主贷人");
                    fragmentList.add(lenderFragment);
                    // A co-borrower tab is added only when the reply carries a co-borrower.
                    if (commonLenderBean != null) {
                        LogUtils.e("TAG", "有共贷人");
                        BusinessCoLenderFragment coLenderFragment = new BusinessCoLenderFragment();
                        Bundle coLenderBundle = new Bundle();
                        coLenderBundle.putString("LoanId", loanId);
                        coLenderBundle.putString("status_type", status);
                        coLenderFragment.setArguments(coLenderBundle);
                        titleList.add("共贷人");
                        fragmentList.add(coLenderFragment);
                    }
                    if (commonLenderBean == null) {
                        if (guarantorList != null && guarantorList.size() != 0) {
                            passType = "777";
                        }
                    }

                    if (guarantorList != null) {
                        // Tabs are numbered by list position, so null entries leave gaps: a list
                        // of a, null, b gives 担保人1 and 担保人3.
                        for (int i=0;i< guarantorList.size(); i++) {
                            if (guarantorList.get(i) != null) {
                                BusinessGuarantorFragment guarantorFragment = new BusinessGuarantorFragment();
                                Bundle guarantorBundle = new Bundle();
                                guarantorBundle.putSerializable("guarantorInformation", guarantorList.get(i));
                                guarantorBundle.putString("LoanId", loanId);
                                guarantorBundle.putString("status_type", status);
                                guarantorFragment.setArguments(guarantorBundle);
                                titleList.add("担保人" + (i+1));
                                fragmentList.add(guarantorFragment);
                            }
                        }
                        // This runs after the 777 branch, so any non-null guarantor list, even an
                        // empty one, leaves passType as 999.
                        passType = "999";
                    }
                   /*紧急联系人列表*/
                    BusinessContactFragment contactFragment = new BusinessContactFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle", emergencyList);
                    // Assumes the reply carries lender info; if getLenderLoanInfo returns null
                    // this line throws NullPointerException.
                    bundle.putString("LenderId", lenderloanDetailBean.getLenderLoanInfo().getLenderId());
                    bundle.putString("status_type", status);
                    bundle.putString("LoanId", loanId);
                    contactFragment.setArguments(bundle);
                    // The emergency contact tab is always added last.
                    titleList.add("紧急联系人");
                    fragmentList.add(contactFragment);

                    upDataUI();
                }
            }
        }, mContext), "Bearer " + accessToken, jsonObject.toString());
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDealCom(loanDetailPost);
    }


    private void upDataUI() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new EditVisitViewPageAdapter(getChildFragmentManager(), fragmentList, titleList);
        vpCustomer.setAdapter(adapter);
        // Keeps every page alive, so switching tabs does not rebuild the child fragments.
        vpCustomer.setOffscreenPageLimit(fragmentList.size());
        tabCustomer.setupWithViewPager(vpCustomer);
        // Four or fewer tabs share the width, and five or more scroll; main borrower, co-borrower,
        // two guarantors and contacts make five, so that case scrolls.
        if (fragmentList.size() < 5) {
            tabCustomer.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabCustomer.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is stored so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets vpCustomer to null, which is what onNext tests to drop a reply that
        // arrives after the view is gone.
        unbinder.unbind();
    }
}
