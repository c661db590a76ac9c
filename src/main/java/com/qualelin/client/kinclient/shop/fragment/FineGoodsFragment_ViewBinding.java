/*
 * Binds FineGoodsFragment's three view fields from the inflated layout and routes clicks on the
 * load-state view to reload(). The fragment gets an instance from ButterKnife.bind in onCreateView
 * and calls unbind() in onDestroyView, which clears the fields and the listener again.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class FineGoodsFragment_ViewBinding<T extends FineGoodsFragment> implements Unbinder {
  protected T target;

  private View view2131296868;

  @UiThread
  public FineGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming both the field and the method if the id is absent,
    // and the view is kept so unbind can remove its listener.
    target.mLoadStateView = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'"), R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // Debounced listener, so a quick burst of clicks calls reload() once.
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
    // Calling unbind a second time throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    view2131296868.setOnClickListener(null);
    view2131296868 = null;

    this.target = null;
  }
}
