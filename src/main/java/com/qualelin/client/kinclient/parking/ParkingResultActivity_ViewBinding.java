/*
 * Connects ParkingResultActivity to its inflated layout. The constructor looks up five required
 * text views by ID and stores them in the activity's fields, then attaches debounced click
 * listeners that forward the back icon to back() and the success text to goBack(). The two clicked
 * views are kept in fields so unbind() can later detach their listeners. unbind() works only once,
 * because a second call finds target null and throws.
 */
package com.qualelin.client.kinclient.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ParkingResultActivity_ViewBinding<T extends ParkingResultActivity> implements Unbinder {
  protected T target;

  private View view2131296750;

  private View view2131296364;

  @UiThread
  public ParkingResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_desc_tag = Utils.findRequiredViewAsType(source, R.id.tv_desc_tag, "field 'tv_desc_tag'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // findRequiredView throws, naming the quoted description, when the ID is absent from the
    // layout, so a layout change that drops this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_success, "method 'goBack'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.tv_price = null;
    target.tv_time = null;
    target.tv_desc_tag = null;
    target.tv_desc = null;

    // Listeners are cleared before the view references are dropped, so the views no longer call
    // into the activity.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;

    this.target = null;
  }
}
