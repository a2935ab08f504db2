/*
 * Two-button confirm dialog whose texts are set through chained setters and applied to the views
 * once, in onCreate. onCreate runs on the first show, so setTitle, setContent, setCancel and
 * setSubmit must be called before then; later calls only change the stored strings.
 * setOnmydialogClick supplies the two callbacks that the cancel and submit buttons invoke, and
 * neither button closes the dialog itself. Touches outside the dialog do not cancel it.
 */
package com.valrodor.android.widget.customCamera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrodor.android.R;

public class Mydialog extends Dialog {
    Context context;
    TextView title;
    TextView content;
    TextView cancel;
    TextView submit;
    String titleString;
    String contentString;
    String cancelString;
    String submitString;
    /**
     * Both are set together by setOnmydialogClick and read when a button is clicked, so they can
     * be set before or after the dialog is shown.
     */
    OncancelClick oncancelClick;
    OnsubmitClick onsubmitClick;

    //创建构造函数
    public Mydialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public Mydialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Takes the content text at construction instead of through setContent.
     */
    public Mydialog(@NonNull Context context, @StyleRes int themeResId, String contentString) {
        super(context, themeResId);
        this.context = context;
        this.contentString = contentString;
    }

    protected Mydialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    //加载布局文件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog_layout);
        // Only outside touches are disabled here. Cancelable is not changed, so the back key still
        // cancels whenever the dialog is cancelable.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        com.yixia.camera.util.Log.e("TGA  Mydialog:", "oncreate");
        title = (TextView) findViewById(R.id.dialog_title);
        content = (TextView) findViewById(R.id.dialog_content);
        cancel = (TextView) findViewById(R.id.dialog_cancel);
        submit = (TextView) findViewById(R.id.dialog_submit);
        LinearLayout dialogbackground = (LinearLayout) findViewById(R.id.dialog_background);
        // Content is always applied, so a null contentString leaves the content view empty. The
        // other three texts are applied only when non-empty; otherwise the layout's own text
        // stays.
        content.setText(contentString);

        if (!TextUtils.isEmpty(submitString)) {

            submit.setText(submitString);
        }
        if (!TextUtils.isEmpty(cancelString)) {

            cancel.setText(cancelString);
        }
        if (!TextUtils.isEmpty(titleString)) {

            title.setText(titleString);
        }


        // An empty listener makes the background clickable, so taps on it are consumed and do
        // nothing.
        dialogbackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons do not dismiss the dialog. The callbacks decide, and a button whose
                // callback is null does nothing.
                if (oncancelClick != null) {
                    oncancelClick.dissMydialog();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onsubmitClick != null) {
                    onsubmitClick.submitMydialog();
                }
            }
        });
    }



    /**
     * 链式调用
     */


    public Mydialog setTitle(String titleString) {
        // Overloads Dialog.setTitle for String arguments and only stores the text. The window
        // title is not set.
        this.titleString = titleString;

        com.yixia.camera.util.Log.e("TGA  Mydialog:", "setTitle");
        return this;
    }

    public Mydialog setCancel(String cancelString) {
        this.cancelString = cancelString;

        com.yixia.camera.util.Log.e("TGA  Mydialog:", "setCancel");
        return this;
    }

    public Mydialog setSubmit(String submitString) {
        this.submitString = submitString;

        com.yixia.camera.util.Log.e("TGA  Mydialog:", "setSubmit");
        return this;
    }

    public Mydialog setContent(String contentString) {
        this.contentString = contentString;
        com.yixia.camera.util.Log.e("TGA  Mydialog:", "setContent");
        return this;
    }

    /**
     * 创建监听接口
     */
    public interface OncancelClick {
        public void dissMydialog();
    }
    public interface OnsubmitClick {
        public void submitMydialog();
    }

    /**
     * Replaces both callbacks at once. Passing null for one of them disables that button.
     */
    public void setOnmydialogClick(OncancelClick oncancelClick
            , OnsubmitClick onsubmitClick) {
        this.oncancelClick = oncancelClick;
        this.onsubmitClick = onsubmitClick;
    }

}
