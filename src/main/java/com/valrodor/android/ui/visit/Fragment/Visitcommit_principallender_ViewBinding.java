/*
 * Performs the view lookups ButterKnife runs for Visitcommit_principallender: the constructor
 * fills six TextView fields and the NoScrollRecyclerView from the inflated root, and unbind sets
 * all seven back to null. One instance serves one bind and one unbind, with the saved target
 * recording whether unbind has run.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fz.baseview.NoScrollRecyclerView;
import com.valrodor.android.R;

public class Visitcommit_principallender_ViewBinding implements Unbinder {
  private Visitcommit_principallender target;

  @UiThread
  public Visitcommit_principallender_ViewBinding(Visitcommit_principallender target, View source) {
    this.target = target;

    target.pricommitName = Utils.findRequiredViewAsType(source, R.id.pricommit_name, "field 'pricommitName'", TextView.class);
    target.pricommitRelationship = Utils.findRequiredViewAsType(source, R.id.pricommit_relationship, "field 'pricommitRelationship'", TextView.class);
    target.pricommitLoction = Utils.findRequiredViewAsType(source, R.id.pricommit_loction, "field 'pricommitLoction'", TextView.class);
    target.pricommitConclusion = Utils.findRequiredViewAsType(source, R.id.pricommit_conclusion, "field 'pricommitConclusion'", TextView.class);
    // The strip must be a NoScrollRecyclerView in the layout; a missing id or another view type
    // makes findRequiredViewAsType throw IllegalStateException with this field description.
    target.pricommitRyshow = Utils.findRequiredViewAsType(source, R.id.pricommit_ryshow, "field 'pricommitRyshow'", NoScrollRecyclerView.class);
    target.pircommitTime = Utils.findRequiredViewAsType(source, R.id.pircommit_time, "field 'pircommitTime'", TextView.class);
    target.pricommitState = Utils.findRequiredViewAsType(source, R.id.pricommit_state, "field 'pricommitState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Visitcommit_principallender target = this.target;
    // Clearing target first makes a second unbind throw rather than write to the fragment again.
    // After this, any access to these fields in the fragment sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pricommitName = null;
    target.pricommitRelationship = null;
    target.pricommitLoction = null;
    target.pricommitConclusion = null;
    target.pricommitRyshow = null;
    target.pircommitTime = null;
    target.pricommitState = null;
  }
}
