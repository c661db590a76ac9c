/*
 * Shows merchants for the business id passed in the launching Intent, filtered by a category
 * picked from a side list, with an advert banner above them. onCreate starts two separate
 * requests: the advert request feeds setBanner, and the category request selects the first
 * category and then calls getMerchantList. Merchant pages come through one shared request element
 * and are merged into mList according to isRefresh and pageIndex. loadComplete turns each outcome
 * into the loading-state view, the adapter contents and the pull-to-refresh mode, and onDestroy
 * cancels pending requests for all three request elements.
 */
package com.qualelin.client.kinclient.rainbow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.qualelin.client.kinclient.rainbow.data.MerchantInfo;
import com.qualelin.client.kinclient.rainbow.download.MerchantListElement;
import com.qualelin.client.kinclient.rainbow.download.ModuleAdvElement;
import com.qualelin.client.kinclient.shop.adapter.ClassifyRecyclerAdapter;
import com.qualelin.client.kinclient.shop.adapter.MerchantRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.ProductClassifyInfo;
import com.qualelin.client.kinclient.shop.data.ShopAdvInfo;
import com.qualelin.client.kinclient.shop.download.ClassifyListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.views.viewpagerlayout.ViewPagerIndicator;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩虹孩童托管商户列表页
 */
public class ChildCustodyActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;

    @BindView(R.id.recycler_sort)
    RecyclerView recyclerSort;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private MerchantRecyclerAdapter mAdapter;

    /**
     * True means the next merchant response replaces mList, false means it is appended. The flag
     * is read when the response arrives, not when the request is sent, so whichever action set it
     * last decides how that response is merged.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with the merchant request. Pull-up increments it, and
     * loadComplete rolls it back when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-data threshold in loadComplete: a page with fewer than this many items is
     * treated as the last page.
     */
    private int pageSize = 10;
    /**
     * Rows handed to the merchant adapter. On refresh it becomes the parsed list object itself, so
     * it can be null after an empty or unparseable response.
     */
    private List<MerchantInfo> mList;

    private ClassifyRecyclerAdapter mClassifyAdapter;
    /**
     * Currently selected category, whose id getMerchantList sends. It stays null until the
     * category list has loaded, which is why reload checks it.
     */
    private ProductClassifyInfo mClassifyInfo;

    /**
     * Each element holds its request parameters and parses its response, and it is also the handle
     * passed to cancelPendingRequests.
     */
    private ModuleAdvElement mModuleAdvElement;
    private ClassifyListElement mClassifyListElement;
    private MerchantListElement mMerchantListElement;

    /**
     * Business id from the "key_shop_bus_id" extra, sent with both the category and merchant
     * requests; it is null when the extra is absent.
     */
    private String mBusId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_custody);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        mBusId = getIntent().getStringExtra("key_shop_bus_id");
        initActionBar();
        initView();
        initData();

        // Initial load: show the loading state and reset paging, then request categories, which
        // chain to merchants, alongside the adverts.
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getClassifyInfo();
        getAdvList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Bound by the view binding to taps on the loading-state view, so it serves as a retry button.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a load are ignored so a second request is not queued on top of the running
        // one.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // If the categories never loaded, retry from that step; otherwise reload merchants for the
        // current category with the current isRefresh and pageIndex.
        if (mClassifyInfo == null) {
            getClassifyInfo();
        } else {
            getMerchantList();
        }
    }

    private void initActionBar() {
        tvActionTitle.setText("彩虹孩童托管");
    }

    private void initView() {
        // Pulling stays off until a merchant page has loaded; loadComplete chooses the mode
        // afterwards.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MerchantRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each row's MerchantInfo as the clicked view's tag; the detail
                // screen gets the tenant id and the merchant name as its title.
                MerchantInfo info = (MerchantInfo) view.getTag();
                if (info != null) {
                    LogUtil.e("Merchant", info.getTenantId() + "," + info.getMerchantName());
                    Intent intent = new Intent(ChildCustodyActivity.this, MerchantDetailActivity.class);
                    intent.putExtra("key_company_id", info.getTenantId());
                    intent.putExtra("key_page_title", info.getMerchantName());
                    startActivity(intent);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1, replaces the list and also refreshes the banner.
                isRefresh = true;
                pageIndex = 1;
                getMerchantList();
                getAdvList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page and appends it.
                isRefresh = false;
                pageIndex++;
                getMerchantList();
            }
        });

        recyclerSort.setLayoutManager(new LinearLayoutManager(this));
        mClassifyAdapter = new ClassifyRecyclerAdapter(this);
        recyclerSort.setAdapter(mClassifyAdapter);
        mClassifyAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category adapter stores each ProductClassifyInfo in the view tag. The old
                // rows are cleared and pulling is disabled before reloading, so the previous
                // category's rows cannot be shown or paged while the new first page loads.
                mClassifyInfo = (ProductClassifyInfo) view.getTag();
                if (mClassifyInfo != null) {
                    LogUtil.e("Classify", mClassifyInfo.getClassifyId() + "," + mClassifyInfo.getClassifyName());
                    VisibleUtil.visible(mLoadStateView);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    mAdapter.setList(null);
                    mLoadStateView.loading();
                    isRefresh = true;
                    pageIndex = 1;
                    getMerchantList();
                }
            }
        });
    }

    private void initData() {
        mModuleAdvElement = new ModuleAdvElement();
        mClassifyListElement = new ClassifyListElement();
        mMerchantListElement = new MerchantListElement();
    }

    /**
     * 请求广告数据
     */
    private void getAdvList() {
        mModuleAdvElement.setParams(CacheUtil.getProjectId(), "3");
        ListStringRequest listRequest = new ListStringRequest(
                mModuleAdvElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both outcomes go through setBanner; an error passes null, which hides the banner
                // and the indicator.
                List<ShopAdvInfo> list = mModuleAdvElement.parseResponse(response);
                setBanner(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setBanner(null);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(listRequest);
    }

    /**
     * Only adverts with a non-empty image URL are kept, and images and advs grow together so a
     * banner position maps to the matching advert. Example: adverts [A with image, B without, C
     * with] give images [A, C] and advs [A, C], so a click on position 1 opens C.
     */
    private void setBanner(final List<ShopAdvInfo> list) {
        List<String> images = new ArrayList<>();
        final List<ShopAdvInfo> advs = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ShopAdvInfo info = list.get(i);
                if (info != null && !TextUtils.isEmpty(info.getAdvertisingImg())) {
                    images.add(info.getAdvertisingImg());
                    advs.add(info);
                }
            }
        }

        if (images.size() > 0) {
            VisibleUtil.visible(banner);
            banner.setBannerStyle(0);
            banner.setIndicatorGravity(6);
            banner.setImageLoader(new GlideImageLoader());
            //自动轮播关闭
            banner.isAutoPlay(false);
            banner.setDelayTime(5000);
            banner.setImages(images);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position is bounds-checked against the shown adverts before use. Only skipBus "2"
                    // (web page) and skipBus "1" with busClassify "1" or "2" open a screen; any
                    // other value does nothing.
                    if (position < advs.size()) {
                        ShopAdvInfo info = advs.get(position);
                        if (info != null) {
                            if ("2".equals(info.getSkipBus())) {
                                JumpUtil.jumpAdvHtml(ChildCustodyActivity.this, info.getSkipUrl(), info.getTitle());
                            } else if ("1".equals(info.getSkipBus())) {
                                if ("1".equals(info.getBusClassify())) {
                                    JumpUtil.jumpProductDetail(ChildCustodyActivity.this, info.getProductId(), "商品详情", false);
                                } else if ("2".equals(info.getBusClassify())) {
                                    JumpUtil.jumpGrouponDetail(ChildCustodyActivity.this, info.getProductId(), "团购商品详情");
                                }
                            }
                        }
                    }
                }
            });
        } else {
            VisibleUtil.gone(banner);
        }

        // The separate page indicator is only shown for two or more images and is driven by the
        // banner's page changes, starting at page 0. With one image or none it is hidden and the
        // listener removed, so an earlier listener no longer moves it.
        if (images.size() > 1) {
            VisibleUtil.visible(mIndicator);
            mIndicator.setIndicatorStyleResource(R.drawable.indicator_select, R.drawable.indicator_unselect);
            mIndicator.setDefaultIndicatorColor(getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent));
            mIndicator.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
            mIndicator.setItemCount(images.size());
            mIndicator.redraw();
            mIndicator.onPageSelected(0);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // mIndicator is set to null by the binding's unbind, so a late page event must
                    // not touch it.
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
            banner.setOnPageChangeListener(null);
        }

    }

    /**
     * 获取分类列表
     */
    private void getClassifyInfo() {
        // A null or empty category list hides the side list and shows the empty state without any
        // merchant request. Otherwise the first category is selected and its merchants are loaded.
        mClassifyListElement.setParams(mBusId);
        ListStringRequest listRequest = new ListStringRequest(
                mClassifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ProductClassifyInfo> list = mClassifyListElement.parseResponse(response);
                if (list == null || list.isEmpty()) {
                    VisibleUtil.gone(recyclerSort);
                    mLoadStateView.loadEmpty();
                } else {
                    VisibleUtil.visible(recyclerSort);
                    mClassifyAdapter.setList(list);
                    mClassifyInfo = list.get(0);
                    getMerchantList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // mClassifyInfo stays null on failure, so a tap on the failed-state view retries
                // the category request.
                VisibleUtil.gone(recyclerSort);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChildCustodyActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(listRequest);
    }

    /**
     * 获取商户列表数据
     */
    private void getMerchantList() {
        // Any pending merchant request is cancelled before the shared element's parameters change,
        // so quick category taps or pulls do not leave two merchant requests running together.
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantListElement);
        // getMerchantList needs mClassifyInfo to be set before it is called; every caller here
        // reaches it after a category has been chosen.
        mMerchantListElement.setParams(CacheUtil.getProjectId(), mBusId, mClassifyInfo.getClassifyId(), pageIndex, pageSize);
        ListStringRequest listRequest = new ListStringRequest(
                mMerchantListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<MerchantInfo> list = mMerchantListElement.parseResponse(response);

                // On refresh the previous rows are cleared and the new page takes their place.
                // When appending, a null page adds nothing but still reports a size of zero.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }

                // listSize is the size of this page, not the total, and loadComplete uses it to
                // decide whether more pages may exist.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ChildCustodyActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(listRequest);
    }

    /**
     * Ends every merchant load. The refresh indicator is stopped first in every case. Success with
     * no rows shows the empty state and disables pulling. Success with rows shows the content; for
     * example, if page 2 returns 4 rows with pageSize 10, only pull-down stays allowed and a
     * MerchantInfo built with 1 is appended after the rows. A full page of 10 allows both
     * directions, even when nothing follows. A failed refresh shows the failed state, while a
     * failed load-more shows a toast and decrements pageIndex so the next pull-up asks for the
     * same page again.
     */
    private void loadComplete(boolean success, int listSize, String msg) {
        pullToRefresh.onRefreshComplete();
        if (success) {
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                mAdapter.setList(null);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);

                if (listSize < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new MerchantInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                mAdapter.setList(null);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                ToastUtil.showToast(this, msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Full reset like onCreate, but it reloads only the categories (and through them the
     * merchants), not the banner.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.setList(null);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getClassifyInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here means no request for these elements stays pending with listeners that
        // touch this activity's views.
        VolleyUtil.getInstance().cancelPendingRequests(mModuleAdvElement);
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMerchantListElement);
    }
}
