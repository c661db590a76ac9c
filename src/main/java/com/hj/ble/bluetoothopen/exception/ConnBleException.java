/*
 * Carries a code and a type next to the message. BluetoothLe raises it with code 1003 and type 1
 * when the adapter can't be used, when the scan fails and when the device is not found.
 */
package com.hj.ble.bluetoothopen.exception;

/**
 * A failed connection or open-door exchange: code, exception type and message.
 */
public class ConnBleException extends Exception {
    private int code;
    private int type;

    public ConnBleException(int code, int type, String message) {
        super(message);
        this.code = code;
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ConnBleException{code=" + code + ", type=" + type + ", message=" + getMessage() + "}";
    }
}
