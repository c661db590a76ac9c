/*
 * Shows the user's orders as three pages in a view pager, with three tab labels above it. onCreate
 * inflates the layout and binds the views. initView then builds the page list on a new thread and,
 * back on the main thread, sets an adapter on the pager. Each tab label's click handler highlights
 * its own label, greys the other two and jumps to the matching page index. The page-building
 * subscription is held so onDestroy can dispose it.
 */
package com.qualelin.client.kinclient.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.order.fragment.ComboOrderListFragment;
import com.qualelin.client.kinclient.order.fragment.OrderListFragment;
import com.qualelin.client.kinclient.utils.CustomerObserver;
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

public class OrderListActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    /**
     * Set by initView; disposing it in onDestroy stops onNext from setting an adapter after the
     * activity is gone.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Binding must come before initView, which writes to tvActionTitle and mViewPager through
        // the bound fields.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Selects page 0, the OrderListFragment page. Passing false to setCurrentItem switches pages
     * without a scroll animation.
     */
    @OnClick(R.id.tv_type1)
    public void commodity() {
        tv_type1.setBackgroundResource(R.drawable.round_bg_theme);
        tv_type1.setTextColor(getResources().getColor(R.color.theme_white));
        tv_type2.setBackgroundResource(R.drawable.round_bg_white);
        tv_type2.setTextColor(getResources().getColor(R.color.normal_gray));
        tv_type3.setBackgroundResource(R.drawable.round_bg_white);
        tv_type3.setTextColor(getResources().getColor(R.color.normal_gray));
        mViewPager.setCurrentItem(0, false);
    }

    /**
     * Selects page 1, the combo list created with product type "3".
     */
    @OnClick(R.id.tv_type2)
    public void combo() {
        tv_type2.setBackgroundResource(R.drawable.round_bg_theme);
        tv_type2.setTextColor(getResources().getColor(R.color.theme_white));
        tv_type1.setBackgroundResource(R.drawable.round_bg_white);
        tv_type1.setTextColor(getResources().getColor(R.color.normal_gray));
        tv_type3.setBackgroundResource(R.drawable.round_bg_white);
        tv_type3.setTextColor(getResources().getColor(R.color.normal_gray));
        mViewPager.setCurrentItem(1, false);
    }

    /**
     * Selects page 2, the combo list created with product type "4".
     */
    @OnClick(R.id.tv_type3)
    public void vip() {
        tv_type3.setBackgroundResource(R.drawable.round_bg_theme);
        tv_type3.setTextColor(getResources().getColor(R.color.theme_white));
        tv_type2.setBackgroundResource(R.drawable.round_bg_white);
        tv_type2.setTextColor(getResources().getColor(R.color.normal_gray));
        tv_type1.setBackgroundResource(R.drawable.round_bg_white);
        tv_type1.setTextColor(getResources().getColor(R.color.normal_gray));
        mViewPager.setCurrentItem(2, false);
    }

    private void initData() {

    }

    private void initView() {
        tvActionTitle.setText("我的订单");

        // The page list is built inside Observable.create on a new thread. observeOn moves
        // delivery to the main thread, so the adapter is only touched from onNext there.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                FragmentPagerItems items = new FragmentPagerItems(OrderListActivity.this);
                items.add(FragmentPagerItem.of("商品类", OrderListFragment.class));

                // The second and third pages use the same ComboOrderListFragment class and differ
                // only in their key_product_type argument: "3" for the second page and "4" for the
                // third.
                Bundle comboBundle = new Bundle();
                comboBundle.putString("key_product_type", "3");
                items.add(FragmentPagerItem.of("套餐类", ComboOrderListFragment.class, comboBundle));

                Bundle vipBundle = new Bundle();
                vipBundle.putString("key_product_type", "4");
                items.add(FragmentPagerItem.of("会员类", ComboOrderListFragment.class, vipBundle));
                // Exactly one item is emitted and then the stream completes, so onNext runs once.
                emitter.onNext(items);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onNext(FragmentPagerItems fragmentPagerItems) {
                        super.onNext(fragmentPagerItems);
                        // The order in which items were added fixes the indices 0, 1 and 2 that
                        // commodity, combo and vip pass to setCurrentItem. Reordering the items
                        // without changing those handlers would show the wrong pages.
                        FragmentPagerItemAdapter adapter =
                                new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
                        mViewPager.setAdapter(adapter);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and relies on initView having assigned mSubscriber during
        // onCreate.
        mSubscriber.dispose();
    }
}
