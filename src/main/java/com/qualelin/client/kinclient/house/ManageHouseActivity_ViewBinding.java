/*
 * Binds ManageHouseActivity's fields to its layout and routes clicks on the menu, load-state view,
 * add button and back image to delHouse, reload, addHouse and back. Where one id backs both a
 * field and a click method, the view is looked up once, cast to the field's type, and kept so its
 * listener can be removed later. unbind clears the six activity fields, detaches the four
 * listeners, and can succeed only once.
 */
package com.qualelin.client.kinclient.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class ManageHouseActivity_ViewBinding<T extends ManageHouseActivity> implements Unbinder {
    protected T target;

    private View viewDelHouse;
    private View viewReload;
    private View viewAddHouse;
    private View viewBack;

    @UiThread
    public ManageHouseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Shared temporary for ids that serve both a field and a method, so each such view is
        // found once and then cast.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvMenu' and method 'delHouse'");
        // castView throws IllegalStateException naming the field when the view is not of the
        // expected type, so a changed view type in the layout fails at bind time.
        target.tvMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvMenu'", TextView.class);
        viewDelHouse = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables on the main thread;
        // the activity's own ResubmitUtil checks come on top of this.
        viewDelHouse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delHouse();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        viewReload = view;
        viewReload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_house, "field 'btnAddHouse' and method 'addHouse'");
        target.btnAddHouse = Utils.castView(view, R.id.btn_add_house, "field 'btnAddHouse'", Button.class);
        viewAddHouse = view;
        viewAddHouse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addHouse();
            }
        });
        // The back image has no field in the activity, so this reference exists only for unbind to
        // detach its listener.
        viewBack = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws before touching the view fields that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvMenu = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;
        target.btnAddHouse = null;

        // Each listener holds target, so it is removed before the reference is dropped and the
        // views stop keeping the activity reachable.
        viewDelHouse.setOnClickListener(null);
        viewDelHouse = null;
        viewReload.setOnClickListener(null);
        viewReload = null;
        viewAddHouse.setOnClickListener(null);
        viewAddHouse = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
