/*
 * Assigns CircleActivity's view fields from a source view and wires four clickable views to back,
 * search, search2 and back2. Each clickable view is also kept in its own field so unbind can
 * detach its listener. unbind nulls all eleven activity fields and clears the four listeners. It
 * may run only once, because a second call finds target null and throws.
 */
package com.qualelin.client.kinclient.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class CircleActivity_ViewBinding<T extends CircleActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View view2131296750;

  private View view2131296848;

  private View view2131296768;

  private View view2131296761;

  @UiThread
  public CircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field for the exception message thrown when the id is not found.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    // castView checks that the found view is an ImageView before assigning it.
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    view2131296750 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
    // them to target.back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    // The action-bar image is wired to search(), which the activity shows as a search icon.
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'search'");
    target.ivActionTrolley = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.v_search = Utils.findRequiredView(source, R.id.id_search, "field 'v_search'");
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'search2'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back2'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Precondition: bindings must still be active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later call fails fast, even if clearing below throws.
    this.target = null;

    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.ivActionTrolley = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.appbar = null;
    target.v_search = null;
    target.iv_search = null;
    target.iv_back = null;

    // Removing listeners drops the anonymous listeners, which reference target, from the views.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
