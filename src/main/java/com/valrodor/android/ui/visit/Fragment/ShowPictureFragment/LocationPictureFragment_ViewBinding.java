/*
 * Binding class for LocationPictureFragment in the ButterKnife style: the constructor looks up the
 * grid and camera container by id in the inflated view and writes them into the fragment's fields,
 * and unbind clears them. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.valrodor.android.ui.visit.Fragment.ShowPictureFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;

public class LocationPictureFragment_ViewBinding implements Unbinder {
    private LocationPictureFragment target;

    @UiThread
    public LocationPictureFragment_ViewBinding(LocationPictureFragment target, View source) {
        this.target = target;

        target.visitpictureGrid = Utils.findRequiredViewAsType(source, R.id.visitpicture_grid, "field 'visitpictureGrid'", NoScorllGridView.class);
        target.picContainerCamera = Utils.findRequiredViewAsType(source, R.id.pic_container_camera, "field 'picContainerCamera'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationPictureFragment target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visitpictureGrid = null;
        target.picContainerCamera = null;
    }
}
