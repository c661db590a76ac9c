/*
 * One scan hit that can't be changed: the device, its raw record and the signal strength in dBm as
 * the system reported it. BluetoothLeScannerCompat makes one from each system result.
 */
package com.hj.ble.bluetoothopen.scanner;

import android.bluetooth.BluetoothDevice;

public class ScanResult {
    private final BluetoothDevice mDevice;
    private final ScanRecord mScanRecord;
    private final int mRssi;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord, int rssi) {
        mDevice = device;
        mScanRecord = scanRecord;
        mRssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public ScanRecord getScanRecord() {
        return mScanRecord;
    }

    public int getRssi() {
        return mRssi;
    }
}
