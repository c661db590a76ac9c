/*
 * Holds one door device seen in a scan as plain get/set fields. BluetoothLe keeps a list of these,
 * replaces an entry when a later result has the same devMac, and finds entries by devId and
 * devName.
 */
package com.hj.ble.bluetoothopen;

import android.bluetooth.BluetoothDevice;

/**
 * A door device found in a scan: type and id from its advertisement, address, name and signal.
 */
public class BleDoorDev {
    /**
     * Public and outside the accessors and toString, so code reads and writes it directly.
     */
    public BluetoothDevice device;
    private byte devType;
    private int devId;
    private String devMac;
    private String devName;
    private int devRssi;

    public byte getDevType() {
        return devType;
    }

    public void setDevType(byte devType) {
        this.devType = devType;
    }

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDevRssi() {
        return devRssi;
    }

    public void setDevRssi(int devRssi) {
        this.devRssi = devRssi;
    }

    @Override
    public String toString() {
        return "BleDoorDev{devType=" + devType + ", devId=" + devId + ", devMac=" + devMac + ", devName=" + devName
                + ", devRssi=" + devRssi + "}";
    }
}
