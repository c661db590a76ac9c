/*
 * Binds BillActivity's views and click handlers from a root view, and releases them again. The
 * constructor looks up each id through ButterKnife's Utils, which reports the quoted field or
 * method name when a view is absent or of the wrong type. It stores each result in the activity's
 * fields. For clickable ids it also keeps its own reference to the view and installs a debouncing
 * listener that calls the matching activity method. unbind may run only once: it clears the
 * fields, detaches the listeners through the kept references and drops the target.
 */
package com.qualelin.client.kinclient.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.rotatetext.RotateTextView;

import lecho.lib.hellocharts.view.LineChartView;

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The binding's own references to views that got click listeners, kept so unbind can still reach
   * them after the activity's fields are nulled.
   */
  private View reloadView;
  private View toPayView;
  private View payView;
  private View backView;
  private View allBillView;

  @UiThread
  public BillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The load-state view is both a field and the reload trigger, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    reloadView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    // v_to_pay is declared as a plain View, so no cast is needed; its clicks go to toPay.
    view = Utils.findRequiredView(source, R.id.iv_to_pay, "field 'v_to_pay' and method 'toPay'");
    target.v_to_pay = view;
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    target.v_paid = Utils.findRequiredView(source, R.id.id_paid, "field 'v_paid'");
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_paid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tv_paid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'pay'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", RotateTextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.v_current = Utils.findRequiredView(source, R.id.id_current, "field 'v_current'");
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChartView.class);
    target.v_chart_helper = Utils.findRequiredView(source, R.id.id_chart_helper, "field 'v_chart_helper'");
    target.v_chart_mask = Utils.findRequiredView(source, R.id.id_chart_mask, "field 'v_chart_mask'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    // The back button and the more link are bound only as click targets; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'allBill'");
    allBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allBill();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.v_to_pay = null;
    target.v_paid = null;
    target.tv_total = null;
    target.tv_paid = null;
    target.btn_pay = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_month = null;
    target.v_current = null;
    target.chart = null;
    target.v_chart_helper = null;
    target.v_chart_mask = null;
    target.recyclerView = null;

    // Listeners are removed through the saved view references, because the activity's fields were
    // just set to null and two of these views never had fields.
    reloadView.setOnClickListener(null);
    reloadView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
    allBillView.setOnClickListener(null);
    allBillView = null;

    this.target = null;
  }
}
