/*
 * Generated binding for ReservationOrderFragment that fills the load-state view, UI container and
 * pull-to-refresh list fields from the layout. It also sends clicks on the load-state view to
 * reload(), which ignores them while loading. unbind clears the three fields, removes that click
 * listener and drops the target. After that, a further unbind throws.
 */
package com.qualelin.client.kinclient.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class ReservationOrderFragment_ViewBinding<T extends ReservationOrderFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * Held so unbind can remove the listener set on the load-state view.
   */
  private View layoutLoadingStatusView;

  @UiThread
  public ReservationOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The load-state view is both a field and the click source, so one required lookup covers
    // both.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    layoutLoadingStatusView = view;
    // Each click goes through ButterKnife's debouncing listener before calling reload() on the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise dereference the already-null listener
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;

    this.target = null;
  }
}
