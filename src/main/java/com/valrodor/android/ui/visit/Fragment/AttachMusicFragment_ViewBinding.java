/*
 * Binds AttachMusicFragment's audio grid and parent layout fields to views looked up by id in the
 * source view, and sets them back to null on unbind. Both lookups are required, so a missing view
 * or a view of the wrong type makes construction fail. A second unbind throws, because the first
 * one already cleared the target.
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

public class AttachMusicFragment_ViewBinding implements Unbinder {
    private AttachMusicFragment target;

    @UiThread
    public AttachMusicFragment_ViewBinding(AttachMusicFragment target, View source) {
        this.target = target;

        // This string identifies the field in the error raised when the view is absent or of
        // another type.
        target.noGvMusic = Utils.findRequiredViewAsType(source, R.id.no_gv_music, "field 'noGvMusic'", NoScorllGridView.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttachMusicFragment target = this.target;
        // The target is nulled before the fields are, so a repeated unbind stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noGvMusic = null;
        target.parentView = null;
    }
}
