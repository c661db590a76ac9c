/*
 * Connects LevelRuleActivity's annotated view fields and click methods to the views found under a
 * source view, and removes those links again in unbind. The constructor looks up each required
 * view and assigns it to a target field. It sends clicks on the loading view to reload and clicks
 * on the back image to back, using debouncing listeners. Those two clicked views are kept in
 * fields so unbind can detach their listeners. unbind clears every target field, the listeners and
 * finally the target itself, so a second call throws.
 */
package com.qualelin.client.kinclient.level;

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

public class LevelRuleActivity_ViewBinding<T extends LevelRuleActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks bindings that were already
   * released.
   */
  protected T target;

  /**
   * Holds the back image only so unbind can remove its click listener.
   */
  private View view2131296750;

  /**
   * Holds the loading view only so unbind can remove its click listener.
   */
  private View view2131296868;

  @UiThread
  public LevelRuleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading view is both the mLoadStateView field and the reload click target, so it is
    // looked up once and then cast to LoadStateView.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // The debouncing listener filters out rapid repeated clicks before it calls reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.recyclerLevel = Utils.findRequiredViewAsType(source, R.id.id_recycler_level, "field 'recyclerLevel'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_task_rule = Utils.findRequiredViewAsType(source, R.id.tv_task_rule, "field 'tv_task_rule'", TextView.class);
    target.tv_signin_rule = Utils.findRequiredViewAsType(source, R.id.tv_signin_rule, "field 'tv_signin_rule'", TextView.class);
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
    // Guards against a second unbind, which would otherwise run on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.recyclerLevel = null;
    target.recyclerView = null;
    target.tv_task_rule = null;
    target.tv_signin_rule = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that reach the activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
