/*
 * Binds each BillresultBean into a list row by writing its name into the row's tv_query_client
 * text view, the same view id that QueryClitlvAdapter fills with a user name.
 */
package com.valrodor.android.ui.client.adapter;

import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.client.bean.BillresultBean;

import java.util.List;

public class Bill_Adapter extends CommonAdapter<BillresultBean> {
    public Bill_Adapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, BillresultBean billresultBean, int position, List<BillresultBean> mList) {
        holder.setText(R.id.tv_query_client,billresultBean.getName());
    }
}
