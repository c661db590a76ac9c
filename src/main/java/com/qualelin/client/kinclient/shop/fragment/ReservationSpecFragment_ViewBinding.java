/*
 * Binds ReservationSpecFragment's views with ButterKnife. The constructor looks up the four
 * annotated views and the two stepper buttons, then connects button clicks to numSub and numAdd.
 * unbind clears those fields and listeners so the fragment no longer holds the destroyed view
 * tree.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ReservationSpecFragment_ViewBinding<T extends ReservationSpecFragment> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept only so unbind can remove their click listeners.
   */
  private View view2131297120;

  private View view2131297119;

  @UiThread
  public ReservationSpecFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.rg_spec = Utils.findRequiredViewAsType(source, R.id.radio_group_spec, "field 'rg_spec'", RadioGroup.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_num_sub, "method 'numSub'");
    view2131297120 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive together, so a fast double tap
    // changes the count only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_add, "method 'numAdd'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_spec = null;
    target.et_num = null;
    target.tv_desc = null;
    target.tv_tel = null;

    // Removing the listeners drops their references to target, which would otherwise keep the
    // fragment reachable from the views.
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;

    this.target = null;
  }
}
