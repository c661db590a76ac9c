/*
 * Shows the signed-in user's paged list of repair or complaint records, chosen by the
 * "key_incident_type" extra ("cmplain" selects complaints). onCreate shows the loading view and
 * fetches page 1. Pull-down reloads page 1 and pull-up fetches the next page, both through
 * getIncidentList, which sends a Volley request built from the shared IncidentListElement. The
 * response callback replaces or appends to mList according to isRefresh. loadComplete then chooses
 * between the state view and the list, and sets which pull directions stay enabled. A RESULT_OK
 * return from the detail screen reloads from page 1, and onDestroy cancels pending requests.
 */
package com.qualelin.client.kinclient.repair;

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
import com.qualelin.client.kinclient.repair.adapter.IncidentRecyclerAdapter;
import com.qualelin.client.kinclient.repair.data.IncidentInfo;
import com.qualelin.client.kinclient.repair.download.IncidentListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 报修 投诉 记录列表
 */
public class RepairListActivity extends BaseSwipBackActivity {

  /**
   * When true, the next response replaces the list; when false, it is appended, as happens for
   * pull-up paging.
   */
  private boolean isRefresh = true;
  /**
   * The 1-based page number sent to the server; pull-up increments it before the request, and a
   * failed pull-up steps it back.
   */
  private int pageIndex = 1;
  /**
   * Also the last-page threshold: a page shorter than this disables pull-up.
   */
  private int pageSize = 10;
  /**
   * Read from the intent in onCreate; "cmplain" selects the complaint title and anything else,
   * including null, gives the repair title. The value is also passed to the request and to the
   * detail screen.
   */
  private String mIncidentType;

  /**
   * Null until the first successful response; a refresh replaces it with the parsed list, and a
   * load-more extends it in place.
   */
  private List<IncidentInfo> mList;
  private RecyclerView recyclerView;
  private IncidentRecyclerAdapter mAdapter;

  /**
   * Reused for every request, and also the key given to cancelPendingRequests in onDestroy.
   */
  private IncidentListElement mIncidentListElement;

  @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

  /** 加载中状态 */
  @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;

  /** 列表 */
  @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;

  /** 点击重新加载 */
  @OnClick(R.id.layout_loading_status)
  public void reload() {
    // Ignores taps on the state view while a request is in flight. reload keeps the current
    // pageIndex and isRefresh, so it retries whatever page the last request asked for.
    if (mLoadStateView.isLoading()) {
      return;
    }

    mLoadStateView.loading();
    getIncidentList();
  }

  /** 主页面控件集合容器 */
  @BindView(R.id.layout_ui_container) View mUiContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repair_list);
    ButterKnife.bind(this);

    StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    StatusBarUtil.setDarkMode(this);

    // Read before initView, because the title chosen there depends on it.
    mIncidentType = getIntent().getStringExtra("key_incident_type");

    initView();
    // Must run before getIncidentList, which uses mIncidentListElement.
    initData();

    // Until the first response arrives, only the loading state view is visible.
    VisibleUtil.visible(mLoadStateView);
    VisibleUtil.gone(mUiContainer);

    mLoadStateView.loading();

    getIncidentList();
  }

  /**
   * 退出界面
   */
  @OnClick(R.id.img_action_bar_back)
  public void back() {
    finish();
  }

  /**
   * 初始化界面
   */
  private void initView() {
    // Calling equals on the literal avoids a NullPointerException when the extra is absent.
    if ("cmplain".equals(mIncidentType)) {
      tvActionTitle.setText("投诉记录");

    } else {
      tvActionTitle.setText("报修记录");
    }

    recyclerView = pullToRefresh.getRefreshableView();
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new IncidentRecyclerAdapter(this);
    recyclerView.setAdapter(mAdapter);

    mAdapter.setItemClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Item views are expected to carry their IncidentInfo as the tag; views with no tag are
        // ignored.
        IncidentInfo info = (IncidentInfo) v.getTag();
        if (info != null) {
          LogUtil.e("IncidentInfo", info.getId() + ", " + info.getDescription());
          Intent intent = new Intent(RepairListActivity.this, RepairDetailActivity.class);
          intent.putExtra("key_incident_id", info.getId());
          intent.putExtra("key_incident_type", mIncidentType);
          // Request code 107 is matched in onActivityResult, so a RESULT_OK from the detail screen
          // triggers a reload.
          startActivityForResult(intent, 107);
        }
      }
    });

    pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down restarts from the first page and marks the response to replace the list.
        isRefresh = true;
        pageIndex = 1;
        getIncidentList();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        isRefresh = false;
        // Advanced before the request; if it fails, loadComplete steps it back. For example, with
        // page 2 loaded, pull-up requests page 3, and a failure restores 2 so the next pull-up
        // asks for page 3 again.
        pageIndex = pageIndex + 1;
        getIncidentList();
      }
    });
  }

  /**
   * 初始化数据
   */
  private void initData() {
    mIncidentListElement = new IncidentListElement();
  }

  /**
   * 获取报修/投诉列表
   */
  private void getIncidentList() {
    // Parameters are set on the shared element before each request, using the current type, page,
    // size and cached user id.
    mIncidentListElement.setParams(mIncidentType, pageIndex, pageSize, CacheUtil.getLoginInfo().getUserId());
    JsonStringRequest request = new JsonStringRequest(mIncidentListElement,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            List<IncidentInfo> tmpList = mIncidentListElement.parseResponse(response);

            // On refresh the old list is cleared and then replaced by tmpList, which may be null;
            // loadComplete treats a null list as empty.
            if (isRefresh) {
              if (mList != null && !mList.isEmpty()) {
                mList.clear();
              }
              mList = tmpList;
            } else if (tmpList != null) {
              mList.addAll(tmpList);
            }

            // Only the new page's item count, not the total, drives the last-page check in
            // loadComplete.
            loadComplete(true, tmpList == null ? 0 : tmpList.size(), "");
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            loadComplete(false, 0, VolleyErrorHelper.getMessage(volleyError, RepairListActivity.this));
          }
        });
    VolleyUtil.getInstance().addToRequestQueue(request);
  }

  /**
   * 加载接口请求
   *
   * @param isSuccess 是否加载成功
   * @param msg       请求失败的提示信息
   */
  private void loadComplete(boolean isSuccess, int loadLength, String msg) {
    // Stops the pull indicator whether the request succeeded or failed.
    pullToRefresh.onRefreshComplete();

    if (isSuccess) {
      if (mList == null || mList.isEmpty()) {
        // The only success caller passes "", so this branch always takes loadEmpty() with no
        // message.
        if (TextUtils.isEmpty(msg)) {
          mLoadStateView.loadEmpty();
        } else {
          mLoadStateView.loadEmpty(msg);
        }

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

      } else {
        VisibleUtil.visible(mUiContainer);
        VisibleUtil.gone(mLoadStateView);
        // With pageSize 10, a page of 7 means no more pages, so pull-up is disabled and an end
        // marker is appended. A full page of 10 leaves pull-up on; if the next page is then empty,
        // 0 < 10 appends the marker.
        if (loadLength < pageSize) {
          pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

          // 列表末尾标记项
          mList.add(new IncidentInfo(1));
        } else {
          pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // The adapter receives the whole accumulated list each time, not just the new page.
        mAdapter.setList(mList);
      }

    } else {
      // A failed refresh shows the failure state and allows only pull-down. A failed load-more
      // keeps the list, shows a toast, rolls pageIndex back and re-enables both pull directions.
      if (isRefresh) {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loadFailed(msg);
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      } else {
        ToastUtil.showToast(RepairListActivity.this, msg);
        pageIndex = pageIndex - 1;
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
      }
    }
  }

  /**
   * 详情页返回成功后，重新加载列表
   */
  private void refreshView() {
    // Repeats onCreate's startup sequence: show the loading state and fetch page 1 as a replacing
    // load.
    VisibleUtil.visible(mLoadStateView);
    VisibleUtil.gone(mUiContainer);

    mLoadStateView.loading();
    isRefresh = true;
    pageIndex = 1;
    getIncidentList();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from the detail screen started with 107 and finished with RESULT_OK trigger a
    // reload.
    if (requestCode == 107 && resultCode == RESULT_OK) {
      refreshView();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels in-flight requests keyed by the element, so their callbacks do not run against the
    // destroyed screen.
    VolleyUtil.getInstance().cancelPendingRequests(mIncidentListElement);
  }
}
