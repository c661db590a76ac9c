/*
 * Connects OwnerVerifyActivity's four annotated fields to views looked up in the given source
 * view, and routes taps on the back image to back and on the next button to submit through
 * DebouncingOnClickListener. unbind clears the fields, detaches both listeners and throws
 * IllegalStateException if called a second time.
 */
package com.qualelin.client.kinclient.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class OwnerVerifyActivity_ViewBinding<T extends OwnerVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View view2131296750;

  private View view2131296382;

  @UiThread
  public OwnerVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    // The back image is both a field and a click target, so it is looked up once and cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The next button is not a field of the activity; only this class keeps it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'submit'");
    view2131296382 = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.etPhone = null;
    target.etName = null;

    // Removing the listeners drops their reference to the target before the views are released.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;

    this.target = null;
  }
}
