/*
 * Binds BluetoothOpenActivity's annotated fields and click methods to views found under a given
 * root view, and undoes this in unbind. The constructor looks up each required view by id, sets
 * the fields on the target, and attaches debounced click listeners that call reload, back and
 * submit. It keeps each clicked view so unbind can later remove its listener. unbind clears the
 * fields, removes the listeners and drops the target, so a second call throws.
 */
package com.qualelin.client.kinclient.entrance;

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

public class BluetoothOpenActivity_ViewBinding<T extends BluetoothOpenActivity> implements Unbinder {
  protected T target;

  private View reloadView;

  private View backView;

  private View submitView;

  @UiThread
  public BluetoothOpenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description names the field or method that needed the view, and findRequiredView
    // reports it if the id is missing from the layout.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // The loading status view is both a field and a click target. It is looked up once, cast for
    // the field, and kept as reloadView.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    reloadView = view;
    // ButterKnife's DebouncingOnClickListener suppresses a click that arrives before the previous
    // click has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails at once instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener classes.
    reloadView.setOnClickListener(null);
    reloadView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
