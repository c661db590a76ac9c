/*
 * Binds a VideoPlayActivity's views from a source view: it finds the play icon, the loading
 * progress bar and the surface, stores them in the activity's fields, and attaches debounced click
 * handlers that call the activity's play and back methods. unbind undoes this once by clearing the
 * fields and both listeners; calling it a second time throws IllegalStateException because target
 * is already null.
 */
package com.qualelin.client.kinclient.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still remove the play listener after the activity's iv_play field has
     * been cleared.
     */
    private View playClickView;
    /**
     * The back icon has no field on the activity, so this reference is the only way unbind can
     * reach it.
     */
    private View backView;

    @UiThread
    public VideoPlayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View viewPlay = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'play'");
        target.iv_play = Utils.castView(viewPlay, R.id.iv_play,"field 'iv_play'", ImageView.class);
        playClickView = viewPlay;
        viewPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.play();
            }
        });

        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading,"field 'pb_loading'", ProgressBar.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.id_surface,"field 'surfaceView'", SurfaceView.class);

        backView = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means unbind already ran; failing here stops a double unbind from hitting
        // the nulled view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_play = null;
        target.pb_loading = null;
        target.surfaceView = null;

        playClickView.setOnClickListener(null);
        playClickView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
