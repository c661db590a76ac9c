/*
 * Connects BillInvoiceActivity's view fields and click handlers to views found under a root view,
 * and undoes this in unbind. The loading-status view is both the mLoadStateView field and the
 * click target for reload, the back image calls back, and the submit button calls invoice. Each
 * click goes through DebouncingOnClickListener. unbind clears the bound fields, detaches all three
 * listeners and nulls the target, so calling it twice throws.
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

public class BillInvoiceActivity_ViewBinding<T extends BillInvoiceActivity> implements Unbinder {
    protected T target;

    private View loadStateView;
    private View backView;
    /**
     * Like loadStateView and backView, this view is kept only so unbind can detach its listener.
     */
    private View submitView;
    @UiThread
    public BillInvoiceActivity_ViewBinding(final T target, View source) {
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
        // The submit button is not stored on the activity; its only binding is this click handler.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'invoice'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invoice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a repeated call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;
        loadStateView.setOnClickListener(null);
        loadStateView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        this.target = null;
    }
}
