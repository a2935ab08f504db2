package com.valrodor.android.ui.credit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tab pages with titles. The screens add and remove pages in the lists they pass in and then call
 * notifyDataSetChanged, so a page is identified by its fragment, not by its position.
 */
public class CreditAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;
    private List<String> mTitleList;
    private Fragment mCurrentFragment;

    public CreditAdapter(FragmentManager fm, List<Fragment> list, List<String> titleList) {
        super(fm);
        mList = list;
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    /**
     * The fragment tag is built from this id, so a page that moved keeps its fragment and a new
     * page at a reused position gets its own.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mList.get(position));
    }

    /**
     * A page still in the list moves to its new index; a removed page is dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mList.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
