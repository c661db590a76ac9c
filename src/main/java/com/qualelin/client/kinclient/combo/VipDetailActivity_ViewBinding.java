/*
 * Connects VipDetailActivity's layout to its annotated fields and sends taps on four views to its
 * methods: the menu text to history, the loading-state view to reload, the code image to refresh
 * and the back button to back. Each lookup fails through ButterKnife's Utils if the id is missing
 * from source or has the wrong type. unbind nulls the five fields, removes the four listeners and
 * clears target, so a second call throws.
 */
package com.qualelin.client.kinclient.combo;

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

public class VipDetailActivity_ViewBinding<T extends VipDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is kept in a field so unbind can remove its listener; the numeric suffixes
   * are used only as names.
   */
  private View view2131297074;

  private View view2131296868;

  private View view2131296773;

  private View view2131296750;

  @UiThread
  public VipDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu text is both the tvActionMenu field and the history click target, found by one
    // lookup.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'history'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131297074 = view;
    // DebouncingOnClickListener drops a rapid second tap; history and refresh also filter repeats
    // themselves with ResubmitUtil.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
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
    // The code image is both a field and the refresh click target, so tapping the shown code sends
    // a refresh.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'iv_code' and method 'refresh'");
    target.iv_code = Utils.castView(view, R.id.iv_code, "field 'iv_code'", ImageView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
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
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.iv_code = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
