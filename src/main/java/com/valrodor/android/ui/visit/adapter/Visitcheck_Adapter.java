/*
 * Binds visit check beans to a RecyclerView layout through the shared common adapter; convert
 * fills none of the row's views, so each row shows its layout as inflated.
 */
package com.valrodor.android.ui.visit.adapter;

import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.recyclerview.CommonAdapter;
import com.valrodor.android.ui.visit.bean.VisitCheckBean;

import java.util.List;

public class Visitcheck_Adapter extends CommonAdapter<VisitCheckBean> {
    public Visitcheck_Adapter(Context context, int layoutId, List<VisitCheckBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, VisitCheckBean visitCheckBean, int position) {
    }

}
