/*
 * Shows a paged list of goods for the current user's project inside a pull-to-refresh
 * RecyclerView. A load first fetches the user info, then requests a page of goods for that user's
 * project id, and loadComplete decides whether the load-state view or the list is shown and which
 * pull directions are allowed. Control always runs getCurrentUserInfo, then getFineGoodsList, then
 * loadComplete. The fields isRefresh and pageIndex are shared between the pull listeners and the
 * response handlers, so each request is preceded by setting them. Tapping an item opens its detail
 * page in HtmlActivity, and returning from that screen reloads everything from page 1.
 */
package com.qualelin.client.kinclient.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseFragment;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.html.utils.HtmlUtil;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.shop.adapter.FineGoodsRecyclerAdapter;
import com.qualelin.client.kinclient.shop.data.FineGoodsInfo;
import com.qualelin.client.kinclient.shop.download.FineGoodsListElement;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FineGoodsFragment extends BaseFragment {

	////////pullToRefresh///////////////////////
	private boolean isRefresh = true;
	/**
	 * Page number sent with each list request, starting at 1; a pull-up raises it before the
	 * request and loadComplete lowers it again if that request fails.
	 */
	private int pageIndex = 1;
	/**
	 * Items asked for per page; a response with fewer items than this is treated as the last page.
	 */
	private int pageSize = 10;
	////////ui///////////////////////
	private FineGoodsRecyclerAdapter mAdapter;
	/**
	 * Items handed to the adapter; null until the first list response, replaced by each refresh
	 * response and appended to by each load-more response.
	 */
	private List<FineGoodsInfo> mList;
	////////data///////////////////////
	private CurrentUserInfo mCurrentUserInfo;

	////////unbinder///////////////////////
	private Unbinder mUnbinder;

	////////element///////////////////////
	private CurrentUserInfoElement mCurrentUserInfoElement;
	/**
	 * Each element builds its request and parses the response, and onDestroyView cancels pending
	 * requests by it.
	 */
	private FineGoodsListElement mFineGoodsListElement;
	////////view///////////////////////
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefresh;
	/**
	 * Taken from pullToRefresh in initView rather than bound by ButterKnife.
	 */
	private RecyclerView recyclerView;

	/**
	 * Besides being a field, this view's click calls reload() through the binding class.
	 */
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.layout_ui_container)
	View mUiContainer;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// Binding must come before initView, which uses pullToRefresh, and initView must come
		// before initData, whose responses reach mAdapter.
		View view = inflater.inflate(R.layout.fragment_shop_fine_goods_list, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
		initView();
		initData();
		return view;
	}

	@OnClick(R.id.layout_loading_status)
	public void reload() {
		// Ignores taps while a load is running, so one tap cannot start a second request chain.
		if (mLoadStateView.isLoading()) return;
		mLoadStateView.loading();
		getCurrentUserInfo();
		// Posts an EventUtil with code 8 on the default bus, as a pull-down also does.
		EventBus.getDefault().post(new EventUtil(8));
	}

	private void initView() {
		// Pulling stays off until a load succeeds; loadComplete then enables the directions that
		// fit the result.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		recyclerView = pullToRefresh.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new FineGoodsRecyclerAdapter(getContext());
		recyclerView.setAdapter(mAdapter);
		mAdapter.setItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the item from the clicked view's tag; a view with no tag does nothing.
				FineGoodsInfo info = (FineGoodsInfo) v.getTag();
				if (info != null) {
					LogUtil.e("FineGoods",
							info.getProductId() + "," + info.getTitle());
					Intent intent = new Intent(getContext(), HtmlActivity.class);
					// The detail URL is built from the loaded user's project id, the item id and
					// the app version name.
					intent.putExtra("key_html_url",
							HtmlUtil.getFineGoodsDetailUrl(mCurrentUserInfo.getProjectId(),
									info.getId(), AppUtil.getVersionName(getContext())));
					intent.putExtra("key_html_title", info.getTitle());
					intent.putExtra("key_html_show_action_bar", false);
					// onActivityResult matches request code 116 to reload the list when the detail
					// screen returns.
					startActivityForResult(intent, 116);
				}
			}
		});

		pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView>
					                                refreshView) {
				// A pull-down restarts at page 1 and marks the response as replacing the list; the
				// user info is not fetched again.
				isRefresh = true;
				pageIndex = 1;
				getFineGoodsList();
				EventBus.getDefault().post(new EventUtil(8));
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView>
					                              refreshView) {
				// A pull-up asks for the next page and marks the response for appending.
				isRefresh = false;
				pageIndex++;
				getFineGoodsList();
			}
		});
	}

	private void initData() {
		mCurrentUserInfoElement = new CurrentUserInfoElement();
		mFineGoodsListElement = new FineGoodsListElement();
		VisibleUtil.visible(mLoadStateView);
		mLoadStateView.loading();
		isRefresh = true;
		pageIndex = 1;
		getCurrentUserInfo();
	}

	private void getCurrentUserInfo() {
		ListStringRequest listStringRequest = new ListStringRequest(mCurrentUserInfoElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null parse result shows the empty state and no list request is made,
						// since getFineGoodsList reads the project id from mCurrentUserInfo.
						mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
						if (mCurrentUserInfo != null) {
							getFineGoodsList();
						} else {
							mLoadStateView.loadEmpty();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
					}
				});
		VolleyUtil.getInstance().addToRequestQueue(listStringRequest);
	}

	private void getFineGoodsList() {
		// Needs mCurrentUserInfo to be non-null; pageIndex is read at the time of the call, so
		// callers set it first.
		mFineGoodsListElement.setParams(mCurrentUserInfo.getProjectId(),
				pageIndex, pageSize);
		ListStringRequest listStringRequest = new ListStringRequest(mFineGoodsListElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<FineGoodsInfo> beanList = mFineGoodsListElement.parseResponse(response);
						// On refresh the old list is emptied and replaced by the new page, which
						// may be null; on load-more a non-null page is appended, so a second page
						// of 10 brings the list to 20.
						if (isRefresh) {
							if (mList != null && !mList.isEmpty()) {
								mList.clear();
							}
							mList = beanList;
						} else if (beanList != null) {
							mList.addAll(beanList);
						}
						// Passes the size of this page, not of the whole list, so loadComplete can
						// tell a last page; a null page counts as 0.
						loadComplete(true, beanList == null ? 0 : beanList.size(), "");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
					}
				});
		VolleyUtil.getInstance().addToRequestQueue(listStringRequest);
	}

	private void loadComplete(boolean isSucceed, int size, String emptyInfo) {
		pullToRefresh.onRefreshComplete();
		if (isSucceed) {
			// Success with nothing to show hides the list and disables pulling, so only a tap on
			// the load-state view can reload.
			if (mList == null || mList.isEmpty()) {
				if (TextUtils.isEmpty(emptyInfo)) {
					mLoadStateView.loadEmpty();
				} else {
					mLoadStateView.loadEmpty(emptyInfo);
				}
				VisibleUtil.visible(mLoadStateView);
				pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
				mAdapter.setList(null);
			} else {
				VisibleUtil.visible(mUiContainer);
				VisibleUtil.gone(mLoadStateView);
				// With pageSize 10, a page of 10 keeps both directions, while a page of 7 allows
				// only pull-down and gets a FineGoodsInfo(1) entry added at the end.
				if (size < pageSize) {//最后一页,只允许下拉刷新
					pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					mList.add(new FineGoodsInfo(1));
				} else {
					pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
				}
				mAdapter.setList(mList);
			}
		} else {
			// A failed refresh clears the adapter and shows the error message with pulling
			// disabled.
			if (isRefresh) {//刷新失败,显示失败页面
				VisibleUtil.visible(mLoadStateView);
				mAdapter.setList(null);
				mLoadStateView.loadFailed(emptyInfo);
				pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {//加载失败,显示toast
				ToastUtil.showToast(getContext(), emptyInfo);
				// Steps back so the next pull-up asks for the page that failed again.
				pageIndex--;
				pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

	/**
	 * Full reload after the detail screen closes: clears the list, shows loading, then fetches the
	 * user info again and page 1.
	 */
	private void refreshView() {
		//刷新视图,建议,先设置mode再设置list
		VisibleUtil.visible(mLoadStateView);
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter.setList(null);
		mLoadStateView.loading();
		isRefresh = true;
		pageIndex = 1;
		getCurrentUserInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any result code once the request code is 116.
		if (requestCode == 116) {
			//刷新逻辑
			refreshView();
		}
	}

	@Override
	public void onDestroyView() {
		// 解绑
		super.onDestroyView();
		// Clears the bound view fields and the load-state click listener set by
		// FineGoodsFragment_ViewBinding.
		if (null != mUnbinder) mUnbinder.unbind();
		EventBus.getDefault().unregister(this);
		// 取消请求
		VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
		VolleyUtil.getInstance().cancelPendingRequests(mFineGoodsListElement);
	}

	/**
	 * Empty handler; EventBus registration in onCreateView needs the class to have at least one
	 * onEvent method.
	 */
	public void onEvent(EventUtil eventUtil) {
	}
}
