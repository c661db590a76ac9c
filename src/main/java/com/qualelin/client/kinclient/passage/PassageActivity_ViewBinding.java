/*
 * Wires PassageActivity's views and click handlers. The constructor finds each required view in
 * source, casts it into the activity field where there is one, and keeps every clickable view so
 * its DebouncingOnClickListener can call the matching activity method. unbind reverses this by
 * clearing the fields, detaching the listeners and dropping the target, so a second call fails.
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

public class PassageActivity_ViewBinding<T extends PassageActivity> implements Unbinder {

    protected T target;

    private View refreshView;
    private View visitorView;
    private View backView;
    private View faceView;

    @UiThread
    public PassageActivity_ViewBinding(final T target, View source) {

        this.target = target;

        View view;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);

        // iv_code is both a field and the click target for refresh, so one lookup feeds both; the
        // description text names them in the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_code, "field 'iv_code' and method 'refresh'");
        target.iv_code = Utils.castView(view, R.id.iv_code, "field 'iv_code'", ImageView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.refresh();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_visitor' and method 'visitor'");
        target.btn_visitor = Utils.castView(view, R.id.btn_submit, "field 'btn_visitor'", Button.class);
        visitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.visitor();
            }
        });

        // The back and face views have no activity field and are kept only so unbind can detach
        // their listeners.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_face, "method 'face'");
        faceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.face();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {

        T target = this.target;

        // A null target means unbind has already run, so a repeated call throws instead of
        // dereferencing the cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvActionTitle = null;
        target.iv_code = null;
        target.btn_visitor = null;

        refreshView.setOnClickListener(null);
        refreshView = null;
        visitorView.setOnClickListener(null);
        visitorView = null;
        backView.setOnClickListener(null);
        backView = null;
        faceView.setOnClickListener(null);
        faceView = null;

        // Cleared last, so any later call is caught by the null check above.
        this.target = null;

    }

}
