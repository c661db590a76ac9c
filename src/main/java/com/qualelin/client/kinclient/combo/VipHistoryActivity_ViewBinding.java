/*
 * Connects VipHistoryActivity's bound fields and click handlers to the views of an inflated
 * layout, and unbind later clears them. The layout must contain every id looked up here, or the
 * lookups fail.
 */
package com.qualelin.client.kinclient.combo;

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

public class VipHistoryActivity_ViewBinding<T extends VipHistoryActivity> implements Unbinder {
    protected T target;

    /**
     * Views kept so unbind can remove the listeners set on them.
     */
    private View reloadView;
    private View backView;

    @UiThread
    public VipHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // The load-state view is both a bound field and the click target for reload, so it is
        // looked up once and then cast.
        View loadingStatusView = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(loadingStatusView, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        reloadView = loadingStatusView;
        // The debouncing listener drops a repeat click made before the first one is handled, so a
        // double tap calls reload once.
        loadingStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        View view;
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
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // The listeners hold the target, so they are removed along with the view references.
        reloadView.setOnClickListener(null);
        reloadView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
