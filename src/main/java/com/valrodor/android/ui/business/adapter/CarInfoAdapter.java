/*
 * Builds a multi-type list of BusinessBean rows by registering eight item delegates with
 * MultiItemCommonAdapter, which picks one of them for each item in datas to create and bind its
 * row. A new row kind needs its delegate registered here.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;

import com.fz.adapter.abslistview.MultiItemCommonAdapter;
import com.valrodor.android.ui.business.bean.BusinessBean;

import java.util.List;

public class CarInfoAdapter extends MultiItemCommonAdapter<BusinessBean> {
    public CarInfoAdapter(Context context, List<BusinessBean> datas) {
        super(context, datas);
        addItemViewDelegate(new NormalItemDelegate());
        addItemViewDelegate(new WheelItemDelegate());
        addItemViewDelegate(new TextViewItemDelegate());
        addItemViewDelegate(new SuffixItemDelegate());
        addItemViewDelegate(new TextViewDelegate());
        addItemViewDelegate(new NormalPhoneDelegate());
        addItemViewDelegate(new EditTextNoItemDelegate());
        addItemViewDelegate(new EditOnlyNumberDelegate());
    }
}
