/*
 * Renders BillProgressBean records as timeline rows, styling each row by whether its step has an
 * operate time. A null operate time draws the row with a light gray line and text, the
 * iv_for_operation icon and a blank time. Any other value draws a title-blue line, black text and
 * the iv_operation icon, with the time formatted by getTime. Both branches set every view they
 * touch, so a recycled row keeps no styling from a previous item.
 */
package com.valrodor.android.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.AppUtils;
import com.fz.utils.LogUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.client.bean.BillProgressBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends CommonAdapter<BillProgressBean> {
    /**
     * Kept to resolve color resources in convert; set from the constructor argument.
     */
    Context mContext;
    public RecordAdapter(Context context, int layoutResId){
        super(context,layoutResId);
        this.mContext=context;
    }

    @Override
    public void convert(ViewHolder holder, BillProgressBean billProgressBean, int position, List<BillProgressBean> mList) {
        // Null is the only value that selects the gray branch; an empty string still goes to the
        // else branch, where getTime turns it into a blank time.
        if (billProgressBean.getOperateTime() == null){
            holder.setBackgroundRes(R.id.vv_record_line, R.color.more_light_gray);
            holder.getView(R.id.iv_for_operation).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_operation).setVisibility(View.GONE);
            holder.setText(R.id.tv_operation_time,"");
            TextView tvStep = holder.getView(R.id.tv_operation_step);
            tvStep.setText(AppUtils.getString(billProgressBean.getNodeName()));
            tvStep.setTextColor(mContext.getResources().getColor(R.color.more_light_gray));

            TextView tvTime = holder.getView(R.id.tv_operation_time);
            // getTime(null) returns an empty string, so this repeats the blank time set above.
            tvTime.setText(AppUtils.getString(getTime(billProgressBean.getOperateTime())));
            tvTime.setTextColor(mContext.getResources().getColor(R.color.more_light_gray));

            TextView tvMan = holder.getView(R.id.tv_operation_man);
            tvMan.setText(AppUtils.getString(billProgressBean.getOperateName()));
            tvMan.setTextColor(mContext.getResources().getColor(R.color.more_light_gray));
            LogUtils.e("man",AppUtils.getString(billProgressBean.getOperateName()));
        }else {
            holder.setBackgroundRes(R.id.vv_record_line, R.color.title_blue);
            holder.getView(R.id.iv_for_operation).setVisibility(View.GONE);
            holder.getView(R.id.iv_operation).setVisibility(View.VISIBLE);
            TextView tvTime = holder.getView(R.id.tv_operation_time);
            tvTime.setText(AppUtils.getString(getTime(billProgressBean.getOperateTime())));
            tvTime.setTextColor(mContext.getResources().getColor(R.color.text_black));

            TextView tvStep = holder.getView(R.id.tv_operation_step);
            tvStep.setText(AppUtils.getString(billProgressBean.getNodeName()));
            tvStep.setTextColor(mContext.getResources().getColor(R.color.text_black));

            TextView tvMan = holder.getView(R.id.tv_operation_man);
            tvMan.setText(AppUtils.getString(billProgressBean.getOperateName()));
            tvMan.setTextColor(mContext.getResources().getColor(R.color.text_black));
            LogUtils.e("Man",AppUtils.getString(billProgressBean.getOperateName()));

        }
    }

    // Formats a millisecond timestamp string as yyyy-MM-dd, or "" when absent
    private String getTime(String nodeTime){
        String nodeTimes;
        String sdd="";
        if (nodeTime != null && !nodeTime.equals("") && nodeTime.length() != 0 ){

            // Formats in the device's default time zone and locale, so the same millisecond value
            // can land on different days on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // A string that is not a decimal long makes this throw NumberFormatException, which is
            // not caught here and leaves convert.
            Long lt = new Long(nodeTime);
            Date date = new Date(lt);
            sdd=sdf.format(date);
        }
        nodeTimes=sdd;
        return nodeTimes;
    }
}
