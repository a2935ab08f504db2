/*
 * Binds query-client results into list rows, showing each entry's user name in the tv_query_client
 * text view.
 */
package com.valrodor.android.ui.client.adapter;

import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.client.bean.QueryClientresultBean;

import java.util.List;

public class QueryClitlvAdapter extends CommonAdapter<QueryClientresultBean> {
    public QueryClitlvAdapter(Context context, int layoutResId){
        super(context,layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, QueryClientresultBean queryClientresultBean, int position, List<QueryClientresultBean> mList) {
        // Reads the name from mList at position rather than from the bean argument, so that list
        // must line up with the row position.
        holder.setText(R.id.tv_query_client, mList.get(position).getUserName());
    }
}
