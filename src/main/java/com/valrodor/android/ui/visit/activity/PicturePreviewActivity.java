/*
 * Shows one picture from the URL in the "AttachUrl" intent extra, loaded by Glide into the preview
 * view, with the back button and a title; the load_failure image replaces it if loading fails.
 */
package com.valrodor.android.ui.visit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrodor.android.R;
import com.valrodor.android.base.BaseActivity;

public class PicturePreviewActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void initView() {
        rlBack.setVisibility(View.VISIBLE);
        titleTv.setText("照片预览");
        String attachUrl = getIntent().getStringExtra("AttachUrl");

        // Glide loads in the background and ties the request to this activity's lifecycle, so
        // loading stops when the activity is destroyed.
        Glide.with(this)
                .load(attachUrl)
                .error(R.mipmap.load_failure)
                .into(ivPreview);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
