/*
 * A filter on device name, address and service UUID, made by Builder and copied into
 * android.bluetooth.le.ScanFilter by toPlatform. Fields never set stay null, and the system
 * builder treats null as no constraint on that field.
 */
package com.hj.ble.bluetoothopen.scanner;

import android.os.ParcelUuid;

public class ScanFilter {
    private final String mDeviceName;
    private final String mDeviceAddress;
    private final ParcelUuid mServiceUuid;

    private ScanFilter(Builder builder) {
        mDeviceName = builder.deviceName;
        mDeviceAddress = builder.deviceAddress;
        mServiceUuid = builder.serviceUuid;
    }

    /**
     * The address is checked here by the system builder. A string that is not a valid Bluetooth
     * address throws IllegalArgumentException at conversion, not at build.
     */
    android.bluetooth.le.ScanFilter toPlatform() {
        return new android.bluetooth.le.ScanFilter.Builder()
                .setDeviceName(mDeviceName)
                .setDeviceAddress(mDeviceAddress)
                .setServiceUuid(mServiceUuid)
                .build();
    }

    /**
     * Every setter returns the same builder, and build copies its current values.
     */
    public static class Builder {
        private String deviceName;
        private String deviceAddress;
        private ParcelUuid serviceUuid;

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
            return this;
        }

        public Builder setServiceUuid(ParcelUuid serviceUuid) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        public ScanFilter build() {
            return new ScanFilter(this);
        }
    }
}
