package com.hj.ble.bluetoothopen.exception;

/**
 * A failed scan, with the error code of the system scanner.
 */
public class ScanBleException extends Exception {
    private int code;
    private int type;

    public ScanBleException(int code, int type) {
        super("scan failed: " + code);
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
        return "ScanBleException{code=" + code + ", type=" + type + "}";
    }
}
