/*
 * A ButterKnife view binding that sets the fragment's RecyclerView field from the inflated view
 * and sets it back to null on unbind. It keeps the target only until unbind, so a second unbind
 * fails.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class AttachFileFragment_ViewBinding implements Unbinder {
  private AttachFileFragment target;

  @UiThread
  public AttachFileFragment_ViewBinding(AttachFileFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is absent or is not a RecyclerView.
    target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachFileFragment target = this.target;
    // The target is cleared on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachRecyclerView = null;
  }
}
