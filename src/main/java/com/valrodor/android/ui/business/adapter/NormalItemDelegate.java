/*
 * Binds plain text-entry rows (view type 0) and copies every edit back into the row's
 * BusinessBean. Each bind tags the field with its position and replaces the previous TextWatcher
 * stored under a keyed tag. The new watcher writes the text to mList at the tagged position, so a
 * recycled view always updates the row it currently shows.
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

public class NormalItemDelegate implements ItemViewDelegate<BusinessBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_business_info;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        if (item.isWheel() == 0) {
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
        // The text is set before the old watcher is removed, so the old watcher also sees this
        // change. It reads the position tagged just above and writes the same content back to this
        // row.
        holder.setText(R.id.item_business_content, businessBean.getContent());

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
                // Reads the tag when the callback fires, since the view may have been rebound to
                // another row after this watcher was made.
                int position = (int) edContent.getTag();
                //将输入内容写回数据源
                mList.get(position).setContent(s.toString());
            }
        };
        edContent.addTextChangedListener(watcher);
        edContent.setTag(R.id.item_business_content, watcher);

        //有必填时，显示点
        if (businessBean.isHasPoint()) {
            // INVISIBLE keeps the marker's space when the row is not required.
            holder.getView(R.id.item_business_point).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_point).setVisibility(View.INVISIBLE);
        }

    }
}
