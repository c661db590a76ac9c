/*
 * Connects a MedicalHelpActivity to the views found under a source view. The constructor looks up
 * each required view by resource id, stores it in the activity's fields, and attaches debounced
 * click listeners that call reload, specialLine and back on the activity. This class keeps its own
 * references to the three clickable views so that unbind can detach their listeners later. unbind
 * clears the activity's fields and listeners and nulls the target, so calling it a second time
 * throws IllegalStateException.
 */
package com.qualelin.client.kinclient.hotline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class MedicalHelpActivity_ViewBinding<T extends MedicalHelpActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listener from the loading-status view.
     */
    private View view7f0e012a;

    private View view7f0e0130;

    private View view7f0e001a;

    @UiThread
    public MedicalHelpActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
        // This view serves both as a field and as a click target, so it is looked up once, with a
        // description naming both, and then cast to LoadStateView.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        view7f0e012a = view;
        // A debouncing listener suppresses rapid repeat clicks, so a burst of taps calls reload
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_special_line, "field 'v_phone' and method 'specialLine'");
        target.v_phone = view;
        view7f0e0130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.specialLine();
            }
        });
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        // The back image has no field on the activity; it is bound only for its click handler, so
        // only this binding holds a reference to it.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view7f0e001a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.tvTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.tvProject = null;
        target.v_phone = null;
        target.tv_phone = null;
        target.pullToRefresh = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that capture the target activity.
        view7f0e012a.setOnClickListener(null);
        view7f0e012a = null;
        view7f0e0130.setOnClickListener(null);
        view7f0e0130 = null;
        view7f0e001a.setOnClickListener(null);
        view7f0e001a = null;

        // Clearing the target last marks this binding as spent.
        this.target = null;
    }
}
