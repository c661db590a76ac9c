/*
 * Binds an IncidentOperateActivity's views to its fields and click handlers, and later undoes that
 * binding. The constructor looks up the title text and the description input by id and attaches
 * debounced click listeners that call back() and submit() on the target. unbind() nulls those
 * fields, detaches both listeners and drops the target, so it can run only once per binding.
 */
package com.qualelin.client.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class IncidentOperateActivity_ViewBinding<T extends IncidentOperateActivity> implements Unbinder {
  /**
   * Cleared to null by unbind(), which is how a second unbind() call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the listener it attached.
   */
  private View backView;

  private View submitView;

  @UiThread
  public IncidentOperateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method the lookup serves, for the lookup's failure
    // message.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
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
    // A second unbind() call throws here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.et_desc = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
