/*
 * Looks up the loading-status view, UI container and pull-to-refresh list by id in the layout and
 * assigns them to the fragment's fields. It also makes a tap on the status view call reload.
 * unbind reverses this by clearing the fields and the listener, and it can run once, since a
 * second call throws.
 */
package com.qualelin.client.kinclient.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class HobbyGroupFragment_ViewBinding<T extends HobbyGroupFragment> implements Unbinder {
  protected T target;

  private View view2131296868;

  @UiThread
  public HobbyGroupFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching reload.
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
    // A null target means unbind already ran. Clearing the listener stops the view keeping a
    // reference to the fragment through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    view2131296868.setOnClickListener(null);
    view2131296868 = null;

    this.target = null;
  }
}
