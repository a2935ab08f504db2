/*
 * Sorts car entries by brand pinyin: "@" comes first, "#" comes last, and all other keys use
 * String.compareTo.
 */
package com.valrodor.android.utils;

import com.valrodor.android.ui.business.bean.CommonCarBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CommonCarBean> {

    @Override
    public int compare(CommonCarBean o1, CommonCarBean o2) {
        if (o1.getBrandPinyin().equals(o2.getBrandPinyin())) {
            return 0;
        }
        if (o1.getBrandPinyin().equals("@")
                || o2.getBrandPinyin().equals("#")) {
            return -1;
        } else if (o1.getBrandPinyin().equals("#")
                || o2.getBrandPinyin().equals("@")) {
            return 1;
        } else {
            return o1.getBrandPinyin().compareTo(o2.getBrandPinyin());
        }
    }
}
