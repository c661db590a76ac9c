/*
 * Binds a BusCarActivity's views. The constructor looks up each required view in source by id and
 * stores it in the matching target field. It also attaches debounced click listeners that send
 * taps on the loading-status view to target.reload() and taps on the action-bar back image to
 * target.back(). unbind() reverses this by nulling every bound field and detaching both listeners,
 * so it must run after the constructor and only once.
 */
package com.qualelin.client.kinclient.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class BusCarActivity_ViewBinding<T extends BusCarActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener; the same view is also given to the target
   * as mLoadStateView.
   */
  private View layoutLoadingStatusView;

  private View imgActionBarBackView;

  @UiThread
  public BusCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the reload listener, so the view is found once and then
    // cast to LoadStateView. A missing or wrongly typed view makes the Utils call throw, and the
    // quoted text names what was being bound.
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
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_last = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tv_last'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBackView = view;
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
    // A second unbind() finds target already null and throws here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_first = null;
    target.tv_last = null;
    target.recyclerView = null;

    // Each listener is detached before its reference is dropped, so the view no longer holds a
    // callback that captures the target.
    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;
    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;

    this.target = null;
  }
}
