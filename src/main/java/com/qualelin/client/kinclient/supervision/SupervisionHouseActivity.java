/*
 * Lets the user pick a house in the current project. onCreate sets up the list adapter, shows the
 * loading view and requests houses for CacheUtil.getProjectId() through SupervisionHouseElement,
 * which also parses the reply into BuildInfo.HouseInfo items. A non-empty list fills the adapter
 * and reveals the list. An empty or null result shows the empty state and an error shows its
 * message; either can be tapped to retry. Tapping a row marks that house with setHomeArea(true),
 * returns it in "key_house_info" with RESULT_OK and closes the screen.
 */
package com.qualelin.client.kinclient.supervision;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.qualelin.client.kinclient.repair.adapter.IncidentAddrAdapter;
import com.qualelin.client.kinclient.supervision.download.SupervisionHouseElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class SupervisionHouseActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.list_area)
    ListView mListView;

    /**
     * Created in initData and reused for every request as the params holder, the parser and the
     * cancel tag in onDestroy.
     */
    private SupervisionHouseElement mSupervisionHouseElement;

    /**
     * Created in initView with setHomeArea(true) before being attached; onItemClick reads rows
     * back from it by position.
     */
    private IncidentAddrAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_home_area);
        ButterKnife.bind(this);

        initView();

        initData();

        // Both initView and initData must have run before this, since getHomeArea uses the element
        // and its callback fills the adapter.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getHomeArea();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Retries only when no request is in progress, so repeated taps during loading send
        // nothing extra.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHomeArea();
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        tvTitle.setText("房屋列表");
        mAdapter = new IncidentAddrAdapter(this);
        mAdapter.setHomeArea(true);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        mSupervisionHouseElement = new SupervisionHouseElement();
    }

    private void getHomeArea() {
        // The project id is read again on each request, so a reload uses the cached value current
        // at that time.
        mSupervisionHouseElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mSupervisionHouseElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<BuildInfo.HouseInfo> list = mSupervisionHouseElement.parseResponse(s);
                // A null list and a zero-size list both count as empty.
                if (list != null && list.size() > 0) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    mAdapter.setList(list);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, SupervisionHouseActivity.this));
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the element, so no reply is delivered to this activity
        // after it is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mSupervisionHouseElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter holding the HouseInfo items passed to setList. A null
        // item is ignored and the screen stays open with no result.
        BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) mAdapter.getItem(position);
        if (houseInfo != null) {
            LogUtil.e("house", houseInfo.getHouseId() + ", " + houseInfo.getHouseName());
            // The flag is set before the object goes into the intent, so the caller receives the
            // house with the flag set.
            houseInfo.setHomeArea(true);
            Intent intent = new Intent();
            intent.putExtra("key_house_info", houseInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
