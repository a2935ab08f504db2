/*
 * Fills each fee row with the fee's name and a computed amount and hides the row's point marker.
 * The amount depends only on that row's mode, value and loan amount.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.view.View;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.AppUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.FeeListBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Shows one fee per row. With calcMode 1, calcValue is a percentage of the loan amount; with
 * calcMode 2, calcValue is the amount itself. Any other mode leaves the amount text empty.
 */
public class CostDetailAdapter extends CommonAdapter<FeeListBean> {
    /**
     * Holds the mode of the row bound most recently; each convert call overwrites it before the
     * switch reads it.
     */
    Integer calcMode;
    public CostDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, FeeListBean feeListBean, int position, List<FeeListBean> mList) {
        holder.getView(R.id.item_business_wheel_point).setVisibility(View.INVISIBLE);
        holder.setText(R.id.item_business_wheel_name, feeListBean.getFeeName());
        calcMode = feeListBean.getCalcMode();
        // The switch unboxes calcMode, so getCalcMode must not return null.
        switch (calcMode) {
            case 1:
                BigDecimal loanAmount = mList.get(position).getLoanAmount();
                BigDecimal scale = mList.get(position).getCalcValue();
                // Turns the percentage into a fraction with 4 decimals, rounding mode 4 being
                // half-up: 3.5 gives 0.035, and 1.23456 gives 0.0123.
                double MyScale = scale.divide(BigDecimal.valueOf(100), 4, 4).doubleValue();

                // Example: a loan of 200000 at 0.035 gives 7000, shown as 7000.00 by the
                // two-decimal format, followed by the unit suffix.
                double count = loanAmount.multiply(BigDecimal.valueOf(MyScale)).doubleValue();
                DecimalFormat format = new DecimalFormat("0.00");
                holder.setText(R.id.item_business_wheel_content, format.format(count) + "元");
                break;
            case 2:
                holder.setText(R.id.item_business_wheel_content, AppUtils.bigdecimalToString(mList.get(position).getCalcValue())+"元");
                break;
            default:
                holder.setText(R.id.item_business_wheel_content, "");
                break;
        }

    }

}
