/*
 * Connects a PostedActivity screen to its layout. The constructor looks up the title bar, two text
 * inputs, a back button, twenty-one picture slots and a submit button inside the given root view.
 * It stores some of them in the activity's fields and routes taps and long presses to the
 * activity's back, addPhotos, delPhotos and submit methods. The binding keeps its own reference to
 * every view that got a listener, so that unbind can detach them later. The expected lifecycle is
 * to construct once with a fully laid-out root and then call unbind once; a second unbind throws,
 * because the first one clears the target reference at its end.
 */
package com.qualelin.client.kinclient.circle;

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
 * Generic over the activity type, so a subclass of PostedActivity can be bound and still be
 * reached through target with its own type. Implementing Unbinder lets a caller hold this object
 * only to release the bindings later.
 */
public class PostedActivity_ViewBinding<T extends PostedActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind finishes, and setting it to
   * null is what marks the binding as cleared. It is protected so a subclass binding can reach it.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the activity itself never receives this
   * view.
   */
  private View backView;

  /**
   * Twenty-one picture slots, one for each id from R.id.iv_pic1 to R.id.iv_pic21, numbered in the
   * same order. They are held so unbind can remove both listeners from each slot; the same views
   * also reach the activity through the ivPhotos array.
   */
  private View photoView1;
  private View photoView2;
  private View photoView3;
  private View photoView4;
  private View photoView5;
  private View photoView6;
  private View photoView7;
  private View photoView8;
  private View photoView9;
  private View photoView10;
  private View photoView11;
  private View photoView12;
  private View photoView13;
  private View photoView14;
  private View photoView15;
  private View photoView16;
  private View photoView17;
  private View photoView18;
  private View photoView19;
  private View photoView20;
  private View photoView21;
  /**
   * The submit button, held for the same reason as backView.
   */
  private View submitView;

  /**
   * Every lookup here is required. If the root lacks an id, or the view found is not the requested
   * class, the call throws with a message that includes the quoted description. The activity is
   * then left partly bound, so the root must already hold the complete layout before this runs.
   */
  @UiThread
  public PostedActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // Only these four views and ivPhotos become activity fields. The buttons and picture slots
    // reach the activity only as the View argument passed to its handlers.
    target.tvActionTitle = Utils.findRequiredViewAsType(view, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionMenu = Utils.findRequiredViewAsType(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(view, R.id.et_desc, "field 'etDesc'", EditText.class);
    // The description names the handler method rather than a field, so a missing back button is
    // reported as a failure to bind 'back'.
    backView = Utils.findRequiredView(view, R.id.img_action_bar_back, "method 'back'");
    // The debouncing listener drops a second tap that arrives before the main thread resets its
    // shared flag, so a quick double tap calls back only once. The anonymous class captures the
    // final target parameter, which is why unbind must detach it.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Every slot gets the same two handlers and no index is passed. The activity can tell slots
    // apart only through the View argument it receives.
    photoView1 = Utils.findRequiredView(view, R.id.iv_pic1, "method 'addPhotos' and method 'delPhotos'");
    photoView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped slot's own view is passed through, so addPhotos works on whichever of the
        // twenty-one slots fired.
        target.addPhotos(v);
      }
    });
    // Long presses are not debounced. The boolean from delPhotos goes back to the platform: true
    // marks the press as handled. False lets the finger release that ends the press also count as
    // a click, so addPhotos would run on the same slot right after delPhotos.
    photoView1.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
      });

    // Slots 2 to 21 repeat slot 1's wiring with only the id and the field changed. Adding a slot
    // means adding a field, a block here, an entry in the ivPhotos array below and a matching
    // clear in unbind.
    photoView2 = Utils.findRequiredView(view, R.id.iv_pic2, "method 'addPhotos' and method 'delPhotos'");
    photoView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView2.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView3 = Utils.findRequiredView(view, R.id.iv_pic3, "method 'addPhotos' and method 'delPhotos'");
    photoView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView3.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView4 = Utils.findRequiredView(view, R.id.iv_pic4, "method 'addPhotos' and method 'delPhotos'");
    photoView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView4.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView5 = Utils.findRequiredView(view, R.id.iv_pic5, "method 'addPhotos' and method 'delPhotos'");
    photoView5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView5.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView6 = Utils.findRequiredView(view, R.id.iv_pic6, "method 'addPhotos' and method 'delPhotos'");
    photoView6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView6.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });

    photoView7 = Utils.findRequiredView(view, R.id.iv_pic7, "method 'addPhotos' and method 'delPhotos'");
    photoView7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView7.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView8 = Utils.findRequiredView(view, R.id.iv_pic8, "method 'addPhotos' and method 'delPhotos'");
    photoView8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView8.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView9 = Utils.findRequiredView(view, R.id.iv_pic9, "method 'addPhotos' and method 'delPhotos'");
    photoView9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView9.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });

    photoView10 = Utils.findRequiredView(view, R.id.iv_pic10, "method 'addPhotos' and method 'delPhotos'");
    photoView10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView10.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });

    photoView11 = Utils.findRequiredView(view, R.id.iv_pic11, "method 'addPhotos' and method 'delPhotos'");
    photoView11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView11.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView12 = Utils.findRequiredView(view, R.id.iv_pic12, "method 'addPhotos' and method 'delPhotos'");
    photoView12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView12.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });

    photoView13 = Utils.findRequiredView(view, R.id.iv_pic13, "method 'addPhotos' and method 'delPhotos'");
    photoView13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView13.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView14 = Utils.findRequiredView(view, R.id.iv_pic14, "method 'addPhotos' and method 'delPhotos'");
    photoView14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView14.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView15 = Utils.findRequiredView(view, R.id.iv_pic15, "method 'addPhotos' and method 'delPhotos'");
    photoView15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView15.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView16 = Utils.findRequiredView(view, R.id.iv_pic16, "method 'addPhotos' and method 'delPhotos'");
    photoView16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView16.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView17 = Utils.findRequiredView(view, R.id.iv_pic17, "method 'addPhotos' and method 'delPhotos'");
    photoView17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView17.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView18 = Utils.findRequiredView(view, R.id.iv_pic18, "method 'addPhotos' and method 'delPhotos'");
    photoView18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView18.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });

    photoView19 = Utils.findRequiredView(view, R.id.iv_pic19, "method 'addPhotos' and method 'delPhotos'");
    photoView19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView19.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });

    photoView20 = Utils.findRequiredView(view, R.id.iv_pic20, "method 'addPhotos' and method 'delPhotos'");
    photoView20.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }
    });
    photoView20.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });
    photoView21 = Utils.findRequiredView(view, R.id.iv_pic21, "method 'addPhotos' and method 'delPhotos'");
    photoView21.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotos(v);
      }

    });
    photoView21.setOnLongClickListener( new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View arg0) {
        return target.delPhotos(arg0);
      }
    });

    // Bound after all picture slots, so a layout missing any slot fails before submit is wired.
    // Like back, it goes through the debouncing listener, so a fast double tap on the button
    // invokes submit once.
    submitView = Utils.findRequiredView(view, R.id.btn_submit, "method 'submit'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // Looks up the same twenty-one ids a second time, in slot order, so ivPhotos[0] is the view
    // held in photoView1 and ivPhotos[20] is the one in photoView21. The array index is therefore
    // the slot number minus one, which lets a handler turn the view it was given into a position.
    target.ivPhotos = Utils.arrayOf(
        Utils.findRequiredViewAsType(view, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic4, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic5, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic6, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic7, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic8, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic9, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic10, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic11, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic12, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic13, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic14, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic15, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic16, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic17, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic18, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic19, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic20, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(view, R.id.iv_pic21, "field 'ivPhotos'", ImageView.class));

  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing below act on the same reference.
    T target = this.target;
    // A second call throws here, because the last step of the first call nulls this.target.
    // Without this check, the call would instead fail further down on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any activity code that touches these fields sees null, so such code must run
    // only while the binding is in place or check for null.
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.etTitle = null;
    target.etDesc = null;
    target.ivPhotos = null;

    // Each listener is removed before its field is nulled, because the listener objects hold the
    // target. If the views outlive the activity, listeners left attached would keep the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;

    // Both the click and the long-click listener are removed from each slot; clearing only one
    // would leave the other still holding the target.
    photoView1.setOnClickListener(null);
    photoView1.setOnLongClickListener(null);
    photoView1 = null;
    photoView2.setOnClickListener(null);
    photoView2.setOnLongClickListener(null);
    photoView2 = null;
    photoView3.setOnClickListener(null);
    photoView3.setOnLongClickListener(null);
    photoView3 = null;
    photoView4.setOnClickListener(null);
    photoView4.setOnLongClickListener(null);
    photoView4 = null;
    photoView5.setOnClickListener(null);
    photoView5.setOnLongClickListener(null);
    photoView5 = null;
    photoView6.setOnClickListener(null);
    photoView6.setOnLongClickListener(null);
    photoView6 = null;
    photoView7.setOnClickListener(null);
    photoView7.setOnLongClickListener(null);
    photoView7 = null;
    photoView8.setOnClickListener(null);
    photoView8.setOnLongClickListener(null);
    photoView8 = null;
    photoView9.setOnClickListener(null);
    photoView9.setOnLongClickListener(null);
    photoView9 = null;
    photoView10.setOnClickListener(null);
    photoView10.setOnLongClickListener(null);
    photoView10 = null;
    photoView11.setOnClickListener(null);
    photoView11.setOnLongClickListener(null);
    photoView11 = null;
    photoView12.setOnClickListener(null);
    photoView12.setOnLongClickListener(null);
    photoView12 = null;
    photoView13.setOnClickListener(null);
    photoView13.setOnLongClickListener(null);
    photoView13 = null;
    photoView14.setOnClickListener(null);
    photoView14.setOnLongClickListener(null);
    photoView14 = null;
    photoView15.setOnClickListener(null);
    photoView15.setOnLongClickListener(null);
    photoView15 = null;
    photoView16.setOnClickListener(null);
    photoView16.setOnLongClickListener(null);
    photoView16 = null;
    photoView17.setOnClickListener(null);
    photoView17.setOnLongClickListener(null);
    photoView17 = null;
    photoView18.setOnClickListener(null);
    photoView18.setOnLongClickListener(null);
    photoView18 = null;
    photoView19.setOnClickListener(null);
    photoView19.setOnLongClickListener(null);
    photoView19 = null;
    photoView20.setOnClickListener(null);
    photoView20.setOnLongClickListener(null);
    photoView20 = null;
    photoView21.setOnClickListener(null);
    photoView21.setOnLongClickListener(null);
    photoView21 = null;
    // Submit is cleared last, following construction order. No step depends on another, since each
    // one touches only its own view.
    submitView.setOnClickListener(null);
    submitView = null;

    // Cleared last, so from here on the guard at the top rejects any further call.
    this.target = null;
  }
}
