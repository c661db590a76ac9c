/*
 * Connects BusHomeActivity's bound fields and click methods to views looked up from a layout root.
 * The constructor assigns the four view fields and wraps the reload, back and submit calls in
 * DebouncingOnClickListener instances on their views. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once.
 */
package com.qualelin.client.kinclient.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class BusHomeActivity_ViewBinding<T extends BusHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View view2131296868;

  private View view2131296750;

  private View view2131296392;

  @UiThread
  public BusHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the view is absent
    // from the layout.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading-status view is both a field and a click target, so one lookup serves both.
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
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    // Clearing target marks the binding as released for the check above.
    this.target = null;
  }
}
