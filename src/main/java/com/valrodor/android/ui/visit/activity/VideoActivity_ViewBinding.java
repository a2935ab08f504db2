/*
 * Binds VideoActivity's views and click handlers from a root view, and undoes that in unbind. The
 * constructor finds each required view by id, casts it to the expected type and stores it in the
 * activity's fields. The four image views also get a debounced click listener that forwards to
 * onMyClick, and this object keeps those four views in its own fields. unbind may run only once
 * after construction: it nulls the activity fields, removes the four listeners and throws on a
 * second call.
 */
package com.valrodor.android.ui.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;
import com.valrodor.android.widget.customCamera.FocusSurfaceView;
import com.valrodor.android.widget.customCamera.MyVideoView;
import com.valrodor.android.widget.customCamera.RecordedButton;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private VideoActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the next three fields do the same
   * for the other clickable views.
   */
  private View view2131624362;

  private View view2131624363;

  private View view2131624334;

  private View view2131624111;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view has the wrong type; the
    // string names the field in that error.
    target.rb_start = Utils.findRequiredViewAsType(source, R.id.rb_start, "field 'rb_start'", RecordedButton.class);
    target.sv_ffmpeg = Utils.findRequiredViewAsType(source, R.id.sv_ffmpeg, "field 'sv_ffmpeg'", FocusSurfaceView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_bottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom2, "field 'rl_bottom2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onMyClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131624362 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely; all four
    // listeners call the same onMyClick, which must tell the views apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.vv_play = Utils.findRequiredViewAsType(source, R.id.vv_play, "field 'vv_play'", MyVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onMyClick'");
    target.iv_finish = Utils.castView(view, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onMyClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    view2131624334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onMyClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second call throws instead of passing silently, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_start = null;
    target.sv_ffmpeg = null;
    target.rl_bottom = null;
    target.rl_bottom2 = null;
    target.iv_back = null;
    target.tv_hint = null;
    target.vv_play = null;
    target.iv_finish = null;
    target.iv_next = null;
    target.iv_close = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    view2131624362.setOnClickListener(null);
    view2131624362 = null;
    view2131624363.setOnClickListener(null);
    view2131624363 = null;
    view2131624334.setOnClickListener(null);
    view2131624334 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
  }
}
