/*
 * Shows a drill-down list of a housing hierarchy fetched from the server for the id passed in the
 * intent, and lets the user pick one house. One adapter holds whichever level is current. Each tap
 * checks the item's runtime type, appends its name to the breadcrumb in mCurrentHouse and swaps
 * the adapter to that item's children. Tapping a house opens ChooseIdentityActivity with request
 * code 102, and an OK result from it makes this screen finish with OK too. The fetch runs once
 * from onCreate, and its pending request is cancelled in onDestroy.
 */
package com.qualelin.client.kinclient.house;

import android.content.Intent;
import android.os.Bundle;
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
import com.qualelin.client.kinclient.house.download.GetHouseListElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ChooseHouseListActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.list_house)
    ListView mListView;

    /**
     * Created in initData and used both to carry the request parameters and to parse the response.
     * onDestroy passes this same object when cancelling pending requests.
     */
    private GetHouseListElement mGetHouseListElement;
    /**
     * Holds the root level from the last successful response. Drilling down replaces only the
     * adapter's list and leaves this field as it is.
     */
    private List<BuildInfo.HouseInfo> mBuildList;

    private String mId;
    /**
     * Breadcrumb shown in tvHouse. It starts from the intent extra and grows by "/" plus a name
     * for each level entered, so "Estate" becomes "Estate/North". It never shrinks, because no
     * code here moves back up a level.
     */
    private String mCurrentHouse;
    private HouseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_house);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(ChooseHouseListActivity.this);

        mId = getIntent().getStringExtra("key_house_id");
        mCurrentHouse = getIntent().getStringExtra("key_current_house");

        // initView must run before the request is queued because the response listener writes to
        // mAdapter. initData must run before it too, since getHouseInfoList uses
        // mGetHouseListElement.
        initView();
        initData();

        tvHouse.setText(mCurrentHouse);

        getHouseInfoList(mId);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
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
        mGetHouseListElement = new GetHouseListElement();
    }

    private void getHouseInfoList(String id) {
        // The success listener and the error listener both dismiss this dialog, so it closes
        // whichever way the request ends.
        showLoadingDialog();

        // Parameters are set on the shared element before it is wrapped in the request. The same
        // element parses the response later.
        mGetHouseListElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mGetHouseListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();

                        // The parsed result becomes the root level shown in the list and replaces
                        // whatever the adapter held.
                        mBuildList = mGetHouseListElement.parseResponse(response);
                        mAdapter.setList(mBuildList);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        // On failure the adapter's list is left untouched, and the error is passed
                        // to VolleyErrorHelper with this activity.
                        VolleyErrorHelper.handleError(error, ChooseHouseListActivity.this);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the code used when opening ChooseIdentityActivity. Only an OK result is passed
        // upward and closes this screen. Any other result leaves the list where the user left it.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests matched by the element object the request was built with, so
        // the listeners above are not left waiting on a destroyed screen.
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter may hold blocks, buildings, units, floors or houses, depending on how far
        // the user has drilled in, so the tapped item is dispatched by its runtime type.
        Object object = mAdapter.getItem(position);

        if (object instanceof BuildInfo) {
            BuildInfo buildInfo = (BuildInfo) object;
            LogUtil.e("build", buildInfo.getBuildId() + ", " + buildInfo.getBuildName());
            // A level whose child list is null or empty is a dead end. The tap is logged, but the
            // path and the list stay unchanged. The same rule applies in the unit, floor and block
            // branches.
            if (buildInfo.getUnitInfoVos() != null && buildInfo.getUnitInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += buildInfo.getBuildName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(buildInfo.getUnitInfoVos());
            }
        } else if (object instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo unitInfo = (BuildInfo.UnitInfo) object;
            LogUtil.e("unit", unitInfo.getUnitId() + ", " + unitInfo.getUnitName());
            if (unitInfo.getFloorInfoVos() != null && unitInfo.getFloorInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += unitInfo.getUnitName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(unitInfo.getFloorInfoVos());
            }
        } else if (object instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo floorInfo = (BuildInfo.FloorInfo) object;
            LogUtil.e("floor", floorInfo.getFloorId() + ", " + floorInfo.getFloorName());
            if (floorInfo.getHouseInfoVos() != null && floorInfo.getHouseInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += floorInfo.getFloorName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(floorInfo.getHouseInfoVos());
            }
        } else if (object instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) object;
            LogUtil.e("house", houseInfo.getHouseId() + ", " + houseInfo.getHouseName());

            // Keeps a double tap from opening two identity screens. Only this branch is guarded,
            // because the other branches just refill the list.
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }

            Intent intent = new Intent(ChooseHouseListActivity.this, ChooseIdentityActivity.class);
            // The breadcrumb passed here does not include the house name; ChooseIdentityActivity
            // adds the house name itself for its header.
            intent.putExtra("key_current_house", mCurrentHouse);
            intent.putExtra("key_house_info", houseInfo);
            startActivityForResult(intent, 102);
        } else if (object instanceof BuildInfo.BlockInfo) {
            // Blocks sit above buildings, so tapping a block swaps in its building list and turns
            // a path such as "Estate" into "Estate/North".
            BuildInfo.BlockInfo blockInfo = (BuildInfo.BlockInfo) object;
            LogUtil.e("block", blockInfo.getBlockId() + ", " + blockInfo.getBlockName());
            if (blockInfo.getBuildInfoVos() != null && blockInfo.getBuildInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += blockInfo.getBlockName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(blockInfo.getBuildInfoVos());
            }
        }
    }
}
