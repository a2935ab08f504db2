/*
 * Finds the RecyclerView with id rv_attach_video in the source view and assigns it to the
 * fragment's rvAttachVideo field, failing if the view is absent or of another type; unbind clears
 * both that field and the held fragment.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class AttachVideoFragment_ViewBinding implements Unbinder {
  private AttachVideoFragment target;

  @UiThread
  public AttachVideoFragment_ViewBinding(AttachVideoFragment target, View source) {
    this.target = target;

    target.rvAttachVideo = Utils.findRequiredViewAsType(source, R.id.rv_attach_video, "field 'rvAttachVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachVideoFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAttachVideo = null;
  }
}
