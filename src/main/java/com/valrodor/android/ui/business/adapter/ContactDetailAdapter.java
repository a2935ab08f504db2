/*
 * Shows a read-only contact row per ContactBean: name, mobile and a relation label derived from
 * the stored relation code. Every value goes through AppUtils.getString before it is shown or
 * mapped.
 */
package com.valrodor.android.ui.business.adapter;

import android.content.Context;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.fz.utils.AppUtils;
import com.valrodor.android.R;
import com.valrodor.android.ui.business.bean.ContactBean;

import java.util.List;

/**
 * 客户详情
 * 联系人
 */
public class ContactDetailAdapter extends CommonAdapter<ContactBean> {

    public ContactDetailAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ContactBean contactBean, int position, List<ContactBean> mList) {

        holder.setText(R.id.tv_name, AppUtils.getString(mList.get(position).getName()));
        holder.setText(R.id.tv_phone, AppUtils.getString(mList.get(position).getMobile()));

        // changeType switches on this string, and a switch on a null String throws, so the value
        // it receives here must not be null.
        String relation = AppUtils.getString(mList.get(position).getRelation());
        relation = changeType(relation);
        holder.setText(R.id.tv_relation, relation);

    }

    /**
     * Same code-to-label table as the contact input adapters: "0" through "9" map to their labels
     * in order, e.g. "1" gives "配偶"; any other value, including "", gives an empty label.
     */
    private String changeType(String type) {
        String s = "";
        switch (type) {
            case "0":
                s = "本人";
                break;
            case "1":
                s = "配偶";
                break;
            case "2":
                s = "父母";
                break;
            case "3":
                s = "子女";
                break;
            case "4":
                s = "兄弟姐妹";
                break;
            case "5":
                s = "亲戚";
                break;
            case "6":
                s = "朋友";
                break;
            case "7":
                s = "同学";
                break;
            case "8":
                s = "同事";
                break;
            case "9":
                s = "其他";
                break;
            default:
                break;
        }
        return s;
    }
}
