/*
 * Connects ExpressDetailActivity to its layout. The constructor looks up each required view in
 * source, stores it in the matching target field and installs debouncing click listeners that call
 * target.reload and target.back. unbind reverses this by nulling the fields, removing both
 * listeners and dropping the target. A second call to unbind throws because target is already
 * null.
 */
package com.qualelin.client.kinclient.community;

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

public class ExpressDetailActivity_ViewBinding<T extends ExpressDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back-button view only so unbind can detach its listener.
     */
    private View view2131296750;
    /**
     * Holds the load-state view so unbind can remove its reload listener.
     */
    private View view2131296868;

    @UiThread
    public ExpressDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // This view is both a bound field and a click target, so it is looked up once and then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        view2131296868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Prevents unbinding twice, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;

        this.target = null;
    }
}
