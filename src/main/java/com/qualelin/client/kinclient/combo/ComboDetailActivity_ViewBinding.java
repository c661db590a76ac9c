/*
 * Connects ComboDetailActivity's annotated fields to the views found in the source view, and
 * connects four click targets to history, reload, refresh and back. Three of those views fill a
 * field and also get a listener; the back button gets only a listener. The constructor makes every
 * lookup and stores each clickable view, and unbind later uses those stored views to clear the
 * listeners and null the fields. unbind may be called only once.
 */
package com.qualelin.client.kinclient.combo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class ComboDetailActivity_ViewBinding<T extends ComboDetailActivity> implements Unbinder {
    /**
     * This is set to null once unbind has finished, and that null is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * These four fields keep the views that got click listeners, so unbind can detach those
     * listeners without looking the views up again.
     */
    private View view2131297074;
    private View view2131296868;
    private View view2131296773;
    private View view2131296750;

    @UiThread
    public ComboDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted description is used in the error that ButterKnife throws when the view is
        // missing from the layout or has the wrong type.
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // One lookup serves both the field and the click handler, so the view is fetched once and
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'history'");
        target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
        view2131297074 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before it calls the target
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.history();
            }
        });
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
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_code, "field 'iv_code' and method 'refresh'");
        target.iv_code = Utils.castView(view, R.id.iv_code, "field 'iv_code'", ImageView.class);
        view2131296773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
        target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        // The back button is not stored in any activity field. It is looked up only so a listener
        // can be attached.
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
        // A second call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.tvActionMenu = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.tv_title = null;
        target.iv_code = null;
        target.tv_days = null;
        target.tv_count = null;

        // Clearing each listener stops the views from keeping the anonymous listeners, and through
        // them the activity, reachable.
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;

        this.target = null;
    }
}
