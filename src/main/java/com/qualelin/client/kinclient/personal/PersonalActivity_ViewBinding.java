/*
 * Binds a PersonalActivity's views through Butter Knife: the constructor stores seven display
 * views in the activity's fields, then finds six tappable views and gives each a debouncing
 * listener that calls one back or change method on the activity. Those six views are kept in
 * fields so that unbind can detach the listeners. unbind undoes the whole binding and is allowed
 * only once.
 */
package com.qualelin.client.kinclient.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.circleimageview.CircularImageView;

public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    private View view2131296750;

    private View view2131296609;

    private View view2131296653;

    private View view2131296698;

    private View view2131296592;

    private View view2131296564;

    /**
     * Runs on the UI thread. Each findRequired call throws an IllegalStateException naming the
     * quoted field or method when its id is missing from source. findRequiredViewAsType also
     * throws when the view has the wrong class, so the layout must contain all thirteen ids with
     * the right types.
     */
    @UiThread
    public PersonalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.iv_headpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'iv_headpic'", CircularImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view2131296750 = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        // The debouncing listener ignores a click that arrives while a previous one is still being
        // handled, so a quick double tap runs back() once.
        view2131296750.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.back();
            }
        });
        view2131296609 = Utils.findRequiredView(source, R.id.ll_head_pic, "method 'changeHeadpic'");
        view2131296609.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.changeHeadpic();
            }
        });
        view2131296653 = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'changeNickname'");
        view2131296653.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.changeNickname();
            }
        });
        view2131296698 = Utils.findRequiredView(source, R.id.ll_sex, "method 'changeSex'");
        view2131296698.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.changeSex();
            }
        });
        view2131296592 = Utils.findRequiredView(source, R.id.ll_email, "method 'changeEmail'");
        view2131296592.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.changeEmail();
            }
        });
        view2131296564 = Utils.findRequiredView(source, R.id.ll_pwd, "method 'changePwd'");
        view2131296564.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View finder) {
                target.changePwd();
            }
        });
    }

    /**
     * Removes every listener and field reference, then nulls target. The check at the top makes a
     * second call fail with an IllegalStateException rather than a NullPointerException on the
     * already nulled view fields. Overrides must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActionTitle = null;
        target.iv_headpic = null;
        target.tv_name = null;
        target.tv_nickname = null;
        target.tv_sex = null;
        target.tv_email = null;
        target.tv_phone = null;

        // Each listener is detached before its view reference is dropped, since afterwards the
        // view could no longer be reached to remove the callback that holds the activity.
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296653.setOnClickListener(null);
        view2131296653 = null;
        view2131296698.setOnClickListener(null);
        view2131296698 = null;
        view2131296592.setOnClickListener(null);
        view2131296592 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;

        this.target = null;
    }
}
