/*
 * Binds VideoRecorderActivity's recorder view and shoot button from a source view and attaches a
 * debounced click on the action bar back icon that calls the activity's back method. unbind clears
 * both fields and the listener and then nulls target, so a second call throws
 * IllegalStateException.
 */
package com.qualelin.client.kinclient.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.views.CircleButtonView;
import com.qualelin.client.kinclient.chat.views.MovieRecorderView;

public class VideoRecorderActivity_ViewBinding<T extends VideoRecorderActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the back listener; the activity keeps no field for this view.
     */
    private View backView;

    @UiThread
    public VideoRecorderActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.movieRecorderView = Utils.findRequiredViewAsType(source, R.id.movieRecorderView,"field 'movieRecorderView'", MovieRecorderView.class);
        target.buttonShoot = Utils.findRequiredViewAsType(source, R.id.shoot_button, "field 'buttonShoot'", CircleButtonView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.movieRecorderView = null;
        target.buttonShoot = null;

        // The listener is removed as well as the reference so the view no longer calls back into
        // the released activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
