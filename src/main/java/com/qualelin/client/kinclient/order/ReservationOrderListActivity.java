/*
 * Hosts the reservation order list as a pager of five tabs, each a ReservationOrderFragment whose
 * arguments carry its own "key_order_status" string. The tab items are built inside an RxJava
 * Observable on a new thread and delivered on the main thread. There the adapter is attached to
 * the pager and the pager to the tab strip. The Disposable is kept so onDestroy can dispose of the
 * subscription.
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
import com.qualelin.client.kinclient.order.fragment.ReservationOrderFragment;
import com.qualelin.client.kinclient.utils.CustomerObserver;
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

public class ReservationOrderListActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    /**
     * Returned by subscribeWith; disposing it in onDestroy stops delivery if the screen closes
     * before the tabs arrive.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_order_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText("我的预约");

        // Only the item list is built off the main thread; no views or fragments are touched
        // inside subscribe.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(ReservationOrderListActivity.this);
                Bundle bundleAll = new Bundle();
                // Each tab passes its status string in its own Bundle: "全部" gets "99", then "2",
                // "1", "4" and "3" in tab order. The tab order follows insertion order, not the
                // numeric values.
                bundleAll.putString("key_order_status", "99");
                pages.add(FragmentPagerItem.of("全部", ReservationOrderFragment.class, bundleAll));
                Bundle bundleWaitPay = new Bundle();
                bundleWaitPay.putString("key_order_status", "2");
                pages.add(FragmentPagerItem.of("待支付", ReservationOrderFragment.class, bundleWaitPay));
                Bundle bundleWaitAccept = new Bundle();
                bundleWaitAccept.putString("key_order_status", "1");
                pages.add(FragmentPagerItem.of("待接单", ReservationOrderFragment.class, bundleWaitAccept));
                Bundle bundleWaitConfirm = new Bundle();
                bundleWaitConfirm.putString("key_order_status", "4");
                pages.add(FragmentPagerItem.of("待确认", ReservationOrderFragment.class, bundleWaitConfirm));
                Bundle bundleWaitEvaluate = new Bundle();
                bundleWaitEvaluate.putString("key_order_status", "3");
                pages.add(FragmentPagerItem.of("待评价", ReservationOrderFragment.class, bundleWaitEvaluate));


                // Emits one value and then completes, so onNext runs once.
                e.onNext(pages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems fragmentPagerItems) {
                        super.onNext(fragmentPagerItems);
                        // Runs on the main thread because of observeOn, which is needed here since
                        // it touches the pager and the fragment manager.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
                        mViewPager.setAdapter(adapter);
                        // Called after setAdapter, because the tab strip builds its tabs from the
                        // pager's adapter.
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only reach CustomerObserver's handling, and the pager is then
                        // left without an adapter.
                        super.onError(e);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSubscriber is assigned in initView during onCreate, so it is set by the time onDestroy
        // runs.
        mSubscriber.dispose();
    }
}
