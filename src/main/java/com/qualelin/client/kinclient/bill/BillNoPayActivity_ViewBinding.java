/*
 * Binds BillNoPayActivity to its layout. The constructor finds each required view under source,
 * stores it in the activity's fields, and attaches debounced click listeners that call reload,
 * checkAll, settle and back. Views that carry a listener are also kept in this object's own fields
 * so that unbind can detach those listeners later. unbind may run only once: it nulls the activity
 * fields, removes the four listeners and drops the target.
 */
package com.qualelin.client.kinclient.bill;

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

public class BillNoPayActivity_ViewBinding<T extends BillNoPayActivity> implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the load-state listener; the three view fields below do the
   * same for the select-all box, the settle text and the back image.
   */
  private View view2131296868;

  private View view2131296414;

  private View view2131297296;

  private View view2131296750;

  @UiThread
  public BillNoPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field or method when the id is absent from
    // source, so binding stops at the first missing view.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a fast double tap calls reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.vButton = Utils.findRequiredView(source, R.id.id_button, "field 'vButton'");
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
    // The back image is not stored in the activity; only the listener field keeps a reference to
    // it, for unbind.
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
    // The view fields below would already be null on a second call, so that call fails here
    // instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.vButton = null;
    target.cbSelectAll = null;
    target.tvTotalPrice = null;
    target.tvSettle = null;

    // Listeners are removed before the references are dropped so the views stop holding listeners
    // that capture the activity.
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
