/*
 * Binds the post-composing screen's views to a FamilyPostedActivity and routes its clicks and long
 * clicks to that activity's methods, using ButterKnife's Utils lookups. The constructor resolves
 * each view from the source hierarchy by resource id, stores it in the activity's field, and
 * attaches listeners that call the matching target method. The listened-to views are also kept in
 * private fields so that unbind() can detach those listeners. unbind() clears the activity fields,
 * the listeners and the target, and may run only once per binding.
 */
package com.qualelin.client.kinclient.family;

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

/**
 * The type parameter lets the same binder serve FamilyPostedActivity or any subclass of it,
 * because each field and handler it touches is reached through T.
 */
public class FamilyPostedActivity_ViewBinding<T extends FamilyPostedActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind() succeeds; unbind() uses null here as the sign that
     * the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields holds a view that received a listener, so unbind() can remove that
     * listener without looking the view up again.
     */
    private View menuView;
    private View playView;
    private View backView;
    /**
     * Slots one to nine hold the same nine image views that later fill target.ivPhotos, so each
     * view here is also reached through that array at the index one below its slot number.
     */
    private View pic1View;
    private View pic2View;
    private View pic3View;
    private View pic4View;
    private View pic5View;
    private View pic6View;
    private View pic7View;
    private View pic8View;
    private View pic9View;

    /**
     * Runs on the UI thread and binds in a fixed order. The first required id that is not in
     * source, or that resolves to the wrong class, throws, and nothing after it is bound.
     */
    @UiThread
    public FamilyPostedActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // One lookup serves both the field and the handler: the view is cast for tvActionMenu and
        // also stored in menuView, so its click runs submit().
        view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'submit'");
        target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.tv_desc_num, "field 'tvDescNum'", TextView.class);
        // The play image has three bindings: the field iv_play, a debounced click that calls
        // playVideo(), and a long click that calls delVideo().
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play', method 'playVideo', and method 'delVideo'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playVideo();
            }
        });
        // The long-click result comes straight from delVideo(v). Under Android rules, returning
        // true consumes the press so no click follows it, and returning false lets the click
        // through, which would then also start playVideo().
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delVideo(v);
            }
        });
        // The back image is bound for its click only and has no target field, so backView is the
        // only reference kept to it.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // All nine picture views share the same two handlers and pass the touched view through, so
        // addPhotos and delPhotos must tell the slots apart by the View they receive. Each click
        // is debounced; each long click returns whatever delPhotos returns.
        view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'addPhotos' and method 'delPhotos'");
        pic1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'addPhotos' and method 'delPhotos'");
        pic2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'addPhotos' and method 'delPhotos'");
        pic3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic4, "method 'addPhotos' and method 'delPhotos'");
        pic4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic5, "method 'addPhotos' and method 'delPhotos'");
        pic5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic6, "method 'addPhotos' and method 'delPhotos'");
        pic6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic7, "method 'addPhotos' and method 'delPhotos'");
        pic7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic8, "method 'addPhotos' and method 'delPhotos'");
        pic8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic9, "method 'addPhotos' and method 'delPhotos'");
        pic9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPhotos(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.delPhotos(v);
            }
        });
        // The ids are looked up again here, so these entries are the same views as pic1View to
        // pic9View. Argument order sets the array index: iv_pic1 is ivPhotos[0] and iv_pic9 is
        // ivPhotos[8].
        target.ivPhotos = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic7, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic8, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic9, "field 'ivPhotos'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, before any listener field is touched. Without this check it
        // would fail on menuView, which is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.tvActionMenu = null;
        target.etDesc = null;
        target.tvDescNum = null;
        target.iv_play = null;
        target.ivPhotos = null;

        // Each listener is removed before its field is cleared, because after the field is set to
        // null the view can no longer be reached to detach it.
        menuView.setOnClickListener(null);
        menuView = null;
        playView.setOnClickListener(null);
        playView.setOnLongClickListener(null);
        playView = null;
        backView.setOnClickListener(null);
        backView = null;
        pic1View.setOnClickListener(null);
        pic1View.setOnLongClickListener(null);
        pic1View = null;
        pic2View.setOnClickListener(null);
        pic2View.setOnLongClickListener(null);
        pic2View = null;
        pic3View.setOnClickListener(null);
        pic3View.setOnLongClickListener(null);
        pic3View = null;
        pic4View.setOnClickListener(null);
        pic4View.setOnLongClickListener(null);
        pic4View = null;
        pic5View.setOnClickListener(null);
        pic5View.setOnLongClickListener(null);
        pic5View = null;
        pic6View.setOnClickListener(null);
        pic6View.setOnLongClickListener(null);
        pic6View = null;
        pic7View.setOnClickListener(null);
        pic7View.setOnLongClickListener(null);
        pic7View = null;
        pic8View.setOnClickListener(null);
        pic8View.setOnLongClickListener(null);
        pic8View = null;
        pic9View.setOnClickListener(null);
        pic9View.setOnLongClickListener(null);
        pic9View = null;

        // Clearing target last makes every later unbind() call hit the check at the top.
        this.target = null;
    }
}
