/*
 * Connects the address editing screen's views to an AddShippingActivity: the constructor looks up
 * each required view in source, stores it in the target's fields and routes clicks to delAddress,
 * pickArea, setDefault, back, pickContact and submit. Views that receive clicks are also kept in
 * this object's own fields so unbind can remove their listeners. unbind can run once; it clears
 * the target's fields and listeners, and a second call throws.
 */
package com.qualelin.client.kinclient.address;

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

public class AddShippingActivity_ViewBinding<T extends AddShippingActivity> implements Unbinder {

    /**
     * Set in the constructor and cleared as the last step of unbind; null marks the bindings as
     * released.
     */
    protected T target;

    private View actionMenuView;
    private View areaView;
    private View defaultView;
    private View backView;
    private View contactView;
    private View submitView;

    @UiThread
    public AddShippingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);

        // tv_action_bar_menu is found once as a plain View and then cast to TextView, so one
        // instance holds both the field and the delAddress click.
        actionMenuView = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'delAddress'");
        target.tvActionMenu = Utils.castView(actionMenuView, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
        // DebouncingOnClickListener filters rapid repeat taps, so one double tap does not run
        // delAddress twice.
        actionMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delAddress();
            }
        });

        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);

        areaView = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'pickArea'");
        target.tv_area = Utils.castView(areaView, R.id.tv_area, "field 'tv_area'", TextView.class);
        areaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickArea();
            }
        });

        target.et_addr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'et_addr'", EditText.class);

        defaultView = Utils.findRequiredView(source, R.id.cb_default, "field 'cb_default' and method 'setDefault'");
        // Clicking the CheckBox both toggles it and calls setDefault.
        target.cb_default = Utils.castView(defaultView, R.id.cb_default, "field 'cb_default'", CheckBox.class);
        defaultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDefault();
            }
        });

        // The back, contact and submit views have no field in the target, so they are held only
        // here for unbind.
        backView = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        contactView = Utils.findRequiredView(source, R.id.id_contact, "method 'pickContact'");
        contactView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickContact();
            }
        });

        submitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already cleared and throws instead of releasing the views
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvActionTitle = null;
        target.tvActionMenu = null;
        target.et_name = null;
        target.et_phone = null;
        target.tv_area = null;
        target.et_addr = null;
        target.cb_default = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the target after unbind.
        actionMenuView.setOnClickListener(null);
        actionMenuView = null;

        areaView.setOnClickListener(null);
        areaView = null;

        defaultView.setOnClickListener(null);
        defaultView = null;

        backView.setOnClickListener(null);
        backView = null;

        contactView.setOnClickListener(null);
        contactView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
