/*
 * Fills one list row per FileInfoBean. A file row shows a checkbox set from the bean's check flag,
 * an empty count and the file icon. A folder row hides the checkbox and shows the folder icon with
 * a count from getHasFile. Both kinds set the name last.
 */
package com.valrodor.android.ui.visit.utils.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.visit.utils.bean.FileInfoBean;

import java.util.List;

public class FileAdapter extends CommonAdapter<FileInfoBean> {

    /**
     * Kept for Glide.with when each row's icon is loaded.
     */
    Context mContext;
    public FileAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, FileInfoBean fileInfoBean, int position, List<FileInfoBean> mList) {
        CheckBox cb_choose = holder.getView(R.id.cb_file_choose);
        ImageView iv_icon = holder.getView(R.id.iv_file_icon);

        if (fileInfoBean.isFile()) {
            //是文件
            cb_choose.setVisibility(View.VISIBLE);
            cb_choose.setChecked(fileInfoBean.isCheck());

            // Cleared so that a row which earlier showed a folder count now shows none.
            holder.setText(R.id.tv_file_number,"");
            Glide.with(mContext).load(R.mipmap.file_contect_icon).into(iv_icon);
        } else {
            //是文件夹
            cb_choose.setVisibility(View.GONE);
            cb_choose.setChecked(fileInfoBean.isCheck());

            holder.setText(R.id.tv_file_number,"数量："+fileInfoBean.getHasFile());
            Glide.with(mContext).load(R.mipmap.folder_icon).into(iv_icon);
        }
        holder.setText(R.id.tv_file_name,fileInfoBean.getName());
    }
}
