/*
 * Finds the fragment's RecyclerView in the given root view and assigns it to the target field;
 * unbind drops both the field and the target.
 */
package com.valrodor.android.ui.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class AttachMusicFragment_ViewBinding implements Unbinder {
  private AttachMusicFragment target;

  @UiThread
  public AttachMusicFragment_ViewBinding(AttachMusicFragment target, View source) {
    this.target = target;

    target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachMusicFragment target = this.target;
    // Clearing target first means a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachRecyclerView = null;
  }
}
