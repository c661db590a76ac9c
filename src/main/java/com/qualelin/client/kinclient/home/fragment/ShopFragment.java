/*
 * Shows a shop screen made of an action bar with a cart count badge, an auto-playing ad banner
 * with a dot indicator, and a tabbed pager whose tabs come from the children of a ModuleInfo.
 * setModuleInfo and setTitle must be called before the view is created, because onCreateView reads
 * both while building the screen. onCreateView binds views, registers with EventBus, sends Volley
 * requests for the banner ads and the cart count, and builds the tab pages on a new thread with
 * RxJava before attaching them on the main thread. Events with code 6 or 8 reload the count or the
 * banner. onDestroyView unbinds, unregisters, disposes the Rx job and cancels the pending
 * requests.
 */
package com.qualelin.client.kinclient.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.action.ActionRecordUtil;
import com.qualelin.client.kinclient.banner.GlideImageLoader;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.data.ImageInfo;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.models.module.ModuleUtil;
import com.qualelin.client.kinclient.rainbow.download.ModuleAdvElement;
import com.qualelin.client.kinclient.shop.TrolleyListActivity;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.qualelin.client.kinclient.shop.download.TrolleyCountElement;
import com.qualelin.client.kinclient.shop.fragment.FineGoodsFragment;
import com.qualelin.client.kinclient.shop.fragment.GrouponFragment;
import com.qualelin.client.kinclient.shop.fragment.MerchantFragment;
import com.qualelin.client.kinclient.shop.fragment.OptimizeFragment;
import com.qualelin.client.kinclient.shop.fragment.RecommendFragment;
import com.qualelin.client.kinclient.shop.fragment.ReservationFragment;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.utils.CustomerObserver;
import com.qualelin.client.kinclient.utils.EventUtil;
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

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈
 *
 */
public class ShopFragment extends BaseFragment
{
    /**
     * Bound by ButterKnife in onCreateView and set back to null through mUnbinder in
     * onDestroyView, so these views are only usable between those two calls.
     */
    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.img_action_bar_back) ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.id_action_fill) View vActionFill;
    @BindView(R.id.iv_action_bar_trolley) ImageView ivActionTrolley;
    @BindView(R.id.tv_action_bar_trolley_num) TextView tvActionTrolleyNum;

    @BindView(R.id.smart_tab_layout) SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager) ScrollableViewPager mViewPager;
    //顶部广告栏
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.id_indicator) ViewPagerIndicator mIndicator;

    private Unbinder mUnbinder;

    /**
     * When non-empty, replaces the default title and reveals the back button; it is read only in
     * initActionBar, so setting it after onCreateView changes nothing.
     */
    private String mTitle;
    /**
     * Parent module whose children become tabs; it is read once, by setModule during onCreateView.
     */
    private ModuleInfo mModuleInfo;
    public void setModuleInfo(ModuleInfo info) {
        mModuleInfo = info;
    }
    public void setTitle(String title) {
        mTitle = title;
    }

    //消息队列
    private Disposable mSubscriber;
    /**
     * Created in initData and also passed to cancelPendingRequests in onDestroyView, so they must
     * exist before the first request goes out.
     */
    private TrolleyCountElement mTrolleyCountElement;
    private ModuleAdvElement mShopAdvElement;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        // Binding must come first because the init and request methods below use the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        //eventbus
        EventBus.getDefault().register(this);

        initActionBar();
        initView();
        // Must run before getAdvList and getTrolleyCount, which call setParams on the elements
        // created here and would throw NullPointerException without them.
        initData();
        getAdvList();
        getTrolleyCount();
        setModule(mModuleInfo);
        return view;
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_action_bar_trolley)
    public void trolley() {
        // Drops rapid repeated taps so the cart screen is not opened twice.
        if(ResubmitUtil.isRepeatClick()) {
            return;
        }

        startActivity(new Intent(getContext(), TrolleyListActivity.class));
    }

    /**
     * Called by EventBus for posted EventUtil objects: code 6 reloads the cart badge, code 8
     * reloads the banner, and code 2 or any other code is ignored.
     */
    public void onEvent(EventUtil event) {
        if(event.getEvent() == 6) {
            //购物车总数
            getTrolleyCount();
        } else if(event.getEvent() == 2) {
            //无需处理
        } else if(event.getEvent() == 8) {
            //商圈广告
            getAdvList();
        }
    }

    /**
     * Sets the default look first: themed bar, white title, cart icon shown, back hidden and the
     * filler view shown.
     */
    private void initActionBar() {
        vActionBar.setBackgroundResource(R.color.theme_color);
        tvActionTitle.setTextColor(getResources().getColor(R.color.theme_white));
        VisibleUtil.gone(ivActionBack);
        VisibleUtil.visible(vActionFill);
        tvActionTitle.setText("一公里商圈");
        //购物车
        VisibleUtil.visible(ivActionTrolley);

        // For example setTitle("X") before creation gives the title X with a back arrow, while
        // null or empty keeps the default text and no back arrow.
        if(!TextUtils.isEmpty(mTitle)) {
            VisibleUtil.visible(ivActionBack);
            tvActionTitle.setText(mTitle);

        }
    }

    private void initView() {

    }

    private void initData() {
        mTrolleyCountElement = new TrolleyCountElement();
        mShopAdvElement = new ModuleAdvElement();
    }

    private void setModule(ModuleInfo moduleInfo) {
        // With no module or no children the pager gets no adapter and the tab strip stays empty.
        if(moduleInfo == null || moduleInfo.getChildren() == null || moduleInfo.getChildren().size() <= 0) {
            return;
        }

        // One FragmentPagerItem is made per usable child, in child order, and the finished list is
        // handed to the main thread.
        mSubscriber = Observable.create(new ObservableOnSubscribe<FragmentPagerItems>()
        {
            @Override
            public void subscribe(ObservableEmitter<FragmentPagerItems> e) throws Exception {
                FragmentPagerItems pages = new FragmentPagerItems(getContext());
                for (int i = 0; i<moduleInfo.getChildren().size(); i++) {
                    ModuleInfo model = moduleInfo.getChildren().get(i);

                    // Null children and children whose Android version is not supported get no
                    // tab, so there can be fewer tabs than children.
                    if(model == null || !ModuleUtil.isSupportVersion(getContext(), model.getAndroidVersion())) {
                        continue;
                    }

                    // The first matching check wins and a child matching none is dropped;
                    // optimize, travel and takeaway all use OptimizeFragment and differ only in
                    // their arguments, with takeaway adding key_is_take_away set to true.
                    if(ModuleUtil.isShopRecommend(model)) {
                        //推荐
                        pages.add(FragmentPagerItem.of(model.getName(), RecommendFragment.class));
                    } else if(ModuleUtil.isShopFineGoods(model)) {
                        //精品好货
                        pages.add(FragmentPagerItem.of(model.getName(), FineGoodsFragment.class));
                    } else if(ModuleUtil.isShopOptimize(model)) {
                        //优选
                        Bundle bundle = new Bundle();
                        // The child's bus id reaches the page fragment as its arguments under
                        // key_shop_bus_id.
                        bundle.putString("key_shop_bus_id", model.getBusId());
                        pages.add(FragmentPagerItem.of(model.getName(), OptimizeFragment.class, bundle));
                    } else if(ModuleUtil.isShopGroupon(model)) {
                        //团购
                        Bundle bundle = new Bundle();
                        bundle.putString("key_shop_bus_id", model.getBusId());
                        pages.add(FragmentPagerItem.of(model.getName(), GrouponFragment.class, bundle));
                    } else if(ModuleUtil.isShopReservation(model)) {
                        //预约
                        pages.add(FragmentPagerItem.of(model.getName(), ReservationFragment.class));
                    } else if(ModuleUtil.isShopTravel(model)) {
                        //旅游
                        Bundle bundle = new Bundle();
                        bundle.putString("key_shop_bus_id", model.getBusId());
                        pages.add(FragmentPagerItem.of(model.getName(), OptimizeFragment.class, bundle));
                    } else if(ModuleUtil.isShopTakeaway(model)) {
                        //外卖
                        Bundle bundle = new Bundle();
                        bundle.putString("key_shop_bus_id", model.getBusId());
                        bundle.putBoolean("key_is_take_away", true);
                        pages.add(FragmentPagerItem.of(model.getName(), OptimizeFragment.class, bundle));
                    } else if(ModuleUtil.isShopMerchant(model)) {
                        //商家
                        Bundle bundle = new Bundle();
                        bundle.putString("key_shop_bus_id", model.getBusId());
                        pages.add(FragmentPagerItem.of(model.getName(), MerchantFragment.class, bundle));
                    }
                }
                // An empty list is still emitted, which sets an adapter with zero pages.
                e.onNext(pages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomerObserver<FragmentPagerItems>()
                {
                    @Override
                    public void onNext(FragmentPagerItems value) {
                        super.onNext(value);

                        // The child fragment manager ties the pages to this fragment; the tab
                        // strip is attached after setAdapter so it can read the pages from the
                        // adapter.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                                getChildFragmentManager(), value);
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

    private void getTrolleyCount() {
        //购物车数量
        mTrolleyCountElement.setParams(CacheUtil.getProjectId());
        ListStringRequest request = new ListStringRequest(mTrolleyCountElement, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {

                // The raw response body becomes the badge text: "3" shows 3, while "0" or an empty
                // body hides the badge.
                if(TextUtils.isEmpty(response)
                        || "0".equals(response)) {
                    VisibleUtil.gone(tvActionTrolleyNum);
                } else {
                    VisibleUtil.visible(tvActionTrolleyNum);
                    tvActionTrolleyNum.setText(response);
                }
            }
        }, new Response.ErrorListener() {
            // A failed request leaves the badge as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void getAdvList() {
        //商圈广告
        mShopAdvElement.setParams(CacheUtil.getProjectId(), "1");
        ListStringRequest request = new ListStringRequest(mShopAdvElement, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                List<ShopAdvInfo> listBanner = mShopAdvElement.parseResponse(response);
                setBanner(listBanner);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure hides the banner and indicator, the same as an empty ad list.
                setBanner(null);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Keeps only ads whose first image has a non-empty url, adding to images and listShown
     * together so banner position i matches listShown index i; for ads [A with no images, B with
     * url b, C with empty url] the result is images [b] and listShown [B].
     */
    private void setBanner(final List<ShopAdvInfo> listBanner) {
        List<String> images = new ArrayList<>();
        final List<ShopAdvInfo> listShown = new ArrayList<>();

        if(listBanner != null && listBanner.size() > 0) {
            for (int i = 0; i < listBanner.size(); i++) {
                ShopAdvInfo model = listBanner.get(i);
                if(model == null || model.getAdvertisingImgUrl() == null || model.getAdvertisingImgUrl().size() <= 0) {
                    continue;
                }

                ImageInfo img = model.getAdvertisingImgUrl().get(0);
                if(img == null || TextUtils.isEmpty(img.getUrl())) {
                    continue;
                }
                images.add(img.getUrl());
                listShown.add(model);
            }
        }

        if(images.size() > 0) {
            VisibleUtil.visible(banner);
            //设置banner样式
            banner.setBannerStyle(0);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置是否允许自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置图片集合
            banner.setImages(images);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // The listener is replaced on every call so clicks resolve against the newest
            // listShown.
            banner.setOnBannerListener(new OnBannerListener()
            {
                @Override
                public void OnBannerClick(int position) {
                    //banner点击事件
                    if(position < listShown.size()) {
                        // skip_bus "2" opens the skip url as a web page, "1" opens a product page
                        // chosen by bus classify ("1" service product, "2" groupon), and any other
                        // value does nothing.
                        ShopAdvInfo model = listShown.get(position);
                        if(model == null) {
                            return;
                        }
                        //跳转事件 1内部应用跳转 2h5跳转
                        if("2".equals(model.getSkipBus())) {
                            //跳转html
                            JumpUtil.jumpAdvHtml(getContext(), model.getSkipUrl(), model.getTitle());
                        } else if("1".equals(model.getSkipBus())) {
                            //跳转商品详情
                            //广告分类 1服务商品 2团购商品
                            if("1".equals(model.getBusClassify())) {
                                // The takeaway flag passed to the detail page is derived from the
                                // ad's code.
                                JumpUtil.jumpProductDetail(getContext(), model.getProductId(), "商品详情", ModuleUtil.isShopTakeaway(model.getCode()));
                            } else if("2".equals(model.getBusClassify())) {
                                JumpUtil.jumpGrouponDetail(getContext(), model.getProductId(), "团购商品详情");
                            }
                        }
                    }
                }
            });
        } else {
            VisibleUtil.gone(banner);
        }

        //广告数量
        if(images.size() > 1) {
            // The indicator is shown only for two or more images, sized to the image count, reset
            // to the first dot, and then moved by the page listener below.
            VisibleUtil.visible(mIndicator);
            mIndicator.setIndicatorStyleResource(R.drawable.indicator_select, R.drawable.indicator_unselect);
            mIndicator.setDefaultIndicatorColor(getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent));
            mIndicator.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
            mIndicator.setItemCount(images.size());
            mIndicator.redraw();
            mIndicator.onPageSelected(0);

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // mIndicator is null after unbind, so a page change arriving late is ignored.
                    if(mIndicator != null) {
                        mIndicator.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            VisibleUtil.gone(mIndicator);
            // Clearing the listener stops a listener from an earlier ad list from driving the now
            // hidden indicator.
            banner.setOnPageChangeListener(null);
        }
    }

    @Override
    protected void onViewVisible(boolean isVisible)
    {
        // Each time the fragment becomes visible, the status bar is set to dark mode and the
        // function point point_107 is recorded.
        if(isVisible) {
            StatusBarUtil.setDarkMode(getActivity());

            ActionRecordUtil.recordFunctionPoint(getContext(), "point_107");
        }
    }

    @Override
    public void onDestroyView()
    {
        // Views are unbound first, then everything that could call back into them is stopped:
        // EventBus delivery, the Rx job and the two pending Volley requests.
        super.onDestroyView();

        if(mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);

        //消息队列
        if(mSubscriber != null) {
            // Disposing stops onNext from setting an adapter on a pager that is already unbound.
            mSubscriber.dispose();
        }
        //广告队列
        VolleyUtil.getInstance().cancelPendingRequests(mShopAdvElement);
        //购物车
        VolleyUtil.getInstance().cancelPendingRequests(mTrolleyCountElement);
    }
}
