/*
 * Connects FaceIdentifyActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each required view, casts it into the matching target field, and
 * attaches a debounced click listener that calls the target's handler. It also keeps each clicked
 * view so that unbind can detach the listeners. unbind clears the target fields and listeners and
 * then drops the target.
 */
package com.qualelin.client.kinclient.passage;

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

public class FaceIdentifyActivity_ViewBinding<T extends FaceIdentifyActivity> implements Unbinder {
    protected T target;

    /**
     * These hold the views that received click listeners, so unbind can remove the listeners
     * without another lookup.
     */
    private View view2131297074;
    private View view2131296868;
    private View view2131296392;
    private View view2131296396;
    private View view2131296750;

    @UiThread
    public FaceIdentifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups fail with a descriptive message naming the field when the layout lacks
        // the id, instead of leaving the field null.
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        View view;
        // One lookup serves both the field injection and the click binding, since the same view
        // carries both annotations.
        view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'passage'");
        target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
        view2131297074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.passage();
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
        target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view2131296392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_visitor, "field 'btn_visitor' and method 'visitor'");
        target.btn_visitor = Utils.castView(view, R.id.btn_visitor, "field 'btn_visitor'", Button.class);
        view2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visitor();
            }
        });
        // The back button has no field; only its view is kept for removing the listener later.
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
        // A second unbind call throws, because the target reference is cleared at the end of the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.tvActionMenu = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.iv_face = null;
        target.btn_submit = null;
        target.btn_visitor = null;

        // Removing the listeners stops the anonymous listeners, which hold the activity, from
        // keeping it reachable through the views.
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131296392.setOnClickListener(null);
        view2131296392 = null;
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;

        this.target = null;
    }
}
