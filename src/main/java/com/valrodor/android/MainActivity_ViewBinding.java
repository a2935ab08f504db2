/*
 * Connects a MainActivity to its layout: the constructor finds the title and dot views and stores
 * them in the activity's fields, then gives each of the seven tab views a click listener that
 * forwards to target.click. Every found view is kept in a field so unbind can later remove its
 * listener and drop all references, after which the binding cannot be used again.
 */
package com.valrodor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131624305;

  private View view2131624306;

  private View view2131624307;

  private View view2131624308;

  private View view2131624309;

  private View view2131624311;

  private View view2131624312;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so a layout edit shows up at bind time rather than as a later null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.pointIv = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'pointIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_credit, "method 'click'");
    view2131624305 = view;
    // DebouncingOnClickListener drops a click that arrives while another such click is still
    // pending, so a fast double tap opens one screen; castParam turns the clicked View into the
    // TextView that click expects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<TextView>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit, "method 'click'");
    view2131624306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<TextView>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business, "method 'click'");
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<TextView>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_client, "method 'click'");
    view2131624308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<TextView>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'click'");
    view2131624309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<TextView>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'click'");
    view2131624311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<TextView>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'click'");
    view2131624312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(Utils.<TextView>castParam(p0, "doClick", 0, "click", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.pointIv = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    view2131624305.setOnClickListener(null);
    view2131624305 = null;
    view2131624306.setOnClickListener(null);
    view2131624306 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624308.setOnClickListener(null);
    view2131624308 = null;
    view2131624309.setOnClickListener(null);
    view2131624309 = null;
    view2131624311.setOnClickListener(null);
    view2131624311 = null;
    view2131624312.setOnClickListener(null);
    view2131624312 = null;
  }
}
