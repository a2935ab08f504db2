/*
 * Binds the grid field of AttachPictureFragment to the view with id gv_attach_picture and sets it
 * back to null on unbind. A second unbind throws because the first one clears the target.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;

public class AttachPictureFragment_ViewBinding implements Unbinder {
  private AttachPictureFragment target;

  @UiThread
  public AttachPictureFragment_ViewBinding(AttachPictureFragment target, View source) {
    this.target = target;

    target.gvAttachPicture = Utils.findRequiredViewAsType(source, R.id.gv_attach_picture, "field 'gvAttachPicture'", NoScorllGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvAttachPicture = null;
  }
}
