/*
 * Scan callbacks. BluetoothLe passes only the first result for each MAC to onScanResult, together
 * with its BleDoorDev, and forwards batches, failures and completion as they come.
 */
package com.hj.ble.bluetoothopen;

import android.bluetooth.BluetoothDevice;

import com.hj.ble.bluetoothopen.exception.ScanBleException;
import com.hj.ble.bluetoothopen.scanner.ScanRecord;
import com.hj.ble.bluetoothopen.scanner.ScanResult;

import java.util.List;

public interface OnLeScanListener {
    void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord, BleDoorDev bleDoorDev);

    void onBatchScanResults(List<ScanResult> results);

    void onScanFailed(ScanBleException e);

    void onScanCompleted();
}
