/*
 * Shows one merchant's page. It reads the company id and title from the launching intent and fills
 * a two-tab pager with product and comment fragments. It also sends two separate Volley requests:
 * one for the company detail, which fills the address line, and one for the ad list, which builds
 * the top banner. The tab pages are assembled on a new thread and handed to the main thread, where
 * the adapter and tab strip are attached. The request elements made in initData must exist before
 * either request runs, and onDestroy disposes the tab subscription and cancels both requests.
 */
package com.qualelin.client.kinclient.rainbow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.banner.GlideImageLoader;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.rainbow.download.MerchantAdvElement;
import com.qualelin.client.kinclient.rainbow.fragment.MerchantCommentFragment;
import com.qualelin.client.kinclient.rainbow.fragment.MerchantProductFragment;
import com.qualelin.client.kinclient.shop.CompanyDetailActivity;
import com.qualelin.client.kinclient.shop.data.CompanyDetailInfo;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.qualelin.client.kinclient.shop.download.CompanyDetailElement;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.smarttablayout.SmartTabLayout;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItem;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItemAdapter;
import com.juize.tools.views.smarttablayout.v4.FragmentPagerItems;
import com.juize.tools.views.viewpager.ScrollableViewPager;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MerchantDetailActivity extends BaseSwipBackActivity {

    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;

    /**
     * Holds the tab-building subscription so onDestroy can dispose it if the activity closes
     * before the pages are delivered.
     */
    private Disposable mSubscriber;

    private String mTitle;
    /**
     * Company id from the "key_company_id" extra, or null when the extra is absent; it goes to
     * both fragments, both requests and the company detail screen.
     */
    private String mId;

    /**
     * Each element is kept as a field because it carries its request parameters, parses its own
     * response and is the handle onDestroy passes to cancelPendingRequests.
     */
    private CompanyDetailElement mCompanyDetailElement;
    private MerchantAdvElement mMerchantAdvElement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mId = getIntent().getStringExtra("key_company_id");
        mTitle = getIntent().getStringExtra("key_page_title");


        // Order matters here: initData must run before getCompanyDetail and getAdvList, which call
        // setParams on the elements it creates.
        initActionBar();
        initView();
        initData();
        getCompanyDetail();
        getAdvList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.id_detail)
    public void detail() {
        // Drops a tap that ResubmitUtil reports as a repeat, so a quick double tap opens the
        // company detail screen once.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, CompanyDetailActivity.class);
        intent.putExtra("key_company_id", mId);
        startActivity(intent);
    }

    private void initActionBar() {
        tvActionTitle.setText(mTitle);
    }

    private void initView() {
        // The page list is built inside Observable.create on a new thread and observed on the main
        // thread, because the adapter and tab layout must be attached from the UI thread.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> emitter) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(MerchantDetailActivity.this);
                // both tabs share the same arguments
                Bundle bundle = new Bundle();
                bundle.putString("key_company_id", mId);
                pages.add(FragmentPagerItem.of("商品", MerchantProductFragment.class, bundle));
                pages.add(FragmentPagerItem.of("评论", MerchantCommentFragment.class, bundle));
                // Emits one page list and then completes, so onNext below runs once per activity.
                emitter.onNext(pages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>() {
                    @Override
                    public void onNext(FragmentPagerItems pages) {
                        super.onNext(pages);
                        // The tab strip is bound only after the pager has its adapter, so it can
                        // read the titles of the two pages.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getSupportFragmentManager(), pages);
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

    private void initData() {
        mCompanyDetailElement = new CompanyDetailElement();
        mMerchantAdvElement = new MerchantAdvElement();
    }

    private void getCompanyDetail() {
        // setParams must come before the request is built, since ListStringRequest is constructed
        // from the element.
        mCompanyDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mCompanyDetailElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A null parse result is handled the same as a network error: the
                                // address line is set to empty text.
                                CompanyDetailInfo info = mCompanyDetailElement.parseResponse(response);
                                if (info != null) {
                                    tv_addr.setText(info.getAddress());
                                } else {
                                    tv_addr.setText("");
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        tv_addr.setText("");
                    }
                })
        );
    }

    private void getAdvList() {
        mMerchantAdvElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mMerchantAdvElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The parsed list, which may be null, goes straight to setBanner;
                                // the error path passes null, which setBanner treats like an empty
                                // list.
                                List<ShopAdvInfo> list = mMerchantAdvElement.parseResponse(response);
                                setBanner(list);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setBanner(null);
                    }
                })
        );
    }

    //设置顶部滚动广告
    private void setBanner(final List<ShopAdvInfo> list) {
        // imagePathList and shownList grow together, so banner page i always matches
        // shownList.get(i); null ads and ads without an image are dropped from both. For example,
        // three ads where the second has an empty image give two pages, and a click on page 1
        // opens the third ad.
        List<Object> imagePathList = new ArrayList<>();
        final List<ShopAdvInfo> shownList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ShopAdvInfo entity = list.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.getAdvertisingImg())) {
                    imagePathList.add(entity.getAdvertisingImg());
                    shownList.add(entity);
                }
            }
        }
        // With no usable image the banner is hidden, and the indicator below is hidden as well
        // because its count is then zero.
        if (imagePathList.size() > 0) {
            VisibleUtil.visible(banner);
            //设置banner样式
            banner.setBannerStyle(0);
            //设置指示器位置
            banner.setIndicatorGravity(6);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //关闭自动轮播
            banner.isAutoPlay(false);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置图片集合
            banner.setImages(imagePathList);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            //点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position is checked against the list of shown ads before it
                    // is read.
                    if (position < shownList.size()) {
                        ShopAdvInfo info = shownList.get(position);
                        if (info != null) {
                            // Only a skip type of "2" acts on a click: it opens the ad's URL in
                            // the in-app web page, using the ad title as the page title.
                            if ("2".equals(info.getSkipBus())) {
                                JumpUtil.jumpAdvHtml(MerchantDetailActivity.this, info.getSkipUrl(), info.getTitle());
                            } else if ("1".equals(info.getSkipBus())) {
                            }
                        }
                    }
                }
            });
        } else {
            VisibleUtil.gone(banner);
        }
        // Dots appear only for two or more images; a single image still shows in the banner, but
        // the indicator is hidden.
        if (imagePathList.size() > 1) {
            VisibleUtil.visible(mIndicator);
            //设置圆点样式
            mIndicator.setIndicatorStyleResource(R.drawable.indicator_select, R.drawable.indicator_unselect);
            mIndicator.setDefaultIndicatorColor(this.getResources().getColor(R.color.transparent), this.getResources().getColor(R.color.transparent));
            //设置圆点可见
            mIndicator.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
            //设置圆点总数
            mIndicator.setItemCount(imagePathList.size());
            // redraw rebuilds the dots for the new count, and selecting position 0 marks the first
            // dot to match the banner's starting page.
            mIndicator.redraw();
            mIndicator.onPageSelected(0);
            //设置圆点位置改变监听
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mIndicator != null) {
                        mIndicator.onPageSelected(position);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            VisibleUtil.gone(mIndicator);
            // Clearing the page listener keeps banner page changes from reaching the hidden
            // indicator.
            banner.setOnPageChangeListener(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSubscriber is null only if onCreate never reached initView.
        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
        // Cancels the pending requests filed under each element, so their listeners do not go on
        // updating this finished screen.
        VolleyUtil.getInstance().cancelPendingRequests(mCompanyDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantAdvElement);
    }
}
