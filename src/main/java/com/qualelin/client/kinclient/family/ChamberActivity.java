/*
 * Main chamber screen. It reuses ChamberPartInActivity's list, like, comment and paging logic, and
 * swaps in its own layout, query type "0" and title. It adds a compose button and two shortcuts
 * that open the parent activity filtered by query type "1" or "2". Returning from the compose
 * screen with RESULT_OK reloads the list from page 1. Request code 134 from the detail screen is
 * still handled by the parent's onActivityResult.
 */
package com.qualelin.client.kinclient.family;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.juize.tools.utils.ResubmitUtil;

/**
 * 议事厅：全部议事，可发起话题/投票，进入我的议事、我参与的议事
 */
public class ChamberActivity extends ChamberPartInActivity {

    @BindView(R.id.id_posted)
    View v_posted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chamber;
    }

    @Override
    protected String getQueryType() {
        // Overriding this keeps the parent from reading the intent extra, so this screen always
        // lists query type "0".
        return "0";
    }

    @Override
    protected String getTitleText() {
        return "议事厅";
    }

    @OnClick(R.id.id_posted)
    public void posted() {
        if (ResubmitUtil.isRepeatClick()) return;
        // Request code 127 must match the check in onActivityResult, or a finished post would not
        // trigger a reload.
        startActivityForResult(new Intent(this, ChamberPostedActivity.class), 127);
    }

    @OnClick(R.id.tv_my_chamber)
    public void myChamber() {
        if (ResubmitUtil.isRepeatClick()) return;
        // The parent activity reads "key_query_type" in getQueryType, so this extra selects its
        // "1" list and its title.
        startActivity(new Intent(this, ChamberPartInActivity.class).putExtra("key_query_type", "1"));
    }

    @OnClick(R.id.tv_chamber_part_in)
    public void partInChamber() {
        if (ResubmitUtil.isRepeatClick()) return;
        startActivity(new Intent(this, ChamberPartInActivity.class).putExtra("key_query_type", "2"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets the parent handle its own request code 134 before code 127 is
        // checked here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 127 && resultCode == RESULT_OK) {
            refreshView();
        }
    }
}
