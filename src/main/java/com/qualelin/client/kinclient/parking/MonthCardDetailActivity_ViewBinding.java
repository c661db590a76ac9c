/*
 * Connects MonthCardDetailActivity's annotated fields and click handlers to views inside a given
 * root view, and later detaches them. The constructor looks up each view, stores it in the
 * target's field and wires five click listeners that forward to the activity's methods. unbind
 * reverses this by clearing the fields, removing the listeners and dropping the target.
 */
package com.qualelin.client.kinclient.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class MonthCardDetailActivity_ViewBinding<T extends MonthCardDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners are kept so that unbind can remove those listeners. The
   * back, minus and plus views have no field in the target.
   */
  private View viewLoadingStatus;

  private View viewSubmit;

  private View viewBack;

  private View viewNumSub;

  private View viewNumAdd;

  @UiThread
  public MonthCardDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the layout, and the quoted string
    // names the binding in that error.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    viewLoadingStatus = view;
    // The loading view is both a field and a tap target: tapping it calls reload, which retries
    // the detail request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_parking_addr = Utils.findRequiredViewAsType(source, R.id.tv_parking_addr, "field 'tv_parking_addr'", TextView.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tv_payment'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The chained assignment keeps the back view both in viewBack and in the local variable used
    // to attach its listener.
    viewBack = view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    viewNumSub = view = Utils.findRequiredView(source, R.id.tv_num_sub, "method 'numSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numSub();
      }
    });
    viewNumAdd = view = Utils.findRequiredView(source, R.id.tv_num_add, "method 'numAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numAdd();
      }
    });
  }

  /**
   * Must be called at most once, after the activity no longer needs its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_plate_number = null;
    target.tv_parking_addr = null;
    target.et_num = null;
    target.tv_price = null;
    target.tv_payment = null;
    target.tv_tips = null;
    target.btn_submit = null;

    // The listeners are removed so the views no longer hold references to the activity through
    // them.
    viewLoadingStatus.setOnClickListener(null);
    viewLoadingStatus = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNumSub.setOnClickListener(null);
    viewNumSub = null;
    viewNumAdd.setOnClickListener(null);
    viewNumAdd = null;

    this.target = null;
  }
}
