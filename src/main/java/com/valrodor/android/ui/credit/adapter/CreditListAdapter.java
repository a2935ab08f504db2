/*
 * Fills one list row per CreditListBean with phone, name, ID number, creation date, a status label
 * and a data-entry label. Most values come from mList at position rather than from the
 * creditListBean argument; workFlowStatus is the exception. dataStatus and timeStr are instance
 * fields reused as scratch space on every call.
 */
package com.valrodor.android.ui.credit.adapter;

import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.bean.CreditListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CreditListAdapter extends CommonAdapter<CreditListBean> {
    public CreditListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Scratch fields that every convert call overwrites; they carry nothing from one row to the
     * next.
     */
    Integer dataStatus;//数据状态
    String timeStr;

    @Override
    public void convert(ViewHolder holder, CreditListBean creditListBean, final int position, List<CreditListBean> mList) {
        String mobile = mList.get(position).getMobile();
        String mobilePhone = mList.get(position).getMobilePhone();
        holder.setText(R.id.tv_phone, mobile != null ? mobile : "");
        // This runs after mobile, so mobilePhone wins when both are set. When both are null,
        // tv_phone is cleared.
        if (mobilePhone != null) {
            holder.setText(R.id.tv_phone, mobilePhone);
        }
        holder.setText(R.id.tv_name, mList.get(position).getUserName());
        holder.setText(R.id.tv_IDCard, mList.get(position).getIdCardNo());
        timeStr = mList.get(position).getCreateTime();
        // createTime must be decimal epoch milliseconds, because a null or non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        long time = Long.valueOf(timeStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//注意格式化的表达式
        // Formats in the device's default time zone. For example, 86400000 gives "1970-01-02" when
        // that zone is UTC.
        timeStr = sdf.format(new Date(time));
        holder.setText(R.id.tv_time, timeStr);
        String status = mList.get(position).getStatus();
        // Codes "0" to "5" each pick a fixed label. Any other value, including null, leaves
        // tv_status as this call found it.
        if ("0".equals(status)) {
            holder.setText(R.id.tv_status, "暂存");
        } else if ("1".equals(status)) {
            // Checks the argument bean, not mList; a non-empty workFlowStatus replaces the default
            // label for status "1".
            if (creditListBean.getWorkFlowStatus() != null && !creditListBean.getWorkFlowStatus().equals("")) {
                holder.setText(R.id.tv_status, creditListBean.getWorkFlowStatus());
            } else {
                holder.setText(R.id.tv_status, "已提交");
            }

        } else if ("2".equals(status)) {
            holder.setText(R.id.tv_status, "已审核");
        } else if ("3".equals(status)) {
            holder.setText(R.id.tv_status, "废弃");
        } else if ("4".equals(status)) {
            holder.setText(R.id.tv_status, "打回");
        } else if ("5".equals(status)) {
            holder.setText(R.id.tv_status, "未通过");
        }
        dataStatus = mList.get(position).getDataStatus();
        // A null dataStatus throws NullPointerException when unboxed. Values other than 0 and 1
        // leave tv_data_status unchanged.
        switch (dataStatus) {
            case 0: {
                holder.setText(R.id.tv_data_status, "未录入");
            }
            break;
            case 1: {
                holder.setText(R.id.tv_data_status, "已录入");
            }
            break;
        }

    }
}
