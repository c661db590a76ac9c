/*
 * Butter Knife binding for ChooseCityActivity: the constructor stores four views in the activity's
 * fields and hooks the back button to back(). unbind clears those fields, detaches the listener
 * and marks the binding as used.
 */
package com.qualelin.client.kinclient.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ChooseCityActivity_ViewBinding<T extends ChooseCityActivity> implements Unbinder {
    protected T target;

    private View view2131296750;

    @UiThread
    public ChooseCityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        // The back button is both a field and a click target, so it is looked up once and then
        // cast with castView, which throws if it is not an ImageView. The uncast view is kept for
        // unbind.
        View view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
        target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.back();
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.ivActionBack = null;
        target.tvCity = null;
        target.mListView = null;

        view2131296750.setOnClickListener(null);
        view2131296750 = null;

        this.target = null;
    }
}
