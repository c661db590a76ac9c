/*
 * Wires HomeFragment to its layout. The constructor assigns ten view fields covering the action
 * bar, a message badge, a load-state view and a pull-to-refresh list. It attaches click listeners
 * that call chooseProject from the title, reload from the load-state view and message from the
 * message icon. The three clicked views are kept in their own fields for unbind, which nulls the
 * fragment's fields, detaches the listeners and clears the target, and throws if run a second
 * time.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the title view, which also triggers chooseProject when clicked.
   */
  private View view2131297076;

  /**
   * Holds the load-state view so that its reload listener can be removed in unbind.
   */
  private View view2131296868;

  /**
   * The message icon has no field in the fragment; this reference exists only so that unbind can
   * clear its listener.
   */
  private View view2131296760;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    // The title is fetched once, kept in view for the listener, and cast to TextView for the
    // fragment's field.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_title, "field 'tvActionTitle' and method 'chooseProject'");
    target.tvActionTitle = Utils.castView(view, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseProject();
      }
    });
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    target.vActionMessage = Utils.findRequiredView(source, R.id.id_action_bar_message, "field 'vActionMessage'");
    target.tvActionMsgSign = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_msg_sign, "field 'tvActionMsgSign'", TextView.class);
    // The load-state view is both a field and a click target, so tapping it re-runs the fragment's
    // reload.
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
    target.vRefreshSpace = Utils.findRequiredView(source, R.id.id_space, "field 'vRefreshSpace'");
    // Bound by method only, so the icon is never cast to a concrete view type.
    view = Utils.findRequiredView(source, R.id.iv_action_bar_msg, "method 'message'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields releases the fragment's hold on the views, while the three references
    // below stay set until their listeners are cleared.
    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.vActionMessage = null;
    target.tvActionMsgSign = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.vRefreshSpace = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the fragment.
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;

    this.target = null;
  }
}
