/*
 * Wraps one GATT connection to a door device in blocking calls. connectGatt starts the connection
 * and waits on a latch that the system callback releases once services are found and the
 * notification descriptor is written. sendData then writes a frame piece by piece, waiting on a
 * new latch for each write. The system callbacks run on another thread, so the latches and the
 * volatile mWriteOk carry their outcome back to the waiting caller. Each notification goes to the
 * BleGattBack as the characteristic UUID string and its value. connectGatt must succeed before
 * sendData, and closeGatt ends the session.
 */
package com.hj.ble.bluetoothopen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One blocking GATT session with a door device: connect and enable notifications, write data in
 * 20-byte packets, and hand every notification to the BleGattBack. Must not run on the main thread.
 */
class BleGattMessage {
    /**
     * Writes are cut to this size. For example, a 45-byte frame goes out as 20, 20 and 5 bytes.
     */
    private static final int PACKET_SIZE = 20;
    /**
     * Milliseconds that sendData waits for the confirmation of each packet before giving up.
     */
    private static final long WRITE_TIMEOUT = 1000;

    private Context mContext;
    private BluetoothAdapter mAdapter;
    private BleGattBack mBack;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteChar;
    /**
     * Created fresh by each connectGatt and released once notifications are on, or at once when
     * the notify characteristic has no descriptor.
     */
    private CountDownLatch mReady;
    /**
     * Replaced before every packet so that a confirmation always counts down the latch of the
     * packet just written.
     */
    private CountDownLatch mWritten;
    /**
     * Set on the callback thread and read by the thread waiting in sendData, hence volatile.
     */
    private volatile boolean mWriteOk;

    interface BleGattBack {
        void GattNotify(BluetoothGatt gatt, String uuid, byte[] values);
    }

    BleGattMessage(Context context, BluetoothAdapter adapter, BleGattBack back) {
        mContext = context;
        mAdapter = adapter;
        mBack = back;
    }

    private final BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Disconnects and failed connects are ignored here, so connectGatt only learns of them
            // when its wait times out.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(Constnet.uuidQppService);
            // A missing service or a failed discovery returns without releasing mReady, which
            // leaves connectGatt to time out.
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                return;
            }
            mWriteChar = service.getCharacteristic(Constnet.uuidQppCharWrite);
            BluetoothGattCharacteristic notify = service.getCharacteristic(Constnet.uuidQppCharNotify);
            if (mWriteChar == null || notify == null) {
                return;
            }
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(Constnet.uuidDescriptor);
            // Without the descriptor there is nothing to write, so the session counts as ready
            // straight away.
            if (descriptor == null) {
                mReady.countDown();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A failed descriptor write leaves the latch closed, and connectGatt then closes the
            // session after its timeout.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mReady.countDown();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mWriteOk = status == BluetoothGatt.GATT_SUCCESS;
            if (mWritten != null) {
                mWritten.countDown();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mBack != null) {
                mBack.GattNotify(gatt, characteristic.getUuid().toString(), characteristic.getValue());
            }
        }
    };

    /**
     * Returns true only when notifications were enabled within timeout milliseconds. Otherwise the
     * session is closed, and a bad or null MAC returns false before anything starts.
     */
    boolean connectGatt(String mac, long timeout) {
        if (mAdapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        BluetoothDevice device = mAdapter.getRemoteDevice(mac);
        mReady = new CountDownLatch(1);
        mGatt = device.connectGatt(mContext, false, mCallback);
        if (mGatt == null) {
            return false;
        }
        try {
            if (mReady.await(timeout, TimeUnit.MILLISECONDS)) {
                return true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached on timeout or interrupt, so a half-open connection is not left behind.
        closeGatt();
        return false;
    }

    boolean sendData(byte[] data) {
        if (mGatt == null || mWriteChar == null || data == null) {
            return false;
        }
        // Any write the stack refuses, a confirmation missing after WRITE_TIMEOUT, or a failed
        // status stops the loop and returns false. Packets already sent stay sent.
        for (int offset = 0; offset < data.length; offset += PACKET_SIZE) {
            byte[] packet = new byte[Math.min(PACKET_SIZE, data.length - offset)];
            System.arraycopy(data, offset, packet, 0, packet.length);
            mWritten = new CountDownLatch(1);
            mWriteOk = false;
            mWriteChar.setValue(packet);
            if (!mGatt.writeCharacteristic(mWriteChar)) {
                return false;
            }
            try {
                if (!mWritten.await(WRITE_TIMEOUT, TimeUnit.MILLISECONDS) || !mWriteOk) {
                    return false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Only asks the device to disconnect and keeps mGatt. closeGatt releases it and sets it to
     * null, after which sendData returns false.
     */
    void disconnectGatt() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    void closeGatt() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
    }
}
