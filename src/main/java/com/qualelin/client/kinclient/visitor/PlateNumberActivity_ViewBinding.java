/*
 * Finds the activity's four view fields by id in a source view and assigns them, and routes clicks
 * on the back image to back(). unbind clears all of these and may be called only once.
 */
package com.qualelin.client.kinclient.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.views.carnumber.CarNumberInputNo;
import com.qualelin.client.kinclient.views.carnumber.CarNumberInputProvince;
import com.qualelin.client.kinclient.views.carnumber.CarNumberView;

public class PlateNumberActivity_ViewBinding<T extends PlateNumberActivity> implements Unbinder {
    protected T target;

    private View imgActionBarBack;

    @UiThread
    public PlateNumberActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.mCarNumberView = Utils.findRequiredViewAsType(source, R.id.id_car_num_view, "field 'mCarNumberView'", CarNumberView.class);
        target.mCarNumberInputProvince = Utils.findRequiredViewAsType(source, R.id.id_car_num_input_province, "field 'mCarNumberInputProvince'", CarNumberInputProvince.class);
        target.mCarNumberInputNo = Utils.findRequiredViewAsType(source, R.id.id_car_num_input_no, "field 'mCarNumberInputNo'", CarNumberInputNo.class);

        imgActionBarBack = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        // The debouncing listener drops clicks that come in quick succession, so rapid taps finish
        // the activity once.
        imgActionBarBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;

        target.mCarNumberView = null;
        target.mCarNumberInputProvince = null;
        target.mCarNumberInputNo = null;

        // Clearing the listener drops the anonymous listener that holds target, so the view no
        // longer keeps the activity reachable.
        imgActionBarBack.setOnClickListener(null);
        imgActionBarBack = null;

        this.target = null;
    }
}
