/*
 * Performs the view lookups ButterKnife runs for Visitcommit_colender: the constructor fills each
 * @BindView TextView field from the inflated root view, and unbind sets them back to null. An
 * instance serves one bind and one unbind. The saved target is its only state and records whether
 * unbind has already run.
 */
package com.valrodor.android.ui.visit.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class Visitcommit_colender_ViewBinding implements Unbinder {
  private Visitcommit_colender target;

  @UiThread
  public Visitcommit_colender_ViewBinding(Visitcommit_colender target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not a TextView; the quoted text names the field in that message.
    target.visitcommitcolName = Utils.findRequiredViewAsType(source, R.id.visitcommitcol_name, "field 'visitcommitcolName'", TextView.class);
    target.visitcommitcolRelationship = Utils.findRequiredViewAsType(source, R.id.visitcommitcol_relationship, "field 'visitcommitcolRelationship'", TextView.class);
    target.visitcommitcolLoction = Utils.findRequiredViewAsType(source, R.id.visitcommitcol_loction, "field 'visitcommitcolLoction'", TextView.class);
    target.visitcommitcolConclusion = Utils.findRequiredViewAsType(source, R.id.visitcommitcol_conclusion, "field 'visitcommitcolConclusion'", TextView.class);
    target.viistcommitcolTime = Utils.findRequiredViewAsType(source, R.id.viistcommitcol_time, "field 'viistcommitcolTime'", TextView.class);
    target.visitcommitcolState = Utils.findRequiredViewAsType(source, R.id.visitcommitcol_state, "field 'visitcommitcolState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Visitcommit_colender target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitcommitcolName = null;
    target.visitcommitcolRelationship = null;
    target.visitcommitcolLoction = null;
    target.visitcommitcolConclusion = null;
    target.viistcommitcolTime = null;
    target.visitcommitcolState = null;
  }
}
