/*
 * Shows read-only rows whose isWheel() is 4: name, content, a required marker and a unit suffix.
 * Tapping the row container posts a CommonChooseEvent with an empty value and a fixed name, which
 * subscribers handle as a request to hide the keyboard. Nothing is edited here.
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

public class TextViewDelegate implements ItemViewDelegate<BusinessBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_business_text;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        // Selects rows whose isWheel() is 4.
        return item.isWheel() == 4;
    }

    @Override
    public void convert(final ViewHolder holder, final BusinessBean businessBean, final int position, final List<BusinessBean> mList) {
        holder.setText(R.id.item_business_tvName, businessBean.getName());
        holder.setText(R.id.item_business_text, businessBean.getContent());
        // The fixed name in the event works as the command and the empty string fills the value
        // slot, so subscribers must tell it apart by name.
        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送收起键盘事件
                EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean("", "收起键盘")));
            }
        });
        if (businessBean.isHasPoint()) {
            holder.getView(R.id.item_business_suffixPoint).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_suffixPoint).setVisibility(View.INVISIBLE);
        }
        // Only one named row gets "%"; all others show "元".
        if (businessBean.getName().equals("贷款比例")) {
            holder.setText(R.id.item_business_suffixUnit, "%");
        } else {
            holder.setText(R.id.item_business_suffixUnit,"元");
        }
    }
}
