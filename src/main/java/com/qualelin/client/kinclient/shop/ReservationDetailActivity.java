/*
 * Shows a reservation's detail screen as a two-page pager under a custom three-item tab strip that
 * takes the place of the hidden SmartTabLayout. The pager's fragments are built off the main
 * thread and attached on it. A content fragment reports section offsets through setItemPosition
 * and its scroll position through onScrollChanged. Those calls fade the action bar, switch the
 * status-bar text mode and move the tab marker. A tab click moves the marker directly, then calls
 * the registered TabClickListener with a scroll distance. setLock then briefly stops
 * onScrollChanged from moving the marker, so the scroll that follows a click does not fight it.
 */
package com.qualelin.client.kinclient.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.shop.fragment.ProductInfoFragment;
import com.qualelin.client.kinclient.shop.fragment.ReservationDetailFragment;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItem;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItemAdapter;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItems;
import com.juize.tools.views.viewpager.ScrollableViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 详情
 */
public class ReservationDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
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
     * Disposable from the pager-building stream; disposed in onDestroy so the observer is not
     * called after the activity is gone.
     */
    private Disposable mSubscriber;

    private String mId;
    /**
     * Top offset in pixels of the comment section, as given to setItemPosition; 0 means unknown,
     * which keeps the second tab hidden and makes its click scroll to 0.
     */
    private int mCommentTop = 0;
    /**
     * Top offset in pixels of the web section; 0 means unknown, so scroll tracking never marks the
     * third tab and its click scrolls to 0.
     */
    private int mWebTop = 0;
    /**
     * True while a tab click's jump is settling; onScrollChanged then leaves the marker alone.
     */
    private boolean isLock = false;
    /**
     * Counts locks so that only the timer of the newest lock clears isLock.
     */
    private int mLockSeq = 0;
    private ProductDetailActivity.TabClickListener mTabClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // This id goes to both pages under "key_product_id" in initView.
        mId = getIntent().getStringExtra("key_reservation_id");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.id_item1)
    public void tab1() {
        // Clicking the tab that is already marked does nothing, not even the listener callback.
        if (iv_marks[0].getVisibility() == View.VISIBLE) {
            return;
        }
        VisibleUtil.visible(iv_marks[0]);
        VisibleUtil.gone(iv_marks[1]);
        VisibleUtil.gone(iv_marks[2]);
        // The lock is set before the listener is called, so scroll events caused by the jump
        // cannot move the marker back.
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
            // The target is the section top minus the action bar height, so the section starts
            // just under the bar; for example, a comment top of 800px and a 150px bar give 650.
            // With no offset reported, it scrolls to 0.
            int distances = mCommentTop > 0 ? (mCommentTop - vActionBar.getHeight()) : 0;
            mTabClickListener.onTabClick(1, distances);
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
            // Same rule for the web section; for example, a web top of 1600px and a 150px bar give
            // 1450.
            int distances = mWebTop > 0 ? (mWebTop - vActionBar.getHeight()) : 0;
            mTabClickListener.onTabClick(2, distances);
        }
    }

    private void initData() {

    }


    private void initView() {
        vActionBar.setBackgroundResource(R.color.theme_white);
        ivActionBack.setImageResource(R.drawable.btn_back_black);
        // The bar starts fully transparent, and onScrollChanged fades it in.
        vActionBar.setAlpha(0);

        // Builds the page list on a new thread and emits it once; onNext then sets the adapter on
        // the main thread.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                FragmentPagerItems mFragmentPagerItems = new FragmentPagerItems(ReservationDetailActivity.this);

                //create bundle for creating a fragment
                Bundle bundle = new Bundle();
                bundle.putString("key_product_id", mId);

                // Both pages share the same bundle and so get the same id.
                mFragmentPagerItems.add(FragmentPagerItem.of("服务", ReservationDetailFragment.class, bundle));
                mFragmentPagerItems.add(FragmentPagerItem.of("详情", ProductInfoFragment.class, bundle));

                emitter.onNext(mFragmentPagerItems);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems mFragmentPagerItems) {
                        super.onNext(mFragmentPagerItems);
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getSupportFragmentManager(), mFragmentPagerItems);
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
        // Sets up the custom strip at once, without waiting for the adapter.
        initTab("服务", "评价", "详情");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriber.dispose();
    }


    /**
     * Called with the current scroll offsets in pixels; only the vertical offset t is read.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //滚动变色
        int dividerHeight = DimenUtil.dp2px(this, 30);
        if (t >= dividerHeight) {
            vActionBar.setAlpha(1);
        } else {
            vActionBar.setAlpha(((float) t) / ((float) dividerHeight));
        }

        //设置状态栏字体
        if (t < 5) {
            VisibleUtil.gone(vActionBar);
            StatusBarUtil.setDarkMode(this);
        } else {
            VisibleUtil.visible(vActionBar);
            StatusBarUtil.setLightMode(this);
        }

        // While a tab-click lock is active, the marker stays where the click put it.
        if (isLock) {
            return;
        }

        //设置滚动对应的Tab
        int top = vActionBar.getHeight();
        if (mWebTop > 0 && (t + top) >= mWebTop) {
            VisibleUtil.gone(iv_marks[0]);
            VisibleUtil.gone(iv_marks[1]);
            VisibleUtil.visible(iv_marks[2]);
        } else if (mCommentTop > 0 && (t + top) >= mCommentTop) {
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
     * Each call bumps mLockSeq and captures the new value; a timer unlocks only if no later call
     * came in. Example with a 300ms delay and clicks at 0ms and 200ms: the first timer fires at
     * 300ms, sees an old seq and does nothing, and the second unlocks at 500ms. The Handler runs
     * on the calling thread's looper.
     */
    private void setLock(int unlockDelayMillis) {
        isLock = true;
        final int seq = ++mLockSeq;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq == mLockSeq)
                    isLock = false;
            }
        }, unlockDelayMillis);
    }

    /**
     * Makes the SmartTabLayout invisible while keeping its space, and shows the custom strip with
     * the first item marked. The second item stays gone until setItemPosition reports a comment
     * offset.
     */
    private void initTab(String tab1, String tab2, String tab3) {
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
     * Stores the section offsets in pixels for scroll tracking and tab clicks; a positive comment
     * offset shows the second tab, and anything else hides it.
     */
    public void setItemPosition(int comment, int web) {
        mCommentTop = comment;
        mWebTop = web;

        if (comment > 0) {
            VisibleUtil.visible(v_tabs[1]);
        } else {
            VisibleUtil.gone(v_tabs[1]);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void registerTabClickListener(ProductDetailActivity.TabClickListener listener) {
        mTabClickListener = listener;
    }

}
