/*
 * Connects PaymentActivity's annotated fields to views inside a source view and routes clicks on
 * four views to its handler methods. The constructor looks up each required id, assigns the
 * activity's fields and attaches debouncing click listeners. It keeps each clickable view in its
 * own field so that unbind can detach those listeners later. unbind clears every view field and
 * listener, and it works only once.
 */
package com.qualelin.client.kinclient.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views until unbind; they are distinct from target's
   * fields so that views with no field on the activity can still be released.
   */
  private View view2131296750;

  private View view2131296548;

  private View view2131296746;

  private View view2131296387;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The id_alipay row is both stored on the activity and made clickable, so one lookup serves
    // both roles.
    view = Utils.findRequiredView(source, R.id.id_alipay, "field 'vAlipay' and method 'selectAlipay'");
    target.vAlipay = view;
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay();
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id_wechat, "field 'vWechat' and method 'selectWechat'");
    target.vWechat = view;
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWechat();
      }
    });
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The back arrow and pay button are only wired for clicks and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call hits this guard, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.vAlipay = null;
    target.cbAlipay = null;
    target.vWechat = null;
    target.cbWechat = null;
    target.tv_price = null;
    target.tv_time = null;

    // Detaching the listeners drops their reference to target, so the activity is not held by its
    // views.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;

    this.target = null;
  }
}
