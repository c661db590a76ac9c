/*
 * Binds the chamber posting screen to its activity with Butter Knife. The constructor stores the
 * action bar, topic checkbox and vote checkbox, topic fields, vote fields and a list view into the
 * activity. It attaches debounced click listeners to the submit menu, the checkboxes and several
 * vote and topic controls. Nine photo slots each get a click and a long-click listener, and are
 * also gathered into the activity's ivPhotos array in slot order. unbind detaches every listener,
 * nulls the fields and the target, and throws if repeated.
 */
package com.qualelin.client.kinclient.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;

public class ChamberPostedActivity_ViewBinding<T extends ChamberPostedActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Views that carry listeners, kept only so unbind can detach them; none is read anywhere else.
   */
  private View submitMenuBound;

  private View cbTopicBound;

  private View cbVoteBound;

  private View backBound;

  private View topicTagBound;

  private View addVoteBound;

  private View voteTimeBound;

  private View voteOptionBound;

  /**
   * One field per photo slot; each slot has both a click and a long-click listener, and unbind
   * must clear both.
   */
  private View ivPic1Bound;

  private View ivPic2Bound;

  private View ivPic3Bound;

  private View ivPic4Bound;

  private View ivPic5Bound;

  private View ivPic6Bound;

  private View ivPic7Bound;

  private View ivPic8Bound;

  private View ivPic9Bound;

  /**
   * Runs on the UI thread. findRequiredView and castView throw IllegalStateException with the
   * quoted description when an id is missing or has the wrong class. Any of the nearly thirty
   * lookups below can therefore fail binding outright if the layout changes.
   */
  @UiThread
  public ChamberPostedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.vActionBar = view;
    view = Utils.findRequiredView(source, R.id.tv_action_bar_title, "field 'tvActionTitle'");
    target.tvActionTitle = Utils.castView(view, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The action bar menu text is both a field and the submit trigger, so one instance goes into
    // tvActionMenu and submitMenuBound.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'submit'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    submitMenuBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // A CheckBox toggles its own checked state on click before its listener runs, so selectTopic
    // sees the new state in cb_topic.
    view = Utils.findRequiredView(source, R.id.cb_topic, "field 'cb_topic' and method 'selectTopic'");
    target.cb_topic = Utils.castView(view, R.id.cb_topic, "field 'cb_topic'", CheckBox.class);
    cbTopicBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTopic();
      }
    });
    // The vote checkbox is wired the same way, calling selectVote after the toggle.
    view = Utils.findRequiredView(source, R.id.cb_vote, "field 'cb_vote' and method 'selectVote'");
    target.cb_vote = Utils.castView(view, R.id.cb_vote, "field 'cb_vote'", CheckBox.class);
    cbVoteBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVote();
      }
    });
    // The views from here to tv_vote_option get no listeners, so unbind only nulls their fields.
    view = Utils.findRequiredView(source, R.id.id_topic, "field 'v_topic'");
    target.v_topic = view;
    view = Utils.findRequiredView(source, R.id.tv_topic_tag, "field 'tv_topic_tag'");
    target.tv_topic_tag = Utils.castView(view, R.id.tv_topic_tag, "field 'tv_topic_tag'", TextView.class);
    // The layout id et_desc feeds the field et_topic_desc, and et_title below feeds et_vote_title.
    // Renaming either the id or the field must keep each pair matched, or binding throws.
    view = Utils.findRequiredView(source, R.id.et_desc, "field 'et_topic_desc'");
    target.et_topic_desc = Utils.castView(view, R.id.et_desc, "field 'et_topic_desc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_desc_num, "field 'tv_desc_num'");
    target.tv_desc_num = Utils.castView(view, R.id.tv_desc_num, "field 'tv_desc_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_vote, "field 'v_vote'");
    target.v_vote = view;
    view = Utils.findRequiredView(source, R.id.et_title, "field 'et_vote_title'");
    target.et_vote_title = Utils.castView(view, R.id.et_title, "field 'et_vote_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_title_num, "field 'tv_title_num'");
    target.tv_title_num = Utils.castView(view, R.id.tv_title_num, "field 'tv_title_num'", TextView.class);
    // The recycler is only stored here; its adapter and layout manager must be set by the
    // activity.
    view = Utils.findRequiredView(source, R.id.id_recycler, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_vote_time, "field 'tv_vote_time'");
    target.tv_vote_time = Utils.castView(view, R.id.tv_vote_time, "field 'tv_vote_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vote_option, "field 'tv_vote_option'");
    target.tv_vote_option = Utils.castView(view, R.id.tv_vote_option, "field 'tv_vote_option'", TextView.class);
    // Back, topic tag, add vote, vote time and vote option views have no activity field. They are
    // looked up only to attach listeners, so their bound fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_topic_tag, "method 'topicTag'");
    topicTagBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_vote, "method 'voteAdd'");
    addVoteBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_vote_time, "method 'voteTime'");
    voteTimeBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_vote_option, "method 'voteOption'");
    voteOptionBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteOption();
      }
    });
    // The click handler gets the tapped view, so a single addPhotos serves all nine slots and must
    // tell them apart by that view.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'addPhotos' and method 'delPhotos'");
    ivPic1Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    // The long-click listener is not debounced and returns delPhotos's result. Returning true
    // consumes the press, so the ordinary click does not also fire; returning false lets addPhotos
    // run after it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    // The second to ninth slots repeat the first slot's wiring with their own ids, so any change
    // to one slot must be applied to all nine.
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'addPhotos' and method 'delPhotos'");
    ivPic2Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'addPhotos' and method 'delPhotos'");
    ivPic3Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic4, "method 'addPhotos' and method 'delPhotos'");
    ivPic4Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic5, "method 'addPhotos' and method 'delPhotos'");
    ivPic5Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic6, "method 'addPhotos' and method 'delPhotos'");
    ivPic6Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic7, "method 'addPhotos' and method 'delPhotos'");
    ivPic7Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic8, "method 'addPhotos' and method 'delPhotos'");
    ivPic8Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic9, "method 'addPhotos' and method 'delPhotos'");
    ivPic9Bound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    // The same nine ids are looked up again, so the array holds the very views wired above. The
    // argument order fixes each index: tapping the fourth slot passes iv_pic4's view, which is
    // ivPhotos[3]. findRequiredViewAsType does the lookup and the cast in one step and throws the
    // same way on a mismatch.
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
    // The target is copied to a local and checked first; because the last step nulls this.target,
    // a second unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields, the photo array included, stops it from holding this layout's
    // views.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.cb_topic = null;
    target.cb_vote = null;
    target.v_topic = null;
    target.tv_topic_tag = null;
    target.et_topic_desc = null;
    target.tv_desc_num = null;
    target.v_vote = null;
    target.et_vote_title = null;
    target.tv_title_num = null;
    target.recyclerView = null;
    target.tv_vote_time = null;
    target.tv_vote_option = null;
    target.ivPhotos = null;

    // Each listener captured target, so it is removed before the bound view is dropped; a
    // surviving view would otherwise still call into the activity.
    submitMenuBound.setOnClickListener(null);
    submitMenuBound = null;
    cbTopicBound.setOnClickListener(null);
    cbTopicBound = null;
    cbVoteBound.setOnClickListener(null);
    cbVoteBound = null;
    backBound.setOnClickListener(null);
    backBound = null;
    topicTagBound.setOnClickListener(null);
    topicTagBound = null;
    addVoteBound.setOnClickListener(null);
    addVoteBound = null;
    voteTimeBound.setOnClickListener(null);
    voteTimeBound = null;
    voteOptionBound.setOnClickListener(null);
    voteOptionBound = null;
    // Photo slots need both listeners cleared, since the long-click listener holds target just as
    // the click listener does.
    ivPic1Bound.setOnClickListener(null);
    ivPic1Bound.setOnLongClickListener(null);
    ivPic1Bound = null;
    ivPic2Bound.setOnClickListener(null);
    ivPic2Bound.setOnLongClickListener(null);
    ivPic2Bound = null;
    ivPic3Bound.setOnClickListener(null);
    ivPic3Bound.setOnLongClickListener(null);
    ivPic3Bound = null;
    ivPic4Bound.setOnClickListener(null);
    ivPic4Bound.setOnLongClickListener(null);
    ivPic4Bound = null;
    ivPic5Bound.setOnClickListener(null);
    ivPic5Bound.setOnLongClickListener(null);
    ivPic5Bound = null;
    ivPic6Bound.setOnClickListener(null);
    ivPic6Bound.setOnLongClickListener(null);
    ivPic6Bound = null;
    ivPic7Bound.setOnClickListener(null);
    ivPic7Bound.setOnLongClickListener(null);
    ivPic7Bound = null;
    ivPic8Bound.setOnClickListener(null);
    ivPic8Bound.setOnLongClickListener(null);
    ivPic8Bound = null;
    ivPic9Bound.setOnClickListener(null);
    ivPic9Bound.setOnLongClickListener(null);
    ivPic9Bound = null;

    this.target = null;
  }
}
