/*
 * Lets the user drill down a residence hierarchy in one list and pass the picked house on to the
 * identity screen. onCreate reads the house id and the starting path text from the intent, then
 * loads the first level through GetUnitListElement. onItemClick swaps the adapter's contents one
 * level at a time and appends each picked name to the path shown in tvHouse. Picking a unit
 * instead fetches its floors and opens either the house list or the floor chooser, while picking a
 * house opens ChooseIdentityActivity. Every child screen uses request code 102, and an OK result
 * from any of them closes this screen with OK too.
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
import com.qualelin.client.kinclient.house.download.GetFloorListElement;
import com.qualelin.client.kinclient.house.download.GetUnitListElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

/**
 * @describe: 选择房屋
 */
public class ChooseUnitActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.list_house)
    ListView mListView;

    private HouseAdapter mAdapter;

    /**
     * House id from the intent, sent as the parameter of the first list request.
     */
    private String mId;
    /**
     * Path text that grows by "/" plus each picked name; tvHouse shows it, and each child screen
     * receives it under key_current_house.
     */
    private String mCurrentHouse;
    /**
     * Starting path text, kept unchanged so the unit branch can rebuild the path from it.
     */
    private String mCurrentName;

    private GetUnitListElement mGetUnitListElement;
    private GetFloorListElement mGetFloorListElement;
    /**
     * Last parsed first-level list; it is also the adapter's contents until a tap replaces them.
     */
    private List<BuildInfo.UnitInfo> mBuildList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_house);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        // getStringExtra returns null when an extra is absent, and that null then reaches the
        // request parameter and the header text.
        mId = getIntent().getStringExtra("key_house_id");
        mCurrentHouse = getIntent().getStringExtra("key_current_house");
        initView();
        initData();
        tvHouse.setText(mCurrentHouse);
        // Snapshot taken before any tap, so later appends to mCurrentHouse leave it as it is.
        mCurrentName = mCurrentHouse;
        // The load starts only after initView has built the adapter and initData the element,
        // because the response callback uses both.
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
        mGetUnitListElement = new GetUnitListElement();
        mGetFloorListElement = new GetFloorListElement();
    }

    private void getHouseInfoList(String id) {
        // Both callbacks dismiss the dialog, so it stays up until the request ends either way.
        showLoadingDialog();
        mGetUnitListElement.setParams(id);
        ListStringRequest request = new ListStringRequest(mGetUnitListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                dissmissLoadingDialog();
                // The parsed list is stored and becomes the first level shown; onItemClick works
                // out each row's kind when it is tapped.
                mBuildList = mGetUnitListElement.parseResponse(result);
                mAdapter.setList(mBuildList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                // On error the adapter is left as it was and the error goes to VolleyErrorHelper.
                VolleyErrorHelper.handleError(volleyError, ChooseUnitActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen here is started with 102, so any of them finishing with OK also
        // closes this screen with OK, passing the result up the chain.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests for both elements are cancelled, because their callbacks touch the
        // dialog and the adapter and start activities.
        VolleyUtil.getInstance().cancelPendingRequests(mGetUnitListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetFloorListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows can hold several node types, and the branches below choose by runtime type what a
        // tap does.
        Object object = mAdapter.getItem(position);
        if (object instanceof BuildInfo) {
            BuildInfo buildInfo = (BuildInfo) object;
            LogUtil.e("build", buildInfo.getBuildId() + ", " + buildInfo.getBuildName());

            // A building with no units is ignored, and the path and list stay as they were.
            // Otherwise, with path "A" and building "B", tvHouse becomes "A/B" and the list shows
            // the building's units.
            if (buildInfo.getUnitInfoVos() != null && buildInfo.getUnitInfoVos().size() >0) {
                mCurrentHouse = mCurrentHouse + "/";
                mCurrentHouse = mCurrentHouse + buildInfo.getBuildName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(buildInfo.getUnitInfoVos());
            }
        } else if (object instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo unitInfo = (BuildInfo.UnitInfo) object;
            LogUtil.e("unit", unitInfo.getUnitId() + ", " + unitInfo.getUnitName());

            if (unitInfo.getFloorInfoVos() != null && unitInfo.getFloorInfoVos().size() >0) {

            }

            // After the repeat-click check the path is rebuilt from mCurrentName instead of
            // appended to: starting from "A", tapping block "B", then building "C", then unit "D"
            // gives "A/D". tvHouse is not updated here; the path only reaches the next screen.
            if (ResubmitUtil.isRepeatClick()) return;
            mCurrentHouse = mCurrentName + "/";
            mCurrentHouse = mCurrentHouse + unitInfo.getUnitName();
            getFloorList(unitInfo.getUnitId(), unitInfo.getUnitName());
        } else if (object instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo floorInfo = (BuildInfo.FloorInfo) object;
            LogUtil.e("floor", floorInfo.getFloorId() + ", " + floorInfo.getFloorName());

            // A floor with houses switches the list to those houses, which is how the house branch
            // below is reached.
            if (floorInfo.getHouseInfoVos() != null && floorInfo.getHouseInfoVos().size() >0) {
                mCurrentHouse = mCurrentHouse + "/";
                mCurrentHouse = mCurrentHouse + floorInfo.getFloorName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(floorInfo.getHouseInfoVos());
            }
        } else if (object instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) object;
            LogUtil.e("house", houseInfo.getHouseId() + ", " + houseInfo.getHouseName());

            // The house object is put into the intent, so BuildInfo.HouseInfo must be Parcelable
            // or Serializable for this putExtra call to compile.
            if (ResubmitUtil.isRepeatClick()) return;
            Intent intent = new Intent(this, ChooseIdentityActivity.class);
            intent.putExtra("key_current_house", mCurrentHouse);
            intent.putExtra("key_house_info", houseInfo);
            startActivityForResult(intent, 102);
        } else if (object instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo blockInfo = (BuildInfo.BlockInfo) object;
            LogUtil.e("block", blockInfo.getBlockId() + ", " + blockInfo.getBlockName());

            // Blocks act like buildings: only a non-empty child list moves the view one level
            // down.
            if (blockInfo.getBuildInfoVos() != null && blockInfo.getBuildInfoVos().size() >0) {
                mCurrentHouse = mCurrentHouse + "/";
                mCurrentHouse = mCurrentHouse + blockInfo.getBlockName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(blockInfo.getBuildInfoVos());
            }
        }
    }

    /**
     * Returns true and starts the floor request only when the list holds exactly one non-null unit
     * whose name is null or empty. Any other list returns false and changes nothing.
     */
    private boolean autoJumpFloor(List<BuildInfo.UnitInfo> list) {
        if (list == null || list.size() != 1) return false;
        BuildInfo.UnitInfo unitInfo = list.get(0);
        if (unitInfo == null) return false;
        if (TextUtils.isEmpty(unitInfo.getUnitName())) {
            mCurrentHouse = mCurrentName + "/";
            mCurrentHouse = mCurrentHouse + unitInfo.getUnitName();
            getFloorList(unitInfo.getUnitId(), unitInfo.getUnitName());
            return true;
        }
        return false;
    }

    /**
     * Opens ChooseFloorActivity with the current path, passing under key_house_id whatever id the
     * caller gives; from getFloorList that is the unit id.
     */
    private void jumpFloor(String buildId, String buildName) {
        Intent intent = new Intent(this, ChooseFloorActivity.class);
        intent.putExtra("key_current_house", mCurrentHouse);
        intent.putExtra("key_house_id", buildId);
        startActivityForResult(intent, 102);
    }

    /**
     * Fetches a unit's floors and picks the next screen. A single unnamed floor leads straight to
     * the house list, while any other response, or a failed request, opens the floor chooser. The
     * parameters are final so the callbacks can read them.
     */
    private void getFloorList(final String unitId, final String unitName) {
        showLoadingDialog();
        mGetFloorListElement.setParams(unitId);
        ListStringRequest request = new ListStringRequest(mGetFloorListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                List<BuildInfo.FloorInfo> floorInfoList = mGetFloorListElement.parseResponse(result);
                // autoJumpHouse dismisses the dialog itself before returning true, so this early
                // return leaves no dialog showing.
                if (autoJumpHouse(floorInfoList)) return;
                dissmissLoadingDialog();
                jumpFloor(unitId, unitName);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed floor request still opens the floor chooser with the unit id, so the
                // screen does not stay here.
                dissmissLoadingDialog();
                jumpFloor(unitId, unitName);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Mirrors autoJumpFloor one level down. Only a list of exactly one non-null floor with a null
     * or empty name leads to the house list and returns true; anything else returns false with no
     * side effects.
     */
    private boolean autoJumpHouse(List<BuildInfo.FloorInfo> list) {
        if (list == null || list.size() != 1) return false;
        BuildInfo.FloorInfo buildInfo = list.get(0);
        if (buildInfo == null) return false;
        if (TextUtils.isEmpty(buildInfo.getFloorName())) {
            dissmissLoadingDialog();
            mCurrentHouse = mCurrentHouse + "/";
            mCurrentHouse = mCurrentHouse + buildInfo.getFloorName();
            jumpHouse(buildInfo.getFloorId(), buildInfo.getFloorName());
            return true;
        }
        return false;
    }

    /**
     * Opens ChooseHouseListActivity with request code 102, passing the floor id as key_house_id
     * along with the current path.
     */
    private void jumpHouse(String buildId, String buildName) {
        Intent intent = new Intent(this, ChooseHouseListActivity.class);
        intent.putExtra("key_current_house", mCurrentHouse);
        intent.putExtra("key_house_id", buildId);
        startActivityForResult(intent, 102);
    }

}
