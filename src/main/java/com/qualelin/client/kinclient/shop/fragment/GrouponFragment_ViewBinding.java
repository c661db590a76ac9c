/*
 * Looks up the fragment's four view fields by id in the inflated layout and sends clicks on the
 * loading-state view to reload(); unbind() sets them to null again. Construction fails if a
 * required view is missing, and unbind may run only once, since a second call throws after the
 * target has been cleared.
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

public class GrouponFragment_ViewBinding<T extends GrouponFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the loading-state view.
   */
  private View view2131296868;

  @UiThread
  public GrouponFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerSort = Utils.findRequiredViewAsType(source, R.id.recycler_sort, "field 'recyclerSort'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // DebouncingOnClickListener drops taps that follow one another too quickly before it calls
    // reload.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerSort = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // The listener is removed along with the fields so the view no longer calls into the fragment.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;

    this.target = null;
  }
}
