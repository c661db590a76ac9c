/*
 * Connects an AddHouseResultActivity to its layout. The constructor finds each required view under
 * source, fills the activity's fields, and wires debounced clicks on the back arrow and the submit
 * button to back and submit. References to those two clickable views are kept here so unbind can
 * detach their listeners. unbind clears the fields and nulls the target, and throws if it is
 * called a second time.
 */
package com.qualelin.client.kinclient.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class AddHouseResultActivity_ViewBinding<T extends AddHouseResultActivity> implements Unbinder {
    protected T target;

    /**
     * Both views are kept only so unbind can clear their listeners.
     */
    private View viewBack;
    private View viewSubmit;

    @UiThread
    public AddHouseResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        // The back image is both a field and a click target, so it is looked up once and then cast
        // to ImageView.
        View view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
        target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // The submit button has no field on the activity; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means an earlier unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.ivActionBack = null;
        target.ivResult = null;
        target.tvMessage = null;

        // Removing the listeners drops their capture of the target activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
