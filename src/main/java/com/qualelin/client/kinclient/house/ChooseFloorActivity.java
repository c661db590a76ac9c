/*
 * Lets the user drill down through a building hierarchy to a single house. onCreate reads a house
 * id and a path text from the Intent and requests the list for that id; the reply fills a
 * HouseAdapter. Tapping a block, building or unit that has children appends its name to the path
 * and replaces the list with those children. Tapping a floor starts ChooseHouseListActivity and
 * tapping a house starts ChooseIdentityActivity, both with request code 102. When either one
 * returns RESULT_OK, this screen passes RESULT_OK back and closes, so one success closes the whole
 * chain.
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
import com.qualelin.client.kinclient.house.download.GetFloorListElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.List;

public class ChooseFloorActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.list_house)
    ListView mListView;
    @BindView(R.id.tv_house)
    TextView tvHouse;

    private HouseAdapter mAdapter;
    /**
     * Holds the last server reply; later taps move the adapter to nested lists without changing
     * this field.
     */
    private List<BuildInfo.FloorInfo> mBuildList;
    private GetFloorListElement mGetFloorListElement;
    /**
     * Path shown above the list; it grows by "/" plus a name at each level tapped.
     */
    private String mCurrentHouse;
    private String mId;
    /**
     * Path as it was at launch. A floor tap rebuilds the path from it, so with launch path A, a
     * tap on building B and then on floor 3 sends A/3.
     */
    private String mCurrentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_house);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setLightMode(this);
        mId = getIntent().getStringExtra("key_house_id");
        mCurrentHouse = getIntent().getStringExtra("key_current_house");
        initView();
        // initData must run before getHouseInfoList, which uses the element that initData creates.
        initData();
        tvHouse.setText(mCurrentHouse);
        mCurrentName = mCurrentHouse;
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
        mGetFloorListElement = new GetFloorListElement();
    }

    private void getHouseInfoList(String halfHouseCode) {
        // The loading dialog is dismissed in both the success and the error handler.
        showLoadingDialog();
        mGetFloorListElement.setParams(halfHouseCode);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetFloorListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // The reply is parsed by the same element that built the request.
                mBuildList = mGetFloorListElement.parseResponse(response);
                mAdapter.setList(mBuildList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseFloorActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use code 102, so a success from either one closes this screen as
        // well.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request made with this element, since its handlers touch this
        // activity's dialog and adapter.
        VolleyUtil.getInstance().cancelPendingRequests(mGetFloorListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The class of the tapped item decides the step, because the adapter may hold any level of
        // the hierarchy, depending on how far the user has drilled.
        Object obj = mAdapter.getItem(position);
        if (obj instanceof BuildInfo) {
            BuildInfo info = (BuildInfo)obj;
            LogUtil.e("build", info.getBuildId() + ", " + info.getBuildName());
            // A building with no units does nothing when tapped; the path and the list stay
            // unchanged.
            if (info.getUnitInfoVos() != null && info.getUnitInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += info.getBuildName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(info.getUnitInfoVos());
            }
        } else if (obj instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo info = (BuildInfo.UnitInfo)obj;
            LogUtil.e("unit", info.getUnitId() + ", " + info.getUnitName());
            if (info.getFloorInfoVos() != null && info.getFloorInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += info.getUnitName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(info.getFloorInfoVos());
            }
        } else if (obj instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo info = (BuildInfo.FloorInfo)obj;
            LogUtil.e("floor", info.getFloorId() + ", " + info.getFloorName());
            if (info.getHouseInfoVos() != null) {
                info.getHouseInfoVos().size();
            }
            // Only the taps that open another screen are guarded against repeats; list changes are
            // not.
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            // The path is reset to the launch value before the floor name is added.
            mCurrentHouse = mCurrentName;
            mCurrentHouse += "/";
            mCurrentHouse += info.getFloorName();
            Intent intent = new Intent(this, ChooseHouseListActivity.class);
            intent.putExtra("key_current_house", mCurrentHouse);
            intent.putExtra("key_house_id", info.getFloorId());
            startActivityForResult(intent, 102);
        } else if (obj instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo info = (BuildInfo.HouseInfo) obj;
            LogUtil.e("house", info.getHouseId() + ", " + info.getHouseName());

            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            Intent intent = new Intent(this, ChooseIdentityActivity.class);
            // A house tap sends the path as currently shown, unlike a floor tap, which rebuilds
            // it.
            intent.putExtra("key_current_house", mCurrentHouse);
            // Passing HouseInfo as an extra requires it to be Serializable or Parcelable.
            intent.putExtra("key_house_info", info);
            startActivityForResult(intent, 102);
        } else if (obj instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo info = (BuildInfo.BlockInfo)obj;
            LogUtil.e("block", info.getBlockId() + ", " + info.getBlockName());
            // A block with no buildings does nothing when tapped.
            if (info.getBuildInfoVos() != null && info.getBuildInfoVos().size() > 0) {
                mCurrentHouse += "/";
                mCurrentHouse += info.getBlockName();
                tvHouse.setText(mCurrentHouse);
                mAdapter.setList(info.getBuildInfoVos());
            }
        }
    }
}
