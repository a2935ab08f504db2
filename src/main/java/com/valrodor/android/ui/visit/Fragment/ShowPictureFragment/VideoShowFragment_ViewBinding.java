/*
 * Holds the fragment and fills its grid field: the constructor looks up the required view by id
 * and assigns it. unbind() clears both the field and the held reference.
 */
package com.valrodor.android.ui.visit.Fragment.ShowPictureFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.ui.visit.activity.View.NoScorllGridView;

public class VideoShowFragment_ViewBinding implements Unbinder {
  private VideoShowFragment target;

  @UiThread
  public VideoShowFragment_ViewBinding(VideoShowFragment target, View source) {
    this.target = target;

    target.visitvideoGrid = Utils.findRequiredViewAsType(source, R.id.visitvideo_grid, "field 'visitvideoGrid'", NoScorllGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoShowFragment target = this.target;
    // Unbinding a second time is rejected, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitvideoGrid = null;
  }
}
