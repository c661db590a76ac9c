/*
 * Keeps one process-wide instance around a single BleManager. init must create it before any call
 * other than isEnableLogger and stopScan. Scans fill mDevices with one entry per MAC address.
 * openDoor either reuses an entry that matches name and id, or runs a new scan and connects once
 * it completes. The connect step gives the listener to the manager and runs bleConnectCMD on a new
 * thread, and the wrapping listener posts every open-door callback to the main looper.
 */
package com.hj.ble.bluetoothopen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hj.ble.bluetoothopen.exception.ConnBleException;
import com.hj.ble.bluetoothopen.exception.ScanBleException;
import com.hj.ble.bluetoothopen.scanner.ScanRecord;
import com.hj.ble.bluetoothopen.scanner.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Entry point of the door library: scans for door devices and opens one of them. The open-door
 * exchange blocks, so it runs on its own thread and its callbacks are posted to the main thread.
 */
public class BluetoothLe {
    /**
     * Created lazily under the class lock by getDefault.
     */
    private static BluetoothLe mInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Emptied at every startScan and searched by find. At most one entry per devMac, in the order
     * first seen.
     */
    private final List<BleDoorDev> mDevices = new ArrayList<>();
    private BleManager mBleManager;

    public static synchronized BluetoothLe getDefault() {
        if (mInstance == null) {
            mInstance = new BluetoothLe();
        }
        return mInstance;
    }

    /**
     * Keeps only the application context. A second call reuses the existing manager and only swaps
     * its config.
     */
    public void init(Context context, BluetoothConfig config) {
        if (mBleManager == null) {
            mBleManager = new BleManager(context.getApplicationContext(), config);
        } else {
            mBleManager.setConfig(config);
        }
    }

    public boolean isEnableLogger() {
        return mBleManager != null && mBleManager.isEnableLogger();
    }

    public boolean isBluetoothOpen() {
        // Uses mBleManager without a null check, so init must have run, as it must for
        // enableBluetooth, startScan and openDoor.
        return mBleManager.isBluetoothOpen();
    }

    public boolean enableBluetooth(Activity activity) {
        return mBleManager.enableBluetooth(activity);
    }

    public void startScan(Activity activity, final OnLeScanListener listener) {
        // Devices from earlier scans are forgotten here, so an openDoor that comes after a new
        // scan only finds what that scan saw.
        mDevices.clear();
        mBleManager.setOnLeScanListener(new OnLeScanListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord, BleDoorDev bleDoorDev) {
                // Repeated advertisements from one MAC refresh the stored entry, but only the
                // first one reaches the caller's listener. A device heard three times gives one
                // onScanResult.
                for (int i = 0; i < mDevices.size(); i++) {
                    if (mDevices.get(i).getDevMac().equals(bleDoorDev.getDevMac())) {
                        mDevices.set(i, bleDoorDev);
                        return;
                    }
                }
                mDevices.add(bleDoorDev);
                listener.onScanResult(device, rssi, scanRecord, bleDoorDev);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                listener.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(ScanBleException e) {
                listener.onScanFailed(e);
            }

            @Override
            public void onScanCompleted() {
                listener.onScanCompleted();
            }
        });
        mBleManager.scan(activity, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<UUID>(), 0, 0);
    }

    public void stopScan() {
        if (mBleManager != null) {
            mBleManager.stopScan();
        }
    }

    /**
     * Opens the door device with this name and id for userId; blueType goes to the device as the
     * user's password field. A device not seen in the last scan is scanned for first.
     */
    public void openDoor(Activity activity, final String blueName, final int devId, final String userId, final String blueType,
                         final OnLeOpenDoorListener listener) {
        // Every callback goes through post, so the caller's listener runs on the main thread
        // whichever thread reports.
        final OnLeOpenDoorListener uiListener = new OnLeOpenDoorListener() {
            @Override
            public void onDeviceConnected() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeviceConnected();
                    }
                });
            }

            @Override
            public void onDeviceConnectFail(final ConnBleException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeviceConnectFail(e);
                    }
                });
            }

            @Override
            public void onDoorOpen() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDoorOpen();
                    }
                });
            }
        };
        // A null adapter from bleIsUsable means Bluetooth can't be used. The failure is reported
        // with code 1003 and type 1, like the other failures below.
        final BluetoothAdapter adapter = mBleManager.bleIsUsable();
        if (adapter == null) {
            uiListener.onDeviceConnectFail(new ConnBleException(1003, 1, "开门失败，蓝牙不可用！"));
        } else if (find(blueName, devId) != null) {
            connect(adapter, find(blueName, devId), userId, blueType, uiListener);
        } else {
            // This listener replaces the scan listener that startScan set, so it only sees each
            // MAC's first result. It connects from onScanCompleted and not from the result itself.
            startScan(activity, new OnLeScanListener() {
                @Override
                public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord, BleDoorDev bleDoorDev) {
                    // find already sees the new device because the wrapper in startScan adds it to
                    // mDevices before calling this listener. stopScan is posted to the main
                    // thread.
                    if (find(blueName, devId) != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                stopScan();
                            }
                        });
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                }

                @Override
                public void onScanFailed(ScanBleException e) {
                    uiListener.onDeviceConnectFail(new ConnBleException(1003, 1, "开门失败，扫描设备出错！"));
                }

                @Override
                public void onScanCompleted() {
                    // Looked up again at completion, because the match may have come from any
                    // result of the scan.
                    BleDoorDev dev = find(blueName, devId);
                    if (dev == null) {
                        uiListener.onDeviceConnectFail(new ConnBleException(1003, 1, "开门失败，未找到该设备！"));
                    } else {
                        connect(adapter, dev, userId, blueType, uiListener);
                    }
                }
            });
        }
    }

    /**
     * A null blueName matches any name. Otherwise the name and devId must both match, and the
     * first match in scan order wins. For example, with blueName null and devId 7, the first
     * device with id 7 is returned.
     */
    private BleDoorDev find(String blueName, int devId) {
        for (BleDoorDev dev : mDevices) {
            if (dev.getDevId() == devId && (blueName == null || blueName.equals(dev.getDevName()))) {
                return dev;
            }
        }
        return null;
    }

    private void connect(final BluetoothAdapter adapter, final BleDoorDev dev, final String userId, final String blueType,
                         OnLeOpenDoorListener listener) {
        // Set before the thread starts so that callbacks from bleConnectCMD reach this call's
        // listener. A later openDoor replaces it on the shared manager.
        mBleManager.setOnLeOpenDoorListener(listener);
        // Each openDoor that reaches here starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mBleManager.bleConnectCMD(adapter, dev, userId, blueType);
            }
        }).start();
    }

    private void post(Runnable r) {
        mHandler.post(r);
    }
}
