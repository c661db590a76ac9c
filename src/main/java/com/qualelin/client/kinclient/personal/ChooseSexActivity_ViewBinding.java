/*
 * Connects ChooseSexActivity's three widget fields and four click methods to the views found under
 * source, and undoes that in unbind. The constructor looks up the title and both checkboxes, then
 * wires the back, male, female and submit views to back, selectMale, selectFemal and submit. It
 * keeps each click view so unbind can later detach its listener. unbind nulls the widget fields,
 * the listeners and target, so it can run only once.
 */
package com.qualelin.client.kinclient.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ChooseSexActivity_ViewBinding<T extends ChooseSexActivity> implements Unbinder {
    /**
     * Null after unbind; unbind checks it to detect a repeated call.
     */
    protected T target;

    private View backView;

    /**
     * maleView and femaleView hold the option rows, not the checkboxes, so unbind can remove the
     * listeners set on those rows.
     */
    private View maleView;

    private View femaleView;

    private View submitView;

    /**
     * Each lookup carries the field or method name it serves, and each click listener forwards to
     * the matching activity method; selectFemal is called under that exact name.
     */
    @UiThread
    public ChooseSexActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.cb_male = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cb_male'", CheckBox.class);
        target.cb_female = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cb_female'", CheckBox.class);


        View view;
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.id_male, "method 'selectMale'");
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectMale();
            }
        });

        view = Utils.findRequiredView(source, R.id.id_female, "method 'selectFemal'");
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectFemal();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    /**
     * Clears in three steps: widget fields on target, then the four click listeners with their
     * view references, then target itself.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Thrown on a second unbind, since the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.cb_male = null;
        target.cb_female = null;

        backView.setOnClickListener(null);
        backView = null;

        maleView.setOnClickListener(null);
        maleView = null;

        femaleView.setOnClickListener(null);
        femaleView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
