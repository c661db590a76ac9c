/*
 * Links ReservationFragment's view fields to views in its layout by id and makes a click on the
 * loading-status view call reload. unbind clears those fields and removes the click listener.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class ReservationFragment_ViewBinding<T extends ReservationFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the loading-status view so unbind can remove its click listener.
   */
  private View view2131296868;

  @UiThread
  public ReservationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recycler_sort, "field 'recyclerSort'");
    target.recyclerSort = Utils.castView(view, R.id.recycler_sort, "field 'recyclerSort'", RecyclerView.class);
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // A debouncing listener ignores rapid repeated clicks, so one burst of taps calls reload only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    // Unbinding a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSort = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Removing the listener drops the click callback, which holds a reference to the fragment.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;

    this.target = null;
  }
}
