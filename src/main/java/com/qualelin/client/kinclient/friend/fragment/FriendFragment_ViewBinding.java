/*
 * Fills FriendFragment's bound view fields from a layout root and sends clicks on the
 * loading-status view to reload(). The constructor looks up and casts each required view; unbind()
 * clears the fields, detaches the click listener and drops the target.
 */
package com.qualelin.client.kinclient.friend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.friend.sortlist.SortSideBar;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
  protected T target;

  private View loadingStatusView;

  @UiThread
  public FriendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    // Kept so unbind() can detach the click listener.
    loadingStatusView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to reload().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.id_sidebar, "field 'sideBar'", SortSideBar.class);
    target.sidebar_dialog = Utils.findRequiredViewAsType(source, R.id.id_sidebar_dialog, "field 'sidebar_dialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.sideBar = null;
    target.sidebar_dialog = null;

    // Detaching the listener keeps the view from holding a reference back to the fragment after
    // unbinding.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;

    this.target = null;
  }
}
