/*
 * Shows the user's shipping addresses in a pull-to-refresh list fetched page by page, and lets the
 * user pick, edit or add an address. Every load goes through getShippingAddress, which reuses one
 * ShippingAddressElement with the current pageIndex and pageSize. Its callbacks merge the page
 * into mList according to isRefresh and hand off to loadComplete. loadComplete switches between
 * the load-state view and the list and decides whether pulling up stays enabled. Picking an
 * address returns it to the caller, while add and edit open AddShippingActivity under request code
 * 118, whose outcome onActivityResult either forwards or answers with a reload.
 */
package com.qualelin.client.kinclient.address;

import android.content.Intent;
import android.os.Bundle;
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
import com.qualelin.client.kinclient.address.adapter.ShippingAddressRecyclerAdapter;
import com.qualelin.client.kinclient.address.data.ShippingAddressInfo;
import com.qualelin.client.kinclient.address.downlaod.ShippingAddressElement;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ShippingAddressActivity extends BaseSwipBackActivity {

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    private RecyclerView recyclerView;

    //  数据源
    private List<ShippingAddressInfo> mList;

    //  适配器
    private ShippingAddressRecyclerAdapter mAdapter;

    //  网络请求
    private ShippingAddressElement mShippingAddressElement;

    /**
     * True while the next response should replace the list (first load, pull down, reload after
     * add or edit), false while it should be appended.
     */
    private boolean isRefresh = true;

    private int pageIndex = 1;
    /**
     * Also the last-page threshold in loadComplete: a page with fewer than 10 entries is treated
     * as the final one.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // Binding must come before initView, which reads the bound pullToRefresh and
        // tvActionTitle.
        ButterKnife.bind(this);

        initView();
        initData();

        // The first load starts in the loading state with the list hidden until loadComplete
        // decides what to show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();

        getShippingAddress();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // The load-state view is also the retry target; ignoring taps while it is loading stops a
        // second request being queued on top of the first.
        if(mLoadStateView.isLoading()){
            return;
        }

        mLoadStateView.loading();

        getShippingAddress();
    }

    @OnClick(R.id.btn_add)
    public void addAddress(){
        // When ResubmitUtil reports a repeat click the tap is dropped, so AddShippingActivity is
        // not launched twice.
        if(ResubmitUtil.isRepeatClick()){
            return;
        }

        Intent intent = new Intent(this, AddShippingActivity.class);

        // With no extra, AddShippingActivity opens for a new address; the shared request code 118
        // routes its result through onActivityResult just like an edit.
        startActivityForResult(intent, 118);
    }

    private void initView(){
        tvActionTitle.setText("收货地址");

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new ShippingAddressRecyclerAdapter(this);

        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's tag must hold its ShippingAddressInfo; a null tag leaves the
                // screen open.
                ShippingAddressInfo info = (ShippingAddressInfo) v.getTag();

                if(info != null){

                    Intent intent = new Intent();

                    intent.putExtra("key_shipping_address_info", info);

                    // Choosing an address ends the screen and returns it under
                    // "key_shipping_address_info", so callers can use this list as a picker.
                    ShippingAddressActivity.this.setResult(RESULT_OK, intent);

                    ShippingAddressActivity.this.finish();
                }
            }
        });

        mAdapter.setEditListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ResubmitUtil.isRepeatClick()){
                    return;
                }

                ShippingAddressInfo info = (ShippingAddressInfo) v.getTag();

                if(info != null){
                    // Edit passes the chosen address under the same key that item selection uses
                    // for results.
                    Intent intent = new Intent(ShippingAddressActivity.this, AddShippingActivity.class);

                    intent.putExtra("key_shipping_address_info", info);

                    startActivityForResult(intent, 118);
                }
            }
        });

        //  加载更多监听
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pulling down restarts from page 1 and marks the response as a replacement.
                isRefresh = true;

                pageIndex = 1;

                getShippingAddress();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                isRefresh = false;

                // pageIndex advances before the request and loadComplete steps it back if that
                // request fails, so the same page is requested again on the next pull up.
                pageIndex++;

                getShippingAddress();
            }
        });
    }

    private void initData(){
        mShippingAddressElement = new ShippingAddressElement();
    }

    private void getShippingAddress(){

        // One element serves every request, so its paging parameters are overwritten here just
        // before each request is built.
        mShippingAddressElement.setParams(pageIndex, pageSize);

        ListStringRequest request = new ListStringRequest(
                mShippingAddressElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<ShippingAddressInfo> result = mShippingAddressElement.parseResponse(response);

                        // On refresh the old list is emptied and replaced by the new page, which
                        // may be null; on load more a non-null page is appended to the existing
                        // list.
                        if(isRefresh){
                            if(mList != null && !mList.isEmpty()){
                                mList.clear();
                            }

                            mList = result;
                        } else if(result != null){
                            mList.addAll(result);
                        }

                        // size is the page's own count, with null counted as 0, while emptiness is
                        // judged later on the whole mList; success passes an empty message, so it
                        // reaches the plain loadEmpty().
                        loadComplete(true, (result == null ? 0 : result.size()), "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ShippingAddressActivity.this));
                    }
                }
        );

        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Always stops the pull-to-refresh animation first, then chooses what to show.
     */
    private void loadComplete(boolean isSuccess, int size, String msg){
        //  取消刷新状态
        pullToRefresh.onRefreshComplete();

        if(isSuccess){
            // A null or empty list after success shows the empty state instead of the list and
            // leaves the pull mode unchanged.
            if(mList == null || mList.isEmpty()){
                if(TextUtils.isEmpty(msg)){
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }

                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);

                return;
            }

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // Example: with pageSize 10, a page of 7 entries leaves only pull down and appends one
            // ShippingAddressInfo(1) after the real entries; a full page of 10 keeps both
            // directions. A load more returning 0 entries also lands here when mList already has
            // items.
            if(size < pageSize){
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                mList.add(new ShippingAddressInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // The adapter receives the same mList object each time, not a copy.
            mAdapter.setList(mList);

        } else {
            // A failed first load or refresh shows the error in the load-state view, where a tap
            // calls reload, and disables pull up; a failed load more keeps the list, shows a toast
            // and rolls pageIndex back by one.
            if(isRefresh){
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);

                mLoadStateView.loadFailed(msg);

                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);

                pageIndex--;

                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);

            }
        }

    }

    /**
     * Restarts from page 1 with the loading state visible; used when add or edit returns OK
     * without data.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();

        isRefresh = true;

        pageIndex = 1;

        getShippingAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 118 covers both add and edit: an OK result carrying an Intent is passed
        // straight to this screen's caller and the screen closes, while an OK result without data
        // reloads the list and sets an OK result with an empty Intent for when the user leaves.
        // Other results are ignored.
        if(requestCode == 118){
            if(resultCode == RESULT_OK){
                if(data != null){
                    //  设置默认返回值
                    this.setResult(RESULT_OK, data);

                    this.finish();
                } else {
                    refreshView();

                    this.setResult(RESULT_OK, new Intent());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending requests are cancelled through the same element object that every request was
        // built from.
        VolleyUtil.getInstance().cancelPendingRequests(mShippingAddressElement);
    }
}
