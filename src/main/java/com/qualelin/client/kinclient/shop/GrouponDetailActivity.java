/*
 * Shows a product page as three fragments in a ViewPager, with a custom three-tab header in place
 * of the SmartTabLayout, an action bar that fades in on scroll, and a cart count badge. The
 * fragment items are built on a new thread with RxJava and set on the pager on the main thread.
 * setItemPosition supplies the comment and detail section offsets and onScrollChanged the scroll
 * position; together they move the tab marker, except during a short lock after a tab tap, when
 * the registered TabClickListener is asked to scroll. The cart count is fetched at start and on
 * each EventBus event with code 6; bus registration, subscription and pending request are released
 * in onDestroy.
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
import com.qualelin.client.kinclient.shop.fragment.GrouponDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.ProductCommentFragment;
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

public class GrouponDetailActivity extends BaseSwipBackActivity {
    private String mId;

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;
    /**
     * Disposable of the pager-item subscription made in initView, disposed in onDestroy.
     */
    private Disposable mSubscriber;

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;

    @BindView(R.id.iv_action_bar_trolley)
    ImageView ivActionTrolley;
    @BindView(R.id.tv_action_bar_trolley_num)
    TextView tvActionTrolleyNum;

    /**
     * Tab containers, markers and labels share indices 0 to 2, in the same order as the three
     * pager items.
     */
    @BindViews({R.id.id_item1, R.id.id_item2, R.id.id_item3})
    View[] v_tabs;
    @BindView(R.id.id_tab)
    View v_tab;
    @BindViews({R.id.iv_mark1, R.id.iv_mark2, R.id.iv_mark3})
    View[] iv_marks;
    @BindViews({R.id.tv_name1, R.id.tv_name2, R.id.tv_name3})
    TextView[] tv_names;

    /**
     * Section offsets from setItemPosition; 0 means unknown, which stops scroll tracking from
     * selecting that tab and makes its tap scroll to 0.
     */
    private int mCommentTop = 0;
    private int mWebTop = 0;

    /**
     * isLock pauses scroll-driven marker updates; mLockSeq identifies the latest setLock call so
     * an older delayed runnable cannot clear a newer lock.
     */
    private boolean isLock = false;
    private int mLockSeq = 0;

    private TrolleyCountElement mTrolleyCountElement;
    /**
     * Null until registerTabClickListener is called; tab taps skip the callback while it is null.
     */
    private ProductDetailActivity.TabClickListener mTabClickListener;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Unregistered in onDestroy; while registered, onEvent receives posts on the default bus.
        EventBus.getDefault().register(this);
        mId = getIntent().getStringExtra("key_product_id");

        initView();
        initData();
        // The badge is fetched once here; later refreshes come only through onEvent.
        getTrolleyCount();

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void trolley() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        startActivity(new Intent(this, TrolleyListActivity.class));
    }

    @OnClick(R.id.id_item1)
    public void tab1(){
        // Tapping the already-marked tab does nothing, so no lock or scroll starts.
        if (iv_marks[0].getVisibility()==View.VISIBLE){
            return;
        }
        VisibleUtil.visible(iv_marks[0]);
        VisibleUtil.gone(iv_marks[1]);
        VisibleUtil.gone(iv_marks[2]);

        // Scroll tracking is locked for 300 ms so the scroll started by onTabClick cannot move the
        // marker back partway.
        setLock(300);

        if (mTabClickListener!=null){
            mTabClickListener.onTabClick(0,0);
        }
    }

    @OnClick(R.id.id_item2)
    public void tab2(){
        if (iv_marks[1].getVisibility()==View.VISIBLE){
            return;
        }
        VisibleUtil.gone(iv_marks[0]);
        VisibleUtil.visible(iv_marks[1]);
        VisibleUtil.gone(iv_marks[2]);
        setLock(300);
        if (mTabClickListener!=null){
            // The target is the section top minus the action bar height, so the section lands just
            // under the bar: mCommentTop 1200 with a 150 px bar gives 1050, and an unknown offset
            // gives 0.
            mTabClickListener.onTabClick(1,mCommentTop>0?(mCommentTop-vActionBar.getHeight()):0);
        }
    }

    @OnClick(R.id.id_item3)
    public void tab3(){
        if (iv_marks[2].getVisibility()==View.VISIBLE){
            return;
        }
        VisibleUtil.gone(iv_marks[0]);
        VisibleUtil.gone(iv_marks[1]);
        VisibleUtil.visible(iv_marks[2]);
        setLock(300);
        if (mTabClickListener!=null){
            mTabClickListener.onTabClick(2,mWebTop>0?(mWebTop-vActionBar.getHeight()):0);
        }
    }

    public void onEvent(EventUtil eventUtil) {
        // Only event code 6 refreshes the cart badge; all other events are ignored.
        if (eventUtil.getEvent() == 6) {
            getTrolleyCount();
        }
    }

    private void initView() {
        VisibleUtil.visible(ivActionTrolley);

        vActionBar.setBackgroundResource(R.color.theme_white);
        ivActionBack.setImageResource(R.drawable.btn_back_black);
        // The bar starts fully transparent; onScrollChanged fades it in.
        vActionBar.setAlpha(0);

        // The item list is built on a new thread and applied on the main thread; the Disposable is
        // kept so onDestroy can dispose it.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                FragmentPagerItems items = new FragmentPagerItems(GrouponDetailActivity.this);
                Bundle bundle = new Bundle();
                // All three fragments receive the same bundle carrying the product id.
                bundle.putString("key_product_id", mId);
                items.add(FragmentPagerItem.of("商品", GrouponDetailFragment.class, bundle));
                items.add(FragmentPagerItem.of("评价", ProductCommentFragment.class, bundle));
                items.add(FragmentPagerItem.of("详情", ProductInfoFragment.class, bundle));
                emitter.onNext(items);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems fragmentPagerItems) {
                        super.onNext(fragmentPagerItems);

                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getSupportFragmentManager(), fragmentPagerItems);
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
        // The header tabs are set up at once, whether or not the pager adapter has arrived yet.
        initTab("商品","评价","详情");
    }

    private void initData() {
        mTrolleyCountElement = new TrolleyCountElement();
    }

    private void getTrolleyCount() {
        mTrolleyCountElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mTrolleyCountElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body or the literal "0" hides the badge; any other text, such as "3",
                // is shown exactly as received.
                if (TextUtils.isEmpty(response) || "0".equals(response)) {
                    VisibleUtil.gone(tvActionTrolleyNum);
                } else {
                    VisibleUtil.visible(tvActionTrolleyNum);
                    tvActionTrolleyNum.setText(response);
                }
            }
        }, new Response.ErrorListener() {
            // Failures leave the badge as it was.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mSubscriber.dispose();
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyCountElement);
    }

    public void onScrollChanged(int dx, int dy, int l, int t) {
        //渐变
        int h = DimenUtil.dp2px(this, 30);
        if (dy >= h) {
            vActionBar.setAlpha(1f);

        } else {
            vActionBar.setAlpha(dy * 1.0f / h);
        }
        // Below 5 px of scroll the bar is hidden entirely and the status bar goes dark mode; from
        // 5 px on the bar shows with light mode.
        if (dy < 5) {
            VisibleUtil.gone(vActionBar);
            StatusBarUtil.setDarkMode(this);
        } else {
            VisibleUtil.visible(vActionBar);
            StatusBarUtil.setLightMode(this);
        }

        // The bar and status bar updates above still run during a lock; only marker tracking is
        // skipped.
        if (isLock){
            return;
        }
        // The marker goes to the lowest section whose top has reached the bar's bottom edge: with
        // a 150 px bar, mCommentTop 1200 and mWebTop 3000, dy 1100 marks index 1 (1250 ≥ 1200) and
        // dy 2900 marks index 2; the detail offset is tested first so it wins once both have
        // passed.
        int headerHeight = vActionBar.getHeight();
        if (mWebTop >0 && (dy+headerHeight)>=mWebTop){
            VisibleUtil.gone(iv_marks[0]);
            VisibleUtil.gone(iv_marks[1]);
            VisibleUtil.visible(iv_marks[2]);
        }else if (mCommentTop >0 && (dy+headerHeight)>=mCommentTop){
            VisibleUtil.gone(iv_marks[0]);
            VisibleUtil.visible(iv_marks[1]);
            VisibleUtil.gone(iv_marks[2]);
        }else {
            VisibleUtil.visible(iv_marks[0]);
            VisibleUtil.gone(iv_marks[1]);
            VisibleUtil.gone(iv_marks[2]);
        }
    }

    /**
     * A second call inside the window extends it; only the latest call's runnable clears the
     * flag.
     */
    private void setLock(int millis){
        isLock = true;
        // Each call takes a new sequence number, so taps at 0 ms and 200 ms keep the lock until
        // 500 ms instead of releasing it at 300 ms.
        final int seq = ++mLockSeq;
        //设置延时锁，暂时不监听滑动
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seq == mLockSeq)
                    isLock = false;
            }
        }, millis);
    }

    private void initTab(String title1, String title2, String title3) {
        // The SmartTabLayout is hidden in favour of the custom v_tab header, whose three labels
        // take the given titles.
        VisibleUtil.invisible(mSmartTabLayout);
        VisibleUtil.visible(v_tab);

        VisibleUtil.visible(v_tabs[0]);
        VisibleUtil.visible(iv_marks[0]);
        tv_names[0].setText(title1);

        // The second tab starts hidden; setItemPosition shows it only once a positive comment
        // offset is known.
        VisibleUtil.gone(v_tabs[1]);
        VisibleUtil.gone(iv_marks[1]);
        tv_names[1].setText(title2);

        VisibleUtil.visible(v_tabs[2]);
        VisibleUtil.gone(iv_marks[2]);
        tv_names[2].setText(title3);
    }

    public void setItemPosition(int commentTop, int webTop){
        mCommentTop = commentTop;
        mWebTop = webTop;

        // A comment offset of 0 or less keeps the second tab hidden, while the offsets themselves
        // are stored as given.
        if (mCommentTop>0){
            VisibleUtil.visible(v_tabs[1]);
        }else {
            VisibleUtil.gone(v_tabs[1]);
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one receives tab clicks.
     */
    public void registerTabClickListener(ProductDetailActivity.TabClickListener tabClickListener){
        mTabClickListener = tabClickListener;
    }
}
