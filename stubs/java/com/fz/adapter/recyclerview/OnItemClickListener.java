// Stands in for the missing com.fz helper library (adapter.recyclerview.OnItemClickListener), written from its callers.
package com.fz.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/** Click and long click on a RecyclerView item, with the item and its position. */
public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
