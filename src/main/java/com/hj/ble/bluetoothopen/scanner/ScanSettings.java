/*
 * Scan settings made by Builder and turned into system settings by toPlatform for
 * BluetoothLeScannerCompat. Only scan mode and report delay reach the system. The batching flag
 * only decides whether the delay is kept.
 */
package com.hj.ble.bluetoothopen.scanner;

public class ScanSettings {
    private final int mScanMode;
    private final long mReportDelay;
    private final boolean mUseHardwareBatching;

    private ScanSettings(Builder builder) {
        mScanMode = builder.scanMode;
        mReportDelay = builder.reportDelay;
        mUseHardwareBatching = builder.useHardwareBatching;
    }

    /**
     * Without hardware batching the report delay is dropped and results are reported one by one.
     */
    android.bluetooth.le.ScanSettings toPlatform() {
        return new android.bluetooth.le.ScanSettings.Builder()
                .setScanMode(mScanMode)
                .setReportDelay(mUseHardwareBatching ? mReportDelay : 0)
                .build();
    }

    public static class Builder {
        private int scanMode;
        private long reportDelay;
        /**
         * Starts true, so a nonzero delay is kept unless setUseHardwareBatchingIfSupported(false)
         * is called. scanMode and reportDelay start at 0, and mode 0 is the system's
         * SCAN_MODE_LOW_POWER.
         */
        private boolean useHardwareBatching = true;

        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        /**
         * Milliseconds. Above zero, the system collects results and delivers them through
         * onBatchScanResults. A negative value makes the system builder throw at toPlatform.
         */
        public Builder setReportDelay(long reportDelay) {
            this.reportDelay = reportDelay;
            return this;
        }

        public Builder setUseHardwareBatchingIfSupported(boolean use) {
            this.useHardwareBatching = use;
            return this;
        }

        public ScanSettings build() {
            return new ScanSettings(this);
        }
    }
}
