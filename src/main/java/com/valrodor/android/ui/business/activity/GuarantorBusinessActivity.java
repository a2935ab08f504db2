/*
 * Requests the loan detail for the "LoanId" extra and builds one tab per entry in the response's
 * assure list. Each tab is a GuarantorBusinessFragment that receives the guarantor data, its index
 * as the "type" string, and the loan id. The tabs are titled 担保人, 担保人2, and so on. The activity
 * also publishes itself through a static field. That field is cleared on destroy only if it still
 * points to this instance.
 */
package com.valrodor.android.ui.business.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.ProgressSubscriber;
import com.valrodor.android.api.SubscriberOnNextListener;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanDetailPost;
import com.valrodor.android.ui.business.bean.lenderLoanInfoBean;
import com.valrodor.android.ui.business.fragment.GuarantorBusinessFragment;
import com.valrodor.android.ui.credit.adapter.CreditAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GuarantorBusinessActivity extends BaseActivity {

    @BindView(R.id.order_tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.order_viewPager)
    ViewPager viewPager;
    /**
     * Created only when the loan detail response arrives, and then attached to viewPager.
     */
    private CreditAdapter adapter;
    private List<Fragment> mList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_add)
    TextView addTv;

    String loanId;
    String accessToken;
    List<lenderLoanInfoBean> assureList;

    /**
     * Set in initView. onDestroy clears it only if it still refers to this instance, so a newer
     * instance's reference is kept.
     */
    public static GuarantorBusinessActivity guarantorBusinessActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantor_business;
    }

    @Override
    protected void initView() {
        guarantorBusinessActivity = this;
        accessToken = (String) SPUtils.get(mContext, "AccessToken", "");
        loanId = getIntent().getStringExtra("LoanId");
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("业务申请");
    }

    @Override
    protected void initData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // put can throw JSONException, which is caught below, and in that case no request is
            // made.
            jsonObject.put("loanId", loanId);
            LoanDetailPost loanDetailPost = new LoanDetailPost(new ProgressSubscriber<LoanDetailBean>(new SubscriberOnNextListener<LoanDetailBean>() {
                @Override
                public void onNext(LoanDetailBean loanDetailBean) {
                    // The tabs are built only inside this callback, so the pager stays without an
                    // adapter until the response comes.
                    assureList = loanDetailBean.getAssureList();
                    if (assureList != null) {
                        for (int i = 0; i < assureList.size(); i++) {
                            GuarantorBusinessFragment guarantorBusinessFragment = new GuarantorBusinessFragment();
                            lenderLoanInfoBean lenderLoanInfoBean = assureList.get(i);
                            Bundle myBundle = new Bundle();
                            myBundle.putSerializable("data", lenderLoanInfoBean);
                            // The index is passed as a string: "0" for the first guarantor, "1"
                            // for the second, and so on.
                            myBundle.putString("type", "" + i);
                            myBundle.putString("loanId", loanId);
                            guarantorBusinessFragment.setArguments(myBundle);
                            mList.add(guarantorBusinessFragment);
                            // With three guarantors the titles are 担保人, 担保人2 and 担保人3.
                            if (i == 0) {
                                mTitleList.add("担保人");
                            } else {
                                mTitleList.add("担保人" + (i + 1));
                            }
                        }
                    }
                    // Runs even when assureList is null, which gives a pager with no pages.
                    adapter = new CreditAdapter(getSupportFragmentManager(), mList, mTitleList);
                    viewPager.setAdapter(adapter);
                    // Keeps every guarantor page alive while the user switches tabs. ViewPager
                    // raises values below 1 to 1.
                    viewPager.setOffscreenPageLimit(mList.size());
                    mTabLayout.setupWithViewPager(viewPager);
                    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
            }, this), "Bearer " + accessToken, jsonObject.toString());
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDealCom(loanDetailPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus.
        EventBus.getDefault().unregister(this);
        if (guarantorBusinessActivity == this) {
            guarantorBusinessActivity = null;
        }
    }

    /**
     * Returns the loan id read from the intent, or null if the extra was absent.
     */
    public String getLoanId() {
        return loanId;
    }
}
