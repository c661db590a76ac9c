/*
 * Binds ReservationConfirmOrderActivity's title, loading-state view, content container, recycler
 * view and agreement checkbox from the layout. Clicks on the loading-state view, back button,
 * agreement text and submit button go through DebouncingOnClickListener to reload, back, agreement
 * and submit. The four clickable views are held so that unbind can detach their listeners before
 * clearing every field, and unbind throws if it is called twice.
 */
package com.qualelin.client.kinclient.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class ReservationConfirmOrderActivity_ViewBinding<T extends ReservationConfirmOrderActivity> implements Unbinder {
  /**
   * Non-null until unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * This and the three fields below are kept only so that unbind can remove the click listeners.
   */
  private View view2131296868;

  private View view2131296750;

  private View view2131297082;

  private View view2131296392;

  @UiThread
  public ReservationConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the mLoadStateView field and the reload click.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The agreement text is a click target only; cb_agreement, not this view, is the bound field.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'agreement'");
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.recyclerView = null;
    target.cb_agreement = null;

    // Each listener is detached before its view reference is dropped, so the activity receives no
    // clicks after unbinding.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    this.target = null;
  }
}
