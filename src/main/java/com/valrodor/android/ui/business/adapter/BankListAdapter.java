/*
 * Shows each bank name in a list row and highlights the row whose name matches the "BankKey"
 * preference, with title_blue text and the iv_right view visible.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.view.View;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.bean.BankListBean;

import java.util.List;

/**
 * 银行列表
 */
public class BankListAdapter extends CommonAdapter<BankListBean> {

    public BankListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, BankListBean bankListBean, final int position, final List<BankListBean> mList) {
        holder.setText(R.id.tv_bank, mList.get(position).getBankName());
        // Read on every row bind, so a change to the stored key shows once rows are redrawn.
        String mBankKey = (String) SPUtils.get(mContext,"BankKey","");
        if (mBankKey.equals(mList.get(position).getBankName())){
            holder.setTextColor(R.id.tv_bank,mContext.getResources().getColor(R.color.title_blue));
            holder.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        } else {
            holder.setTextColor(R.id.tv_bank,mContext.getResources().getColor(R.color.text_black));
            holder.getView(R.id.iv_right).setVisibility(View.GONE);
        }
    }


}
