// Stands in for the missing com.fz helper library (pop.FzDialog), written from its callers.
package com.fz.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fz.R;

/**
 * A confirm dialog: optional title, a message, and a cancel and a commit button. Either button
 * closes the dialog and then tells the listener; onCommitClick receives the message shown (the
 * dialog has no input field).
 */
public class FzDialog extends Dialog {

    private TextView mTitleView;
    private TextView mMessageView;
    private Button mCancelButton;
    private Button mCommitButton;
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onCancleClick();

        void onCommitClick(String inputtext);
    }

    public FzDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fz_dialog);
        mTitleView = (TextView) findViewById(R.id.fz_dialog_title);
        mMessageView = (TextView) findViewById(R.id.fz_dialog_message);
        mCancelButton = (Button) findViewById(R.id.fz_dialog_cancel);
        mCommitButton = (Button) findViewById(R.id.fz_dialog_commit);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancleClick();
                }
            }
        });
        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCommitClick(mMessageView.getText().toString());
                }
            }
        });
    }

    public FzDialog(Context context, String message, OnButtonClickListener listener) {
        this(context);
        setMessage(message);
        mListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    public void setCancleText(String text) {
        mCancelButton.setText(text);
    }

    public void setCommitText(String text) {
        mCommitButton.setText(text);
    }
}
