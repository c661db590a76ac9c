/*
 * Binds MyCommunityFragment's view fields to views found by id in an inflated layout and wires the
 * trolley icon to search() and the loading-state view to reload(). The constructor does all
 * lookups at once, and unbind clears the fields and listeners again, failing if called twice.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

/**
 * MyCommunityFragment 的视图绑定
 */
public class MyCommunityFragment_ViewBinding<T extends MyCommunityFragment> implements Unbinder {
  /**
   * target is cleared at the end of unbind; a null target marks bindings that are already cleared.
   */
  protected T target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View trolleyClickView;

  private View loadingClickView;

  @UiThread
  public MyCommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, using the given description
    // in the message.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    // This view serves both as a field and as a click source, so it is found once and then cast to
    // ImageView.
    View trolley = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'search'");
    target.ivActionTrolley = Utils.castView(trolley, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
    trolleyClickView = trolley;
    // DebouncingOnClickListener drops a click arriving right after another debounced click, before
    // the action is passed to the fragment.
    trolley.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    View loading = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(loading, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingClickView = loading;
    loading.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.ivActionTrolley = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Listeners are removed so the views no longer hold the fragment through their click
    // callbacks.
    trolleyClickView.setOnClickListener(null);
    trolleyClickView = null;
    loadingClickView.setOnClickListener(null);
    loadingClickView = null;

    this.target = null;
  }
}
