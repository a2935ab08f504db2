/*
 * Fills each row of the payment list from a PayListBean: customer, amount with a yuan suffix,
 * status text, application date and creation date. Every value passes through AppUtils.getString
 * before it is set.
 */
package com.valrodor.android.ui.pay.adapter;

import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.AppUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.pay.bean.PayListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//请款列表
public class PayListAdapter extends CommonAdapter<PayListBean> {

    public PayListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, PayListBean payListBean, int position, List<PayListBean> list) {
        holder.setText(R.id.tv_name, AppUtils.getString(payListBean.getCustomName()));
        holder.setText(R.id.tv_count, AppUtils.getString(payListBean.getAppAmount()) + "元");
        holder.setText(R.id.tv_status, AppUtils.getString(payListBean.getStatusText()));
        holder.setText(R.id.tv_apply_time, AppUtils.getString(payListBean.getAppDate()));
        // createTime holds a millisecond timestamp; getTime turns it into a date-only string
        // before it is shown.
        holder.setText(R.id.tv_create_time, AppUtils.getString(getTime(payListBean.getCreateTime())));
    }

    /**
     * Parses the string as epoch milliseconds and formats it as yyyy-MM-dd in the device's time
     * zone; for example, "0" gives 1970-01-01 under UTC. A null or non-numeric string makes new
     * Long throw NumberFormatException.
     */
    private String getTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //会先把字符串转换成long
        long lt = new Long(time);//lt就是毫秒数
        //这里就是转换成date
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
