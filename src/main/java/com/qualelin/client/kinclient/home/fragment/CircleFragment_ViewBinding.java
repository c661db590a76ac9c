/*
 * Connects CircleFragment's annotated fields to views in its inflated layout and routes clicks on
 * the two search icons to search and search2. The constructor fills the fields and keeps the two
 * clickable views. unbind clears the fields and removes both listeners, so the fragment stops
 * holding the view tree. unbind may run only once per binding; a second call throws.
 */
package com.qualelin.client.kinclient.home.fragment;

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

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners this binding installed.
     */
    private View viewTrolley;
    private View viewSearch;

    @UiThread
    public CircleFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
        View view = Utils.findRequiredView(source, R.id.iv_action_bar_trolley, "field 'ivActionTrolley' and method 'search'");
        target.ivActionTrolley = Utils.castView(view, R.id.iv_action_bar_trolley, "field 'ivActionTrolley'", ImageView.class);
        viewTrolley = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, in
        // addition to the fragment's own repeat-click check.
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
        View view2 = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'search2'");
        target.iv_search = Utils.castView(view2, R.id.iv_search, "field 'iv_search'", ImageView.class);
        viewSearch = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search2();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks a binding that has already been unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        // Removing the listeners drops their references to the target fragment.
        viewTrolley.setOnClickListener(null);
        viewTrolley = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;

        this.target = null;
    }
}
