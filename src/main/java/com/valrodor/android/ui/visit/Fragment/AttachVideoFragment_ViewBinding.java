/*
 * Connects an AttachVideoFragment's gvAttachVideo field to the grid view in its layout, and sets
 * that field back to null on unbind.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;

public class AttachVideoFragment_ViewBinding implements Unbinder {
  private AttachVideoFragment target;

  @UiThread
  public AttachVideoFragment_ViewBinding(AttachVideoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no gv_attach_video view, or if that view is not a NoScorllGridView.
    target.gvAttachVideo = Utils.findRequiredViewAsType(source, R.id.gv_attach_video, "field 'gvAttachVideo'", NoScorllGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachVideoFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvAttachVideo = null;
  }
}
