/*
 * Connects RemedySignActivity's fields to views found under the given source view, and sends
 * clicks on the action-bar menu, the load-state view and the back button to the activity's
 * remedyList, reload and back methods. The constructor does every lookup and listener setup at
 * once. unbind reverses this by nulling the fields, detaching the three listeners and dropping the
 * target, and it can succeed only once.
 */
package com.qualelin.client.kinclient.signin;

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

public class RemedySignActivity_ViewBinding<T extends RemedySignActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * These are the three views that received click listeners, kept so unbind can detach exactly
   * those listeners.
   */
  private View menuClickView;
  private View reloadClickView;
  private View backClickView;

  @UiThread
  public RemedySignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vRootView = Utils.findRequiredView(source, R.id.id_root, "field 'vRootView'");
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the tvActionMenu field and the click handler; the description names
    // both, so the error for a missing view says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'remedyList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    menuClickView = view;
    // The debouncing listener forwards only to doClick, so rapid repeated taps are filtered before
    // they reach remedyList.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remedyList();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    reloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    // The back button is bound only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backClickView = view;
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
    // Guards against a double unbind: the first call nulls this.target at the end, so a second
    // call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRootView = null;
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_time = null;
    target.tv_count = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that reference the target.
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    reloadClickView.setOnClickListener(null);
    reloadClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
