/*
 * Lets the user pick a house by walking down a project, block, building, unit, floor and house
 * hierarchy. onCreate loads the current user, whose project id drives the block request. List
 * clicks then either descend into lists nested in the clicked item or, for buildings, request the
 * unit list, and a single unit or floor with an empty name is passed straight to the next request.
 * Otherwise a child screen is started with request code 102, and a RESULT_OK from it makes this
 * activity finish with RESULT_OK too. mCurrentHouse holds the slash-separated path shown in
 * tvHouse, and mCurrentName the prefix a building name is joined to.
 */
package com.qualelin.client.kinclient.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.qualelin.client.kinclient.house.adapter.HouseAdapter;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.qualelin.client.kinclient.house.download.GetBlockBuildListElement;
import com.qualelin.client.kinclient.house.download.GetFloorListElement;
import com.qualelin.client.kinclient.house.download.GetHouseInfoListElement;
import com.qualelin.client.kinclient.house.download.GetUnitListElement;
import com.qualelin.client.kinclient.personal.data.CurrentUserInfo;
import com.qualelin.client.kinclient.personal.download.CurrentUserInfoElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ChooseHouseActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.img_action_bar_back) ImageView ivActionBack;
    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.tv_house) TextView tvHouse;
    @BindView(R.id.list_house) ListView mListView;

    /**
     * Holds whichever level is currently listed (blocks, buildings, units, floors or houses), and
     * onItemClick tells them apart by the item's class.
     */
    private HouseAdapter mAdapter;

    /**
     * Each element is reused for its call, with setParams set just before queuing, and is what
     * onDestroy passes to cancelPendingRequests.
     */
    private GetHouseInfoListElement mGetHouseInfoListElement;
    private GetBlockBuildListElement mGetBlockBuildListElement;
    private GetUnitListElement mGetUnitListElement;
    private GetFloorListElement mGetFloorListElement;

    private CurrentUserInfoElement mCurrentUserInfoElement;
    private CurrentUserInfo mCurrentUserInfo;

    /**
     * Path shown in tvHouse, for example project "P", block "B" and building "X" give "P/B/X",
     * with each level appended as the user descends.
     */
    private String mCurrentHouse;
    /**
     * Prefix for building names; for example with "P/B" here, clicking building "Y" sets
     * mCurrentHouse to "P/B/Y".
     */
    private String mCurrentName;
    /**
     * Last block list parsed from the server, null when parsing yields nothing.
     */
    private List<BuildInfo.BlockInfo> mBuildList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_house);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);

        // initView must come before any request is sent because the response listeners write into
        // mAdapter and tvHouse, and initData must come before getCurrentUserInfo, which queues
        // mCurrentUserInfoElement.
        initView();
        initData();

        getCurrentUserInfo();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    private void initView() {
        vActionBar.setBackgroundResource(R.color.transparent);
        ivActionBack.setImageResource(R.drawable.btn_back_black);

        mAdapter = new HouseAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        mCurrentUserInfoElement = new CurrentUserInfoElement();
        mGetHouseInfoListElement = new GetHouseInfoListElement();
        mGetBlockBuildListElement = new GetBlockBuildListElement();
        mGetUnitListElement = new GetUnitListElement();
        mGetFloorListElement = new GetFloorListElement();
    }

    private void getCurrentUserInfo() {
        // On success with a user this dialog stays open until the getBlockBuildList response
        // closes it; it is closed here only when no user is parsed or the request fails.
        showLoadingDialog();
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCurrentUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mCurrentUserInfo = mCurrentUserInfoElement.parseResponse(s);

                if (mCurrentUserInfo != null) {
                    // Both the displayed path and the building prefix start as the full project
                    // name.
                    mCurrentHouse = mCurrentUserInfo.getFullProjectName();
                    tvHouse.setText(mCurrentHouse);
                    mCurrentName = mCurrentHouse;
                    getBlockBuildList(mCurrentUserInfo.getProjectId());
                } else {
                    dissmissLoadingDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, ChooseHouseActivity.this);
            }
        }));
    }

    // 列出楼栋
    private void getHouseInfoList(String projectId) {
        // Unlike getBlockBuildList, a single block with buildings is always opened in place here,
        // with no auto-jump to units.
        mGetHouseInfoListElement.setParams(projectId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHouseInfoListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                mBuildList = mGetHouseInfoListElement.parseResponse(s);

                // 达到自动跳转层的条件
                if (mBuildList != null && mBuildList.size() == 1) {
                    BuildInfo.BlockInfo block = mBuildList.get(0);
                    LogUtil.e("block", block.getBlockId() + ", " +block.getBlockName());

                    if (block.getBuildInfoVos() != null && block.getBuildInfoVos().size() > 0) {
                        mCurrentHouse += "/";
                        mCurrentHouse += block.getBlockName();
                        tvHouse.setText(mCurrentHouse);
                        mAdapter.setList(block.getBuildInfoVos());
                    }
                } else {
                    mAdapter.setList(mBuildList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, ChooseHouseActivity.this);
            }
        }));
    }

    // 列出楼栋
    private void getBlockBuildList(String projectId) {
        mGetBlockBuildListElement.setParams(projectId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetBlockBuildListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Closes the dialog from getCurrentUserInfo; if an auto-jump follows, getUnitList
                // opens its own.
                dissmissLoadingDialog();
                mBuildList = mGetBlockBuildListElement.parseResponse(s);

                // 达到自动跳转层的条件
                if (mBuildList != null && mBuildList.size() == 1) {
                    BuildInfo.BlockInfo block = mBuildList.get(0);
                    LogUtil.e("block", block.getBlockId() + ", " +block.getBlockName());

                    if (block.getBuildInfoVos() != null && block.getBuildInfoVos().size() > 0) {
                        // mCurrentName is set before autoJumpUnit because that method builds the
                        // path from it. With project "P" and block "B": if no jump happens, the
                        // path becomes "P/B", the buildings are listed, and the return keeps the
                        // block list from replacing them.
                        mCurrentName = mCurrentHouse + "/" + block.getBlockName();
                        if (!autoJumpUnit(block.getBuildInfoVos())) {
                            mCurrentHouse += "/";
                            mCurrentHouse += block.getBlockName();
                            tvHouse.setText(mCurrentHouse);
                            mCurrentName = mCurrentHouse;
                            mAdapter.setList(block.getBuildInfoVos());
                            return;
                        }
                    }
                }

                // Reached for a null list, zero or several blocks, a single block without
                // buildings, or after an auto-jump, in which case the block list sits in the
                // adapter while the unit request runs.
                mAdapter.setList(mBuildList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, ChooseHouseActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 确认选择了房产，关闭页面
        if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks VolleyUtil to drop pending requests for every element, since their listeners update
        // views and start activities.
        VolleyUtil.getInstance().cancelPendingRequests(mCurrentUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseInfoListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetBlockBuildListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUnitListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetFloorListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = mAdapter.getItem(position);

        if (item instanceof BuildInfo) {
            BuildInfo build = (BuildInfo) item;
            LogUtil.e("build", build.getBuildId() + ", " + build.getBuildName());
            if (build.getUnitInfoVos() != null) {
                build.getUnitInfoVos().size();
            }
            // A repeat click is dropped before the path changes or a request is sent.
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }

            // Rebuilt from mCurrentName instead of appended, so picking another building after
            // returning from a child does not stack building names.
            mCurrentHouse = mCurrentName + "/";
            mCurrentHouse += build.getBuildName();

            getUnitList(build.getBuildId(), build.getBuildName());

        } else if (item instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo unit = (BuildInfo.UnitInfo) item;
            LogUtil.e("unit", unit.getUnitId() + ", " +unit.getUnitName());

            // Units and floors descend in place using the lists nested in the clicked item; with a
            // null or empty nested list the click does nothing.
            if (unit.getFloorInfoVos() != null && unit.getFloorInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += unit.getUnitName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(unit.getFloorInfoVos());
            }

        } else if (item instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo floor = (BuildInfo.FloorInfo) item;
            LogUtil.e("floor", floor.getFloorId() + ", " +floor.getFloorName());

            if (floor.getHouseInfoVos() != null && floor.getHouseInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += floor.getFloorName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(floor.getHouseInfoVos());
            }

        } else if (item instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) item;
            LogUtil.e("house", houseInfo.getHouseId() + ", " +houseInfo.getHouseName());
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            // Passes the full path and the chosen house; a RESULT_OK from this screen finishes
            // this activity in onActivityResult.
            Intent intent = new Intent(this, ChooseIdentityActivity.class);
            intent.putExtra("key_current_house", mCurrentHouse);
            intent.putExtra("key_house_info", houseInfo);
            startActivityForResult(intent, 102);

        } else if (item instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo block = (BuildInfo.BlockInfo) item;
            LogUtil.e("block", block.getBlockId() + ", " +block.getBlockName());

            if (block.getBuildInfoVos() != null && block.getBuildInfoVos().size() > 0) {
                // Builds the prefix from the project name loaded at startup, so this branch needs
                // mCurrentUserInfo, which is set before getBlockBuildList lists blocks. While
                // blocks are listed mCurrentHouse is still the project name, so without a jump it
                // becomes "P/B".
                mCurrentName = mCurrentUserInfo.getFullProjectName() + "/" + block.getBlockName();
                if (!autoJumpUnit(block.getBuildInfoVos())) {
                    mCurrentHouse += "/";
                    mCurrentHouse += block.getBlockName();
                    tvHouse.setText(mCurrentHouse);
                    mCurrentName = mCurrentHouse;
                    mAdapter.setList(block.getBuildInfoVos());
                    return;
                }
            }
        }

    }

    /**
     * Returns true and starts the unit request only when the list holds exactly one building whose
     * name is empty by TextUtils.isEmpty; that empty name is then appended, so "P/B" becomes
     * "P/B/". A null or other list returns false, and the caller shows the buildings.
     */
    private boolean autoJumpUnit(List<BuildInfo> buildList) {
        // 达到自动跳转层的条件
        if (buildList != null && buildList.size() == 1) {
            BuildInfo block = buildList.get(0);

            if (block != null && TextUtils.isEmpty(block.getBuildName())) {
                mCurrentHouse = mCurrentName + "/";
                mCurrentHouse += block.getBuildName();
                getUnitList(block.getBuildId(), block.getBuildName());
                return true;
            }
        }

        return false;
    }

    /**
     * Passes the current path and the building id under key_house_id.
     */
    private void jumpUnit(String blockId, String blockName) {
        Intent intent = new Intent(this, ChooseUnitActivity.class);
        intent.putExtra("key_current_house", mCurrentHouse);
        intent.putExtra("key_house_id", blockId);
        startActivityForResult(intent, 102);
    }


    /**
     * The dialog opened here stays open while autoJumpFloor chains into getFloorList. On failure
     * it still falls back to the unit screen.
     */
    private void getUnitList(final String blockId, final String blockName) {
        showLoadingDialog();
        mGetUnitListElement.setParams(blockId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetUnitListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<BuildInfo.UnitInfo> units = mGetUnitListElement.parseResponse(s);

                // 达到自动跳转层的条件
                if (!autoJumpFloor(units)) {
                    dissmissLoadingDialog();
                    jumpUnit(blockId, blockName);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                jumpUnit(blockId, blockName);
            }
        }));
    }

    /**
     * Same rule as autoJumpUnit one level down: exactly one unit with an empty name appends "/"
     * and that name, then requests floors without closing the dialog.
     */
    private boolean autoJumpFloor(List<BuildInfo.UnitInfo> units) {
        // 达到自动跳转层的条件
        if (units != null && units.size() == 1) {
            BuildInfo.UnitInfo unitInfo = units.get(0);

            if (unitInfo != null && TextUtils.isEmpty(unitInfo.getUnitName())) {
                mCurrentHouse += "/";
                mCurrentHouse += unitInfo.getUnitName();
                getFloorList(unitInfo.getUnitId(), unitInfo.getUnitName());
                return true;
            }
        }

        return false;
    }

    private void jumpFloor(String unitId, String unitName) {
        Intent intent = new Intent(this, ChooseFloorActivity.class);
        intent.putExtra("key_current_house", mCurrentHouse);
        intent.putExtra("key_house_id", unitId);
        startActivityForResult(intent, 102);
    }

    /**
     * Opens no dialog of its own; it relies on the one left open by getUnitList, which is closed
     * here on fallback or in autoJumpHouse.
     */
    private void getFloorList(final String unitId, final String unitName) {
        mGetFloorListElement.setParams(unitId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetFloorListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<BuildInfo.FloorInfo> units = mGetFloorListElement.parseResponse(s);

                // 达到自动跳转层的条件
                if (!autoJumpHouse(units)) {
                    dissmissLoadingDialog();
                    jumpFloor(unitId, unitName);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                jumpFloor(unitId, unitName);
            }
        }));
    }

    /**
     * Exactly one floor with an empty name skips the floor screen and opens that floor's house
     * list directly, closing the dialog first; otherwise the caller opens the floor screen.
     */
    private boolean autoJumpHouse(List<BuildInfo.FloorInfo> floors) {
        // 达到自动跳转层的条件
        if (floors != null && floors.size() == 1) {
            BuildInfo.FloorInfo floorInfo = floors.get(0);

            if (floorInfo != null && TextUtils.isEmpty(floorInfo.getFloorName())) {
                dissmissLoadingDialog();
                mCurrentHouse += "/";
                mCurrentHouse += floorInfo.getFloorName();
                jumpHouse(floorInfo.getFloorId(), floorInfo.getFloorName());
                return true;
            }
        }

        return false;
    }

    /**
     * Last step of the chain: the house list screen gets the floor id under key_house_id and the
     * path built so far.
     */
    private void jumpHouse(String floorId, String houseName) {
        Intent intent = new Intent(this, ChooseHouseListActivity.class);
        intent.putExtra("key_current_house", mCurrentHouse);
        intent.putExtra("key_house_id", floorId);
        startActivityForResult(intent, 102);
    }
}
