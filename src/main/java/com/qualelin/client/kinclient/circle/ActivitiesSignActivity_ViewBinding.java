/*
 * Binds ActivitiesSignActivity's views and clicks. The constructor finds each view in source,
 * stores it in the activity's fields, and gives four views debounced listeners that forward to
 * reload, detail, submit and back. Those four views are kept in private fields so unbind can
 * detach their listeners; unbind also nulls the activity's bound fields and throws if called
 * twice.
 */
package com.qualelin.client.kinclient.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.loadstate.LoadStateView;

public class ActivitiesSignActivity_ViewBinding<T extends ActivitiesSignActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each holds a view carrying one click listener; only unbind uses them.
     */
    private View view2131296392;
    private View view2131296750;
    private View view2131296868;
    private View view2131297137;

    @UiThread
    public ActivitiesSignActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Every lookup is required, so a layout that lacks one of these views makes binding fail
        // with an exception naming the field.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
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
        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // The detail text is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tv_detail' and method 'detail'");
        target.tv_detail = Utils.castView(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        view2131297137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detail();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view2131296392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        // The back image only needs a listener, so it is stored here and not in the activity.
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
        // A repeated unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.ivResult = null;
        target.tvMessage = null;
        target.tv_detail = null;
        target.btn_submit = null;

        // Detaching the listeners stops the views from keeping target reachable through them.
        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131297137.setOnClickListener(null);
        view2131297137 = null;
        view2131296392.setOnClickListener(null);
        view2131296392 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;

        // Cleared last so that any later unbind call fails the check above.
        this.target = null;
    }
}
