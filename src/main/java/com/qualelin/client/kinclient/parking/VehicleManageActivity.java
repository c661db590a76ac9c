/*
 * Shows the vehicles of the current project in a pull-to-refresh list and lets the user add or
 * delete them, or pick one and return it to the caller. The screen switches between a load-state
 * view and the content container: the list request shows the content when it gets entries and an
 * empty state otherwise. A menu toggle puts the list and the submit button into delete mode, where
 * submit sends the ids of the selected entries. Outside delete mode, submit opens
 * VehicleAddActivity for result, and a successful result, like a successful delete, reloads the
 * list.
 */
package com.qualelin.client.kinclient.parking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.parking.adapter.VehicleRecyclerAdapter;
import com.qualelin.client.kinclient.parking.data.VehicleInfo;
import com.qualelin.client.kinclient.parking.download.VehicleDeleteElement;
import com.qualelin.client.kinclient.parking.download.VehicleListElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.JsonStringRequest;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleManageActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(value = R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(value = R.id.btn_submit)
    Button btn_submit;

    private RecyclerView recyclerView;

    private VehicleRecyclerAdapter mAdapter;

    /**
     * Replaced by each successful list response; submit reads the selection flags from these
     * entries.
     */
    private List<VehicleInfo> mList;

    private VehicleListElement mVehicleListElement;

    private VehicleDeleteElement mVehicleDeleteElement;

    /**
     * True while the screen is in delete mode; it decides whether submit deletes the selected
     * vehicles or opens the add screen.
     */
    private boolean isDelete = false;

    /**
     * Read once from the starting intent; only when true does a tap on an item return that vehicle
     * to the caller.
     */
    private boolean isPick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_manage);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // Defaults to false when the caller did not pass the extra.
        isPick = getIntent().getBooleanExtra("key_is_pick",false);
        initActionBar();
        initView();
        initData();

        // The load-state view is shown over a hidden container until the first list response
        // decides which of the two stays visible.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getVehicleList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void del(){
        // Returns early when ResubmitUtil reports a repeat click, so a fast double tap cannot
        // toggle the mode twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Leaving delete mode restores the menu text to delete vehicle and the button to add;
        // entering it shows cancel and delete, and the adapter is redrawn so items show or hide
        // their selection state.
        if (isDelete){
            isDelete = false;
            tvActionMenu.setText("删除车辆");
            mAdapter.setSelect(false);
            mAdapter.notifyDataSetChanged();
            btn_submit.setText("新增");
        }else {
            isDelete = true;
            tvActionMenu.setText("取消");
            mAdapter.setSelect(true);
            mAdapter.notifyDataSetChanged();
            btn_submit.setText("删除");
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Clicks on the load-state view are ignored while a request is already in flight, so
        // retries do not pile up duplicate list requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getVehicleList();
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isDelete){
            // Collects the ids of selected, non-null entries; for example, with three vehicles
            // where only the second is selected, ids holds just that vehicle's id.
            List<String> ids = new ArrayList<>();
            if (mList != null && mList.size() > 0){
                for (int i = 0 ; i < mList.size() ; i++){
                    VehicleInfo info = mList.get(i);
                    if (info != null && info.isSelect()){
                        ids.add(info.getId());
                    }
                }
            }
            // With nothing selected, the user gets a please-select-a-vehicle toast and no request
            // is sent.
            if (ids.isEmpty()){
                ToastUtil.showToast(this,"请选择车辆");
                return;
            }
            delVehicle(ids);
        }else {
            // Request code 158 must match the check in onActivityResult, or the list is not
            // reloaded after a vehicle is added.
            startActivityForResult(new Intent(this,VehicleAddActivity.class),158);
        }
    }

    private void initActionBar(){
        tvActionTitle.setText("车辆管理");
        tvActionMenu.setText("删除车辆");
        VisibleUtil.visible(tvActionMenu);
    }

    private void initView(){
        // Only the pull-down gesture is enabled; it reloads the whole list.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VehicleRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item view carries its VehicleInfo as a tag; for putExtra to accept it,
                // VehicleInfo must be Serializable or Parcelable.
                VehicleInfo info = (VehicleInfo) view.getTag();
                if (info != null && isPick){
                    Intent data = new Intent();
                    data.putExtra("key_info",info);
                    setResult(RESULT_OK,data);
                    finish();
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getVehicleList();
            }

            // Pull-up does nothing; the list has no paging.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    private void initData(){
        mVehicleListElement = new VehicleListElement();
        mVehicleDeleteElement = new VehicleDeleteElement();
    }

    private void getVehicleList(){
        // The project id is read again on every request, so a reload always uses the current
        // project.
        mVehicleListElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mVehicleListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The refresh indicator is stopped on both success and error, whether the
                        // request came from a pull or not.
                        pullToRefresh.onRefreshComplete();
                        mList = mVehicleListElement.parseResponse(response);
                        // A null or empty result shows the empty state instead of an empty list.
                        if (mList == null || mList.size() <= 0){
                            VisibleUtil.visible(mLoadStateView);
                            VisibleUtil.gone(mUiContainer);
                            mLoadStateView.loadEmpty();
                        }else {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            mAdapter.setList(mList);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pullToRefresh.onRefreshComplete();
                        // The failure message from the Volley error is handed to the load-state
                        // view, which can be clicked to reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,VehicleManageActivity.this));
                    }
                })
        );
    }

    private void delVehicle(List<String> ids){
        // The loading dialog opened here is dismissed in both the success and error callbacks.
        showLoadingDialog();
        mVehicleDeleteElement.setParams(ids);
        VolleyUtil.getInstance().addToRequestQueue(
                new JsonStringRequest(mVehicleDeleteElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(VehicleManageActivity.this,"删除成功");
                        // After a delete succeeds, delete mode is left with the same texts as the
                        // menu toggle, and the list is reloaded from the server instead of
                        // removing the entries locally.
                        isDelete = false;
                        tvActionMenu.setText("删除车辆");
                        mAdapter.setSelect(false);
                        btn_submit.setText("新增");
                        refreshView();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error,VehicleManageActivity.this);
                    }
                })
        );
    }

    /**
     * Puts the screen back into its loading state before requesting, the same sequence onCreate
     * uses.
     */
    private void refreshView(){
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getVehicleList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 158 && resultCode == RESULT_OK){
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending list and delete requests by their element, so a late response does not
        // update views of a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mVehicleListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVehicleDeleteElement);
    }

}
