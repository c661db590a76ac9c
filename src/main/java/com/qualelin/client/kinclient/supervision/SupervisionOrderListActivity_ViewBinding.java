/*
 * Binds the views of SupervisionOrderListActivity into its fields by resource id and wires two
 * debounced clicks: the load-state view calls reload() and the action-bar back image calls back().
 * The constructor must run on the UI thread with the activity's root view. unbind() reverses the
 * work once by nulling the fields and detaching both listeners. A second unbind() throws.
 */
package com.qualelin.client.kinclient.supervision;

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

public class SupervisionOrderListActivity_ViewBinding<T extends SupervisionOrderListActivity> implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind() sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind() can remove the reload listener from the load-state view.
     */
    private View loadStateClickView;

    /**
     * Kept only so unbind() can remove the back listener. The back image has no field on the
     * activity.
     */
    private View backClickView;

    @UiThread
    public SupervisionOrderListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        View view;
        // One lookup serves both the mLoadStateView field and the reload click. findRequiredView
        // throws, naming this description, if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        loadStateClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap does not call reload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so a second call fails here instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Detaching the listeners stops the views from keeping the anonymous listeners, and the
        // activity they reference, alive.
        loadStateClickView.setOnClickListener(null);
        loadStateClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;

        this.target = null;
    }
}
