/*
 * Options for the door library, made through Builder. It holds just the logging switch, which is
 * off unless enableLogger(true) is called, and BluetoothLe.init hands it to its manager.
 */
package com.hj.ble.bluetoothopen;

public class BluetoothConfig {
    private boolean enableLogger;

    private BluetoothConfig(Builder builder) {
        this.enableLogger = builder.enableLogger;
    }

    public boolean getEnableLogger() {
        return enableLogger;
    }

    public static class Builder {
        private boolean enableLogger;

        public Builder enableLogger(boolean enableLogger) {
            this.enableLogger = enableLogger;
            return this;
        }

        public BluetoothConfig build() {
            return new BluetoothConfig(this);
        }
    }
}
