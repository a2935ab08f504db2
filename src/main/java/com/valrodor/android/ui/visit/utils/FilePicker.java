package com.valrodor.android.ui.visit.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrodor.android.ui.visit.utils.activity.FilePickerActivity;
import com.valrodor.android.ui.visit.utils.bean.FileParam;

/**
 * Opens FilePickerActivity for a result from an Activity or a support Fragment. The chosen paths
 * come back under "paths" with RESULT_OK.
 */
public class FilePicker {

    private Activity mActivity;
    private Fragment mSupportFragment;
    private int mRequestCode;
    private int mMax = -1;

    public FilePicker withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public FilePicker withSupportFragment(Fragment fragment) {
        mSupportFragment = fragment;
        return this;
    }

    public FilePicker withRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /**
     * How many files may be chosen; without it there is no limit.
     */
    public FilePicker withMax(int max) {
        mMax = max;
        return this;
    }

    public void start() {
        FileParam param = new FileParam();
        param.setMax(mMax);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        if (mSupportFragment != null) {
            Intent intent = new Intent(mSupportFragment.getActivity(), FilePickerActivity.class);
            intent.putExtras(bundle);
            mSupportFragment.startActivityForResult(intent, mRequestCode);
        } else {
            Intent intent = new Intent(mActivity, FilePickerActivity.class);
            intent.putExtras(bundle);
            mActivity.startActivityForResult(intent, mRequestCode);
        }
    }
}
