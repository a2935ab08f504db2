/*
 * Binds EditPrincipallerderActivity's annotated fields to the views of its layout and routes four
 * views' clicks to its onClick. The constructor looks each view up under a source view and assigns
 * it into the activity. It keeps the four clickable views so that unbind() can remove their
 * listeners later. unbind() then nulls every field it set and can run only once.
 */
package com.valrodor.android.ui.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrodor.android.R;

public class EditPrincipallerderActivity_ViewBinding implements Unbinder {
  private EditPrincipallerderActivity target;

  /**
   * Kept so unbind() can detach listeners; only the first of these is also stored in a target
   * field.
   */
  private View btPrivisitnextView;
  private View priVisittimeView;
  private View btnPrisubmitView;
  private View btnPrisaveView;

  @UiThread
  public EditPrincipallerderActivity_ViewBinding(EditPrincipallerderActivity target) {
    // Views are searched under the window's decor view, so the activity's layout must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPrincipallerderActivity_ViewBinding(final EditPrincipallerderActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException; the quoted text names
    // the field in that message.
    target.priviewpager = Utils.findRequiredViewAsType(source, R.id.priviewpager, "field 'priviewpager'", ViewPager.class);
    target.rlback = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlback'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.priName = Utils.findRequiredViewAsType(source, R.id.pri_name, "field 'priName'", TextView.class);
    target.priRelationshipShow = Utils.findRequiredViewAsType(source, R.id.pri_relationship_show, "field 'priRelationshipShow'", TextView.class);
    target.priRelationship = Utils.findRequiredViewAsType(source, R.id.pri_relationship, "field 'priRelationship'", RelativeLayout.class);
    target.visitTimeShow = Utils.findRequiredViewAsType(source, R.id.visit_time_show, "field 'visitTimeShow'", TextView.class);
    target.priLoction = Utils.findRequiredViewAsType(source, R.id.pri_loction, "field 'priLoction'", EditText.class);
    target.priConclusion = Utils.findRequiredViewAsType(source, R.id.pri_conclusion, "field 'priConclusion'", EditText.class);
    // The view is looked up once and used for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_privisitnext, "field 'btPrivisitnext' and method 'onClick'");
    target.btPrivisitnext = Utils.castView(view, R.id.bt_privisitnext, "field 'btPrivisitnext'", Button.class);
    btPrivisitnextView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nocandg = Utils.findRequiredViewAsType(source, R.id.nocandg, "field 'nocandg'", LinearLayout.class);
    target.pictureName = Utils.findRequiredViewAsType(source, R.id.pictureName, "field 'pictureName'", TabLayout.class);
    target.tvVideoPlay = Utils.findRequiredViewAsType(source, R.id.tv_video_play, "field 'tvVideoPlay'", VideoView.class);
    target.tvPictureShow = Utils.findRequiredViewAsType(source, R.id.tv_picture_show, "field 'tvPictureShow'", ImageView.class);
    target.videoplaybackground = Utils.findRequiredViewAsType(source, R.id.videoplaybackground, "field 'videoplaybackground'", RelativeLayout.class);
    target.tvScr = Utils.findRequiredViewAsType(source, R.id.tv_scr, "field 'tvScr'", ScrollView.class);
    // This view gets only a click listener, with no field on the target.
    view = Utils.findRequiredView(source, R.id.pri_visittime, "method 'onClick'");
    priVisittimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prisubmit, "method 'onClick'");
    btnPrisubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prisave, "method 'onClick'");
    btnPrisaveView = view;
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
    // The binding's target is nulled before the fields are cleared, so a second unbind() hits the
    // null check and throws.
    EditPrincipallerderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priviewpager = null;
    target.rlback = null;
    target.title = null;
    target.priName = null;
    target.priRelationshipShow = null;
    target.priRelationship = null;
    target.visitTimeShow = null;
    target.priLoction = null;
    target.priConclusion = null;
    target.btPrivisitnext = null;
    target.nocandg = null;
    target.pictureName = null;
    target.tvVideoPlay = null;
    target.tvPictureShow = null;
    target.videoplaybackground = null;
    target.tvScr = null;

    // Clearing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    btPrivisitnextView.setOnClickListener(null);
    btPrivisitnextView = null;
    priVisittimeView.setOnClickListener(null);
    priVisittimeView = null;
    btnPrisubmitView.setOnClickListener(null);
    btnPrisubmitView = null;
    btnPrisaveView.setOnClickListener(null);
    btnPrisaveView = null;
  }
}
