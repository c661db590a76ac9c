package com.qualelin.client.kinclient.visitor;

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

public class VisitorDetailActivity_ViewBinding<T extends VisitorDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the share icon view so unbind can detach its click listener.
   */
  private View view2131296761;

  /**
   * Keeps the loading view, which is both a bound field and the reload click target.
   */
  private View view2131296868;

  /**
   * Keeps the back button, which has no field in the activity and is only a click target.
   */
  private View view2131296750;

  @UiThread
  public VisitorDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has the wrong type, and its
    // message names the quoted field.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionMenu' and method 'shareVisitor'");
    target.ivActionMenu = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionMenu'", ImageView.class);
    view2131296761 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach shareVisitor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareVisitor();
      }
    });
    // One lookup serves both the mLoadStateView field and the reload click handler.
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
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.v_container = Utils.findRequiredView(source, R.id.id_container, "field 'v_container'");
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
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
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.ivActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.iv_code = null;
    target.tv_time = null;
    target.tv_status = null;
    target.tv_addr = null;
    target.tv_name = null;
    target.v_container = null;
    target.tv_code = null;

    // Clearing the listeners stops the views from holding the activity through their click
    // handlers.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
