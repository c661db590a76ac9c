/*
 * Connects CommunityFragment's annotated fields to views in an inflated layout and routes clicks
 * on the trolley icon to its search method. The constructor looks up each required view and
 * assigns it to the fragment. unbind reverses this by nulling the fields, detaching the click
 * listener and dropping the target, after which a second unbind throws.
 */
package com.qualelin.client.kinclient.home.fragment;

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

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment's field so that unbind can still reach the clicked view and
   * remove its listener after that field is nulled.
   */
  private View view2131296761;

  @UiThread
  public CommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    // One lookup serves both the field and the click binding, so the view is fetched once and then
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'search'");
    target.ivActionTrolley = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
    view2131296761 = view;
    // DebouncingOnClickListener drops a click that follows too closely on a previous one before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionBar = null;
    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.vActionFill = null;
    target.ivActionTrolley = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;

    view2131296761.setOnClickListener(null);
    view2131296761 = null;

    this.target = null;
  }
}
