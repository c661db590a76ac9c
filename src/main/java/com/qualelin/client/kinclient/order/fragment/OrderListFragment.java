/*
 * Hosts the order tabs: five pages of OrderFragment, each given a different "key_order_status"
 * argument, shown in a view pager with a SmartTabLayout strip. The page list is built inside an
 * Observable on a new thread and delivered on the main thread. There the adapter is created and
 * the tab strip is attached. The resulting Disposable is kept so onDestroyView can cancel delivery
 * after the views have been unbound.
 */
package com.qualelin.client.kinclient.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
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

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.smart_tab_layout) SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager) ScrollableViewPager mViewPager;

    /**
     * Set in initView during onCreateView, so it is non-null whenever onDestroyView runs after a
     * normal view creation.
     */
    private Disposable mSubscriber;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding must come before initView, whose observer later writes to mViewPager and
        // mSmartTabLayout.
        mUnbinder = ButterKnife.bind(this, view);

        initView();
        initData();

        return view;
    }

    private void initView() {
        // Builds the page list off the main thread and emits it exactly once, then completes.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                // getContext() is read on the background thread, so the fragment must still be
                // attached when the subscription starts.
                FragmentPagerItems pages = new FragmentPagerItems(getContext());
                Bundle bundleAll = new Bundle();
                bundleAll.putString("key_order_status", "99");
                // Add order is tab order: the first add becomes tab 0, and each page receives its
                // own Bundle under the same key.
                pages.add(FragmentPagerItem.of("全部", OrderFragment.class, bundleAll));
                Bundle bundleWaitPay = new Bundle();
                bundleWaitPay.putString("key_order_status", "2");
                pages.add(FragmentPagerItem.of("待付款", OrderFragment.class, bundleWaitPay));
                Bundle bundleWaitDelivery = new Bundle();
                bundleWaitDelivery.putString("key_order_status", "1");
                pages.add(FragmentPagerItem.of("待发货", OrderFragment.class, bundleWaitDelivery));
                Bundle bundleWaitCollection = new Bundle();
                bundleWaitCollection.putString("key_order_status", "4");
                pages.add(FragmentPagerItem.of("待收货", OrderFragment.class, bundleWaitCollection));
                Bundle bundleCompleted = new Bundle();
                bundleCompleted.putString("key_order_status", "3");
                pages.add(FragmentPagerItem.of("待评价", OrderFragment.class, bundleCompleted));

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
                        // The child fragment manager is used because these pages are fragments
                        // nested inside this fragment.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
                        mViewPager.setAdapter(adapter);
                        // Must follow setAdapter so the tab strip can read page titles from the
                        // adapter now on the pager.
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

    private void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Dispose runs on the main thread after unbind, so a pending onNext cannot reach the
        // now-null views.
        mSubscriber.dispose();
    }
}
