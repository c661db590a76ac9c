/*
 * Connects BusOrderDetailActivity to its layout. The constructor looks up each required view in
 * source, assigns it to the activity's matching field, and attaches debounced click listeners that
 * call reload on the loading-state view and back on the back image. The two operate buttons are
 * gathered into the btnOperates array, whose order the activity uses to match buttons to list
 * entries. unbind detaches the two stored listeners, clears every bound field and the target, and
 * throws IllegalStateException if called again.
 */
package com.qualelin.client.kinclient.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class BusOrderDetailActivity_ViewBinding<T extends BusOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the loading-state view only so that unbind can remove its reload listener.
   */
  private View view2131296868;

  /**
   * Holds the back image only so that unbind can remove its back listener.
   */
  private View view2131296750;

  @UiThread
  public BusOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading-state view serves as both a bound field and a click source, so it is looked up
    // once, cast for the field, and reused for the listener.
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
    target.vOperate = Utils.findRequiredView(source, R.id.id_operate, "field 'vOperate'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // btn_1 fills index 0 and btn_2 fills index 1; showDetails relies on this order to map operate
    // entries to buttons.
    target.btnOperates = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btnOperates'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btnOperates'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes this check reject a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.vOperate = null;
    target.btnOperates = null;

    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
