/*
 * Binds ReservationDetailActivity's action bar, tab layout, pager, custom tab items, tab names and
 * markers. It also wires the back button to back and the three tab items to tab1, tab2 and tab3.
 * Each view is looked up by id and must exist, or the lookup fails with a message naming the field
 * or method. Clicked views are kept so unbind can detach their listeners. unbind then nulls every
 * field, and it can run only once.
 */
package com.qualelin.client.kinclient.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class ReservationDetailActivity_ViewBinding<T extends ReservationDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  @UiThread
  public ReservationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    // The back button is both a field and a click target, so a single lookup is cast to ImageView
    // and also gets the listener.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    target.v_tab = Utils.findRequiredView(source, R.id.id_tab, "field 'v_tab'");
    // Each tab item is looked up here for its click listener and again below for the v_tabs array;
    // both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.id_item1, "method 'tab1'");
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item2, "method 'tab2'");
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item3, "method 'tab3'");
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab3();
      }
    });
    // Array order follows the id order, so indexes 0 to 2 match tab1 to tab3, which the activity's
    // index-based code relies on.
    target.v_tabs = Utils.arrayOf(Utils.findRequiredView(source, R.id.id_item1, "field 'v_tabs'"), Utils.findRequiredView(source, R.id.id_item2, "field 'v_tabs'"), Utils.findRequiredView(source, R.id.id_item3, "field 'v_tabs'"));
    target.tv_names = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_names'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_names'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_names'", TextView.class));
    // The markers are bound as plain Views, since the activity only toggles their visibility.
    target.iv_marks = Utils.arrayOf(Utils.findRequiredView(source, R.id.iv_mark1, "field 'iv_marks'"), Utils.findRequiredView(source, R.id.iv_mark2, "field 'iv_marks'"), Utils.findRequiredView(source, R.id.iv_mark3, "field 'iv_marks'"));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.v_tab = null;
    // The arrays are dropped whole, and their elements are left untouched.
    target.v_tabs = null;
    target.tv_names = null;
    target.iv_marks = null;

    // Detaches the four click listeners before dropping the view references.
    backView.setOnClickListener(null);
    backView = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;

    this.target = null;
  }
}
