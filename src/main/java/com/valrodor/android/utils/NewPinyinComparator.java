/*
 * Orders dealers by pinyin key: "@" sorts before everything, "#" after everything, and other keys
 * by String.compareTo. For example, "A" vs "#" gives -1 and "#" vs "A" gives 1.
 */
package com.valrodor.android.utils;

import com.valrodor.android.ui.business.bean.DealerListBean;

import java.util.Comparator;

/**
 * 经销商排序
 */
public class NewPinyinComparator implements Comparator<DealerListBean> {
    @Override
    public int compare(DealerListBean o1, DealerListBean o2) {
        // Checked first so that two "@" keys or two "#" keys return 0 instead of falling into the
        // branches below.
        if (o1.getPinyin().equals(o2.getPinyin())) {
            return 0;
        } else if (o1.getPinyin().equals("@") || o2.getPinyin().equals("#")) {
            return -1;
        } else if (o1.getPinyin().equals("#") || o2.getPinyin().equals("@")) {
            return 1;
        } else {
            return o1.getPinyin().compareTo(o2.getPinyin());
        }
    }
}
