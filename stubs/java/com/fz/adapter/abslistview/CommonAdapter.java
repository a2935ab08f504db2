// Stands in for the missing com.fz helper library (adapter.abslistview.CommonAdapter), written from its callers.
package com.fz.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fz.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter with one row layout. updateRes shows the given list itself (later changes
 * to that list show after notifyDataSetChanged); addRes appends to the list shown.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position, List<T> list);

    public void updateRes(List<T> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void addRes(List<T> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position, mDatas);
        return holder.getConvertView();
    }
}
