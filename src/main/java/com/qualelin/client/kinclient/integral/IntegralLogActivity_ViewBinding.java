/*
 * Binds the views of an IntegralLogActivity layout to the activity's fields and wires two click
 * handlers: a tap on the load-state view calls reload() and a tap on the back image calls back().
 * The constructor must run on the UI thread and does all the lookups at once; a required view
 * missing from the layout fails there. unbind() is the only teardown: it nulls every bound field,
 * detaches both listeners, and throws if called a second time.
 */
package com.qualelin.client.kinclient.integral;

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

public class IntegralLogActivity_ViewBinding<T extends IntegralLogActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind(), which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener it attached.
   */
  private View viewBack;

  private View viewReload;

  @UiThread
  public IntegralLogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The load-state view is both a bound field and a click target, so it is looked up once here
    // and then cast to LoadStateView.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    viewReload = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so one burst
    // of taps triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    viewBack = view;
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
    // A second unbind() fails fast here instead of dereferencing the already cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.tv_integral = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer reach the activity.
    viewReload.setOnClickListener(null);
    viewReload = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
