package com.valrodor.android.ui.visit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valrodor.android.ui.credit.adapter.CreditAdapter;

import java.util.List;

/**
 * Tab pages with titles, paired by index: the same pager adapter as CreditAdapter.
 */
public class Vadapter extends CreditAdapter {

    public Vadapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList, titleList);
    }
}
