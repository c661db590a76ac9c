/*
 * Binds ChooseIdentityActivity's six view fields to views found in the given source view, and
 * connects five clickable views to its back, chooseOwner, chooseFamily, chooseTenement and submit
 * methods. Each clickable view is kept in a field of its own so that unbind can remove its
 * listener. unbind then clears the activity's fields and this object's target, and a second call
 * throws.
 */
package com.qualelin.client.kinclient.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ChooseIdentityActivity_ViewBinding<T extends ChooseIdentityActivity> implements Unbinder {
    protected T target;

    /**
     * These views hold listeners that unbind must detach. The owner, family and tenant rows are
     * separate views from the checkboxes they toggle.
     */
    private View backView;
    private View ownerView;
    private View familyView;
    private View tenementView;
    private View submitView;

    @UiThread
    public ChooseIdentityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        View back = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
        target.ivActionBack = Utils.castView(back, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
        backView = back;
        // Every click here goes through a debouncing listener before it reaches the activity
        // method.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);

        // The checkboxes are bound only as fields, with no click methods bound here. The row
        // handlers set their checked state.
        target.cbOwner = Utils.findRequiredViewAsType(source, R.id.cb_owner, "field 'cbOwner'", CheckBox.class);
        target.cbFamily = Utils.findRequiredViewAsType(source, R.id.cb_family, "field 'cbFamily'", CheckBox.class);
        target.cbTenement = Utils.findRequiredViewAsType(source, R.id.cb_tenement, "field 'cbTenement'", CheckBox.class);

        // The owner, family and tenant rows are bound to a method only and get no field on the
        // activity. One local variable is reused for each lookup, and its value is stored in a
        // field before the next lookup replaces it.
        View v = Utils.findRequiredView(source, R.id.id_owner, "method 'chooseOwner'");
        this.ownerView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseOwner();
            }
        });

        v = Utils.findRequiredView(source, R.id.id_family, "method 'chooseFamily'");
        this.familyView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseFamily();
            }
        });

        v = Utils.findRequiredView(source, R.id.id_tenement, "method 'chooseTenement'");
        this.tenementView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseTenement();
            }
        });

        v = Utils.findRequiredView(source, R.id.btn_next, "method 'submit'");
        this.submitView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.ivActionBack = null;
        target.tvHouse = null;

        target.cbOwner = null;
        target.cbFamily = null;
        target.cbTenement = null;

        // Listeners are removed before the references are dropped, because these fields are the
        // only handles this object keeps on those views.
        backView.setOnClickListener(null);
        backView = null;
        ownerView.setOnClickListener(null);
        ownerView = null;
        familyView.setOnClickListener(null);
        familyView = null;
        tenementView.setOnClickListener(null);
        tenementView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
