/*
 * Wires an InviteTenementActivity to its layout: the constructor looks up the action bar, title,
 * phone field and two checkboxes into the activity's fields, and attaches click listeners that
 * forward to back, chooseFamily, chooseTenement and invite. The four clicked views are kept in
 * this object's fields so that unbind can detach their listeners. unbind then clears both the
 * activity's fields and its own, and can succeed only once.
 */
package com.qualelin.client.kinclient.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class InviteTenementActivity_ViewBinding<T extends InviteTenementActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared last in unbind; a null here is how a second unbind is
     * detected.
     */
    protected T target;

    private View viewBack;
    private View viewFamily;
    private View viewTenement;
    private View viewSubmit;

    @UiThread
    public InviteTenementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException with the quoted field or method name when
        // the id is missing from source, so a layout without one of these ids fails at bind time
        // rather than with a later null.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.cbFamily = Utils.findRequiredViewAsType(source, R.id.cb_family, "field 'cbFamily'", CheckBox.class);
        target.cbTenement = Utils.findRequiredViewAsType(source, R.id.cb_tenement, "field 'cbTenement'", CheckBox.class);
        viewBack = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls back only once.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        viewFamily = Utils.findRequiredView(source, R.id.btn_family, "method 'chooseFamily'");
        viewFamily.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseFamily();
            }
        });
        viewTenement = Utils.findRequiredView(source, R.id.btn_tenement, "method 'chooseTenement'");
        viewTenement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseTenement();
            }
        });
        viewSubmit = Utils.findRequiredView(source, R.id.btn_commit, "method 'invite'");
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.invite();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of dereferencing the view
        // fields that were nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.cbFamily = null;
        target.cbTenement = null;

        // Each anonymous listener holds target, so it is removed before the reference is dropped
        // and the views no longer keep the activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFamily.setOnClickListener(null);
        viewFamily = null;
        viewTenement.setOnClickListener(null);
        viewTenement = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
