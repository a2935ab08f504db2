/*
 * Connects EditGuaranteeActivity's annotated fields to views in its layout and routes clicks from
 * four views to its single onClick method. The constructor looks up each required view by id and
 * assigns it. Three buttons are stored both as fields and as click sources; the visit-time row is
 * a click source only. unbind() reverses this by clearing the fields and detaching the listeners,
 * and it may run only once.
 */
package com.valrodor.android.ui.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class EditGuaranteeActivity_ViewBinding implements Unbinder {
  private EditGuaranteeActivity target;

  private View viewBtGuavisitnext;
  private View viewBtnGuasubmit;
  private View viewBtnGuasave;
  private View viewGuaVisittime;

  @UiThread
  public EditGuaranteeActivity_ViewBinding(EditGuaranteeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGuaranteeActivity_ViewBinding(final EditGuaranteeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the described field, when the id is absent
    // or the view has the wrong type.
    target.rlback = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlback'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.guaName = Utils.findRequiredViewAsType(source, R.id.gua_name, "field 'guaName'", TextView.class);
    target.guaRelationshipShow = Utils.findRequiredViewAsType(source, R.id.gua_relationship_show, "field 'guaRelationshipShow'", TextView.class);
    target.guaRelationship = Utils.findRequiredViewAsType(source, R.id.gua_relationship, "field 'guaRelationship'", RelativeLayout.class);
    target.guaTimeShow = Utils.findRequiredViewAsType(source, R.id.gua_time_show, "field 'guaTimeShow'", TextView.class);
    target.guaLoction = Utils.findRequiredViewAsType(source, R.id.gua_loction, "field 'guaLoction'", EditText.class);
    target.guaConclusion = Utils.findRequiredViewAsType(source, R.id.gua_conclusion, "field 'guaConclusion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_guavisitnext, "field 'btGuavisitnext' and method 'onClick'");
    target.btGuavisitnext = Utils.castView(view, R.id.bt_guavisitnext, "field 'btGuavisitnext'", Button.class);
    // Keeping the view reference lets unbind() detach the listener after the field itself has been
    // cleared.
    viewBtGuavisitnext = view;
    // The debouncing listener drops repeat clicks that arrive before the current click has been
    // handled. This guards against a double tap starting two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guasubmit, "field 'btnGuasubmit' and method 'onClick'");
    target.btnGuasubmit = Utils.castView(view, R.id.btn_guasubmit, "field 'btnGuasubmit'", Button.class);
    viewBtnGuasubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guasave, "field 'btnGuasave' and method 'onClick'");
    target.btnGuasave = Utils.castView(view, R.id.btn_guasave, "field 'btnGuasave'", Button.class);
    viewBtnGuasave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.guanocandg = Utils.findRequiredViewAsType(source, R.id.guanocandg, "field 'guanocandg'", LinearLayout.class);
    // This view has no matching field, so it is kept only in viewGuaVisittime for detaching later.
    view = Utils.findRequiredView(source, R.id.gua_visittime, "method 'onClick'");
    viewGuaVisittime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGuaranteeActivity target = this.target;
    // Clearing target first makes a second unbind() call fail fast instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlback = null;
    target.title = null;
    target.guaName = null;
    target.guaRelationshipShow = null;
    target.guaRelationship = null;
    target.guaTimeShow = null;
    target.guaLoction = null;
    target.guaConclusion = null;
    target.btGuavisitnext = null;
    target.btnGuasubmit = null;
    target.btnGuasave = null;
    target.guanocandg = null;

    // Detaching listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    viewBtGuavisitnext.setOnClickListener(null);
    viewBtGuavisitnext = null;
    viewBtnGuasubmit.setOnClickListener(null);
    viewBtnGuasubmit = null;
    viewBtnGuasave.setOnClickListener(null);
    viewBtnGuasave = null;
    viewGuaVisittime.setOnClickListener(null);
    viewGuaVisittime = null;
  }
}
