/*
 * Lists the user's houses plus a trailing public-area entry and returns the chosen one to the
 * caller. onCreate shows the loading view, then getHomeArea queues a Volley request built from
 * mGetHomeHouseElement. Success and failure both hide the loader and fill the adapter; on failure
 * the adapter gets only the public-area entry. Picking a house returns it under key_house_info.
 * Picking the public entry opens IncidentPublicAreaActivity and forwards its RESULT_OK result.
 * onDestroy cancels the pending request using the same mGetHomeHouseElement object.
 */
package com.qualelin.client.kinclient.repair;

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
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.house.data.BuildInfo;
import com.qualelin.client.kinclient.repair.adapter.IncidentAddrAdapter;
import com.qualelin.client.kinclient.repair.download.GetHomeHouseElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class IncidentHomeAreaActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

	@BindView(R.id.tv_action_bar_title)
	TextView tvActionTitle;
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.layout_ui_container)
	View mUiContainer;
	@BindView(R.id.list_area)
	ListView mListView;

	private IncidentAddrAdapter mAdapter;
	private GetHomeHouseElement mGetHomeHouseElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incident_home_area);
		ButterKnife.bind(this);

		StatusBarUtil.setTransparentForImageViewInFragment(this, null);
		StatusBarUtil.setDarkMode(this);

		initView();
		// initData must run before getHomeArea, which uses mGetHomeHouseElement to build the
		// request and to parse the reply.
		initData();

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
		// Taps are ignored while a load is in progress, so repeated taps on the loading view don't
		// queue duplicate requests.
		if (mLoadStateView.isLoading()) {
			return;
		}

		mLoadStateView.loading();
		getHomeArea();
	}

	private void initView() {
		tvActionTitle.setText("选择区域");
		mAdapter = new IncidentAddrAdapter(this);
		mAdapter.setHomeArea(true);

		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	private void initData() {
		mGetHomeHouseElement = new GetHomeHouseElement();
	}

	private void getHomeArea() {
		VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHomeHouseElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The same object that described the request parses its body into houses.
				List<BuildInfo.HouseInfo> listData = mGetHomeHouseElement.parseResponse(response);
				VisibleUtil.gone(mLoadStateView);
				VisibleUtil.visible(mUiContainer);
				mAdapter.setList(addPublicAreaItem(listData));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VisibleUtil.gone(mLoadStateView);
				VisibleUtil.visible(mUiContainer);
				// Even when the house list cannot be loaded, the public-area entry is shown, so
				// the user can still choose it.
				mAdapter.setList(addPublicAreaItem(null));
			}
		}));
	}

	/**
	 * 添加公共区域选择项
	 * @param listData 房子列表
	 * @return 有公共区域选择项
	 */
	private List<BuildInfo.HouseInfo> addPublicAreaItem(List<BuildInfo.HouseInfo> listData) {
		// This entry carries house id "0", which onItemClick uses to tell it apart from real
		// houses. It is appended, so it shows last. For example, two parsed houses become three
		// items, with the public entry at position 2. A null input yields a new one-item list.
		BuildInfo.HouseInfo item = new BuildInfo.HouseInfo();
		item.setHouseId("0");
		item.setHouseName("公共区域");

		if (listData != null) {
			listData.add(item);
		} else {
			listData = new ArrayList<BuildInfo.HouseInfo>();
			listData.add(item);
		}
		return listData;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 106 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the response callbacks from touching the adapter and views after
		// the activity is gone.
		VolleyUtil.getInstance().cancelPendingRequests(mGetHomeHouseElement);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) mAdapter.getItem(position);

		if (houseInfo != null) {
			LogUtil.e("house", houseInfo.getHouseId() + ", " + houseInfo.getHouseName());

			// Id "0" marks the entry added by addPublicAreaItem; its result comes back later
			// through onActivityResult under code 106.
			if ("0".equals(houseInfo.getHouseId())) {
				startActivityForResult(new Intent(this, IncidentPublicAreaActivity.class), 106);
			} else {
				// The returned house is flagged as a home-area pick before it is sent back under
				// key_house_info.
				houseInfo.setHomeArea(true);
				Intent data = new Intent();
				data.putExtra("key_house_info", houseInfo);
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
}
