/*
 * Binds each MessageBean to one list row, showing an unread dot, the title, the content and the
 * creation time.
 */
package com.valrodor.android.ui.message.adapter;

import android.content.Context;
import android.view.View;

import com.fz.adapter.ViewHolder;
import com.fz.adapter.abslistview.CommonAdapter;
import com.valrodor.android.R;
import com.valrodor.android.ui.message.bean.MessageBean;

import java.util.List;

/**
 * @describe 消息列表的adapter
 */

public class MessageAdapter extends CommonAdapter<MessageBean> {

	public MessageAdapter(Context context, int layoutId) {
		super(context, layoutId);

	}

	@Override
	public void convert(ViewHolder holder, MessageBean messageBean, int position, List<MessageBean> mList) {

		int isRead = messageBean.getIsRead();
		// Only isRead equal to 0 shows the dot; any other value hides it, and setting GONE in the
		// else branch also clears a dot left on a reused row.
		if (isRead == 0){
			//未读
			holder.getView(R.id.iv_point).setVisibility(View.VISIBLE);
		}else {
			//已读
			holder.getView(R.id.iv_point).setVisibility(View.GONE);
		}
		// Title, content and time are written into the row as given, with no formatting.
		holder.setText(R.id.tv_title,messageBean.getTitle());
		holder.setText(R.id.tv_content,messageBean.getContent());
		holder.setText(R.id.tv_time,messageBean.getCreateTime());
	}


}
