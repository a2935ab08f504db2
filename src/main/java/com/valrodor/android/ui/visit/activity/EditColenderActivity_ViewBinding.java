/*
 * Connects EditColenderActivity's views to its fields and routes clicks on the three buttons and
 * the visit-time row to its single onClick, through listeners that drop rapid repeat clicks. The
 * constructor fills every field and keeps each clickable view; unbind clears the fields and
 * detaches the listeners, and may run only once.
 */
package com.valrodor.android.ui.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class EditColenderActivity_ViewBinding implements Unbinder {
  private EditColenderActivity target;

  /**
   * Kept so that unbind can detach the listeners. The visit-time row has no field in the activity,
   * so colVisittimeView is its only reference.
   */
  private View btColvisitnextView;
  private View btnColsubmitView;
  private View btnColsaveView;
  private View colVisittimeView;

  @UiThread
  public EditColenderActivity_ViewBinding(EditColenderActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditColenderActivity_ViewBinding(final EditColenderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rlback = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlback'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.colName = Utils.findRequiredViewAsType(source, R.id.col_name, "field 'colName'", TextView.class);
    target.colRelationshipShow = Utils.findRequiredViewAsType(source, R.id.col_relationship_show, "field 'colRelationshipShow'", TextView.class);
    target.colRelationshipIcon = Utils.findRequiredViewAsType(source, R.id.col_relationship_icon, "field 'colRelationshipIcon'", ImageView.class);
    target.colRelationship = Utils.findRequiredViewAsType(source, R.id.col_relationship, "field 'colRelationship'", RelativeLayout.class);
    target.colTimeShow = Utils.findRequiredViewAsType(source, R.id.col_time_show, "field 'colTimeShow'", TextView.class);
    target.colLoction = Utils.findRequiredViewAsType(source, R.id.col_loction, "field 'colLoction'", EditText.class);
    target.colConclusion = Utils.findRequiredViewAsType(source, R.id.col_conclusion, "field 'colConclusion'", EditText.class);
    // Each button is looked up once, cast into its activity field, and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.bt_colvisitnext, "field 'btColvisitnext' and method 'onClick'");
    target.btColvisitnext = Utils.castView(view, R.id.bt_colvisitnext, "field 'btColvisitnext'", Button.class);
    btColvisitnextView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_colsubmit, "field 'btnColsubmit' and method 'onClick'");
    target.btnColsubmit = Utils.castView(view, R.id.btn_colsubmit, "field 'btnColsubmit'", Button.class);
    btnColsubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_colsave, "field 'btnColsave' and method 'onClick'");
    target.btnColsave = Utils.castView(view, R.id.btn_colsave, "field 'btnColsave'", Button.class);
    btnColsaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.colnocandg = Utils.findRequiredViewAsType(source, R.id.colnocandg, "field 'colnocandg'", LinearLayout.class);
    // Looked up only to attach its click handler; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.col_visittime, "method 'onClick'");
    colVisittimeView = view;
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
    EditColenderActivity target = this.target;
    // The first call nulls target, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlback = null;
    target.title = null;
    target.colName = null;
    target.colRelationshipShow = null;
    target.colRelationshipIcon = null;
    target.colRelationship = null;
    target.colTimeShow = null;
    target.colLoction = null;
    target.colConclusion = null;
    target.btColvisitnext = null;
    target.btnColsubmit = null;
    target.btnColsave = null;
    target.colnocandg = null;

    // Removing the listeners means the views no longer hold a reference to the activity.
    btColvisitnextView.setOnClickListener(null);
    btColvisitnextView = null;
    btnColsubmitView.setOnClickListener(null);
    btnColsubmitView = null;
    btnColsaveView.setOnClickListener(null);
    btnColsaveView = null;
    colVisittimeView.setOnClickListener(null);
    colVisittimeView = null;
  }
}
