// Stands in for the missing com.fz helper library (adapter.abslistview.base.ItemViewDelegate), written from its callers.
package com.fz.adapter.abslistview.base;

import com.fz.adapter.ViewHolder;

import java.util.List;

/** One row kind of a MultiItemCommonAdapter: its layout, which items it draws, and how. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position, List<T> list);
}
