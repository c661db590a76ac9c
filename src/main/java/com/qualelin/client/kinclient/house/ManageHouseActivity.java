/*
 * Lists the user's houses and lets them delete one or add one. onCreate binds views, builds the
 * adapter and confirmation dialog, then shows the loading view and requests all houses; a
 * non-empty response fills the adapter with the houses plus one trailing placeholder entry and
 * decides whether the delete menu is enabled. The menu toggles a delete mode on the adapter;
 * tapping an item's delete control stores that house in mHouseInfo and opens the dialog, and
 * confirming sends the delete request, reloads the list and posts an EventUtil(3). Adding a house
 * starts ChooseCommunityActivity and, on success, finishes this activity with RESULT_OK.
 */
package com.qualelin.client.kinclient.house;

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
import com.qualelin.client.kinclient.house.adapter.ManageHouseRecyclerAdapter;
import com.qualelin.client.kinclient.house.data.HouseInfo;
import com.qualelin.client.kinclient.house.download.AllHouseElement;
import com.qualelin.client.kinclient.house.download.DeleteHouseElement;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.utils.EventUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.BaseConfirmDialog;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ManageHouseActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.btn_add_house)
    Button btnAddHouse;

    private RecyclerView recyclerView;
    private ManageHouseRecyclerAdapter mManageHouseRecyclerAdapter;
    private AllHouseElement mAllHouseElement;
    private DeleteHouseElement mDeleteHouseElement;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Latest parsed list, including the placeholder appended in getAllHouse; stays null until the
     * first successful response.
     */
    private List<HouseInfo> mList;
    /**
     * House chosen for deletion, set by the adapter's delete listener; the dialog callback and
     * deleteHouse both read it, so the house deleted is the last one tapped.
     */
    private HouseInfo mHouseInfo;
    /**
     * Starts false in onCreate and only delHouse flips it, keeping the menu text, add-button
     * visibility and adapter mode in step.
     */
    private boolean isDelete ;//是否处于删除房屋的模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_house);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        StatusBarUtil.setTransparentForImageViewInFragment(ManageHouseActivity.this, null);
        StatusBarUtil.setDarkMode(ManageHouseActivity.this);

        isDelete = false;

        initView();
        initData();

        //显示获取房屋状态
        VisibleUtil.visible(mLoadStateView);
        // The list container stays hidden until a non-empty response arrives, so only the
        // load-state view shows during the first request.
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getAllHouse();
    }

    /**
     * 顶部返回按钮
     */
    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    /**
     * 顶部删除按钮
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void delHouse(){
        // A tap that ResubmitUtil.isRepeatClick reports as a repeat returns early, so one quick
        // double tap does not toggle the mode twice.
        if(ResubmitUtil.isRepeatClick()){
            return;
        }

       // The add button is hidden while in delete mode, so adding and deleting are not offered at
       // once; the menu label names what its next tap does.
       if(isDelete){
           isDelete = false;

           tvMenu.setText("删除房屋");
           VisibleUtil.visible(btnAddHouse);
           mManageHouseRecyclerAdapter.setDeleteMode(false);
       }else{
           isDelete = true;

           tvMenu.setText("完成");
           VisibleUtil.gone(btnAddHouse);
           mManageHouseRecyclerAdapter.setDeleteMode(true);
       }
    }

    /**
     * 添加房屋
     */
    @OnClick(R.id.btn_add_house)
    public void addHouse(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }

        Intent intent = new Intent(ManageHouseActivity.this, ChooseCommunityActivity.class);
        // Request code 110 is matched in onActivityResult, where a RESULT_OK closes this screen
        // instead of refreshing the list.
        startActivityForResult(intent, 110);

    }

    /**
     * 重新加载
     */
    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps on the load-state view are ignored while a request is in flight, so repeated taps
        // do not queue duplicate list requests.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();
        getAllHouse();
    }

    private void initView() {
        tvTitle.setText("管理房屋");
        VisibleUtil.gone(tvMenu);
        tvMenu.setText("删除房屋");
        // Pull-to-refresh is disabled, so the list reloads only through reload, refreshView or
        // onCreate.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mManageHouseRecyclerAdapter = new ManageHouseRecyclerAdapter(this);
        recyclerView.setAdapter(mManageHouseRecyclerAdapter);
        // The clicked view's tag is expected to hold its HouseInfo; a null tag opens no dialog and
        // leaves mHouseInfo null.
        mManageHouseRecyclerAdapter.setDeleteHouseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHouseInfo = (HouseInfo) v.getTag();
                if(mHouseInfo != null){
                    String info = "    是否确认删除" + mHouseInfo.getProjectName() + mHouseInfo.getBuildName() + mHouseInfo.getHouseName();
                    info += "这个房屋？";
                    mConfirmDialog.setConfirmInfo(info);
                    mConfirmDialog.show();
                }
            }
        });

        // The delete listener above uses mConfirmDialog, which exists only from here on; that
        // works because the listener runs on a later click, after initView has finished.
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该房屋？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                // Only the confirm button, with a house selected, sends the delete request; cancel
                // does nothing here.
                if(isOk){
                    if(mHouseInfo != null){
                        deleteHouse();
                    }
                }
            }
        });
    }

    private void initData() {
        mAllHouseElement = new AllHouseElement();
        mDeleteHouseElement = new DeleteHouseElement();
    }

    private void getAllHouse() {
        Response.Listener<String> successListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A null or empty parse result takes the else branch, showing the empty state and
                // hiding the delete menu.
                mList = mAllHouseElement.parseResponse(response);
                if (mList != null && mList.size() > 0){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    // Example: a response with 2 houses gives the adapter 3 entries, the last
                    // being this HouseInfo(1) placeholder for the add position.
                    HouseInfo houseAdd = new HouseInfo(1);// create a house for add position
                    mList.add(houseAdd);
                    mManageHouseRecyclerAdapter.setList(mList);
                    VisibleUtil.visible(tvMenu);
                    if(isOnlyCurrentHouse()){
                        tvMenu.setEnabled(false);
                    }else{
                        tvMenu.setEnabled(true);
                    }
                } else {
                    mLoadStateView.loadEmpty();
                    VisibleUtil.gone(tvMenu);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the load-state view shows the error message and, being clickable,
                // calls reload on tap; the menu is hidden so delete mode cannot be entered without
                // a list.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ManageHouseActivity.this));
                VisibleUtil.gone(tvMenu);
            }
        };

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mAllHouseElement, successListener, errorListener));
    }

    private void deleteHouse(){
        // Both listeners dismiss the loading dialog, so it closes whether the delete succeeds or
        // fails.
        showLoadingDialog();

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                dissmissLoadingDialog();
                ToastUtil.showToast(ManageHouseActivity.this, "删除成功");
                // The whole list is fetched again rather than one item removed, which also
                // recomputes the placeholder and the menu's enabled state.
                refreshView();
                EventBus.getDefault().post(new EventUtil(3));
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError){
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, ManageHouseActivity.this);
            }
        };

        // The house id is read from mHouseInfo when the request is built; the dialog callback
        // calls this only when mHouseInfo is non-null.
        mDeleteHouseElement.setParams(mHouseInfo.getHouseId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mDeleteHouseElement, listener, errorListener));
    }

    /**
     * Returns true when every entry whose getDateType() is 0 has getIsNow() equal to "1", skipping
     * other types, and false for a null or empty list. Example: houses with isNow "1" and "0"
     * return false at the second, so the menu stays enabled; a single house with isNow "1" returns
     * true and the menu is disabled.
     */
    private boolean isOnlyCurrentHouse(){
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                HouseInfo houseInfo = mList.get(i);
                if(houseInfo != null && houseInfo.getDateType() == 0){
                    if(!"1".equals(houseInfo.getIsNow())){
                        return false;
                    }
                }
            }
        }else{
            return false;
        }

        return true;
    }

    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getAllHouse();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes RESULT_OK on to this activity's own caller and closes, so that caller learns a
        // house was added.
        if (requestCode == 110 && resultCode == RESULT_OK){ // 添加成功的结果
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels requests still pending for both elements, the same objects the requests were
        // built with, as the activity goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mAllHouseElement);
        VolleyUtil.getInstance().cancelPendingRequests(mDeleteHouseElement);
    }

    /**
     * greenrobot EventBus rejects register for a class with no onEvent method, so this empty
     * handler lets the registration in onCreate succeed; received events are ignored.
     */
    public void onEvent(EventUtil eventUtil){
    }
}
