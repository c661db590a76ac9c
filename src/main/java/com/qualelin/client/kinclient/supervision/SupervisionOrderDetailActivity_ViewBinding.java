/*
 * Connects SupervisionOrderDetailActivity's annotated fields and click methods to views looked up
 * in a source view. Each required view is found by id and cast to its field's type. The state view
 * and the back image get debounced click listeners that call reload() and back(), and the two
 * buttons are gathered into btnOperates in order. unbind() clears every field and listener, and it
 * can run only once.
 */
package com.qualelin.client.kinclient.supervision;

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

public class SupervisionOrderDetailActivity_ViewBinding<T extends SupervisionOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back image's listener.
   */
  private View view2131296750;

  /**
   * Kept so unbind can remove the state view's listener.
   */
  private View view2131296868;

  @UiThread
  public SupervisionOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the field and the reload click, and the description string names both
    // in the failure message.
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
    target.btnOperates = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btnOperates'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btnOperates'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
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
