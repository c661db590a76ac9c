/*
 * Binds GuideActivity's two buttons to its login and register methods for ButterKnife. The
 * constructor looks up each view, keeps it in a field and sets a debouncing click listener on it.
 * unbind removes both listeners and drops the references.
 */
package com.qualelin.client.kinclient.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
	protected T target;

	private View view2131296372;

	private View view2131296380;

	@UiThread
	public GuideActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout has no btn_login, and the text names the bound
		// method in that error.
		view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
		view2131296372 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.login();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
		view2131296380 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.register();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Calling unbind twice throws, because target is cleared at the end of the first call.
		if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

		view2131296372.setOnClickListener(null);
		view2131296372 = null;
		view2131296380.setOnClickListener(null);
		view2131296380 = null;

		this.target = null;
	}
}
