/*
 * Ties ExpressCompanyActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view by id, assigns it to the target's field, and attaches
 * click listeners that call reload and back. unbind clears those fields and listeners and works
 * only once.
 */
package com.qualelin.client.kinclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class ExpressCompanyActivity_ViewBinding<T extends ExpressCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener that calls reload.
   */
  private View loadingStatusView;

  private View backView;

  @UiThread
  public ExpressCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup fail, using the given description.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
    // One view serves both the mLoadStateView field and the reload click handler.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    // DebouncingOnClickListener ignores quick repeat clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'mListView'", ListView.class);
    // The back view is bound only for its click, not to any field.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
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
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.mListView = null;

    // Clearing the listeners drops their references to the target, so the activity is not kept
    // alive through its views.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
