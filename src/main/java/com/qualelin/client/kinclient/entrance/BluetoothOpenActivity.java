/*
 * Screen for testing Bluetooth door opening. A button makes sure Bluetooth is on and then scans
 * for nearby door devices. Tapping a listed device asks that device to open. Scan results build up
 * in mList and reach the adapter only when the scan completes, and each item view's tag carries
 * its device into open. BluetoothLe is set up at the end of onCreate. Each scan or open shows a
 * loading dialog, and the failure or completion callback closes it.
 */
package com.qualelin.client.kinclient.entrance;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gzzt.client.R;
import com.hj.ble.bluetoothopen.BleDoorDev;
import com.hj.ble.bluetoothopen.BluetoothConfig;
import com.hj.ble.bluetoothopen.BluetoothLe;
import com.hj.ble.bluetoothopen.OnLeOpenDoorListener;
import com.hj.ble.bluetoothopen.OnLeScanListener;
import com.hj.ble.bluetoothopen.exception.ConnBleException;
import com.hj.ble.bluetoothopen.exception.ScanBleException;
import com.hj.ble.bluetoothopen.scanner.ScanRecord;
import com.hj.ble.bluetoothopen.scanner.ScanResult;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.client.kinclient.base.BaseSwipBackActivity;
import com.qualelin.client.kinclient.entrance.adapter.BluetoothRecyclerAdapter;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.ToastUtil;
import com.juize.tools.views.loadstate.LoadStateView;
import com.juize.tools.views.pulltorefresh.PullToRefreshBase;
import com.juize.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开门测试.
 */
public class BluetoothOpenActivity extends BaseSwipBackActivity {

    private final String TAG = "BluetoothLe";

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private BluetoothRecyclerAdapter mAdapter;

    /**
     * Obtained in onCreate. submit, open and onDestroy call it directly, so they rely on onCreate
     * having finished.
     */
    private BluetoothLe mBluetoothLe;
    /**
     * The same list is used for every scan. It is cleared when a scan starts, filled by
     * onScanResult, and handed to the adapter when the scan completes.
     */
    private List<BleDoorDev> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_bluetooth_open);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        initActionBar();
        initView();
        initData();

        // 隐藏加载状态，显示内容区域。
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);

        // Bluetooth is set up only after the views are bound and shown, with library logging
        // turned on through the config builder.
        mBluetoothLe = BluetoothLe.getDefault();

        BluetoothConfig conf = new BluetoothConfig.Builder()
                .enableLogger(true)
                .build();
        mBluetoothLe.init(BluetoothOpenActivity.this, conf);
    }

    private void initData() {

    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // 正在加载时，忽略用户点击。
        if (mLoadStateView.isLoading()) {
            return;
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Repeat taps that ResubmitUtil judges too quick return here, before any Bluetooth call.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // When Bluetooth is off, this press only asks to enable it, and the user must press again
        // to scan. Any exception from these calls is printed and shown in a toast instead of
        // propagating.
        try {
            if (!mBluetoothLe.isBluetoothOpen()) {
                // 请求打开蓝牙
                mBluetoothLe.enableBluetooth(this);
            } else {
                // 搜索附近设备
                scan();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, e.toString());
        }
    }

    private void initActionBar() {
        tvActionTitle.setText("蓝牙开门测试");
    }

    private void initView() {
        // pullToRefresh设置
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        // The RecyclerView sits inside the pull-to-refresh wrapper, and pulling is disabled above,
        // so the wrapper only holds the list.
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);

        // 必须要设置 LayoutManager，否则看不到 ItemView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BluetoothRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device comes from the tapped view's tag, and a view whose tag is null is
                // ignored.
                BleDoorDev dev = (BleDoorDev) v.getTag();
                if (dev != null) {
                    open(dev);
                }
            }
        });

    }

    /**
     * 搜索设备.
     */
    private void scan() {
        // The dialog stays up until onScanFailed or onScanCompleted closes it.
        showLoadingDialog();

        // Clearing first keeps devices from an earlier scan out of this one's results.
        mList.clear();
        // 搜索设备
        mBluetoothLe.startScan(this, new OnLeScanListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord, BleDoorDev bleDoorDev) {
                LogUtil.e(TAG, "onScanResult... " + rssi);
                if (device != null) {
                    LogUtil.e(TAG, "BluetoothDevice: " + device.toString());
                }

                if (scanRecord != null) {
                    LogUtil.e(TAG, "ScanRecord: " + scanRecord.toString());
                }

                if (bleDoorDev != null) {
                    LogUtil.e(TAG, "BleDoorDev: " + bleDoorDev.toString());
                }
                // Results are only gathered here. The adapter sees them in one batch once
                // onScanCompleted runs.
                mList.add(bleDoorDev);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> list) {

            }

            @Override
            public void onScanFailed(ScanBleException e) {
                LogUtil.e(TAG, "onScanFailed... " + e.toString());
                // On failure the dialog closes, but the partial results in mList are not passed to
                // the adapter.
                dissmissLoadingDialog();

                ToastUtil.showToast(BluetoothOpenActivity.this, "扫描出现异常！ " + e.toString());
            }

            @Override
            public void onScanCompleted() {
                LogUtil.e(TAG, "onScanCompleted...");
                dissmissLoadingDialog();
                // Handing over the list only here means the screen updates once, and the toast
                // reports the final count.
                mAdapter.setList(mList);

                ToastUtil.showToast(BluetoothOpenActivity.this, "扫描完成！ size=" + mList.size());
            }
        });

    }

    private void open(BleDoorDev dev) {
        showLoadingDialog();

        // Fixed test values that are passed to openDoor.
        final String userId = "100000000001";
        final String blueType = "1";

        // The summary is built once, so the failure and success toasts both show what was sent.
        final String params =String.format("openDoor params: blueName=%s, devId=%s, userId=%s, blueType=1",dev.device.getName(),dev.getDevId(),userId);

        // The name and id come from the scanned BleDoorDev. onDeviceConnected leaves the dialog
        // up, and only onDeviceConnectFail or onDoorOpen closes it.
        mBluetoothLe.openDoor(this, dev.device.getName(), dev.getDevId(), userId, blueType, new OnLeOpenDoorListener() {

            @Override
            public void onDeviceConnected() {
                LogUtil.e(TAG, "onDeviceConnected...");
            }

            @Override
            public void onDeviceConnectFail(ConnBleException e) {
                LogUtil.e(TAG, "onDeviceConnectFail... " + e.toString());
                dissmissLoadingDialog();

                ToastUtil.showToast(BluetoothOpenActivity.this, "开门失败！ " + params + "  error：" +e.toString());
            }

            @Override
            public void onDoorOpen() {
                LogUtil.e(TAG, "onDoorOpen...");
                dissmissLoadingDialog();

                ToastUtil.showToast(BluetoothOpenActivity.this, "开门成功！ " + params);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only passed on to the superclass, so nothing here starts a scan after
        // returning from another screen.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Scanning is stopped when the screen is destroyed.
        mBluetoothLe.stopScan();
    }
}
