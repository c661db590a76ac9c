/*
 * Fills every view field of GrouponDetailFragment by looking up ids in the source view, fills
 * three image arrays, and attaches click listeners that call the fragment's reload, buy, back,
 * trolley, selectSpec, selectArea, allComment and company methods. Each view that gets a listener
 * is also kept in its own field so that unbind can detach it. Every lookup is required, so a
 * layout missing any of these ids fails while binding instead of leaving a null field. unbind
 * nulls every fragment field it set and refuses to run twice.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gzzt.client.R;
import com.juize.tools.views.circleimageview.CircularImageView;
import com.juize.tools.views.loadstate.LoadStateView;
import com.youth.banner.Banner;

public class GrouponDetailFragment_ViewBinding<T extends GrouponDetailFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * One field per click listener, holding the view it was set on, kept only so unbind can detach
   * it.
   */
  private View view2131296868;

  private View view2131297239;

  private View view2131296768;

  private View view2131296862;

  private View view2131296718;

  private View view2131296549;

  private View view2131297083;

  private View view2131296574;

  /**
   * Runs on the UI thread; source is the root view in which all the ids are looked up.
   */
  @UiThread
  public GrouponDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain View fields use findRequiredView without a cast, while typed fields use
    // findRequiredViewAsType, which also checks the view's class.
    target.vRootView = Utils.findRequiredView(source, R.id.id_root, "field 'vRootView'");
    // The load-state view is both a field and a click target, so its lookup description names the
    // field and the method, and the view is saved for unbind.
    target.mLoadStateView = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'"), R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'scrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_group_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", TextView.class);
    target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
    target.tv_begtime = Utils.findRequiredViewAsType(source, R.id.tv_begtime, "field 'tv_begtime'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_owner_price = Utils.findRequiredViewAsType(source, R.id.tv_owner_price, "field 'tv_owner_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    // Field names and ids do not always match: vSalesPics is id_photo0, iv_buyer_headpic is
    // iv_headpic and rating_buyer_grade is rating_grade.
    target.vSalesPics = Utils.findRequiredView(source, R.id.id_photo0, "field 'vSalesPics'");
    target.tv_offered_num = Utils.findRequiredViewAsType(source, R.id.tv_offered_num, "field 'tv_offered_num'", TextView.class);
    target.vBuyerComment = Utils.findRequiredView(source, R.id.id_buyer_comment, "field 'vBuyerComment'");
    target.vComment = Utils.findRequiredView(source, R.id.id_comment, "field 'vComment'");
    target.iv_buyer_headpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'iv_buyer_headpic'", CircularImageView.class);
    target.tv_buyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tv_buyer'", TextView.class);
    target.rating_buyer_grade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'rating_buyer_grade'", RatingBar.class);
    target.tv_buyer_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_buyer_comment'", TextView.class);
    target.vPic = Utils.findRequiredView(source, R.id.id_photo, "field 'vPic'");
    target.vComment1 = Utils.findRequiredView(source, R.id.id_comment1, "field 'vComment1'");
    target.iv_buyer_headpic1 = Utils.findRequiredViewAsType(source, R.id.iv_headpic1, "field 'iv_buyer_headpic1'", CircularImageView.class);
    target.tv_buyer1 = Utils.findRequiredViewAsType(source, R.id.tv_buyer1, "field 'tv_buyer1'", TextView.class);
    target.rating_buyer_grade1 = Utils.findRequiredViewAsType(source, R.id.rating_grade1, "field 'rating_buyer_grade1'", RatingBar.class);
    target.tv_buyer_comment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tv_buyer_comment1'", TextView.class);
    target.vSecondPics = Utils.findRequiredView(source, R.id.id_photo1, "field 'vSecondPics'");
    target.tv_single_price = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tv_single_price'", TextView.class);
    // btn_offered is found through the tv_offered id and cast to Button; the cast fails with an
    // exception if that view is some other type.
    target.btn_offered = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_offered, "field 'btn_offered' and method 'buy'"), R.id.tv_offered, "field 'btn_offered'", Button.class);
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Views bound only for a click get no field on the fragment; the local variable is reused for
    // each one and stored in a field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trolley, "method 'trolley'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trolley();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_spec, "method 'selectSpec'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSpec();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_area, "method 'selectArea'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'allComment'");
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_company, "method 'company'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.company();
      }
    });
    // Each array holds three views in the order listed, so ivSalesPics[0] is iv_pic10, [1] is
    // iv_pic20 and [2] is iv_pic30; every lookup repeats the field name for its error message.
    target.ivSalesPics = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic10, "field 'ivSalesPics'", CircularImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic20, "field 'ivSalesPics'", CircularImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic30, "field 'ivSalesPics'", CircularImageView.class));
    // ivPics holds iv_pic1, iv_pic2 and iv_pic3 at indexes 0 to 2, typed as ImageView rather than
    // CircularImageView.
    target.ivPics = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class));
    // ivSecondPics holds iv_pic11, iv_pic21 and iv_pic31 at indexes 0 to 2.
    target.ivSecondPics = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic11, "field 'ivSecondPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic21, "field 'ivSecondPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic31, "field 'ivSecondPics'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, the arrays included, so the fragment holds no
    // references to the layout's views afterwards.
    target.vRootView = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.scrollView = null;
    target.banner = null;
    target.tv_group_num = null;
    target.tv_deadline = null;
    target.tv_begtime = null;
    target.tv_name = null;
    target.tv_summary = null;
    target.tv_price = null;
    target.tv_owner_price = null;
    target.tv_original_price = null;
    target.tv_spec = null;
    target.tv_area = null;
    target.vSalesPics = null;
    target.tv_offered_num = null;
    target.vBuyerComment = null;
    target.vComment = null;
    target.iv_buyer_headpic = null;
    target.tv_buyer = null;
    target.rating_buyer_grade = null;
    target.tv_buyer_comment = null;
    target.vPic = null;
    target.vComment1 = null;
    target.iv_buyer_headpic1 = null;
    target.tv_buyer1 = null;
    target.rating_buyer_grade1 = null;
    target.tv_buyer_comment1 = null;
    target.vSecondPics = null;
    target.tv_single_price = null;
    target.btn_offered = null;
    target.iv_company = null;
    target.tv_company = null;
    target.webView = null;
    target.ivSalesPics = null;
    target.ivPics = null;
    target.ivSecondPics = null;

    // Detaches all eight click listeners in the order they were bound, then drops each saved view.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    // Clearing target last keeps the guard above valid for any later call.
    this.target = null;
  }
}
