/*
 * Lets the user pick a public area by drilling down a block, building, unit, floor and house
 * hierarchy, and hands the chosen house back to the calling screen. On create it shows the loading
 * view and requests the current user's info, whose project id then drives a second request for the
 * block list. One adapter serves every level: each tap replaces its contents with the children of
 * the tapped item, and onItemClick tells the level apart by the item's class. The autoJump methods
 * chain to skip any level that has a single entry with an empty name. Choosing a HouseInfo returns
 * it with RESULT_OK and finishes.
 */
package com.qualelin.client.kinclient.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.qualelin.client.kinclient.repair.adapter.IncidentAddrAdapter;
import com.qualelin.client.kinclient.repair.download.GetPublicAreaElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * Function:选择公共区域
 */

public class IncidentPublicAreaActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {
    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until that call.
     */
    @BindView(R.id.list_area)
    ListView mListView;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;     //顶部标题栏的标题

    /**
     * The single adapter for every level; setList swaps its items, so at any moment it may hold
     * blocks, buildings, units, floors or houses.
     */
    private IncidentAddrAdapter mAdapter;
    /**
     * Both request elements are built in initData before any request is queued, and onDestroy
     * passes the same objects to cancelPendingRequests.
     */
    private GetPublicAreaElement mGetPublicAreaElement;
    /**
     * Set from the user-info response; only its project id is used, as the parameter for the
     * public-area request.
     */
    private CurrentUserInfo mCurrentUserInfo;
    private CurrentUserInfoElement mCurrentUserInfoElement;
    /**
     * The top-level block list from the latest public-area response; it stays null until that
     * response parses.
     */
    private List<BuildInfo.BlockInfo> mBuildList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_public_area);
        // Bind after setContentView, since the bindings look the views up in the layout that call
        // sets.
        ButterKnife.bind(this);

        //将顶部信息区域会延伸到statusBar中，
        // 此时可设置statusBar的文字颜色为深色，即：
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // initView must run before the first request because the response handlers call
        // mAdapter.setList, and initData must run first too because the requests are built from
        // its elements.
        initView();
        initData();

        //获取当前用户信息
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Tapping the loading-status view retries; this guard stops a second request chain while
        // one is still loading.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // A retry always restarts from the user-info request, because the public-area request
        // needs the project id it returns.
        getCurrentUserInfo();
    }

    /**
     * 初始化View控件，以及事件监听
     */
    private void initView() {
        tvActionTitle.setText("选择区域");

        mAdapter = new IncidentAddrAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 初始化数据变量
     */
    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mGetPublicAreaElement = new GetPublicAreaElement();
    }

    /**
     * 获取当前用户信息
     */
    private void getCurrentUserInfo(){
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null parse result shows the empty state, and no public-area request is
                        // made.
                        mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(response);
                        if(mCurrentUserInfo != null)
                            getPublicArea(mCurrentUserInfo.getProjectId());
                        else
                            mLoadStateView.loadEmpty();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, IncidentPublicAreaActivity.this));
                    }
                }));
    }

    /**
     * 获取选择公共区域信息
     */
    private void getPublicArea(String projectId) {
        // The project id is set on the element before queueing, because the request is built from
        // that element.
        mGetPublicAreaElement.setParams(projectId);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mGetPublicAreaElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mBuildList = mGetPublicAreaElement.parseResponse(response);
                        // Only a non-empty list swaps the loading view for the list; a null or
                        // empty list shows the empty state.
                        if(mBuildList != null && mBuildList.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            // With exactly one block, the block level is skipped and its buildings
                            // are shown, or a deeper level if autoJumpUnit skips further. The
                            // return keeps the block list from overwriting them. A lone block with
                            // no buildings falls through and is shown as a one-row list.
                            if (mBuildList != null && mBuildList.size() == 1) {
                                BuildInfo.BlockInfo blockInfo = mBuildList.get(0);
                                LogUtil.e("block", blockInfo.getBlockId() + ", " + blockInfo.getBlockName());
                                if(blockInfo.getBuildInfoVos() != null && blockInfo.getBuildInfoVos().size() > 0){
                                    // Example: one block holding one building with an empty name,
                                    // which holds two units; autoJumpUnit fills the adapter with
                                    // those two units and returns true, so no setList happens
                                    // here.
                                    if(!autoJumpUnit(blockInfo.getBuildInfoVos()))
                                        mAdapter.setList(blockInfo.getBuildInfoVos());
                                    return;
                                }
                            }
                            mAdapter.setList(mBuildList);
                        } else
                            mLoadStateView.loadEmpty();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, IncidentPublicAreaActivity.this));
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are passed so that requests still pending from either step of the chain
        // are cancelled when the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetPublicAreaElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The class of the tapped item tells which level is showing. Tapping a building, unit,
        // floor or block with no children changes nothing.
        Object object = mAdapter.getItem(position);
        if(object instanceof BuildInfo){
            BuildInfo buildInfo = (BuildInfo) object;
            LogUtil.e("build", buildInfo.getBuildId() + ", " + buildInfo.getBuildName());
            if(buildInfo.getUnitInfoVos() != null && buildInfo.getUnitInfoVos().size() > 0)
                if(!autoJumpFloor(buildInfo.getUnitInfoVos()))
                    mAdapter.setList(buildInfo.getUnitInfoVos());
        }else if(object instanceof BuildInfo.UnitInfo){
            BuildInfo.UnitInfo unitInfo = (BuildInfo.UnitInfo) object;
            LogUtil.e("unit", unitInfo.getUnitId() + ", " + unitInfo.getUnitName());
            if(unitInfo.getFloorInfoVos() != null && unitInfo.getFloorInfoVos().size() > 0)
                if(!autoJumpHouse(unitInfo.getFloorInfoVos()))
                    mAdapter.setList(unitInfo.getFloorInfoVos());
        }else if(object instanceof BuildInfo.FloorInfo){
            BuildInfo.FloorInfo floorInfo = (BuildInfo.FloorInfo) object;
            LogUtil.e("floor", floorInfo.getFloorId() + ", " + floorInfo.getFloorName());
            if(floorInfo.getHouseInfoVos() != null && floorInfo.getHouseInfoVos().size() > 0)
                mAdapter.setList(floorInfo.getHouseInfoVos());
        }else if(object instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) object;
            LogUtil.e("house", houseInfo.getHouseId() + ", " + houseInfo.getHouseName());
            // When ResubmitUtil reports a repeat click, the method returns early so the result is
            // not set and finish is not called a second time.
            if (ResubmitUtil.isRepeatClick())
                return;
            Intent localIntent = new Intent();
            // The caller reads the chosen house from the "key_house_info" extra.
            localIntent.putExtra("key_house_info", houseInfo);
            setResult(RESULT_OK, localIntent);
            finish();
        }else if(object instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo houseInfo = (BuildInfo.BlockInfo) object;
            LogUtil.e("block", houseInfo.getBlockId() + ", " + houseInfo.getBlockName());
            if (houseInfo.getBuildInfoVos() != null && houseInfo.getBuildInfoVos().size() > 0)
                if (!autoJumpUnit(houseInfo.getBuildInfoVos()))
                    mAdapter.setList(houseInfo.getBuildInfoVos());
        }
    }

    /**
     * 如果只有一个楼栋且没有名称（即：没有楼栋），就显示单元，跳过楼栋选择
     */
    private boolean autoJumpUnit(List<BuildInfo> list){
        if(list != null && list.size() == 1){
            BuildInfo buildInfo = list.get(0);
            if(buildInfo != null && TextUtils.isEmpty(buildInfo.getBuildName())){
                if(!autoJumpFloor(buildInfo.getUnitInfoVos()))
                    mAdapter.setList(buildInfo.getUnitInfoVos());
                return true;
            }
        }
        return false;
    }

    /**
     * 如果有一个单元且没有名称（即：没有单元），就显示楼层，跳过单元选择
     */
    private boolean autoJumpFloor(List<BuildInfo.UnitInfo> list){
        if(list != null && list.size() == 1){
            BuildInfo.UnitInfo unitInfo = list.get(0);
            if(unitInfo != null && TextUtils.isEmpty(unitInfo.getUnitName())){
                if(!autoJumpHouse(unitInfo.getFloorInfoVos()))
                    mAdapter.setList(unitInfo.getFloorInfoVos());
                return true;
            }
        }
        return false;
    }

    /**
     * 如果有一个楼层且没有名称（即：没有楼层），就显示户号，跳过楼层选择
     */
    private boolean autoJumpHouse(List<BuildInfo.FloorInfo> list){
        if(list != null && list.size() == 1){
            BuildInfo.FloorInfo floorInfo = list.get(0);
            if(floorInfo != null && TextUtils.isEmpty(floorInfo.getFloorName())){
                mAdapter.setList(floorInfo.getHouseInfoVos());
                return true;
            }
        }
        return false;
    }
}
