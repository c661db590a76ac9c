/*
 * Connects ComboOrderFragment's annotated fields to views in its inflated layout and routes clicks
 * on the load-state view to reload. The constructor finds each required view by id and casts it.
 * unbind clears those fields and the click listener, and it may be called only once.
 */
package com.qualelin.client.kinclient.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class ComboOrderFragment_ViewBinding<T extends ComboOrderFragment> implements Unbinder {
    protected T target;
    private View loadingStatusView;

    @UiThread
    public ComboOrderFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // The description string names the field and method, and appears in the error if the
        // layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        loadingStatusView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so reload cannot
        // be triggered twice by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call fails here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Removes the listener so the view no longer holds a reference back to the fragment.
        loadingStatusView.setOnClickListener(null);
        loadingStatusView = null;

        this.target = null;
    }
}
