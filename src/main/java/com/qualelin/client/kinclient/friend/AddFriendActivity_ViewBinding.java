/*
 * Connects AddFriendActivity's annotated fields and click handlers to the views under a given root
 * view, and undoes that in unbind. The constructor looks up each id and fails if a required view
 * is missing or has the wrong type. It assigns the eight fields and attaches listeners that
 * forward to reload, back, addBlacklist and addFriend. The four clickable views are kept so unbind
 * can detach their listeners; unbind then nulls every field and the target, so a second call
 * throws.
 */
package com.qualelin.client.kinclient.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.loadstate.LoadStateView;

/**
 * The generic bound lets the same bindings serve a subclass of the activity.
 */
public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields are held only so unbind can remove their click listeners.
     */
    private View view2131296868;
    private View view2131296750;
    private View view2131296543;
    private View view2131296544;

    @UiThread
    public AddFriendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The load-state view is both a field and the click target for reload, so one lookup
        // serves both, and the description names both in any lookup error.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        view2131296868 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.iv_headpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'iv_headpic'", CircularImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_add_blacklist, "method 'addBlacklist'");
        view2131296543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addBlacklist();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_add_friend, "method 'addFriend'");
        view2131296544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFriend();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so this check rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.et_search = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.iv_headpic = null;
        target.tv_name = null;
        target.iv_sex = null;

        // Removing each listener drops its reference to the activity before the view itself is
        // released.
        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296543.setOnClickListener(null);
        view2131296543 = null;
        view2131296544.setOnClickListener(null);
        view2131296544 = null;

        this.target = null;
    }
}
