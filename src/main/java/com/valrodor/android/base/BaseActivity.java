/*
 * Gives each screen a fixed start-up order, one progress dialog it can relabel, and keyboard
 * helpers. onCreate registers the activity with AppManager, sets the subclass layout, binds views,
 * then calls initView before initData, so initData can use the bound views. onDestroy closes any
 * dialog and unregisters the activity.
 */
package com.valrodor.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fz.utils.AppManager;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: the layout from getLayoutId(), ButterKnife bound, then initView()
 * and initData(). Each activity is registered with AppManager while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set before the subclass hooks run, so initView and initData can use it as their Context.
     */
    protected Activity mContext;

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before ButterKnife can find its views, and binding must come
        // before initView, which uses the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Without this, a dialog still showing would outlive the activity that owns its window.
        closeProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The title bar's back button (android:onClick="back").
     */
    public void back(View view) {
        finish();
    }

    /**
     * Shows a progress dialog and returns its text view, so the caller can say what is running.
     */
    public TextView showProgressDialog() {
        // Closing first keeps at most one dialog, so the field never loses track of one that is
        // still showing.
        closeProgressDialog();
        TextView textView = new TextView(this);
        // 24 dp in pixels: at a density of 2.0 this is 48 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("请稍候...");
        progressDialog = new Dialog(this);
        // Not cancelable, so the back key cannot remove it; only closeProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(textView);
        progressDialog.show();
        return textView;
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void closeSoftKeybord() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void disableShowSoftInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }
}
