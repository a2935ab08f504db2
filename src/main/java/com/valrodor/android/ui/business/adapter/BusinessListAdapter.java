/*
 * Fills read-only business list rows from BusinessListBean: phone, name, ID card, creation date, a
 * status label and a tap target that opens ApplyForMoneyActivity for the row's loan. The status
 * label comes from the numeric status, and for statuses 0 and 1 a non-empty workflow status text
 * takes its place.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.JumpUtils;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.activity.ApplyForMoneyActivity;
import com.valrodor.android.ui.business.bean.BusinessListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 业务处理
 * 账务管理
 */
public class BusinessListAdapter extends CommonAdapter<BusinessListBean> {

    /**
     * Scratch value reused on every bind, first holding the raw createTime and then the formatted
     * date.
     */
    String timeStr;
    Integer dataStatus;

    public BusinessListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final BusinessListBean businessListBean, int position, List<BusinessListBean> mList) {

        String mobile = mList.get(position).getMobile();
        if (mobile != null) {
            holder.setText(R.id.tv_phone, mobile);
        } else {
            holder.setText(R.id.tv_phone, "");
        }

        holder.setText(R.id.tv_name, mList.get(position).getUserName());

        holder.setText(R.id.tv_IDCard, mList.get(position).getIdCardNo());

        timeStr = mList.get(position).getCreateTime();

        // createTime must be a decimal string of epoch milliseconds; null or non-numeric text
        // makes Long.valueOf throw. For example, "86400000" formats as 1970-01-02 when the time
        // zone is UTC, and the formatter uses the device's default time zone.
        long time = Long.valueOf(timeStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        timeStr = sdf.format(new Date(time));
        holder.setText(R.id.tv_time, timeStr);

        //状态 0-暂存 1-已提交 2-已审核 3-废弃 4-打回
        Integer status = mList.get(position).getStatus();
        LogUtils.e("TAG", "状态：" + status);
        // Because the status is compared as the string "" + status, a null status becomes "null"
        // and matches no branch, as does any value outside 0 to 4; in those cases tv_status is not
        // set on this bind.
        if ("0".equals("" + status)) {
            if (TextUtils.isEmpty(businessListBean.getWorkFlowStatus())) {
                holder.setText(R.id.tv_status, "暂存");
            } else {
                holder.setText(R.id.tv_status, businessListBean.getWorkFlowStatus());
            }
        } else if ("1".equals("" + status)) {
            LogUtils.e("TAG", businessListBean.getWorkFlowStatus() + "********************");
            if (businessListBean.getWorkFlowStatus() == null || businessListBean.getWorkFlowStatus().equals("")) {
                holder.setText(R.id.tv_status, "已提交");
            } else {
                LogUtils.e("TAG", businessListBean.getWorkFlowStatus() + "********************");
                holder.setText(R.id.tv_status, businessListBean.getWorkFlowStatus());
            }
        } else if ("2".equals("" + status)) {
            holder.setText(R.id.tv_status, "已审核");
        } else if ("3".equals("" + status)) {
            holder.setText(R.id.tv_status, "废弃");
        }else if ("4".equals("" + status)) {
            holder.setText(R.id.tv_status, "打回");
        }
        // Values 0 and 1 both hide the apply row; any other value, or null, leaves its visibility
        // as it was, which on a recycled view is the earlier row's setting.
        if (businessListBean.getNeedPay()!=null){
            switch (businessListBean.getNeedPay()){
                case 0:
                    holder.getView(R.id.rl_apply_money).setVisibility(View.GONE);
                    break;
                case 1:
                    holder.getView(R.id.rl_apply_money).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        holder.getView(R.id.rl_apply_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's loan id to the new activity under the extra key "LoanId".
                JumpUtils.jumpActivity(mContext, ApplyForMoneyActivity.class,"LoanId",businessListBean.getLoanId(),false);

            }
        });

    }

}
