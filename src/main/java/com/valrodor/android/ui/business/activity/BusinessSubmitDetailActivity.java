/*
 * Edit-and-submit screen for one loan application, with three text tabs (customer, vehicle,
 * finance) that switch fragments inside a single frame layout. initView reads "LoanId" and
 * "status_type" from the intent into public fields with getters and setters. It then adds the
 * customer fragment and highlights tab 0. Each tab click puts its fragment into the frame and then
 * calls setTabSelector, which marks that tab selected and, through hide, shows only its underline.
 * Between registering in onCreate and unregistering in onDestroy, the activity also takes
 * CauseBackEvent posts from EventBus to show why the application was sent back.
 */
package com.valrodor.android.ui.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.FragmentUtils;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;
import com.valrodor.android.ui.business.bean.CauseBackEvent;
import com.valrodor.android.ui.business.fragment.CarInformationFragment;
import com.valrodor.android.ui.business.fragment.CustomerInformationFragment;
import com.valrodor.android.ui.business.fragment.FinanceCaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 业务进单修改申请资料、申请提交页
 */
public class BusinessSubmitDetailActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cause_back)
    TextView tvCauseBack;
    @BindView(R.id.tv_customer_information)
    TextView tvCustomerInformation;
    @BindView(R.id.tv_car_information)
    TextView tvCarInformation;
    @BindView(R.id.tv_finance_case)
    TextView tvFinanceCase;

    @BindView(R.id.fl_business_submit)
    FrameLayout flBusinessSubmit;

    @BindView(R.id.vv_customer_line)
    View vvCustomerLine;
    @BindView(R.id.vv_car_line)
    View vvCarLine;
    @BindView(R.id.vv_finance_line)
    View vvFinanceLine;
    /**
     * 申请编号
     */
    public String loanId;
    /**
     * 状态值
     */
    public String status;

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_submit_detail;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText("业务申请");
        //获取传递过来的申请编号
        loanId = getIntent().getStringExtra("LoanId");
        //获取传递过来的状态显示
        status = getIntent().getStringExtra("status_type");
        // Adds the first fragment and selects index 0, so the customer tab and its underline are
        // highlighted before any click.
        FragmentUtils.defaultAdd(this, CustomerInformationFragment.class, R.id.fl_business_submit, CustomerInformationFragment.TAG, tvCustomerInformation);
        setTabSelector(0);
    }

    @Override
    protected void initData() {
    }

    /**
     * Keeps the tab text selection and the underline visibility in step. Only indices 0, 1 and 2
     * are handled, and any other value changes nothing.
     */
    public void setTabSelector(int index) {
        switch (index) {
            case 0:
                hide(0);
                tvCustomerInformation.setSelected(true);
                tvCarInformation.setSelected(false);
                tvFinanceCase.setSelected(false);
                break;
            case 1:
                hide(1);
                tvCustomerInformation.setSelected(false);
                tvCarInformation.setSelected(true);
                tvFinanceCase.setSelected(false);
                break;
            case 2:
                hide(2);
                tvCustomerInformation.setSelected(false);
                tvCarInformation.setSelected(false);
                tvFinanceCase.setSelected(true);
                break;
        }
    }

    /**
     * Shows the underline of the given tab and hides the other two; an index outside 0 to 2 leaves
     * all three lines as they were.
     */
    private void hide(int index) {
        switch (index) {
            case 0:
                vvCustomerLine.setVisibility(View.VISIBLE);
                vvCarLine.setVisibility(View.GONE);
                vvFinanceLine.setVisibility(View.GONE);
                break;
            case 1:
                vvCustomerLine.setVisibility(View.GONE);
                vvCarLine.setVisibility(View.VISIBLE);
                vvFinanceLine.setVisibility(View.GONE);
                break;
            case 2:
                vvCustomerLine.setVisibility(View.GONE);
                vvCarLine.setVisibility(View.GONE);
                vvFinanceLine.setVisibility(View.VISIBLE);
                break;
        }
    }


    @OnClick({R.id.tv_customer_information, R.id.tv_car_information, R.id.tv_finance_case})
    public void onClick(View view) {
        // Each branch passes that tab's fragment class, frame id and TAG to
        // FragmentUtils.putFragment, then highlights the matching index.
        switch (view.getId()) {
            case R.id.tv_customer_information:
                FragmentUtils.putFragment(CustomerInformationFragment.class, R.id.fl_business_submit, CustomerInformationFragment.TAG);
                setTabSelector(0);
                break;
            case R.id.tv_car_information:
                FragmentUtils.putFragment(CarInformationFragment.class, R.id.fl_business_submit, CarInformationFragment.TAG);
                setTabSelector(1);
                break;
            case R.id.tv_finance_case:
                FragmentUtils.putFragment(FinanceCaseFragment.class, R.id.fl_business_submit, FinanceCaseFragment.TAG);
                setTabSelector(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration comes after binding, so tvCauseBack is already bound when a CauseBackEvent
        // is handled.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The cause label becomes visible only when the event title contains "打回原因", but its text is
     * replaced on every non-null event. For example, an event with another title updates the text
     * of a label that may stay hidden.
     */
    @Subscribe
    public void onEventMainThread(CauseBackEvent mainEvent) {
        if (mainEvent != null) {
            LogUtils.e("打回原因消息", "yes");
            if (mainEvent.getTitle().contains("打回原因")) {
                tvCauseBack.setVisibility(View.VISIBLE);
            }
            tvCauseBack.setText("打回原因：" + mainEvent.getContent());
        }
    }

}
