/*
 * Connects the shipping address list screen's views to a ShippingAddressActivity: the constructor
 * fills tvActionTitle, mLoadStateView, mUiContainer and pullToRefresh from source. It routes
 * clicks on the load-state view, back button and add button to reload, back and addAddress. unbind
 * reverses this once, clearing fields and listeners, and throws IllegalStateException on a second
 * call.
 */
package com.qualelin.client.kinclient.address;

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

public class ShippingAddressActivity_ViewBinding<T extends ShippingAddressActivity> implements Unbinder {

    protected T target;

    private View reloadView;
    private View backView;
    private View addView;

    @UiThread
    public ShippingAddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);

        // layout_loading_status is both the mLoadStateView field and the reload click target, so
        // it is looked up once and then cast to LoadStateView.
        reloadView = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(reloadView, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        reloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });

        // mUiContainer is declared as a plain View, so no cast is applied.
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);

        // The back and add views have no field in the target and are kept here only so unbind can
        // detach their listeners.
        backView = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        addView = Utils.findRequiredView(source, R.id.btn_add, "method 'addAddress'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAddress();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Listeners are removed before references are dropped, and target is cleared last so a
        // repeated unbind hits the null check.
        reloadView.setOnClickListener(null);
        reloadView = null;

        backView.setOnClickListener(null);
        backView = null;

        addView.setOnClickListener(null);
        addView = null;

        this.target = null;
    }
}
