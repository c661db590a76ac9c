/*
 * Connects PrivacyActivity to its layout: it finds four required views, assigns them to the
 * target's fields and puts a debouncing click listener on the back image that calls back. unbind
 * clears the fields, removes that listener and nulls the target, and it throws if called twice.
 */
package com.qualelin.client.kinclient.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
	protected T target;

	/**
	 * This field holds the back view only so unbind can remove its listener.
	 */
	private View view2131296750;

	@UiThread
	public PrivacyActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
		view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
		target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
		view2131296750 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		// The title and agreement views are looked up only for their fields, with a TextView type
		// check and no click handler.
		target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
		target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.vActionBar = null;
		target.ivActionBack = null;
		target.tvActionTitle = null;
		target.tvAgreement = null;

		view2131296750.setOnClickListener(null);
		view2131296750 = null;

		this.target = null;
	}
}
