/*
 * Shows the user's coupons in three tabs. onCreate shows the loading state and getCoupon requests
 * the list through Volley with MyCouponElement. A non-empty result goes to setView; an empty one
 * shows the empty state, and an error shows the failure message. setView sorts the coupons by use
 * status into three lists and builds the tab pages on a new thread. On the main thread it attaches
 * them to the view pager and tab layout. onDestroy disposes that work and cancels the pending
 * request.
 */
package com.qualelin.client.kinclient.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.coupon.data.CouponInfo;
import com.qualelin.client.kinclient.coupon.download.MyCouponElement;
import com.qualelin.client.kinclient.coupon.fragment.CouponFragment;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItem;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItemAdapter;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItems;
import com.juize.tools.views.viewpager.ScrollableViewPager;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;

    @BindView(R.id.id_viewpager)
    ScrollableViewPager mViewPager;

    private MyCouponElement mMyCouponElement;
    /**
     * Kept so onDestroy can dispose the page-building work if the activity goes away first.
     */
    private Disposable mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        initActionBar();
        initView();
        initData();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCoupon();
    }

    @OnClick({R.id.img_action_bar_back})
    public void back(){
        finish();
    }

    @OnClick({R.id.layout_loading_status})
    public void reload(){
        // Ignores taps while a request is running, so no duplicate request is queued.
        if(mLoadStateView.isLoading()){
            return;
        }
        mLoadStateView.loading();
        getCoupon();
    }

    private void initActionBar() {
        tvActionTitle.setText("我的优惠券");
    }

    private void initView() {
    }

    private void initData() {
        mMyCouponElement = new MyCouponElement();
    }

    private void getCoupon(){
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mMyCouponElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                List<CouponInfo> couponList = mMyCouponElement.parseResponse(result);
                if(couponList != null && couponList.size() > 0){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    setView(couponList);
                }else{
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,CouponActivity.this));
            }
        }));
    }

    private void setView(List<CouponInfo> data){
        // Index 0 holds unused, 1 used and 2 expired coupons, matching the tab order below.
        final List<List<CouponInfo>> coupons = new ArrayList<>();
        coupons.add(0, new ArrayList<CouponInfo>());
        coupons.add(1, new ArrayList<CouponInfo>());
        coupons.add(2, new ArrayList<CouponInfo>());
        if(data != null && data.size()>0){
            for(int i = 0; i < data.size(); i++){
                CouponInfo info = data.get(i);
                if(info != null){
                    // Status "1" goes to the first tab, "2" or "3" to the second and "4" to the
                    // third. Other statuses and null entries are dropped, so the tab counts can
                    // sum to less than the list size; e.g. statuses 1, 3, 5 give counts 1, 1, 0.
                    if("1".equals(info.getUseStatus())){
                        coupons.get(0).add(info);
                    }else if("2".equals(info.getUseStatus()) || "3".equals(info.getUseStatus())){
                        coupons.get(1).add(info);
                    }else if("4".equals(info.getUseStatus())){
                        coupons.get(2).add(info);
                    }
                }
            }
        }
        // Pages are built on a new thread and delivered on the main thread, where the adapter is
        // set. The Disposable is kept for onDestroy.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                final FragmentPagerItems pages = new FragmentPagerItems(CouponActivity.this);
                Bundle bundle0 = new Bundle();
                // Each tab's fragment receives its own list under "key_coupon_list"; the cast
                // works because these lists are ArrayLists.
                bundle0.putSerializable("key_coupon_list", (Serializable)coupons.get(0));
                // The title carries the list size, e.g. "未使用(2)" for two unused coupons.
                pages.add(FragmentPagerItem.of(String.format("未使用(%d)", coupons.get(0).size()), CouponFragment.class, bundle0));
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("key_coupon_list", (Serializable)coupons.get(1));
                pages.add(FragmentPagerItem.of(String.format("已使用(%d)", coupons.get(1).size()), CouponFragment.class, bundle1));
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("key_coupon_list", (Serializable)coupons.get(2));
                pages.add(FragmentPagerItem.of(String.format("已过期(%d)", coupons.get(2).size()), CouponFragment.class, bundle2));

                e.onNext(pages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>(){
                    @Override
                    public void onNext(FragmentPagerItems value) {
                        super.onNext(value);
                        // Each successful load builds a new adapter on the activity's fragment
                        // manager, and the tab layout is then pointed at the pager.
                        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), value);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a non-empty result reaches setView, which is what creates it.
        if(mSubscriber != null){
            mSubscriber.dispose();
        }
        // Cancels requests tagged with this element, so no response arrives after destroy.
        VolleyUtil.getInstance().cancelPendingRequests(mMyCouponElement);
    }
}
