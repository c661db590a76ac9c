/*
 * Connects the views of the inflated layout passed as source to fields of a
 * MerchantProductFragment and wires the loading-state view's click to target.reload(). unbind
 * later clears those fields and the listener, so the fragment stops holding the views. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.qualelin.client.kinclient.rainbow.fragment;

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

public class MerchantProductFragment_ViewBinding<T extends MerchantProductFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can still detach its listener after mLoadStateView has been
   * set to null.
   */
  private View view2131296868;

  @UiThread
  public MerchantProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerSort = Utils.findRequiredViewAsType(source, R.id.recycler_sort, "field 'recyclerSort'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // fast double tap reloads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSort = null;
    target.pullToRefresh = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;

    // Detaching the listener drops its reference to the target fragment.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;

    this.target = null;
  }
}
