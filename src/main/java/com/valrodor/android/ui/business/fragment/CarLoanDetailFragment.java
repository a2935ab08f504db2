/*
 * Shows a loan's car info read-only. initView takes the loanCarInfoBean passed in the arguments
 * under "data", and when the bean is present initData turns it into seven rows, with the
 * vehicle-type and payment codes replaced by labels. Without a bean the list stays empty. The list
 * view is disabled, so its rows cannot be used.
 */
package com.valrodor.android.ui.business.fragment;

import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.BindView;

import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.adapter.CarInfoAdapter;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.loanCarInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车贷（车辆信息Fragment）
 */
public class CarLoanDetailFragment extends BaseFragment {

    String carType;
    String payType;
    String appDate;
    String remark;
    @BindView(R.id.carInfo_lv)
    ListView commonLenderLv;

    loanCarInfoBean carInfoBean;
    private List<BusinessBean> mData;
    private CarInfoAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_loan_detail;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Arguments must be set before this runs, since a null bundle would throw here.
        carInfoBean = (loanCarInfoBean) bundle.getSerializable("data");

        mData = new ArrayList<>();
        adapter = new CarInfoAdapter(mContext, mData);
        commonLenderLv.setAdapter(adapter);
        // Adds an empty ViewStub as a footer below the rows.
        commonLenderLv.addFooterView(new ViewStub(mContext));
        if (carInfoBean != null) {
            initData();
            LogUtils.e("TAG", "执行了");
        }
        commonLenderLv.setEnabled(false);

    }


    private void initData() {
        carType = AppUtils.getString(carInfoBean.getCarType());
        // Codes "1" to "3" become labels, so "2" becomes "二手车"; any other value is shown as given.
        if ("1".equals(carType)) {
            carType = "新车";
        } else if ("2".equals(carType)) {
            carType = "二手车";
        } else if ("3".equals(carType)) {
            carType = "存量车";
        }
        payType = AppUtils.getString(carInfoBean.getPayType());
        if ("1".equals(payType)) {
            payType = "现金";
        } else if ("2".equals(payType)) {
            payType = "转账";
        } else if ("3".equals(payType)) {
            payType = "电汇";
        }
        // The rows follow the same order as the editable screen, with empty hints and the flag set
        // to false.
        mData.add(new BusinessBean("车型名称", AppUtils.getString(carInfoBean.getCarModelName()), "", 1, false, ""));
        mData.add(new BusinessBean("车辆属性", carType, "", 1, false, ""));
        mData.add(new BusinessBean("经销商", AppUtils.getString(carInfoBean.getDealerName()), "", 1, false, ""));
        mData.add(new BusinessBean("收款人", AppUtils.getString(carInfoBean.getPayee()), "", 1, false, ""));
        mData.add(new BusinessBean("对方银行", AppUtils.getString(carInfoBean.getBankName()), "", 1, false, ""));
        mData.add(new BusinessBean("对方账号", AppUtils.getString(carInfoBean.getBankAccount()), "", 1, false, ""));
        mData.add(new BusinessBean("支付方式", payType, "", 1, false, ""));
        adapter.notifyDataSetChanged();
    }
}
