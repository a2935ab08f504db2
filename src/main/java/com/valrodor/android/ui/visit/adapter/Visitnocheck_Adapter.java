/*
 * Fills a ListView of visit records with user name, status label and visit date, reading each row
 * from the list handed to convert. Two private helpers turn status codes and epoch-millisecond
 * times into display text.
 */
package com.valrodor.android.ui.visit.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.AppUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.bean.VisitCheckBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Visitnocheck_Adapter extends CommonAdapter<VisitCheckBean> {
    public Visitnocheck_Adapter(Context context, int layoutId) {
        super(context,layoutId);
    }

    /**
     * Codes "0" to "3" map to fixed labels; any other code gives an empty string, and a null
     * status throws NullPointerException from the string switch.
     */
    private String getStatus(String status){
        String statusname="";
        switch (status){
            case "0":
                statusname="暂存";
                break;
            case "1":
                statusname="已提交";
                break;
            case "2":
                statusname="已审核";
                break;
            case "3":
                statusname="废弃";
                break;
        }
        return statusname;
    }
    /**
     * timestring is decimal epoch milliseconds, formatted in the device's default time zone:
     * "86400000" gives 1970-01-02 under UTC.
     */
    private String getTime(String timestring){
        // An empty time, or one already written with '-', is shown as it is, as the edit screens do.
        if (TextUtils.isEmpty(timestring) || timestring.contains("-")) {
            return AppUtils.getString(timestring);
        }
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        // Parsed as decimal, so a non-empty value with no '-' that is not a number throws
        // NumberFormatException.
        Long timelong=new Long(timestring);
        Date date=new Date(timelong);
        return simpleDateFormat.format(date);
    }

    @Override
    public void convert(ViewHolder holder, VisitCheckBean visitCheckBean, final int position, List<VisitCheckBean> mList) {
          // Reads from mList at position rather than from the visitCheckBean argument.
          holder.setText(R.id.visit_nocheck_name, AppUtils.getString(mList.get(position).getUserName()));
          holder.setText(R.id.visit_nocheck_state, AppUtils.getString(getStatus(mList.get(position).getStatus())));
          holder.setText(R.id.visit_nocheck_time,getTime(mList.get(position).getVisitTime()));
    }

}
