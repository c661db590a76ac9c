/*
 * Connects FamilyHealthActivity's annotated fields and click handlers to the views under a source
 * view for ButterKnife. The constructor looks up each required view, assigns it to the target and
 * attaches click listeners that call the matching handler. It keeps each clicked view so that
 * unbind can detach the listeners and null every reference, after which the binder cannot be used
 * again.
 */
package com.qualelin.client.kinclient.rainbow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.juize.tools.views.loadstate.LoadStateView;
import com.youth.banner.Banner;

public class FamilyHealthActivity_ViewBinding<T extends FamilyHealthActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a second call.
     */
    protected T target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     */
    private View reloadView;
    private View backView;
    private View doctorView;
    private View nurseView;
    private View bailoutView;
    private View menu1View;
    private View menu2View;
    private View menu3View;
    private View menu4View;
    private View menu5View;

    @UiThread
    public FamilyHealthActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequired lookup throws when the id is absent from the layout, naming the field
        // or method from the description string, so a missing id surfaces at bind time instead of
        // as a later null.
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        View view;
        // The loading view is both a bound field and the reload click target, so one lookup serves
        // both and its description names both.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        reloadView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid double clicks across all bound
        // views; the activity's ResubmitUtil checks are a separate layer on top of it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.banner = Utils.findRequiredViewAsType(source, R.id.id_banner, "field 'banner'", Banner.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.v_doctor_menu = Utils.findRequiredView(source, R.id.id_doctor_menu, "field 'v_doctor_menu'");
        target.v_nurse_menu = Utils.findRequiredView(source, R.id.id_nurse_menu, "field 'v_nurse_menu'");
        // Views bound only for clicks are not stored on the target, just in this binder.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_doctor, "method 'doctor'");
        doctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doctor();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_nurse, "method 'nurse'");
        nurseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nurse();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_bailout, "method 'bailout'");
        bailoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bailout();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu1, "method 'menu1'");
        menu1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu1();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu2, "method 'menu2'");
        menu2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu2();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu3, "method 'menu3'");
        menu3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu3();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu4, "method 'menu4'");
        menu4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu4();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu5, "method 'menu5'");
        menu5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.menu5();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast instead of dereferencing the listener views that the
        // first call already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields drops its references to the views; any activity code that
        // reads these fields afterwards sees null.
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.banner = null;
        target.mIndicator = null;
        target.v_doctor_menu = null;
        target.v_nurse_menu = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the target and would otherwise keep it reachable from the views.
        reloadView.setOnClickListener(null);
        reloadView = null;
        backView.setOnClickListener(null);
        backView = null;
        doctorView.setOnClickListener(null);
        doctorView = null;
        nurseView.setOnClickListener(null);
        nurseView = null;
        bailoutView.setOnClickListener(null);
        bailoutView = null;
        menu1View.setOnClickListener(null);
        menu1View = null;
        menu2View.setOnClickListener(null);
        menu2View = null;
        menu3View.setOnClickListener(null);
        menu3View = null;
        menu4View.setOnClickListener(null);
        menu4View = null;
        menu5View.setOnClickListener(null);
        menu5View = null;

        // Marks the binder as spent, so a further unbind throws IllegalStateException.
        this.target = null;
    }
}
