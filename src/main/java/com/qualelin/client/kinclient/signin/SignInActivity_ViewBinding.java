/*
 * Connects a SignInActivity to its views: the constructor looks up each required view in the
 * source view, casts it to the field's type, stores it on the target, and attaches debouncing
 * click listeners that call the six click handlers. The six clickable views are also kept in
 * fields so that unbind can detach their listeners. unbind nulls every bound field, removes those
 * listeners and drops the target, and a second call throws IllegalStateException. The constructor
 * is marked to run on the UI thread and must finish before the activity reads any bound field.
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
import com.qualelin.client.kinclient.signin.views.DailySignInView;
import com.juize.tools.views.loadstate.LoadStateView;

/**
 * Generic over T so the same bindings also apply to a subclass of SignInActivity.
 */
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * This and the next five view fields are held only so unbind can clear the click listeners set
   * on them.
   */
  private View integralShopView;

  private View reloadView;

  private View signatureView;

  private View backView;

  private View integralLogView;

  private View integralMoreView;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure message.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // A view that carries both a field and a click method is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'integralShop'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    integralShopView = view;
    // DebouncingOnClickListener suppresses a second click posted in quick succession before
    // calling the handler, in addition to any repeat check the handler makes itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tv_signature' and method 'signature'");
    target.tv_signature = Utils.castView(view, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signature();
      }
    });
    target.v_before_stage = Utils.findRequiredView(source, R.id.id_before_stage, "field 'v_before_stage'");
    target.tv_current_day = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tv_current_day'", TextView.class);
    target.tv_total_day = Utils.findRequiredViewAsType(source, R.id.tv_total_day, "field 'tv_total_day'", TextView.class);
    target.tv_before_status = Utils.findRequiredViewAsType(source, R.id.tv_before_status, "field 'tv_before_status'", TextView.class);
    target.tv_before_desc = Utils.findRequiredViewAsType(source, R.id.tv_before_desc, "field 'tv_before_desc'", TextView.class);
    target.v_after_stage = Utils.findRequiredView(source, R.id.id_after_stage, "field 'v_after_stage'");
    target.tv_after_desc = Utils.findRequiredViewAsType(source, R.id.tv_after_desc, "field 'tv_after_desc'", TextView.class);
    target.tv_after_status = Utils.findRequiredViewAsType(source, R.id.tv_after_status, "field 'tv_after_status'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    target.integralRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_integral, "field 'integralRecyclerView'", RecyclerView.class);
    // Views bound only to a method have no field on the target, so this binding holds the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_integral, "method 'integralLog'");
    integralLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'integralMore'");
    integralMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralMore();
      }
    });
    // The array is built in id order from 1 to 7, which is the order showView uses to match day
    // cells to sign-info entries.
    target.v_daily_signs = Utils.arrayOf(Utils.<DailySignInView>findRequiredViewAsType(source, R.id.id_item_1, "field 'v_daily_signs'", DailySignInView.class), Utils.<DailySignInView>findRequiredViewAsType(source, R.id.id_item_2, "field 'v_daily_signs'", DailySignInView.class), Utils.<DailySignInView>findRequiredViewAsType(source, R.id.id_item_3, "field 'v_daily_signs'", DailySignInView.class), Utils.<DailySignInView>findRequiredViewAsType(source, R.id.id_item_4, "field 'v_daily_signs'", DailySignInView.class), Utils.<DailySignInView>findRequiredViewAsType(source, R.id.id_item_5, "field 'v_daily_signs'", DailySignInView.class), Utils.<DailySignInView>findRequiredViewAsType(source, R.id.id_item_6, "field 'v_daily_signs'", DailySignInView.class), Utils.<DailySignInView>findRequiredViewAsType(source, R.id.id_item_7, "field 'v_daily_signs'", DailySignInView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_point = null;
    target.tv_signature = null;
    target.v_before_stage = null;
    target.tv_current_day = null;
    target.tv_total_day = null;
    target.tv_before_status = null;
    target.tv_before_desc = null;
    target.v_after_stage = null;
    target.tv_after_desc = null;
    target.tv_after_status = null;
    target.recyclerView = null;
    target.integralRecyclerView = null;
    target.v_daily_signs = null;

    // Listeners are removed before the references are dropped so these views no longer call back
    // into the target.
    integralShopView.setOnClickListener(null);
    integralShopView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    backView.setOnClickListener(null);
    backView = null;
    integralLogView.setOnClickListener(null);
    integralLogView = null;
    integralMoreView.setOnClickListener(null);
    integralMoreView = null;

    this.target = null;
  }
}
