/*
 * Shows the door-access devices of the cached project in a pull-to-refresh list and lets the user
 * open a chosen door either over Bluetooth or through a network request. onCreate binds views,
 * builds the list, action sheet, Bluetooth client and timeout handler, then fires the device-list
 * and visitor-permission requests. The list response either fills the adapter or switches the
 * load-state view to its empty or failed state. Tapping a device stores it in mEqInfo and shows
 * the action sheet, whose choice starts bluetoothOpen or remoteOpen for that stored device; both
 * paths call openResult on success, and onDestroy cancels pending requests and timeout messages.
 */
package com.qualelin.client.kinclient.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.hj.ble.bluetoothopen.BluetoothConfig;
import com.hj.ble.bluetoothopen.BluetoothLe;
import com.hj.ble.bluetoothopen.OnLeOpenDoorListener;
import com.hj.ble.bluetoothopen.exception.ConnBleException;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.entrance.adapter.EntranceRecyclerAdapter;
import com.qualelin.client.kinclient.entrance.data.EntranceGuardInfo;
import com.qualelin.client.kinclient.entrance.download.EntranceListElement;
import com.qualelin.client.kinclient.entrance.download.RemoteOpenElement;
import com.qualelin.client.kinclient.house.AddHouseResultActivity;
import com.qualelin.client.kinclient.jump.JumpUtil;
import com.qualelin.client.kinclient.passage.FaceIdentifyActivity;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.qualelin.client.kinclient.visitor.download.VisitorUsableElement;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.PriceFormatUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.dialog.ActionSheet;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyErrorHelper;
import com.juize.tools.volley.VolleyUtil;

public class EntranceGuardListActivity extends BaseSwipBackActivity {

    /**
     * Shared Bluetooth client taken from BluetoothLe.getDefault in initView and initialised there
     * with logging enabled; both bluetoothOpen overloads use it.
     */
    private BluetoothLe mBluetoothLe;
    /**
     * Created in initView on the UI thread; message 1 is the Bluetooth open timeout, removed by
     * the open listener's callbacks when a result arrives first.
     */
    private Handler mHandler;
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }
    /**
     * Bound to the action-bar menu, which initActionBar hides, so this runs only once that view is
     * made visible; the repeat-click check drops rapid double taps.
     */
    @OnClick(R.id.tv_action_bar_menu) public void open() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(this, FaceIdentifyActivity.class));
    }
    /**
     * Taps while a load is already running are ignored, so repeated taps cannot queue several list
     * requests at once.
     */
    @OnClick(R.id.layout_loading_status) public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getEntranceList();
    }

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu) TextView tvActionMenu;


    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.tv_project) TextView tv_project;

    private RecyclerView recyclerView;
    private EntranceRecyclerAdapter mAdapter;
    private ActionSheet mActionSheet;

    @BindView(R.id.btn_submit) Button btn_submit;
    /**
     * The button starts hidden and is shown only when the visitor-permission request succeeds.
     */
    @OnClick(R.id.btn_submit) public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        JumpUtil.jumpVisitorList(this, CacheUtil.getProjectId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_list);
        // Binding must come before initActionBar and initView, which read the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        initActionBar();
        initView();
        // initData must run before getEntranceList and getVisitorUsable, because it creates the
        // request elements they send.
        initData();

        // Start in the loading state: the content container stays hidden until the list response
        // decides between showing the list and the empty or failed state.
        VisibleUtil.gone(btn_submit);
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getEntranceList();
        getVisitorUsable();
    }

    private void initActionBar() {
        tvActionTitle.setText("智能门禁");
        VisibleUtil.gone(tvActionMenu);
        tvActionMenu.setText("人脸信息");
    }
    private void initView() {
        // Only pull-down refresh is enabled, so onPullUpToRefresh is never triggered and a refresh
        // always reloads the whole list.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new EntranceRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The clicked view's tag is read as an EqInfo; with a null tag nothing is selected and the
        // sheet stays closed, otherwise the device is kept in mEqInfo for the sheet's callback.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EntranceGuardInfo.EqInfo eqInfo = (EntranceGuardInfo.EqInfo) view.getTag();
                if (eqInfo != null) {
                    mEqInfo = eqInfo;
                    mActionSheet.show();
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getEntranceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        // Item order is tied to the indices checked in onItemSelected: index 0 is Bluetooth, index
        // 1 network; any other index does nothing.
        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("请选择开门方式");
        mActionSheet.clearItem();
        mActionSheet.addItem("蓝牙开门");
        mActionSheet.addItem("网络开门");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int which) {
                if(which == 0) {
                    if (mEqInfo != null) {
                        bluetoothOpen();
                    }
                } else if(which == 1) {
                    if (mEqInfo != null) {
                        remoteOpen(mEqInfo.getOwDeviceId());
                    }
                }
            }
        });

        mBluetoothLe = BluetoothLe.getDefault();
        BluetoothConfig config = new BluetoothConfig.Builder()//
                .enableLogger(true)//
                .build();
        mBluetoothLe.init(this, config);

        // Fires when a Bluetooth open attempt has not finished in time
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    dissmissLoadingDialog();
                    ToastUtil.showToast(EntranceGuardListActivity.this, "蓝牙开门失败");
                }
            }
        };
    }

    private void initData() {
        // Each element is created once and reused; getEntranceList resets its parameters before
        // every send.
        mEntranceListElement = new EntranceListElement();
        mRemoteOpenElement = new RemoteOpenElement();
        mVisitorUsableElement = new VisitorUsableElement();
    }

    private VisitorUsableElement mVisitorUsableElement;

    // 查询是否有开通访客权限
    private void getVisitorUsable() {
        // The response body is never examined: any successful response shows the submit button and
        // only an error response hides it.
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mVisitorUsableElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VisibleUtil.visible(btn_submit);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VisibleUtil.gone(btn_submit);
                    }
                }));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 门禁列表
    ///////////////////////////////////////////////////////////////////////////
    private String mUserfeatureId;
    private EntranceListElement mEntranceListElement;
    private EntranceGuardInfo.EqInfo mEqInfo;
    private RemoteOpenElement mRemoteOpenElement;

    private void getEntranceList() {
        mEntranceListElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mEntranceListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both listeners stop the pull indicator, so a pull-down refresh ends
                        // whether the request succeeds or fails.
                        pullToRefresh.onRefreshComplete();
                        EntranceGuardInfo result = mEntranceListElement.parseResponse(response);
                        // A null result, a null list and a list of zero devices all lead to the
                        // empty state.
                        if (result != null && result.getRkeEqVoList() != null && result.getRkeEqVoList().size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            tv_project.setText(result.getHouseName());
                            // Kept for bluetoothOpen, which passes it to openDoor; it stays null
                            // until a list with at least one device has been received.
                            mUserfeatureId = result.getUserfeatureId();
                            // An extra EqInfo built with 1 is appended after the server's devices,
                            // so the adapter always gets one more entry, e.g. 3 devices give 4
                            // list items.
                            result.getRkeEqVoList().add(new EntranceGuardInfo.EqInfo(1));
                            mAdapter.setList(result.getRkeEqVoList());
                        } else {
                            VisibleUtil.visible(mLoadStateView);
                            VisibleUtil.gone(mUiContainer);
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pullToRefresh.onRefreshComplete();
                        VisibleUtil.visible(mLoadStateView);
                        VisibleUtil.gone(mUiContainer);
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, EntranceGuardListActivity.this));
                    }
                }));
    }

    // 网络开门
    private void remoteOpen(String deviceId) {
        // The dialog is shown before sending and dismissed by both listeners; success does not
        // look at the body, it goes straight to the result screen.
        showLoadingDialog();
        mRemoteOpenElement.setParams(deviceId);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mRemoteOpenElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        openResult(true, "门禁开锁已成功");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, EntranceGuardListActivity.this);
                    }
                }));
    }

    private void bluetoothOpen() {
        try {
            // When Bluetooth is off this only asks to enable it and makes no door attempt, so the
            // user has to pick Bluetooth opening again afterwards.
            if (!mBluetoothLe.isBluetoothOpen()) {
                mBluetoothLe.enableBluetooth(this);
            } else {
                // The device id string is converted with PriceFormatUtil.convertInt; any exception
                // thrown while preparing or starting the attempt ends in the failure toast.
                bluetoothOpen(PriceFormatUtil.convertInt(mEqInfo.getOwDeviceId()), mEqInfo.getOwDeviceName(), mUserfeatureId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "蓝牙开门失败");
        }
    }

    private void bluetoothOpen(int deviceId, String deviceName, String userfeatureId) {
        showLoadingDialog();
        // The timeout is posted before openDoor so it is already pending when a callback arrives:
        // if neither onDeviceConnectFail nor onDoorOpen removes it within 30000 ms (30 s), the
        // handler dismisses the dialog and reports failure.
        mHandler.sendEmptyMessageDelayed(1, 30000);
        mBluetoothLe.openDoor(this, deviceName, deviceId, userfeatureId, "1", new OnLeOpenDoorListener() {
            @Override
            public void onDeviceConnected() {
                // Only logs; a connection that never opens the door is ended by the timeout.
                LogUtil.e("BluetoothLe", "onDeviceConnected...");
            }

            @Override
            public void onDeviceConnectFail(ConnBleException exception) {
                LogUtil.e("BluetoothLe", "onDeviceConnectFail... " + exception.toString());
                dissmissLoadingDialog();
                // Removing all handler messages cancels the pending timeout, so failure is
                // reported only once.
                mHandler.removeCallbacksAndMessages(null);
                ToastUtil.showToast(EntranceGuardListActivity.this, "蓝牙开门失败");
            }

            @Override
            public void onDoorOpen() {
                LogUtil.e("BluetoothLe", "onDoorOpen...");
                dissmissLoadingDialog();
                mHandler.removeCallbacksAndMessages(null);
                openResult(true, "门禁开锁已成功");
            }
        });
    }

    /**
     * Same as reload but without the loading guard, and it also hides the content container first.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getEntranceList();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending requests and timeout messages keeps their callbacks from touching
        // views or showing toasts after the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mEntranceListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRemoteOpenElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVisitorUsableElement);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the result screen with request code 104; onActivityResult only calls super, so nothing
     * here reacts when that screen returns.
     */
    private void openResult(boolean result, String msg) {
        Intent intent = new Intent(this, AddHouseResultActivity.class);
        intent.putExtra("key_identity_type", "");
        intent.putExtra("key_identity_result", result);
        intent.putExtra("key_identity_message", msg);
        startActivityForResult(intent, 104);
    }
}
