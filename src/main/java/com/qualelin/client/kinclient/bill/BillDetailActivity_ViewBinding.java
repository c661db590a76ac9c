/*
 * Connects BillDetailActivity's view fields and click handlers to views found under a root view,
 * and undoes this in unbind. The loading-status view is both the mLoadStateView field and the
 * click target for reload, and the back image calls back. Both clicks go through
 * DebouncingOnClickListener. unbind clears the fields, detaches the listeners and nulls the
 * target, so a second call throws.
 */
package com.qualelin.client.kinclient.bill;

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

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View loadStateView;
    private View backView;
    @UiThread
    public BillDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // One lookup serves both the field and the reload click; findRequiredView fails if the id
        // is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        loadStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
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
        // The target is nulled at the end of unbind, so a second call takes this branch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;
        loadStateView.setOnClickListener(null);
        loadStateView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
