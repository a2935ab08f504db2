/*
 * Binds view type 9 rows whose text field shows the bean's content but keeps the soft keyboard
 * from opening. Tapping the row container posts a CommonChooseEvent with an empty value and a
 * fixed label on the default EventBus. Content flows only from bean to view here; no watcher
 * writes edits back.
 */
package com.valrodor.android.ui.business.adapter;

import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.base.ItemViewDelegate;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.BusinessBean;
import com.valrodor.android.ui.business.bean.ChooseEventBean;
import com.valrodor.android.ui.business.bean.CommonChooseEvent;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 不弹出系统键盘的输入项
 */
public class EditTextNoItemDelegate implements ItemViewDelegate<BusinessBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_edit_text_no;
    }

    @Override
    public boolean isForViewType(BusinessBean item, int position) {
        if (item.isWheel() == 9) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void convert(final ViewHolder holder, final BusinessBean businessBean, int position, List<BusinessBean> mList) {
        holder.setText(R.id.item_business_tvName, businessBean.getName());
        EditText editText=holder.getView(R.id.item_business_tvContent);
        editText.setText(businessBean.getContent());
        disableShowSoftInput(editText);
        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonChooseEvent(new ChooseEventBean("", "收起键盘")));
            }
        });
        //有必填时，显示点
        if (businessBean.isHasPoint()) {
            holder.getView(R.id.item_business_tvPoint).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_business_tvPoint).setVisibility(View.INVISIBLE);
        }
    }

    public void disableShowSoftInput(EditText editText) {
        // At API level 10 and below, TYPE_NULL blocks the keyboard for the whole field.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            // getMethod finds only public methods. Each name is tried in its own try block, so a
            // missing one does not stop the other. Failures are swallowed, which leaves keyboard
            // behaviour unchanged if neither method exists.
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }
}
