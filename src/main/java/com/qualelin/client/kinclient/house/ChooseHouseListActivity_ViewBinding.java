/*
 * Binds ChooseHouseListActivity's four view fields to views found in the given source view, and
 * sends clicks on the back image to the activity's back method. unbind reverses this by clearing
 * the fields and the click listener, and it can run only once.
 */
package com.qualelin.client.kinclient.house;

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

public class ChooseHouseListActivity_ViewBinding<T extends ChooseHouseListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View backView;

    @UiThread
    public ChooseHouseListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string goes into the error raised when a required view is missing from
        // the layout.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        View back = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
        // One lookup serves both the ivActionBack field and the back click handler, so the found
        // view is cast instead of being looked up again.
        target.ivActionBack = Utils.castView(back, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_house, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.ivActionBack = null;
        target.tvHouse = null;
        target.mListView = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
