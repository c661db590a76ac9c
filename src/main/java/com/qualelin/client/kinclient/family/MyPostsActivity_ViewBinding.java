/*
 * Binds a MyPostsActivity's title, loading-state panel, pull-to-refresh list, message input row,
 * keyboard spacer and emoji pager, using ButterKnife's Utils lookups. The constructor resolves
 * each view by id, stores it in the activity's field, and wires debounced clicks for reload, send,
 * emoji toggle and back. The clickable views are held privately so unbind() can detach their
 * listeners before dropping the target. unbind() can run only once per binding.
 */
package com.qualelin.client.kinclient.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.chat.views.EmojiIndicatorView;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class MyPostsActivity_ViewBinding<T extends MyPostsActivity> implements Unbinder {
    protected T target;

    private View reloadView;
    private View sendView;
    private View emojiView;
    private View backView;

    @UiThread
    public MyPostsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The title is the first view bound, and no field for the action bar container is set. Any
        // required id absent from source throws at its own lookup.
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        reloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        target.v_send = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
        target.et_send = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'et_send'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'emoji'");
        target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
        emojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.emoji();
            }
        });
        // The spacer is bound as a plain View with no listener, so it is cleared only among the
        // target fields in unbind().
        target.v_ime_space = Utils.findRequiredView(source, R.id.id_ime_space, "field 'v_ime_space'");
        target.v_emoji = Utils.findRequiredView(source, R.id.id_emoji, "field 'v_emoji'");
        target.viewpager_emoji = Utils.findRequiredViewAsType(source, R.id.viewpager_emoji, "field 'viewpager_emoji'", ViewPager.class);
        target.indicator_emoji = Utils.findRequiredViewAsType(source, R.id.id_indicator_emoji, "field 'indicator_emoji'", EmojiIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;
        target.v_send = null;
        target.et_send = null;
        target.tv_send = null;
        target.iv_emoji = null;
        target.v_ime_space = null;
        target.v_emoji = null;
        target.viewpager_emoji = null;
        target.indicator_emoji = null;

        // Each listener is detached while its view is still referenced here; nulling the field
        // first would leave no way to reach that view.
        reloadView.setOnClickListener(null);
        reloadView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        emojiView.setOnClickListener(null);
        emojiView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Setting target to null last is what makes a repeated unbind() call fail at the check at
        // the top.
        this.target = null;
    }
}
