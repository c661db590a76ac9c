/*
 * Hosts a tabbed pager of ComboOrderFragment pages for one product type taken from the fragment
 * arguments. initView builds three pages on a new thread: status "99", "2" and "1", each carrying
 * the same product type. It then delivers them on the main thread, where they become the pager's
 * adapter and the tab strip is attached. The Disposable kept from that subscription is released in
 * onDestroyView.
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

public class ComboOrderListFragment extends BaseFragment {

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;
    private Unbinder mUnbinder;
    private Disposable mSubscriber;

    /**
     * Passed unchanged to every tab. It stays null when the fragment has no arguments or the key
     * is missing.
     */
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("key_product_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        // Must run before initView, because the main-thread callback writes to mViewPager and
        // mSmartTabLayout.
        mUnbinder = ButterKnife.bind(this, v);
        initView();
        initData();
        return v;
    }

    private void initView() {

        // Runs in onCreateView, so mSubscriber is set before onDestroyView disposes it.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(getContext());
                Bundle all = new Bundle();
                // Each tab gets its own Bundle with the argument keys ComboOrderFragment reads in
                // onCreate. Only the status value differs between tabs.
                all.putString("key_order_status", "99");
                all.putString("key_product_type", type);
                pages.add(FragmentPagerItem.of("全部", ComboOrderFragment.class, all));

                Bundle pays = new Bundle();
                pays.putString("key_order_status", "2");
                pays.putString("key_product_type", type);
                pages.add(FragmentPagerItem.of("待付款", ComboOrderFragment.class, pays));

                Bundle PAID = new Bundle();
                PAID.putString("key_order_status", "1");
                PAID.putString("key_product_type", type);
                pages.add(FragmentPagerItem.of("已付款", ComboOrderFragment.class, PAID));
                e.onNext(pages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems value) {
                        super.onNext(value);
                        // Uses the child fragment manager so the tab fragments live inside this
                        // fragment rather than the activity.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), value);
                        mViewPager.setAdapter(adapter);
                        // Attach the tab strip only after the pager has its adapter, so tabs are
                        // created from the three pages.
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
        if (mUnbinder != null)
            mUnbinder.unbind();
        // Disposing stops a pending onNext from reaching mViewPager after the views above have
        // been unbound.
        mSubscriber.dispose();
    }
}
