/*
 * Shows a bus order list screen split into five tabs. Each tab is a BusOrderFragment that receives
 * its own status string under "key_order_status". onCreate inflates the layout, binds views and
 * styles the status bar. initView then builds the tab pages on a new thread and attaches them to
 * the pager and tab strip on the main thread. The resulting Disposable is kept so that onDestroy
 * can dispose it.
 */
package com.qualelin.client.kinclient.bus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.bus.fragment.BusOrderFragment;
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

/**
 * 订单 列表 界面
 */

public class BusOrderListActivity extends BaseSwipBackActivity {

    // tab pager
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    /**
     * Holds the subscription that builds the tab pages. It is set in initView and disposed in
     * onDestroy, so onDestroy relies on initView having run.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_order_list);
        // Binding must come after setContentView so the annotated fields can find their views;
        // everything below depends on those fields.
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText("预约记录");

        // subscribeOn(newThread) builds the page list off the main thread, and
        // observeOn(mainThread) delivers the result back, so the adapter and tab strip are only
        // touched on the UI thread.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                // The convenience helper to create Pages
                FragmentPagerItems pages = new FragmentPagerItems(BusOrderListActivity.this);

                // Each page gets a fresh Bundle; reusing one Bundle would leave every tab holding
                // the last status value written into it.
                Bundle bundle = new Bundle();
                bundle.putString("key_order_status", "99");
                // Pages appear in the strip in the order they are added here, and the first one
                // added is the page shown on entry.
                pages.add(FragmentPagerItem.of("全部", BusOrderFragment.class, bundle));

                bundle = new Bundle();
                bundle.putString("key_order_status", "03");
                pages.add(FragmentPagerItem.of("已接单", BusOrderFragment.class, bundle));

                bundle = new Bundle();
                bundle.putString("key_order_status", "01");
                pages.add(FragmentPagerItem.of("待接单", BusOrderFragment.class, bundle));

                bundle = new Bundle();
                bundle.putString("key_order_status", "05");
                pages.add(FragmentPagerItem.of("已完成", BusOrderFragment.class, bundle));

                bundle = new Bundle();
                bundle.putString("key_order_status", "06");
                pages.add(FragmentPagerItem.of("已取消", BusOrderFragment.class, bundle));

                emitter.onNext(pages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomerObserver<FragmentPagerItems>() {
            @Override
            public void onNext(FragmentPagerItems value) {
                super.onNext(value);
                // The adapter uses the support FragmentManager together with the page list built
                // above, each page keeping its own Bundle.
                FragmentPagerItemAdapter adapter   = new FragmentPagerItemAdapter(getSupportFragmentManager(), value);
                mViewPager.setAdapter(adapter);
                // The tab strip is linked only after the pager has its adapter, so the strip can
                // read the page titles from it.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a page list that arrives after the activity is gone from reaching onNext
        // and touching released views.
        mSubscriber.dispose();
    }

    private void initData() {
    }
}
