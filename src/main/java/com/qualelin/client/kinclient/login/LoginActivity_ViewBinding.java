/*
 * Connects LoginActivity to its layout: the constructor finds each required view in source and
 * stores it in the target's field. It also gives the clickable views debouncing listeners that
 * call back, showPwd, forgetPwd, register, login and changeConfig. Each clicked view is kept in
 * its own field so unbind can later detach its listener. unbind clears the target fields, removes
 * all six listeners and nulls the target; a second call throws.
 */
package com.qualelin.client.kinclient.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
	/**
	 * The target stays non-null from the constructor until unbind, and unbind uses a null target
	 * as its already-cleared check.
	 */
	protected T target;

	/**
	 * Each of these view fields holds one view that got a click listener, kept only so unbind can
	 * detach it.
	 */
	private View view2131296750;

	private View view2131296857;

	private View view2131297162;

	private View view2131297278;

	private View view2131296379;

	private View view2131297099;

	@UiThread
	public LoginActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description string names the field, and the method if any, in the error raised when
		// the id is missing from source.
		target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
		// One lookup serves both the field and the click handler; castView also checks that the
		// view is an ImageView.
		view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
		target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
		view2131296750 = view;
		// The debouncing listener drops rapid repeat clicks before it calls the target method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
		target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'iv_show_pwd' and method 'showPwd'");
		target.iv_show_pwd = Utils.castView(view, R.id.iv_show_pwd, "field 'iv_show_pwd'", ImageView.class);
		view2131296857 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showPwd();
			}
		});
		// The forget, register, login and config views are bound only for clicks and get no field
		// on the target.
		view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'forgetPwd'");
		view2131297162 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.forgetPwd();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
		view2131297278 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.register();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
		view2131296379 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.login();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_change_config, "method 'changeConfig'");
		view2131297099 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeConfig();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind twice fails here instead of dereferencing already-cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.vActionBar = null;
		target.ivActionBack = null;
		target.etPhone = null;
		target.etPassword = null;
		target.cbRemember = null;
		target.iv_show_pwd = null;

		// Detaching each listener stops the views from holding a reference to the target through
		// their click handlers.
		view2131296750.setOnClickListener(null);
		view2131296750 = null;
		view2131296857.setOnClickListener(null);
		view2131296857 = null;
		view2131297162.setOnClickListener(null);
		view2131297162 = null;
		view2131297278.setOnClickListener(null);
		view2131297278 = null;
		view2131296379.setOnClickListener(null);
		view2131296379 = null;
		view2131297099.setOnClickListener(null);
		view2131297099 = null;

		this.target = null;
	}
}
