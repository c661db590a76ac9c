/*
 * Connects MyLevelActivity's annotated view fields and click methods to the views found under a
 * source view, and undoes this in unbind. The constructor finds each required view and assigns it
 * to a target field, casting where a specific type is needed. It sends clicks to three methods
 * through debouncing listeners: the loading view calls reload, the back image calls back and the
 * rule link calls levelRule. Each of those three clicked views is kept in a field so unbind can
 * detach its listener before clearing the target, and a second unbind throws.
 */
package com.qualelin.client.kinclient.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class MyLevelActivity_ViewBinding<T extends MyLevelActivity> implements Unbinder {
  /**
   * Assigned in the constructor and set to null by unbind; a null value means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Holds the loading view so its click listener can be removed in unbind.
   */
  private View view2131296868;

  /**
   * Holds the back image so its click listener can be removed in unbind.
   */
  private View view2131296750;

  /**
   * Holds the level rule link so its click listener can be removed in unbind.
   */
  private View view2131296637;

  @UiThread
  public MyLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the mLoadStateView field and the reload click, and the view is then
    // cast to LoadStateView.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // The debouncing listener drops rapid repeated clicks before calling reload, in addition to
    // the isLoading check inside reload itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.pb_integral = Utils.findRequiredViewAsType(source, R.id.pb_integral, "field 'pb_integral'", ProgressBar.class);
    target.tv_total_integral = Utils.findRequiredViewAsType(source, R.id.tv_total_integral, "field 'tv_total_integral'", TextView.class);
    target.tv_need_integral = Utils.findRequiredViewAsType(source, R.id.tv_need_integral, "field 'tv_need_integral'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The rule link is bound only as a click target, not as a field, so it is reachable only
    // through this listener and its holder field.
    view = Utils.findRequiredView(source, R.id.id_level_rule, "method 'levelRule'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of acting on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.iv_level = null;
    target.tv_level = null;
    target.pb_integral = null;
    target.tv_total_integral = null;
    target.tv_need_integral = null;
    target.recyclerView = null;

    // Each listener is removed before its holder is cleared, so the views stop referencing
    // callbacks that reach the activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;

    this.target = null;
  }
}
