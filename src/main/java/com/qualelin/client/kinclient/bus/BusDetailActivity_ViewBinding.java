/*
 * Connects the activity's fields and click handlers to its layout. The constructor looks up each
 * view by id, stores it in the target's fields, and attaches debouncing click listeners that call
 * reverse, reload and back. unbind clears those fields, detaches the listeners and forgets the
 * target, so it can run only once.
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

public class BusDetailActivity_ViewBinding<T extends BusDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that get click listeners are kept so unbind can detach them.
   */
  private View view2131297074;

  private View view2131296868;

  private View view2131296750;

  @UiThread
  public BusDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu view is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'reverse'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reverse();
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
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    // The back button only triggers a method and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Detaching the listeners drops their references to the activity.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
