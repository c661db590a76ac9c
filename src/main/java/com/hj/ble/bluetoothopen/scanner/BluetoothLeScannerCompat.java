/*
 * Keeps one instance with a map from each library callback to the system callback wrapping it, so
 * stopScan can find what startScan registered. Each system result is copied into this package's
 * ScanResult with its raw record bytes. Filters and settings are converted through their
 * toPlatform methods.
 */
package com.hj.ble.bluetoothopen.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs scans on the system scanner (android.bluetooth.le) and reports them to this package's
 * ScanCallback, one system callback per callback given.
 */
public class BluetoothLeScannerCompat {
    private static BluetoothLeScannerCompat mInstance;
    /**
     * ScanCallback does not override equals or hashCode, so entries are keyed by object identity.
     */
    private final Map<ScanCallback, android.bluetooth.le.ScanCallback> mCallbacks = new HashMap<>();

    public static synchronized BluetoothLeScannerCompat getScanner() {
        if (mInstance == null) {
            mInstance = new BluetoothLeScannerCompat();
        }
        return mInstance;
    }

    /**
     * Null when the device has no adapter, or when Bluetooth is off, because getBluetoothLeScanner
     * then returns null.
     */
    private static BluetoothLeScanner platformScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    private static ScanResult convert(android.bluetooth.le.ScanResult result) {
        android.bluetooth.le.ScanRecord record = result.getScanRecord();
        // A result with no record still gets a ScanRecord, which turns null into an empty byte
        // array.
        return new ScanResult(result.getDevice(), new ScanRecord(record == null ? null : record.getBytes()), result.getRssi());
    }

    public void startScan(List<ScanFilter> filters, ScanSettings settings, final ScanCallback callback) {
        BluetoothLeScanner scanner = platformScanner();
        if (scanner == null) {
            // With no scanner, the failure goes to the callback as an internal-error code and
            // nothing is stored in the map.
            callback.onScanFailed(android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        android.bluetooth.le.ScanCallback platformCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                callback.onScanResult(callbackType, convert(result));
            }

            @Override
            public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
                List<ScanResult> list = new ArrayList<>();
                for (android.bluetooth.le.ScanResult result : results) {
                    list.add(convert(result));
                }
                callback.onBatchScanResults(list);
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onScanFailed(errorCode);
            }
        };
        List<android.bluetooth.le.ScanFilter> platformFilters = new ArrayList<>();
        for (ScanFilter filter : filters) {
            platformFilters.add(filter.toPlatform());
        }
        // Starting again with the same callback first stops the system scan it already had. Two
        // calls with one callback therefore leave one scan running.
        android.bluetooth.le.ScanCallback previous = mCallbacks.put(callback, platformCallback);
        if (previous != null) {
            scanner.stopScan(previous);
        }
        // An empty filter list is passed as null, which the system scanner takes as no filtering.
        scanner.startScan(platformFilters.isEmpty() ? null : platformFilters, settings.toPlatform(), platformCallback);
    }

    public void stopScan(ScanCallback callback) {
        // The entry is removed even when no scanner is left to stop it, so the map does not keep
        // dead callbacks.
        android.bluetooth.le.ScanCallback platformCallback = mCallbacks.remove(callback);
        BluetoothLeScanner scanner = platformScanner();
        if (platformCallback != null && scanner != null) {
            scanner.stopScan(platformCallback);
        }
    }
}
