/*
 * Empty defaults, so a subclass overrides only what it needs. errorCode is the system scanner's
 * code, passed through unchanged.
 */
package com.hj.ble.bluetoothopen.scanner;

import java.util.List;

public abstract class ScanCallback {

    public void onScanResult(int callbackType, ScanResult result) {
    }

    public void onBatchScanResults(List<ScanResult> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
