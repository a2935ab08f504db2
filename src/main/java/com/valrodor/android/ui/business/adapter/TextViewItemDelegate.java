/*
 * Shows read-only rows whose isWheel() is 1, with a name, content and required marker. Tapping the
 * row container posts the same keyboard-hide CommonChooseEvent as the other text rows, so that
 * tapping outside an input clears it. It has no unit label and saves nothing.
 */
package com.valrodor.android.ui.business.adapter;

import android.view.View;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.base.ItemViewDelegate;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextViewItemDelegate implements ItemViewDelegate<BusinessBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_business_text_info;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        // Selects rows whose isWheel() is 1.
        return item.isWheel() == 1;
    }

    @Override
    public void convert(final ViewHolder holder, final BusinessBean businessBean, final int position, final List<BusinessBean> mList) {
        holder.setText(R.id.item_business_tvName, businessBean.getName());
        holder.setText(R.id.item_business_tvContent, businessBean.getContent());
        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击收起键盘
                EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean("", "收起键盘")));
            }
        });
        // INVISIBLE instead of GONE keeps the marker's space so names line up across rows.
        if (businessBean.isHasPoint()) {
            holder.getView(R.id.item_business_tvPoint).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_tvPoint).setVisibility(View.INVISIBLE);
        }
    }
}
