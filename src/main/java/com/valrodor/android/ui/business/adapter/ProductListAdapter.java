/*
 * Lists products by name and marks the one whose name equals the value saved under the ProductKey
 * preference in blue with the right-side icon. Every other row is reset to black with the icon
 * gone, which recycled rows need.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.view.View;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.ProductListBean;

import java.util.List;

public class ProductListAdapter extends CommonAdapter<ProductListBean> {

    public ProductListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ProductListBean bankListBean, int position, List<ProductListBean> mList) {
        holder.setText(R.id.tv_bank, mList.get(position).getProductName());
        // Read on every bind, so a newly saved choice shows once the list is refreshed.
        String productName= (String) SPUtils.get(mContext,"ProductKey","");
        if(productName.equals(mList.get(position).getProductName())){
            holder.setTextColor(R.id.tv_bank, mContext.getResources().getColor(R.color.title_blue));
            holder.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        }else{
            holder.setTextColor(R.id.tv_bank, mContext.getResources().getColor(R.color.text_black));
            holder.getView(R.id.iv_right).setVisibility(View.GONE);
        }
    }
}
