package com.hj.ble.bluetoothopen;

import java.util.UUID;

/**
 * The serial profile of the door devices: its 16-bit service id as advertised (low byte first),
 * the service, the write and notify characteristics and the notification descriptor.
 */
class Constnet {
    static final byte[] uuidQppService16 = {(byte) 0xe9, (byte) 0xfe};
    static final UUID uuidQppService = UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb");
    static final UUID uuidQppCharWrite = UUID.fromString("d44bc439-abfd-45a2-b575-925416129600");
    static final UUID uuidQppCharNotify = UUID.fromString("d44bc439-abfd-45a2-b575-925416129601");
    static final UUID uuidDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
