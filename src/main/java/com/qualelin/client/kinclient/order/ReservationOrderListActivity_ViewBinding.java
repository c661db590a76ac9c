/*
 * Binds the title, tab strip and pager fields of ReservationOrderListActivity and sends back-icon
 * clicks through a debouncing listener to back(). unbind nulls those fields, detaches the stored
 * listener and clears the target, so it works only once.
 */
package com.qualelin.client.kinclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class ReservationOrderListActivity_ViewBinding<T extends ReservationOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back-icon listener.
   */
  private View view2131296750;

  @UiThread
  public ReservationOrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActionTitle = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener drops the link from the back icon to the activity before the
    // reference is released.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
