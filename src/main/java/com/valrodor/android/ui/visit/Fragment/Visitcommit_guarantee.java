/*
 * Supplies the fragment_visitcommit_guarantee layout to BaseFragment and does nothing in initView,
 * so only the layout's own content appears.
 */
package com.valrodor.android.ui.visit.Fragment;

import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;

public class Visitcommit_guarantee extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitcommit_guarantee;
    }

    @Override
    protected void initView() {

    }
}
