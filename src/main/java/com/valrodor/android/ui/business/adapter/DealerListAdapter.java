/*
 * Lists dealers by name and marks the one whose name equals the value saved under the DealerKey
 * preference in blue with the right-side icon. It also maps an index letter to the first dealer
 * whose pinyin starts with it.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;
import android.view.View;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.SPUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.DealerListBean;

import java.util.List;

public class DealerListAdapter extends CommonAdapter<DealerListBean> {
    /**
     * Set only by updateRes and read only by getPositionForSection; convert uses its own list
     * parameter.
     */
    List<DealerListBean> mList;

    public DealerListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void convert(ViewHolder holder, DealerListBean dealerListBean, int position, List<DealerListBean> mList) {
        holder.setText(R.id.tv_bank, mList.get(position).getDealerName());
        String dealerName= (String) SPUtils.get(mContext,"DealerKey","");
        if(dealerName.equals(mList.get(position).getDealerName())){
            holder.setTextColor(R.id.tv_bank, mContext.getResources().getColor(R.color.title_blue));
            holder.getView(R.id.iv_right).setVisibility(View.VISIBLE);
        }else{
            holder.setTextColor(R.id.tv_bank, mContext.getResources().getColor(R.color.text_black));
            holder.getView(R.id.iv_right).setVisibility(View.GONE);
        }
    }
    @Override
    public void updateRes(List<DealerListBean> data) {
        super.updateRes(data);
        this.mList = data;
    }

    /**
     * Returns the first index whose upper-cased pinyin initial equals section as a character code,
     * e.g. 66 matches 'B', or -1 if none. updateRes must have run first, and each pinyin must be
     * non-empty.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getPinyin();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
