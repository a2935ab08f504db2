/*
 * Shows car brand names and keeps the data set passed to updateRes, so that getPositionForSection
 * can map an index letter to the first matching row.
 */
package com.valrodor.android.ui.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.CommonCarBean;

import java.util.List;

/**
 * 汽车品牌列表适配器
 */
public class CarBrandAdapter extends CommonAdapter<CommonCarBean> {

    private List<CommonCarBean> mList;

    public CarBrandAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CommonCarBean commonCarBean, int position, List<CommonCarBean> mList) {
        holder.setText(R.id.itemBrand_tvBrand, commonCarBean.getCarBrandName());
    }

    /**
     * 刷新数据源
     */
    @Override
    public void updateRes(List<CommonCarBean> data) {
        super.updateRes(data);
        // Kept alongside the base class's copy; getPositionForSection reads this field, so
        // updateRes must have run before it is called.
        mList = data;
    }

    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getBrandPinyin();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
