/*
 * Connects TrolleyListActivity's bound fields and click methods to a view tree, and undoes this in
 * unbind. The constructor finds each required view, casts the typed ones, and installs debouncing
 * listeners that route the menu, load-state, select-all, settle and back views to delHouse,
 * reload, checkAll, settle and back. Each clickable view is kept in a private field so unbind can
 * remove its listener after clearing the target's fields. Calling unbind a second time throws.
 */
package com.qualelin.client.kinclient.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class TrolleyListActivity_ViewBinding<T extends TrolleyListActivity> implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  private View view2131297074;

  private View view2131296868;

  private View view2131296414;

  private View view2131297296;

  private View view2131296750;

  @UiThread
  public TrolleyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id makes findRequiredViewAsType throw IllegalStateException with the quoted field
    // description.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'delHouse'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delHouse();
      }
    });
    // Tapping the load-state view calls reload on the activity.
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
    target.vButton = Utils.findRequiredView(source, R.id.id_button, "field 'vButton'");
    // One lookup serves both the cbSelectAll field and the checkAll click method.
    view = Utils.findRequiredView(source, R.id.cb_select, "field 'cbSelectAll' and method 'checkAll'");
    target.cbSelectAll = Utils.castView(view, R.id.cb_select, "field 'cbSelectAll'", CheckBox.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAll();
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settle, "field 'tvSettle' and method 'settle'");
    target.tvSettle = Utils.castView(view, R.id.tv_settle, "field 'tvSettle'", TextView.class);
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settle();
      }
    });
    // The back button is bound only for its click and has no field in the activity, so unbind
    // clears its listener but no target field.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.vButton = null;
    target.cbSelectAll = null;
    target.tvTotalPrice = null;
    target.tvSettle = null;

    // Listeners are removed so that the retained views no longer call into the activity.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
