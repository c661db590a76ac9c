/*
 * Callbacks for one openDoor call. BluetoothLe delivers all three on the main thread.
 */
package com.hj.ble.bluetoothopen;

import com.hj.ble.bluetoothopen.exception.ConnBleException;

public interface OnLeOpenDoorListener {
    void onDeviceConnected();

    void onDeviceConnectFail(ConnBleException e);

    void onDoorOpen();
}
