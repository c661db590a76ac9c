/*
 * Connects VisitorActivity's annotated fields and click handlers to the views under a given root.
 * The constructor looks up each view and casts it into the matching target field. For clickable
 * views, it stores the view in a private field and attaches a debouncing listener that calls the
 * target's handler. unbind reverses this: it nulls every bound field, detaches and drops each
 * stored view's listener, then clears target, so a second call throws.
 */
package com.qualelin.client.kinclient.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

/**
 * The type parameter lets a subclass of VisitorActivity reuse the same binding.
 */
public class VisitorActivity_ViewBinding<T extends VisitorActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as the already-cleared marker.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131296868;

  private View view2131297074;

  private View view2131296405;

  private View view2131296750;

  private View view2131296562;

  private View view2131296776;

  private View view2131296728;

  private View view2131296392;

  @UiThread
  public VisitorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // tvActionMenu is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'visitorList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one before
    // doClick runs; most handlers in the activity add their own ResubmitUtil check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitorList();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    // The checkbox toggles itself before its click listener runs, so setDefault sees the new state
    // through isChecked.
    view = Utils.findRequiredView(source, R.id.cb_default, "field 'cb_default' and method 'setDefault'");
    target.cb_default = Utils.castView(view, R.id.cb_default, "field 'cb_default'", CheckBox.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefault();
      }
    });
    target.v_carnum = Utils.findRequiredView(source, R.id.v_carnum, "field 'v_carnum'");
    target.tv_carnum = Utils.findRequiredViewAsType(source, R.id.tv_carnum, "field 'tv_carnum'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // The back, contact, time, plate and submit views have no field in the activity, so only the
    // stored view and its listener are kept.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact, "method 'pickContact'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_time, "method 'pickTime'");
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_carnum, "method 'carnum'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carnum();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_project = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_time = null;
    target.et_desc = null;
    target.cb_default = null;
    target.v_carnum = null;
    target.tv_carnum = null;
    target.tv_tips = null;

    // The anonymous listeners hold the activity through the captured target, so detaching them
    // stops the views from keeping it reachable.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    // Cleared last, after every use of the local copy, to mark the binding as released.
    this.target = null;
  }
}
