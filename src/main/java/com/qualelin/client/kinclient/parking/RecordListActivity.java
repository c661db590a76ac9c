/*
 * Shows the user's parking records as a paged list. onCreate shows a loading state and requests
 * page 1, and getRecordList sends the current pageIndex and pageSize through mRecordListElement.
 * Its callbacks merge the parsed page into mList, after which loadComplete chooses between the
 * empty, failed and list views. Pull-down resets to page 1 and replaces the list, while pull-up
 * advances pageIndex and appends. isRefresh and pageIndex are shared state that the response
 * callbacks read, so they must be set before each getRecordList call.
 */
package com.qualelin.client.kinclient.parking;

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
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.parking.adapter.RecordRecyclerAdapter;
import com.qualelin.client.kinclient.parking.data.RecordInfo;
import com.qualelin.client.kinclient.parking.download.RecordListElement;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class RecordListActivity extends BaseSwipBackActivity {

  @BindView(R.id.tv_action_bar_title)
  TextView tvActionTitle;

  @BindView(R.id.layout_loading_status)
  LoadStateView mLoadStateView;

  @BindView(R.id.layout_ui_container)
  View mUiContainer;

  @BindView(R.id.listview_pull_to_refresh)
  PullToRefreshRecyclerView pullToRefresh;

  private RecyclerView recyclerView;

  private RecordRecyclerAdapter mAdapter;

  private RecordListElement mRecordListElement;

  private List<RecordInfo> mList;

  /**
   * isRefresh true means the next response replaces mList instead of appending; pageIndex is
   * 1-based, and pageSize is also the threshold that marks the last page.
   */
  private boolean isRefresh = true;
  private int pageIndex = 1;
  private int pageSize = 10;


  @Override
  protected void onCreate(Bundle arg0) {
    super.onCreate(arg0);
    setContentView(R.layout.activity_parking_record);
    ButterKnife.bind(this);
    StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    StatusBarUtil.setDarkMode(this);
    initActionBar();
    initView();
    initData();
    VisibleUtil.visible(mLoadStateView);
    VisibleUtil.gone(mUiContainer);
    mLoadStateView.loading();
    getRecordList();
  }

  @OnClick(R.id.img_action_bar_back)
  public void back() {
    finish();
  }

  @OnClick(R.id.layout_loading_status)
  public void reload() {
    // Ignores taps while the state view shows loading; otherwise it reissues the request with the
    // current isRefresh and pageIndex, which after a failed first-page refresh still point at page
    // 1.
    if(mLoadStateView.isLoading()) {
      return;
    }

    mLoadStateView.loading();
    getRecordList();
  }

  /**
   * 初始化标题栏
   */
  private void initActionBar() {
    tvActionTitle.setText("停车记录");
  }

  /**
   * 初始化布局
   */
  private void initView() {
    // Pulling is off until the first page arrives; loadComplete then enables the directions that
    // apply.
    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
    recyclerView = pullToRefresh.getRefreshableView();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new RecordRecyclerAdapter(this);
    recyclerView.setAdapter(mAdapter);
    mAdapter.setItemClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RecordInfo info = (RecordInfo)v.getTag();
      }
    });
    pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        isRefresh = true;
        pageIndex = 1;
        getRecordList();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        isRefresh = false;
        pageIndex++;
        getRecordList();
      }
    });

  }
  /**
   * 初始化数据资源
   */
  private void initData() {
    mRecordListElement = new RecordListElement();
  }

  private void getRecordList() {
    mRecordListElement.setParams(pageIndex, pageSize);
    VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRecordListElement,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            List<RecordInfo> iList = mRecordListElement.parseResponse(response);
            // On refresh the parsed page replaces mList, so a null parse leaves mList null and
            // loadComplete shows the empty state; on load more a null page adds nothing and
            // reports size 0.
            if (isRefresh) {
              if (mList != null && !mList.isEmpty()) {
                mList.clear();
              }
              mList = iList;
            } else if (iList != null) {
              mList.addAll(iList);
            }
            loadComplete(true, iList == null ? 0 : iList.size(), "");
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, RecordListActivity.this));
      }
    }));
  }

  /**
   * 数据刷新完成
   *
   * @param success true-成功，false=失败
   * @param size    数据大小
   * @param msg     错误提示信息
   */
  private void loadComplete(boolean success, int size, String msg) {
    pullToRefresh.onRefreshComplete();
    if (success) {
      if (mList == null || mList.isEmpty()) { // 加载为空
        if (TextUtils.isEmpty(msg)) {
          mLoadStateView.loadEmpty();
        } else {
          mLoadStateView.loadEmpty(msg);
        }
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
      } else { // 成功
        VisibleUtil.visible(mUiContainer);
        VisibleUtil.gone(mLoadStateView);
        // A page shorter than pageSize is the last one. With pageSize 10, a page of 7 records
        // appends the footer item RecordInfo(1) and limits pulling to pull-down, so no further
        // page is requested after the footer; a full page of 10 keeps pull-up open.
        if (size < pageSize) { // 没有更多数据，添加底部项
          pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
          mList.add(new RecordInfo(1));
        } else { // 有可能还有数据
          pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mAdapter.setList(mList);
      }
    } else { // 加载失败
      // A failed refresh replaces the list with the failure state, which can be tapped to call
      // reload().
      if (isRefresh) { // 刷新失败，显示“网络错误”
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loadFailed(msg);
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      } else { // 加载更多失败
        ToastUtil.showToast(this, msg);
        // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same page
        // again: a failed page 3 sets pageIndex back to 2, and the retry requests 3.
        pageIndex --;
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
      }
    }
  }

  private void refreshView() {
    VisibleUtil.visible(mLoadStateView);
    VisibleUtil.gone(mUiContainer);
    mLoadStateView.loading();
    isRefresh = true;
    pageIndex = 1;
    getRecordList();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels pending requests registered under mRecordListElement, the same object each request
    // in getRecordList was built with.
    VolleyUtil.getInstance().cancelPendingRequests(mRecordListElement);
  }
}
