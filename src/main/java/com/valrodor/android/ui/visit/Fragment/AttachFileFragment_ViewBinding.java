/*
 * Binds AttachFileFragment's grid and parent layout fields to views found by id in the source
 * view, and clears them again on unbind. Each lookup is required, so a missing view or a view of
 * the wrong type makes construction fail. unbind can run only once, because a second call finds
 * the target already cleared and throws.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;

public class AttachFileFragment_ViewBinding implements Unbinder {
    private AttachFileFragment target;

    @UiThread
    public AttachFileFragment_ViewBinding(AttachFileFragment target, View source) {
        this.target = target;

        // This string names the field in the error raised when the view is missing or of another
        // type.
        target.noGvFile = Utils.findRequiredViewAsType(source, R.id.no_gv_file, "field 'noGvFile'", NoScorllGridView.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttachFileFragment target = this.target;
        // The target is cleared before the fields, so a repeated unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noGvFile = null;
        target.parentView = null;
    }
}
