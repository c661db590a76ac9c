/*
 * Connects MerchantCommentFragment to its inflated layout. The constructor finds the
 * pull-to-refresh list, the load state view and the UI container, writes them into the fragment's
 * package-visible fields, and sets a debounced click on the load state view that calls reload().
 * unbind nulls those fields, removes the listener, and can run only once.
 */
package com.qualelin.client.kinclient.rainbow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class MerchantCommentFragment_ViewBinding<T extends MerchantCommentFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the view that has the click listener so unbind can detach it.
     */
    private View view2131296868;

    @UiThread
    public MerchantCommentFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the id is missing, and the quoted text names the
        // field in that error.
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullToRefresh = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;

        view2131296868.setOnClickListener(null);
        view2131296868 = null;

        this.target = null;
    }
}
