/*
 * Shows a two-choice area picker. Tapping the home or public entry opens the matching chooser for
 * a result. When that chooser returns RESULT_OK under request code 106, this screen hands the same
 * Intent back to its own caller and closes, so the selection passes straight through.
 */
package com.qualelin.client.kinclient.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;

public class IncidentAddrActivity extends BaseSwipBackActivity {

	@BindView(R.id.tv_action_bar_title)
	TextView tvTitle;
	@BindView(R.id.id_action_bar)
    View vActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incident_addr);
		ButterKnife.bind(this);

		initView();
		initData();
	}

	@OnClick(R.id.img_action_bar_back)
	public void back() {
		finish();
	}

	@OnClick(R.id.id_home)
	public void homeArea() {
		// Both choices use request code 106, the only code onActivityResult forwards.
		startActivityForResult(new Intent(this, IncidentHomeAreaActivity.class), 106);
	}

	@OnClick(R.id.id_public)
	public void publicArea() {
		startActivityForResult(new Intent(this, IncidentPublicAreaActivity.class), 106);
	}

	private void initView() {

	    vActionBar.setBackgroundResource(R.color.transparent);
		tvTitle.setText("选择区域");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser leaves this screen open, so the user can pick the other area.
		if (requestCode == 106 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {

	}
}
