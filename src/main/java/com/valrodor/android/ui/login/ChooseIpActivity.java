/*
 * Lets the user set the base addresses of two HTTP managers. Four octet fields and an optional
 * port build an http URL ending in /api/application/, and a separate field takes the OCR address
 * exactly as typed. Each confirm button validates its own inputs, assigns the static BASE_URL of
 * HttpManager, HttpManagerID or both, calls DestroyInstance on each one changed, and finishes;
 * otherwise it shows a toast. Typing three characters in an octet field moves focus to the next
 * field.
 */
package com.valrodor.android.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fz.utils.LogUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.R;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.HttpManagerID;
import com.valrodor.android.base.BaseActivity;

/**
 * Ip设置
 */

public class ChooseIpActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.ev_ip_first_paragraph)
    EditText evIpFirstParagraph;

    @BindView(R.id.ev_ip_second_paragraph)
    EditText evIpSecondParagraph;

    @BindView(R.id.ev_ip_third_paragraph)
    EditText evIpThirdParagraph;

    @BindView(R.id.ev_ip_fourth_paragraph)
    EditText evIpFourthParagraph;

    @BindView(R.id.ev_ip_port)
    EditText evIpPort;

    @BindView(R.id.ev_ocr)
    EditText evOcr;

    @BindView(R.id.tv_title)
    TextView titleText;

    boolean ipConfig=false;

    /**
     * Set by applicationIP and applicationOCR, and read by onClick only after those return true.
     */
    String ipString = "";
    String ocrString="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_ip;
    }

    @Override
    protected void initView() {

        rlBack.setVisibility(View.VISIBLE);
        titleText.setText("环境配置");


        // Focuses the first octet and forces the soft keyboard open when the screen appears.
        evIpFirstParagraph.setFocusable(true);
        evIpFirstParagraph.setFocusableInTouchMode(true);
        evIpFirstParagraph.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

    }

    @Override
    protected void initData() {

        evIpFirstParagraph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly three characters advances focus. A shorter octet such as "10"
                // leaves focus in place, and the user moves on by hand.
                if (s.toString().length()==3){
                    evIpSecondParagraph.setFocusable(true);
                    evIpSecondParagraph.setFocusableInTouchMode(true);
                    evIpSecondParagraph.requestFocus();
                }
            }
        });

        evIpSecondParagraph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length()==3){
                    evIpThirdParagraph.setFocusable(true);
                    evIpThirdParagraph.setFocusableInTouchMode(true);
                    evIpThirdParagraph.requestFocus();
                }
            }
        });

        evIpThirdParagraph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length()==3){
                    evIpFourthParagraph.setFocusable(true);
                    evIpFourthParagraph.setFocusableInTouchMode(true);
                    evIpFourthParagraph.requestFocus();
                }
            }
        });

        evIpFourthParagraph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last octet hands focus to the port field rather than to another octet.
                if (s.toString().length()==3){
                    evIpPort.setFocusable(true);
                    evIpPort.setFocusableInTouchMode(true);
                    evIpPort.requestFocus();
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_ip_confirmation,R.id.btn_ocr_confirmation,R.id.btn_all_confirmation})
    public void onClick(View view){
        switch (view.getId()){

            case R.id.btn_ip_confirmation:
                if (applicationIP()){
                    // BASE_URL is assigned before the current instance is discarded through
                    // DestroyInstance.
                    HttpManager.BASE_URL=ipString;
                    HttpManager.DestroyInstance();
                    finish();
                    LogUtils.e("url", HttpManager.BASE_URL);
                }else {
                    // When an octet is empty, applicationIP has already shown its own toast, so
                    // the user sees two.
                    ToastUtils.showShortToast("请完整信息");
                }
                break;
            case R.id.btn_ocr_confirmation:

                if (applicationOCR()){
                    HttpManagerID.BASE_URL=ocrString;
                    HttpManagerID.DestroyInstance();
                    finish();
                    LogUtils.e("url", HttpManagerID.BASE_URL);
                }else {
                    ToastUtils.showShortToast("请完整信息");
                }


                break;

            case R.id.btn_all_confirmation:
                // Succeeds only when both addresses validate, and then updates both managers.
                if (applicationAll()){
                    HttpManager.BASE_URL=ipString;
                    HttpManager.DestroyInstance();
                    HttpManagerID.BASE_URL=ocrString;
                    HttpManagerID.DestroyInstance();
                    finish();
                    LogUtils.e("url", HttpManager.BASE_URL);
                    LogUtils.e("url", HttpManagerID.BASE_URL);
                }else {
                    ToastUtils.showShortToast("请完整信息");
                }

                break;
        }

    }



    private boolean applicationIP(){
        boolean result=false;
        String ipFirst=evIpFirstParagraph.getText().toString().trim();
        String ipSecond=evIpSecondParagraph.getText().toString().trim();
        String ipThird=evIpThirdParagraph.getText().toString().trim();
        String ipFourth=evIpFourthParagraph.getText().toString().trim();
        String ipPort=evIpPort.getText().toString().trim();

        if (ipFirst!=null&&ipFirst.length()==0){
            ToastUtils.showShortToast("请输入完整的ip地址");
        }else if (ipSecond!=null&&ipSecond.length()==0){
            ToastUtils.showShortToast("请输入完整的ip地址");
        }else if (ipThird!=null&&ipThird.length()==0){
            ToastUtils.showShortToast("请输入完整的ip地址");
        }else if (ipFourth!=null&&ipFourth.length()==0){
            ToastUtils.showShortToast("请输入完整的ip地址");
        }else {

            if (ipPort!=null&&ipPort.length()==0){
                ipString="http://"+ipFirst+"."+ipSecond+"."+ipThird+"."+ipFourth+"/api/application/";
            }else {
                ipString="http://"+ipFirst+"."+ipSecond+"."+ipThird+"."+ipFourth+":"+ipPort+"/api/application/";
            }

            result=true;

        }

        return result;


    }

    /**
     * Stores the trimmed text unchanged, with no scheme or path added. Only an empty value fails.
     */
    private boolean applicationOCR(){
        boolean result=false;
        ocrString=evOcr.getText().toString().trim();
        if (ocrString!=null&&ocrString.length()==0){
            ToastUtils.showShortToast("请输入ocr识别环境地址");
        }else {
            result=true;
        }

        return result;

    }
    private boolean applicationAll(){
        boolean result=false;

        // Both checks run before the results are combined, so both toasts can appear. ocrString is
        // also updated even when the IP part fails, although it is not applied then.
        boolean ip= applicationIP();
        boolean ocr=applicationOCR();
        if (ip&&ocr){
            result=true;
        }
        return result;
    }


}
