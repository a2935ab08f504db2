/*
 * Shows a dialog with a text message and an exit button that calls back through onExitListener.
 * Callers set the message and listener, then show the dialog; onCreate loads the layout, and init
 * copies the message into its text view once.
 */
package com.valrodor.android.anychat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrodor.android.R;

public class NetDialog extends Dialog {

    String message = "";
    onExitListener onExitListener;

    public NetDialog(@NonNull Context context) {
        super(context);
    }

    public NetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected NetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Runs once from onCreate, so calling setMessage after the first show does not change the
     * visible text.
     */
    private void init(){
        TextView messageText = (TextView) findViewById(R.id.tv_message);
        Button button = (Button) findViewById(R.id.btn_exit);
        messageText.setText(message);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whichever listener is set when the button is tapped, so setExitListener may
                // be called after showing.
                onExitListener.exit();
            }
        });
    }
    public void setMessage(String s){
        message = s;
    }

    public void setExitListener(onExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.any_chat_dialog);
        init();
    }

    public interface  onExitListener{
         void exit();
     }
}
