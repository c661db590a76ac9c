/*
 * Binds ConfirmOrderActivity's fields to views found under a source view and sends clicks on six
 * views to its methods: the load-state view to reload, the back button to back, id_item1 to
 * takeAway, id_item2 to toShop, tv_agreement to agreement and btn_submit to submit. Each clicked
 * view is kept in its own field so unbind can detach the listener. The two mark views are gathered
 * into the v_marks array. unbind clears every field and listener, and throws if it is called a
 * second time.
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

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * These six fields hold only the views that got listeners, so unbind can remove each one.
   */
  private View loadingStatusView;

  private View backView;

  private View takeAwayView;

  private View toShopView;

  private View agreementView;

  private View submitView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The load-state view is both a field and the reload target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    // Every listener here is a DebouncingOnClickListener, which drops a click arriving before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The checkbox is bound only as a field with no listener; taps on the tv_agreement view go to
    // agreement() instead.
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // Bound as a plain View with no click handler.
    target.v_type = Utils.findRequiredView(source, R.id.id_type, "field 'v_type'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // id_item1 and id_item2 go to separate methods, takeAway and toShop, one per choice.
    view = Utils.findRequiredView(source, R.id.id_item1, "method 'takeAway'");
    takeAwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeAway();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item2, "method 'toShop'");
    toShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'agreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    // Submit is a click target only, so the target gets no field for the button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Utils.arrayOf keeps argument order, so v_marks[0] is iv_mark1 and v_marks[1] is iv_mark2;
    // both ids must exist or the lookup throws.
    target.v_marks = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.iv_mark1, "field 'v_marks'"), 
        Utils.findRequiredView(source, R.id.iv_mark2, "field 'v_marks'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.recyclerView = null;
    target.cb_agreement = null;
    target.v_type = null;
    // The array field is nulled along with the single-view fields.
    target.v_marks = null;

    // Detaching each listener stops these views from calling into the activity after unbinding.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
    backView.setOnClickListener(null);
    backView = null;
    takeAwayView.setOnClickListener(null);
    takeAwayView = null;
    toShopView.setOnClickListener(null);
    toShopView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
