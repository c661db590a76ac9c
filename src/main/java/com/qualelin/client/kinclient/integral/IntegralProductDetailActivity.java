/*
 * Shows one product's detail as two swipeable tabbed pages, each a fragment that receives the
 * product id taken from the launching Intent under "key_product_id". onCreate binds the views,
 * stores the id, then builds the page list. The list is built on a new thread and delivered to the
 * main thread, where the adapter is attached to the view pager and the tab layout is linked to it.
 * The resulting Disposable is disposed in onDestroy so no page list is delivered to a destroyed
 * activity.
 */
package com.qualelin.client.kinclient.integral;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.integral.fragment.IntegralProductDetailFragment;
import com.qualelin.client.kinclient.shop.fragment.ProductInfoFragment;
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

public class IntegralProductDetailActivity extends BaseSwipBackActivity {

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;

    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    /**
     * Handle to the page-building subscription; it is disposed in onDestroy.
     */
    private Disposable mSubscriber;

    /**
     * Product id read from the Intent; it is null if the extra is absent, and it is then passed as
     * null to both pages.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_product_detail);
        ButterKnife.bind(this);

        // This must run before initView, because the subscribe callback reads mId when it fills
        // the fragment arguments.
        mId = getIntent().getStringExtra("key_product_id");

        initView();
        initData();
    }

    /**
     * Closes the screen; this is bound to the action-bar back image.
     */
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initData() {

    }

    private void initView() {
        // The chain emits exactly one FragmentPagerItems and then completes, so onNext below runs
        // once per activity creation.
        mSubscriber = Observable
                .create(new ObservableOnSubscribe<FragmentPagerItems>() {
                    @Override
                    public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws
                            Exception {
                        FragmentPagerItems pages = new FragmentPagerItems(IntegralProductDetailActivity.this);
                        // A single Bundle is shared by both pages, so both fragments get the same
                        // product id argument.
                        Bundle bundle = new Bundle();
                        bundle.putString("key_product_id", mId);
                        pages.add(FragmentPagerItem.of("商品详情", IntegralProductDetailFragment.class, bundle));

                        pages.add(FragmentPagerItem.of("商品信息", ProductInfoFragment.class, bundle));

                        emitter.onNext(pages);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems fragmentPagerItems) {
                        super.onNext(fragmentPagerItems);
                        // The adapter uses the activity's support fragment manager, so the pages
                        // are fragments owned by this activity.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager
                                (), fragmentPagerItems);
                        mViewPager.setAdapter(adapter);
                        // The tabs are linked only after the adapter is set, so the tab layout
                        // sees both pages and their titles.
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only go to CustomerObserver's default handling; the pager then
                        // stays empty.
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
        // The null check covers an onCreate that did not reach initView.
        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
    }
}
