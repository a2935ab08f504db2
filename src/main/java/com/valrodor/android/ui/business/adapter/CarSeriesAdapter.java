/*
 * Lists car series by showing each CommonCarBean's series name in a single text view.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.CommonCarBean;

import java.util.List;

public class CarSeriesAdapter extends CommonAdapter<CommonCarBean> {

    private List<CommonCarBean> mList;

    public CarSeriesAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CommonCarBean commonCarBean, int position, List<CommonCarBean> mList) {
        // Uses the itemBrand_tvBrand text view, as the brand list does, so the layout passed to
        // the constructor must contain that id.
        holder.setText(R.id.itemBrand_tvBrand, commonCarBean.getCarSeriesName());
    }
}
