/*
 * Binds an OrderExpressActivity's views to its fields and routes clicks to its back,
 * expressCompany and submit methods. The constructor looks each view up in source and fails if an
 * id is absent. It keeps the three clickable views so that unbind can later remove their
 * listeners. unbind works once: it nulls the four fields, detaches the listeners and clears
 * target, and a second call throws.
 */
package com.qualelin.client.kinclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class OrderExpressActivity_ViewBinding<T extends OrderExpressActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is how unbind detects a second call.
   */
  protected T target;

  /**
   * Held only so unbind can detach this view's listener; the next two view fields serve the same
   * purpose for their buttons.
   */
  private View view2131296750;

  private View view2131296596;

  private View view2131296392;

  @UiThread
  public OrderExpressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_express_company = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tv_express_company'", TextView.class);
    // Kept as a plain View, so no type is checked for this id, unlike the fields cast with
    // findRequiredViewAsType.
    target.v_express_number = Utils.findRequiredView(source, R.id.id_express_number, "field 'v_express_number'");
    target.et_express_number = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'et_express_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before it re-enables,
    // then forwards the click to the target's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_express_company, "method 'expressCompany'");
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressCompany();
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tv_express_company = null;
    target.v_express_number = null;
    target.et_express_number = null;

    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    this.target = null;
  }
}
