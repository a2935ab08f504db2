// Stands in for the missing com.fz helper library (pop.FzProgressDialog), written from its callers.
package com.fz.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.fz.R;

/** A spinner with a line of text ("加载中..." unless another message is given). */
public class FzProgressDialog extends Dialog {

    public FzProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fz_progress_dialog);
        setCanceledOnTouchOutside(false);
    }

    public FzProgressDialog(Context context, String msg) {
        this(context);
        ((TextView) findViewById(R.id.fz_progress_message)).setText(msg);
    }

    public boolean isDialogShowing() {
        return isShowing();
    }
}
