package com.hj.ble.bluetoothopen.scanner;

/**
 * The raw advertisement and scan response bytes of one scan result.
 */
public class ScanRecord {
    private final byte[] mBytes;

    public ScanRecord(byte[] bytes) {
        mBytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ScanRecord{");
        for (byte b : mBytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.append('}').toString();
    }
}
