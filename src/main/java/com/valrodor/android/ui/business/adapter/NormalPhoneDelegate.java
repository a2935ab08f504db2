/*
 * Binds phone-number rows (view type 5) the same way as plain text rows: the field shows the
 * bean's content, edits go back to mList at the tagged position, and a required row shows a point.
 * The field is disabled when the bean's type string contains false.
 */
package com.valrodor.android.ui.business.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.base.ItemViewDelegate;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.BusinessBean;

import java.util.List;

/**
 * 手机号输入项
 */
public class NormalPhoneDelegate implements ItemViewDelegate<BusinessBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_phone_info;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        if (item.isWheel() == 5) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void convert(final ViewHolder holder, final BusinessBean businessBean, int position, final List<BusinessBean> mList) {
        holder.setText(R.id.item_business_name, businessBean.getName());
        final EditText edContent = (EditText) holder.getView(R.id.item_business_content);
        edContent.setTag(position);
        edContent.setHint(businessBean.getHintContent());
        holder.setText(R.id.item_business_content, businessBean.getContent());
        // getType must not be null. Any type containing the substring counts; for example,
        // readonly_false disables the field.
        if(businessBean.getType().contains("false")){
            edContent.setEnabled(false);
        } else {
            edContent.setEnabled(true);
        }

        // Removing the watcher kept under the keyed tag stops recycled views from stacking
        // watchers that each write to an old row.
        Object oldWatcher = edContent.getTag(R.id.item_business_content);
        if (oldWatcher instanceof TextWatcher) {
            edContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the tag when the callback fires, not the bind-time position, since the
                // view may have been rebound.
                int position = (int) edContent.getTag();
                //将输入内容写回数据源
                mList.get(position).setContent(s.toString());
            }
        };
        edContent.addTextChangedListener(watcher);
        edContent.setTag(R.id.item_business_content, watcher);

        //有必填时，显示点
        if (businessBean.isHasPoint()) {
            holder.getView(R.id.item_business_point).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_point).setVisibility(View.INVISIBLE);
        }

    }
}
