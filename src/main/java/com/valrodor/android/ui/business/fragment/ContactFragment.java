/*
 * Shows a read-only list of emergency contacts passed in the arguments under key data, through
 * ContactDetailAdapter with the contact_detail_item layout.
 */
package com.valrodor.android.ui.business.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.valrodor.android.R;
import com.valrodor.android.base.BaseFragment;
import com.valrodor.android.ui.business.adapter.ContactDetailAdapter;
import com.valrodor.android.ui.business.bean.ContactBean;

import java.util.List;

/**
 * Describe：    紧急联系人角色详细资料
 */
public class ContactFragment extends BaseFragment {
    @BindView(R.id.carInfo_lv)
    ListView commonLenderLv;
    ContactDetailAdapter adapter;
    List<ContactBean> emergencyList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initView() {
        // Unchecked cast; when the key is absent no adapter is created and the list stays empty.
        emergencyList = (List<ContactBean>) getArguments().getSerializable("data");

        if (emergencyList != null) {
            adapter = new ContactDetailAdapter(mContext, R.layout.contact_detail_item);
            commonLenderLv.setAdapter(adapter);
            adapter.addRes(emergencyList);
            // Disabled after the rows are added so entries do not respond to touches.
            commonLenderLv.setEnabled(false);
        }
    }

}
