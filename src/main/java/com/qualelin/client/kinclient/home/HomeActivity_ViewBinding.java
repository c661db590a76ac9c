/*
 * Looks up the view pager and the tab row in the source view, checks that each is present and of
 * the right type, and assigns them to the activity's fields. unbind() nulls both fields and clears
 * the target, and throws IllegalStateException if called a second time.
 */
package com.qualelin.client.kinclient.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.viewpager.ScrollableViewPager;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
	protected T target;

	@UiThread
	public HomeActivity_ViewBinding(T target, View source) {
		this.target = target;

		// The quoted text names the field in the error thrown when the id is missing or the view
		// has the wrong type.
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ScrollableViewPager.class);
		target.layout_tabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'layout_tabs'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mViewPager = null;
		target.layout_tabs = null;

		this.target = null;
	}
}
