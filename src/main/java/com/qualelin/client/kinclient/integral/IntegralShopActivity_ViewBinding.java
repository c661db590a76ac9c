/*
 * Binds views under a source view onto fields of an IntegralShopActivity, and wires four clickable
 * views to its cashList, reload, back and filter methods. The constructor does every lookup and
 * sets every listener. unbind undoes this by nulling the target's fields, detaching the listeners
 * and dropping the target, and it can run only once. Each required lookup throws when its id is
 * missing, and the message names the field or method that needed it.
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

public class IntegralShopActivity_ViewBinding<T extends IntegralShopActivity> implements Unbinder {
  protected T target;

  /**
   * The four View fields keep the clickable views so unbind can detach their listeners. This
   * includes the back and filter views, which have no matching field on the target.
   */
  private View tvActionMenuView;

  private View layoutLoadingStatusView;

  private View imgActionBarBackView;

  private View ivFilterView;

  @UiThread
  public IntegralShopActivity_ViewBinding(final T target, View source) {
    // The target is kept so unbind can null its fields later; a null target marks the bindings as
    // already cleared.
    this.target = target;

    target.vRootView = Utils.findRequiredView(source, R.id.id_root, "field 'vRootView'");
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // The menu view is both a target field and the click source for cashList, so it is looked up
    // once, cast to TextView and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'cashList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    tvActionMenuView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap calls cashList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashList();
      }
    });
    // The load state view doubles as a reload button: tapping it anywhere calls the target's
    // reload.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    layoutLoadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.v_integral = Utils.findRequiredView(source, R.id.id_integral, "field 'v_integral'");
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    // Back and filter bind only a method, so no target field is set and the view is held only by
    // this binding.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'filter'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call fails here instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRootView = null;
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.v_integral = null;
    target.tv_integral = null;

    // The listeners are cleared before the references are dropped, because each anonymous listener
    // holds the target and would otherwise keep it reachable through the views.
    tvActionMenuView.setOnClickListener(null);
    tvActionMenuView = null;
    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;
    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;

    this.target = null;
  }
}
