/*
 * Connects ComboOrderListFragment's tab strip and pager fields to views in its inflated layout.
 * The constructor finds and casts each required id. unbind clears both fields and throws if called
 * a second time.
 */
package com.qualelin.client.kinclient.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class ComboOrderListFragment_ViewBinding<T extends ComboOrderListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ComboOrderListFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Fails with this description if the layout lacks the id or the view is not a
        // SmartTabLayout.
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSmartTabLayout = null;
        target.mViewPager = null;

        this.target = null;
    }
}
