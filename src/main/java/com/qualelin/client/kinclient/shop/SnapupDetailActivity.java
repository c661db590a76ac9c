/*
 * Shows a snap-up product's detail screen. It has three pages (商品, 评价, 详情) in a pager, steered by
 * a custom three-item tab strip, plus an action bar that fades in with scrolling and a cart-count
 * badge. onCreate binds the views, reads the product id, builds the pager pages off the main
 * thread and fetches the cart count; an EventBus event with code 6 fetches the count again.
 * Callers report section offsets through setItemPosition and receive tab taps through
 * registerTabClickListener, while onScrollChanged picks the selected tab by comparing the scroll
 * position with those offsets. setLock briefly stops that scroll-driven selection after a tab tap.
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
import com.qualelin.client.kinclient.shop.fragment.ProductInfoFragment;
import com.qualelin.client.kinclient.shop.fragment.SnapupDetailFragment;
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

public class SnapupDetailActivity extends BaseSwipBackActivity {
    /**
     * Key for the product id, both in the launching Intent's extras and in the argument bundle
     * given to each pager page.
     */
    private static final String KEY_PRODUCT_ID = "key_product_id";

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
    /**
     * Selection markers: every update path leaves exactly one of them visible, and each tab
     * handler treats its own visible marker as "already selected".
     */
    @BindViews({R.id.iv_mark1, R.id.iv_mark2, R.id.iv_mark3})
    View[] iv_marks;


    /**
     * Built in initData; the same instance is later passed to cancelPendingRequests in onDestroy.
     */
    private TrolleyCountElement mTrolleyCountElement;

    private String mId;
    private Disposable mSubscriber;

    /**
     * Offsets of the comment and detail sections as reported through setItemPosition; 0 means not
     * known yet, and both the tab handlers and onScrollChanged then ignore that section.
     */
    private int mCommentTop = 0;
    private int mWebTop = 0;
    /**
     * While isLock is true, onScrollChanged does not recompute the marker; mLockSeq counts setLock
     * calls so only the newest timer releases the lock.
     */
    private boolean isLock = false;
    private int mLockSeq = 0;

    private ProductDetailActivity.TabClickListener mTabClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        mId = getIntent().getStringExtra(KEY_PRODUCT_ID);

        // initData must run before getTrolleyCount, because getTrolleyCount dereferences the
        // element that initData creates.
        initView();
        initData();
        getTrolleyCount();
    }


    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void trolley() {
        // A repeated tap reported by ResubmitUtil is dropped, so a double tap does not open the
        // cart list twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(SnapupDetailActivity.this, TrolleyListActivity.class));
    }

    @OnClick(R.id.id_item1)
    public void tab1() {
        // The tab is already selected, so no lock is set and no scroll is requested.
        if (iv_marks[0].getVisibility() == View.VISIBLE) {
            return;
        }

        VisibleUtil.visible(iv_marks[0]);
        VisibleUtil.gone(iv_marks[1]);
        VisibleUtil.gone(iv_marks[2]);
        // Holds off scroll-driven marker changes for 300 ms while the listener scrolls, so
        // intermediate positions cannot move the marker away from the tapped tab.
        setLock(300);

        if (mTabClickListener != null) {
            mTabClickListener.onTabClick(0, 0);
        }
    }

    @OnClick(R.id.id_item2)
    public void tab2() {
        if (iv_marks[1].getVisibility() == View.VISIBLE) {
            return;
        }

        VisibleUtil.gone(iv_marks[0]);
        VisibleUtil.visible(iv_marks[1]);
        VisibleUtil.gone(iv_marks[2]);
        setLock(300);

        if (mTabClickListener != null) {
            // Sends the offset that puts the comment section right under the action bar: with
            // commentTop 1000 and a bar height of 150 it sends 850, and at y 850 onScrollChanged
            // finds 850 + 150 >= 1000 and keeps this tab marked. An unknown offset sends 0.
            mTabClickListener.onTabClick(1, mCommentTop > 0 ? mCommentTop - vActionBar.getHeight() : 0);
        }
    }

    @OnClick(R.id.id_item3)
    public void tab3() {
        if (iv_marks[2].getVisibility() == View.VISIBLE) {
            return;
        }

        VisibleUtil.gone(iv_marks[0]);
        VisibleUtil.gone(iv_marks[1]);
        VisibleUtil.visible(iv_marks[2]);
        setLock(300);

        if (mTabClickListener != null) {
            // Same rule as tab2, using the detail section's offset.
            mTabClickListener.onTabClick(2, mWebTop > 0 ? mWebTop - vActionBar.getHeight() : 0);
        }
    }


    /**
     * EventBus callback; only event code 6 reloads the cart badge, and all other codes are
     * ignored.
     */
    public void onEvent(EventUtil event) {
        if (event.getEvent() == 6) {
            getTrolleyCount();
        }
    }

    private void initView() {
        VisibleUtil.visible(ivActionTrolley);
        vActionBar.setBackgroundResource(R.color.theme_white);
        ivActionBack.setImageResource(R.drawable.btn_back_black);
        // The bar starts fully transparent, and onScrollChanged raises its alpha as the user
        // scrolls.
        vActionBar.setAlpha(0);

        // The page list is built on a new thread and the adapter is installed on the main thread;
        // the Disposable is kept so onDestroy can stop a delivery still pending.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(SnapupDetailActivity.this);
                Bundle bundle = new Bundle();
                // All three pages share one bundle instance, which carries the product id.
                bundle.putString(KEY_PRODUCT_ID, mId);
                pages.add(FragmentPagerItem.of("商品", SnapupDetailFragment.class, bundle));
                pages.add(FragmentPagerItem.of("评价", ProductCommentFragment.class, bundle));
                pages.add(FragmentPagerItem.of("详情", ProductInfoFragment.class, bundle));
                emitter.onNext(pages);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems pages) {
                        super.onNext(pages);
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getSupportFragmentManager(), pages);
                        mViewPager.setAdapter(adapter);
                        // The SmartTabLayout is attached to the pager but initTab makes it
                        // invisible, so the custom strip is what the user sees.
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
        // Runs at once, before the pages arrive from the background thread.
        initTab("商品", "评价", "详情");
    }

    private void initData() {
        mTrolleyCountElement = new TrolleyCountElement();
    }

    private void getTrolleyCount() {
        mTrolleyCountElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mTrolleyCountElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body or "0" hides the badge; any other text, for example "3",
                        // is shown as is.
                        if (TextUtils.isEmpty(response) || "0".equals(response)) {
                            VisibleUtil.gone(tvActionTrolleyNum);
                        } else {
                            VisibleUtil.visible(tvActionTrolleyNum);
                            tvActionTrolleyNum.setText(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored, so the badge keeps its last state.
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
        // Disposing stops page delivery to a destroyed activity; the request is cancelled by
        // passing the same element it was built with.
        mSubscriber.dispose();
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyCountElement);
    }

    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The fade threshold is 30dp and alpha is y / threshold: with a threshold of 90 px, y 45
        // gives 0.5, and from y 90 on the alpha stays at 1.
        int topTh = DimenUtil.dp2px(this, 30);
        if (y >= topTh) {
            vActionBar.setAlpha((float) 1);
        } else {
            vActionBar.setAlpha((float) y / (topTh * 1f));
        }

        // Near the very top (y below 5) the bar is removed and the status bar uses dark mode;
        // otherwise the bar is shown and light mode is used.
        if (y < 5) {
            VisibleUtil.gone(vActionBar);
            StatusBarUtil.setDarkMode(SnapupDetailActivity.this);
        } else {
            VisibleUtil.visible(vActionBar);
            StatusBarUtil.setLightMode(SnapupDetailActivity.this);
        }

        // While locked, only the marker recalculation is skipped; the fade above still applies.
        if (isLock) return;

        int tabTop = vActionBar.getHeight();
        // y plus the bar height is the content row just under the bar. The detail section is
        // checked first, so it wins when both thresholds are passed; if neither is passed, or
        // neither offset is known, the first tab is marked.
        if (mWebTop > 0 && y + tabTop >= mWebTop) {
            VisibleUtil.gone(iv_marks[0]);
            VisibleUtil.gone(iv_marks[1]);
            VisibleUtil.visible(iv_marks[2]);
        } else if (mCommentTop > 0 && y + tabTop >= mCommentTop) {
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
     * Each call increments mLockSeq and captures the new value, and the delayed runnable clears
     * the lock only if no later call happened. Example: calls at 0 and 200 ms get seq 1 and 2; at
     * 300 ms runnable 1 sees 2 and does nothing, and at 500 ms runnable 2 unlocks.
     */
    private void setLock(int delayMillis) {
        isLock = true;
        final int seq = ++mLockSeq;
        // The Handler is bound to the calling thread's looper, which is the main thread for the
        // tab click handlers that call this.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq == mLockSeq)
                    isLock = false;
            }
        }, delayMillis);
    }

    /**
     * Sets the initial tab state: SmartTabLayout invisible (its space is kept), the custom strip
     * shown with the first tab marked, and the comment tab gone until setItemPosition reports a
     * positive offset. The third tab is always shown.
     */
    private void initTab(String t1, String t2, String t3) {
        VisibleUtil.invisible(mSmartTabLayout);
        VisibleUtil.visible(v_tab);
        VisibleUtil.visible(v_tabs[0]);
        VisibleUtil.visible(iv_marks[0]);

        tv_names[0].setText(t1);

        VisibleUtil.gone(v_tabs[1]);
        VisibleUtil.gone(iv_marks[1]);
        tv_names[1].setText(t2);

        VisibleUtil.visible(v_tabs[2]);
        VisibleUtil.gone(iv_marks[2]);
        tv_names[2].setText(t3);
    }

    /**
     * Stores the offsets used by the tab and scroll handlers and shows the comment tab only when
     * commentTop > 0; it does not touch the markers or the third tab.
     */
    public void setItemPosition(int commentTop, int webTop) {
        this.mCommentTop = commentTop;
        this.mWebTop = webTop;

        if (mCommentTop > 0) {
            VisibleUtil.visible(v_tabs[1]);
        } else {
            VisibleUtil.gone(v_tabs[1]);
        }
    }

    /**
     * Holds a single listener, so a new one replaces the old; null is allowed because each tab
     * handler checks for it.
     */
    public void registerTabClickListener(ProductDetailActivity.TabClickListener listener) {
        this.mTabClickListener = listener;
    }
}
