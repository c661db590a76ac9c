/*
 * Shows one product's detail screen: three pages (product, reviews, details) in a pager, a custom
 * three-item tab strip drawn over the unused SmartTabLayout, and an action bar that fades in as
 * the content scrolls. The page list is built on a new thread and attached to the pager on the
 * main thread. setItemPosition receives the review and detail section offsets, and
 * registerTabClickListener stores the one listener that tab taps call. onScrollChanged uses those
 * offsets to move the tab mark, except during the short lock a tap sets. For non-take-away normal
 * products, a trolley badge is loaded on create and again when event code 6 arrives.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.shop.download.TrolleyCountElement;
import com.qualelin.client.kinclient.shop.fragment.ProductCommentFragment;
import com.qualelin.client.kinclient.shop.fragment.ProductDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.ProductInfoFragment;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItem;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItemAdapter;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItems;
import com.juize.tools.views.viewpager.ScrollableViewPager;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProductDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.iv_action_bar_trolley)
    ImageView ivActionTrolley;
    @BindView(R.id.tv_action_bar_trolley_num)
    TextView tvActionTrolleyNum;

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    @BindView(R.id.id_tab)
    View v_tab;
    @BindViews({R.id.id_item1, R.id.id_item2, R.id.id_item3})
    View[] v_tabs;
    @BindViews({R.id.tv_name1, R.id.tv_name2, R.id.tv_name3})
    TextView[] tv_names;
    @BindViews({R.id.iv_mark1, R.id.iv_mark2, R.id.iv_mark3})
    View[] iv_marks;

    /**
     * Product id from the intent; it is placed unchanged in the bundle shared by all three pages.
     */
    private String mId;
    private TrolleyCountElement mTrolleyCountElement;
    //是否是外卖
    private boolean isTakeAway = false;
    /**
     * Disposed in onDestroy, so a page list that arrives after the screen is destroyed is not
     * attached to the pager.
     */
    private Disposable mSubscriber;
    private TabClickListener mTabClickListener;
    //评论top
    private int mCommentTop = 0;
    //web top
    private int mWebTop = 0;
    //tab触发锁
    private boolean isLock = false;
    /**
     * Counts setLock calls so that only the release posted by the most recent call can clear
     * isLock.
     */
    private int mLockSeq = 0;

    //是否是普通商品
    private boolean isNormal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy; events reach onEvent while the screen
        // exists.
        EventBus.getDefault().register(this);

        mId = getIntent().getStringExtra("key_product_id");
        // Defaults are not take-away and normal product, so a plain launch shows the trolley icon
        // and loads its badge.
        isTakeAway = getIntent().getBooleanExtra("key_is_take_away", false);
        isNormal = getIntent().getBooleanExtra("key_is_normal", true);

        initView();
        initData();

        // The same condition guards the trolley icon in initView and the refresh in onEvent, so
        // the badge is only loaded when the icon is shown.
        if (!isTakeAway && isNormal)
            getTrolleyCount();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void trolley() {
        if (ResubmitUtil.isRepeatClick())
            return;
        startActivity(new Intent(this, TrolleyListActivity.class));
    }

    @OnClick(R.id.id_item1)
    public void tab1() {
        // Tapping the tab that is already marked does nothing: no lock is taken and the listener
        // is not called.
        if (iv_marks[0].getVisibility() == View.VISIBLE)
            return;

        VisibleUtil.visible(iv_marks[0]);
        VisibleUtil.gone(iv_marks[1]);
        VisibleUtil.gone(iv_marks[2]);
        // The 300 ms lock stops onScrollChanged from moving the mark back while the listener's
        // scroll passes through other sections.
        setLock(300);

        if (mTabClickListener != null)
            mTabClickListener.onTabClick(0, 0);
    }

    @OnClick(R.id.id_item2)
    public void tab2() {
        if (iv_marks[1].getVisibility() == View.VISIBLE)
            return;

        VisibleUtil.gone(iv_marks[0]);
        VisibleUtil.visible(iv_marks[1]);
        VisibleUtil.gone(iv_marks[2]);
        setLock(300);

        if (mTabClickListener != null)
            mTabClickListener.onTabClick(1, mCommentTop > 0 ? mCommentTop - vActionBar.getHeight() : 0);
    }

    @OnClick(R.id.id_item3)
    public void tab3() {
        if (iv_marks[2].getVisibility() == View.VISIBLE)
            return;

        VisibleUtil.gone(iv_marks[0]);
        VisibleUtil.gone(iv_marks[1]);
        VisibleUtil.visible(iv_marks[2]);
        setLock(300);

        if (mTabClickListener != null)
            mTabClickListener.onTabClick(2, mWebTop > 0 ? mWebTop - vActionBar.getHeight() : 0);
    }

    public void onEvent(EventUtil event) {
        switch (event.getEvent()) {
            // Only code 6 refreshes the trolley badge; every other code is ignored.
            case 6:
                if (!isTakeAway && isNormal)
                    getTrolleyCount();
                break;
            default:
                break;
        }
    }

    private void initView() {
        if (!isTakeAway && isNormal)
            VisibleUtil.visible(ivActionTrolley);

        vActionBar.setBackgroundResource(R.color.theme_white);
        ivActionBack.setImageResource(R.drawable.btn_back_black);
        // The bar starts fully transparent, and onScrollChanged raises its alpha as the content
        // scrolls.
        vActionBar.setAlpha(0);

        // The page list is built off the main thread, while the adapter and tab layout are set in
        // onNext on the main thread, where views may be touched.
        mSubscriber = Observable
                .create(new ObservableOnSubscribe<FragmentPagerItems>() {
                    @Override
                    public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                        FragmentPagerItems pages = new FragmentPagerItems(ProductDetailActivity.this);

                        Bundle bundle = new Bundle();
                        // One bundle holds the id and take-away flag and is passed to all three
                        // pages.
                        bundle.putString("key_product_id", mId);
                        bundle.putBoolean("key_is_take_away", isTakeAway);
                        pages.add(FragmentPagerItem.of("商品", ProductDetailFragment.class, bundle));
                        pages.add(FragmentPagerItem.of("评价", ProductCommentFragment.class, bundle));
                        pages.add(FragmentPagerItem.of("详情", ProductInfoFragment.class, bundle));

                        e.onNext(pages);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems pages) {
                        super.onNext(pages);
                        // The SmartTabLayout is attached to the pager even though initTab keeps it
                        // invisible in favour of the custom strip.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                        mViewPager.setAdapter(adapter);
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

        // Runs at once, before the page list is delivered, so the custom strip is shown with the
        // first tab marked.
        initTab("商品", "评价", "详情");
    }

    private void initData() {
        mTrolleyCountElement = new TrolleyCountElement();
    }

    private void getTrolleyCount() {
        // Sends the cached project id as the request parameters before the request is queued.
        mTrolleyCountElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mTrolleyCountElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body or "0" hides the badge; any other body is shown as is, so "3"
                // shows 3.
                if (TextUtils.isEmpty(response) || "0".equals(response)) {
                    VisibleUtil.gone(tvActionTrolleyNum);
                } else {
                    VisibleUtil.visible(tvActionTrolleyNum);
                    tvActionTrolleyNum.setText(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Stops delivery of the page list if it is still being built.
        mSubscriber.dispose();

        // Cancels a trolley request still in flight, keyed by the same element object used to
        // build it.
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyCountElement);
    }

    public void onScrollChanged(int l, int t, int old_l, int old_t) {
        // Fade distance of 30 dp; if that is 90 px, a scroll of 45 gives alpha 0.5, and 90 or more
        // gives full opacity.
        int target = DimenUtil.dp2px(this, 30.0f);
        if (t >= target) {
            vActionBar.setAlpha(1);
        } else {
            vActionBar.setAlpha(t / (target * 1.0f));
        }
        // Within the first 5 px the bar is hidden and the status bar set to dark mode, whatever
        // alpha was just set.
        if (t < 5) {
            VisibleUtil.gone(vActionBar);
            StatusBarUtil.setDarkMode(this);
        } else {
            VisibleUtil.visible(vActionBar);
            StatusBarUtil.setLightMode(this);
        }

        // While a tap's lock holds, only the bar fades; the tab mark stays where the tap put it.
        if (isLock)
            return;
        int actionHeight = vActionBar.getHeight();
        // The detail offset is tested first so the deeper section wins; with a 120 px bar, review
        // at 900 and detail at 2000, a scroll of 1000 gives 1120 and marks the second tab.
        if (mWebTop > 0 && t + actionHeight >= mWebTop) {
            VisibleUtil.gone(iv_marks[0]);
            VisibleUtil.gone(iv_marks[1]);
            VisibleUtil.visible(iv_marks[2]);
        } else if (mCommentTop > 0 && t + actionHeight >= mCommentTop) {
            VisibleUtil.gone(iv_marks[0]);
            VisibleUtil.visible(iv_marks[1]);
            VisibleUtil.gone(iv_marks[2]);
        } else {
            VisibleUtil.visible(iv_marks[0]);
            VisibleUtil.gone(iv_marks[1]);
            VisibleUtil.gone(iv_marks[2]);
        }
    }

    /**
     * Creates a Handler on the calling thread, which is the UI thread for tab clicks. It clears
     * the lock time ms after the latest call, and each call posts its own release.
     */
    private void setLock(int time) {
        // Set before posting, so the lock holds from this call until its own release runs.
        isLock = true;
        final int seq = ++mLockSeq;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq == mLockSeq)
                    isLock = false;
            }
        }, time);
    }

    private void initTab(String tab1, String tab2, String tab3) {
        // Invisible keeps the SmartTabLayout's space in the layout while the custom strip replaces
        // it; the middle tab stays gone until setItemPosition reports a review offset.
        VisibleUtil.invisible(mSmartTabLayout);
        VisibleUtil.visible(v_tab);

        VisibleUtil.visible(v_tabs[0]);
        VisibleUtil.visible(iv_marks[0]);
        tv_names[0].setText(tab1);
        VisibleUtil.gone(v_tabs[1]);
        VisibleUtil.gone(iv_marks[1]);
        tv_names[1].setText(tab2);
        VisibleUtil.visible(v_tabs[2]);
        VisibleUtil.gone(iv_marks[2]);
        tv_names[2].setText(tab3);
    }

    /**
     * Only a review offset above zero shows the middle tab; the first and third tabs stay visible.
     */
    public void setItemPosition(int comment, int web) {
        mCommentTop = comment;
        mWebTop = web;
        if (mCommentTop > 0) {
            VisibleUtil.visible(v_tabs[1]);
        } else {
            VisibleUtil.gone(v_tabs[1]);
        }
    }

    public void registerTabClickListener(TabClickListener listener) {
        // A single listener is held; registering again replaces the previous one.
        mTabClickListener = listener;
    }

    public interface TabClickListener {
        /**
         * Position is 0 to 2; the offset is the scroll target below the action bar, and 0 for the
         * first tab or for an unknown section offset.
         */
        void onTabClick(int position, int pxTitleToBottom);
    }
}
