/*
 * Connects ComboHistoryActivity's title, load state view, content container and pull-to-refresh
 * list to the views in the source view. It adds click listeners that call reload and back. The
 * constructor stores the two clicked views so that unbind can remove their listeners. unbind also
 * clears the bound fields and allows only one call.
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

public class ComboHistoryActivity_ViewBinding<T extends ComboHistoryActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the two views that got listeners, so unbind can detach those listeners later.
     */
    private View view2131296868;
    private View view2131296750;

    @UiThread
    public ComboHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // This single lookup fills mLoadStateView and also wires its click to reload. That is why
        // the activity can retry just by tapping the error or empty state.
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
        // The back button is not kept in any activity field. It is looked up only to attach the
        // listener.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view2131296750 = view;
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
        // This throws if bindings were already cleared, so unbind cannot run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Removing the listeners drops their reference to the activity once the bindings are
        // released.
        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;

        this.target = null;
    }
}
