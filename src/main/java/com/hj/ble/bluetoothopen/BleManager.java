/*
 * Drives a Bluetooth LE door-opening flow. It checks and toggles the adapter, runs a filtered LE
 * scan that stops itself after a timeout, and turns each advertisement carrying the expected
 * service fields into a BleDoorDev. It then opens the door through two GATT sessions, one after
 * the other. Scan results and scan end go to the OnLeScanListener, and connection outcomes go to
 * the OnLeOpenDoorListener. isScanning and the main-looper handler are shared by scan, stopScan
 * and the timeout task, so a new scan first stops the previous one. bleOpenDoor runs only after
 * bleConnectCMD has checked the device's reply and stored its decrypted first byte.
 */
package com.hj.ble.bluetoothopen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.hj.ble.bluetoothopen.exception.ConnBleException;
import com.hj.ble.bluetoothopen.exception.ScanBleException;
import com.hj.ble.bluetoothopen.scanner.BluetoothLeScannerCompat;
import com.hj.ble.bluetoothopen.scanner.ScanCallback;
import com.hj.ble.bluetoothopen.scanner.ScanFilter;
import com.hj.ble.bluetoothopen.scanner.ScanRecord;
import com.hj.ble.bluetoothopen.scanner.ScanResult;
import com.hj.ble.bluetoothopen.scanner.ScanSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

class BleManager {
    private static final String TAG = "BleManager";
    private Context mContext;
    private BluetoothDevice mBluetoothDevice;
    private boolean enableLogger;
    private boolean isScanning;
    private OnLeScanListener mOnLeScanListener;
    private OnLeOpenDoorListener onLeOpenDoorListener;
    /**
     * Request code handed to requestPermissions in scan; the activity receives the permission
     * result in onRequestPermissionsResult under this value.
     */
    private int REQUEST_PERMISSION_REQ_CODE  = 888;
    private boolean isStopScanAfterConnected = true;//连接前是否先停止扫描
    /**
     * Bound to the main looper, so the scan timeout task runs on the UI thread whichever thread
     * called scan.
     */
    private Handler mHandler                 = new Handler(Looper.getMainLooper());
    /**
     * Posted by scan once the timeout elapses; the isScanning guard means a scan that was already
     * stopped is left alone, and stopScan repeats the same check.
     */
    private final Runnable mScanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isScanning) {
                stopScan();
            }
        }
    };

    BleManager(Context context) {
        this.mContext = context;
    }

    /**
     * Copies only the logger flag from the config; later changes go through setConfig.
     */
    BleManager(Context context, BluetoothConfig bluetoothConfig) {
        this.mContext = context;
        this.enableLogger = bluetoothConfig.getEnableLogger();
    }

    /**
     * 设置开门回调监听
     *
     * @param onLeOpenDoorListener
     */
    public void setOnLeOpenDoorListener(OnLeOpenDoorListener onLeOpenDoorListener) {
        this.onLeOpenDoorListener = onLeOpenDoorListener;
    }

    public boolean isEnableLogger() {
        return enableLogger;
    }

    public void setConfig(BluetoothConfig bluetoothConfig) {
        this.enableLogger = bluetoothConfig.getEnableLogger();
    }

    public void setOnLeScanListener(OnLeScanListener mOnLeScanListener) {
        this.mOnLeScanListener = mOnLeScanListener;
    }

    /**
     * 设备是否支持蓝牙
     */
    boolean isSupportBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * 判断蓝牙是否打开
     */
    @RequiresPermission(android.Manifest.permission.BLUETOOTH)
    boolean isBluetoothOpen() {
        // Looks up the default adapter again on each call instead of caching it.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.isEnabled();
    }


    /**
     * 检查设备蓝牙功能是否正常
     *
     * @return 返回蓝牙适配器[手机必须支持蓝牙功能]
     */
    public BluetoothAdapter bleIsUsable() {
        // Returns null in four separate cases: no LE feature, no BluetoothManager, no adapter, or
        // the adapter is switched off. A null result does not tell the caller which case applied.
        BluetoothAdapter mBluetoothAdapter;
        // Use this check to determine whether BLE is supported on the device.
        // Then you can selectively disable BLE-related features.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return null;
        }
        // Initializes a Bluetooth adapter. For API level 18 and above, get a
        // reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context
                .BLUETOOTH_SERVICE);
        // Checks if Bluetooth is supported on the device.
        if (bluetoothManager == null) {
            return null;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return null;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return null;
        }
        return mBluetoothAdapter;
    }

    /**
     * 打开蓝牙
     *
     * @param activity
     */
    @RequiresPermission(android.Manifest.permission.BLUETOOTH)
    boolean enableBluetooth(Activity activity) {
        // Locks on the class object, so enable and disable calls from every BleManager instance
        // run one at a time.
        synchronized (BleManager.class) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            // Device does not support Bluetooth
            if (bluetoothAdapter == null) {
                BleLogger.e(enableLogger, TAG, "false. your device does not support bluetooth. ");
                return false;
            }
            // ask your device's resources to turn on Bluetooth
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Returns true as soon as the system enable dialog is launched, not once Bluetooth
                // is actually on, because the user may still refuse.
                activity.startActivity(enableBtIntent);
                return true;
            } else {
                BleLogger.d(enableLogger, TAG, "false. your device has been turn on bluetooth.");
                return false;
            }
        }
    }

    /**
     * 打开蓝牙
     *
     * @param activity
     */
    @RequiresPermission(android.Manifest.permission.BLUETOOTH)
    boolean enableBluetooth(Activity activity, int requestId) {
        synchronized (BleManager.class) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            // Device does not support Bluetooth
            if (bluetoothAdapter == null) {
                BleLogger.e(enableLogger, TAG, "false. your device does not support bluetooth. ");
                return false;
            }
            // ask your device's resources to turn on Bluetooth
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The user's choice is delivered to the activity's onActivityResult under
                // requestId.
                activity.startActivityForResult(enableBtIntent, requestId);
                return true;
            } else {
                BleLogger.d(enableLogger, TAG, "false. your device has been turn on bluetooth.");
                return false;
            }
        }
    }

    /**
     * 关闭蓝牙
     */
    @RequiresPermission(allOf = {android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.BLUETOOTH})
    boolean disableBluetooth() {
        synchronized (BleManager.class) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                // disable() only starts the shutdown, so the adapter may still report enabled
                // right after this returns true.
                bluetoothAdapter.disable();
                return true;
            } else {
                BleLogger.d(enableLogger, TAG, "false. your device has been turn off Bluetooth.");
                return false;
            }
        }
    }

    /**
     * 判断是否在android主线程
     *
     * @return boolean
     */
    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task inline when already on the main thread, otherwise queues it on the main-looper
     * handler.
     */
    private void runOnUiThread(Runnable r) {
        if (isAndroidMainThread()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }


    /**
     * 开启蓝牙扫描
     *
     * @param deviceName     设备名称
     * @param deviceAddress  设备地址
     * @param uuidService    设备uuid
     * @param scanTimeout    扫描超时时间
     * @param reportInterval ，经过的时间（以毫秒为单位）[可默认0,发现设备以后立即返回到应用程序]
     */
    void scan(Activity activity, List<String> deviceName, List<String> deviceAddress, List<UUID> uuidService, int scanTimeout, int reportInterval) {
        BleLogger.d(enableLogger, TAG, "bluetooth le scanning...");
        // Only coarse location is checked, but fine and coarse are both requested. When the grant
        // is missing, the method returns without scanning, so the caller has to call scan again
        // after the user grants it.
        int hasWriteLocationPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasWriteLocationPermission != PackageManager.PERMISSION_GRANTED) {
            //没有权限，请求定位权限
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,},
                    REQUEST_PERMISSION_REQ_CODE);
            return;
        }
        // Stops any earlier scan first, which also fires onScanCompleted for it, so only one
        // registration of scanCallback is live at a time.
        stopScan();
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // A reportInterval of 0 delivers each result through onScanResult; a positive delay
        // batches results into onBatchScanResults instead.
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(2)//低延迟扫描模式
                .setReportDelay(reportInterval)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        // Each name, address and UUID becomes a separate filter, so each entry constrains only one
        // field.
        final List<ScanFilter> filters = new ArrayList<>();
        for (String name : deviceName) {
            filters.add(new ScanFilter.Builder().setDeviceName(name).build());
        }
        for (String address : deviceAddress) {
            filters.add(new ScanFilter.Builder().setDeviceAddress(address).build());
        }
        for (UUID uuid : uuidService) {
            filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(uuid.toString())).build());
        }
        scanner.startScan(filters, scanSettings, scanCallback);
        // A scanTimeout of 0 means the default of 10000 ms. For example, scan(..., 0, 0) stops
        // itself after 10 s and scan(..., 5000, 0) after 5 s.
        int timeOut = scanTimeout == 0 ? 10000 : scanTimeout;
        isScanning = true;
        // Removes a pending timeout left by an earlier scan so it cannot end this new scan early.
        mHandler.removeCallbacks(mScanTimeoutRunnable);
        mHandler.postDelayed(mScanTimeoutRunnable, timeOut);
    }

    /**
     * 停止扫描[停止扫描广播]
     */
    void stopScan() {
        // Does nothing when no scan is running, so onScanCompleted fires once per scan, whether
        // the stop came from the timeout, a new scan or a connection attempt.
        if (isScanning) {
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            scanner.stopScan(scanCallback);
            isScanning = false;
            if (mOnLeScanListener != null) {
                mOnLeScanListener.onScanCompleted();
            }
            BleLogger.d(enableLogger, TAG, "bluetooth le scan has stop.");
        }
    }

    boolean scanning() {
        return isScanning;
    }

    /**
     * Only onScanResult passes results through isDoorDev. Batch results are forwarded unparsed,
     * and a failure is wrapped in a ScanBleException carrying the platform error code.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleDoorDev bleDoorDev = isDoorDev(result.getDevice(), result.getRssi(), result.getScanRecord());
            if (bleDoorDev != null) {
                if (mOnLeScanListener != null) {
                    mOnLeScanListener.onScanResult(result.getDevice(), result.getRssi(), result.getScanRecord(), bleDoorDev);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            if (mOnLeScanListener != null) {
                mOnLeScanListener.onBatchScanResults(results);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            if (mOnLeScanListener != null) {
                mOnLeScanListener.onScanFailed(new ScanBleException(errorCode, 0));
            }
        }
    };

    //解析广播内容，是开门设备则返回设备信息，否则返回null
    private BleDoorDev isDoorDev(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        //先判断是不是带有广播数据1（Constnet.uuidQppService16）属性
        BleDoorDev dev = null;
        // Accepts a device only when three checks all pass: the AD field of type 2 equals
        // Constnet.uuidQppService16, the type 0x16 field is at least 7 bytes long, and that
        // field's first two bytes equal the same constant. In the 0x16 field, byte 2 is the device
        // type and bytes 3 to 6 are the device ID, read through ValueConverter.byte2IntLH. Any
        // failed check leaves dev null.
        byte[] bytesDatas = scanRecord.getBytes();
        byte[] uuidServer;
        byte[] advData;
        uuidServer = getTypeAdvData((short) 2, bytesDatas);
        if (uuidServer != null) {
            if (Arrays.equals(uuidServer, Constnet.uuidQppService16)) {
                //再取类型0x16的服务数据，校验头部后解析设备类型和设备ID
                advData = getTypeAdvData((short) 0x16, bytesDatas);
                if (advData != null) {
                    if (advData.length >= 7) {
                        byte[] header = new byte[2];
                        System.arraycopy(advData, 0, header, 0, 2);
                        if (Arrays.equals(header, Constnet.uuidQppService16)) {
                            dev = new BleDoorDev();
                            byte[] nameByte = new byte[1];
                            System.arraycopy(advData, 2, nameByte, 0, 1);
                            byte btType = nameByte[0];
                            dev.setDevType(btType);
                            byte[] devId = new byte[4];
                            System.arraycopy(advData, 3, devId, 0, 4);
                            dev.setDevId(ValueConverter.byte2IntLH(devId));
                            // The MAC stored here is the address bleConnectCMD later connects to;
                            // getName may be null when the device advertised no name.
                            dev.setDevMac(device.getAddress());
                            dev.setDevName(device.getName());
                            dev.setDevRssi(rssi);
                            dev.device = device;
                            BleLogger.e(enableLogger, TAG, "扫描到开门设备：：" + dev.toString());
                        }
                    }
                }
            }
        }
        return dev;
    }

    //按类型查找广播中的数据段（长度-类型-数据格式），找不到返回null
    private final byte[] getTypeAdvData(short type,
                                        byte[] bytesDatas) {
        // Walks advertising data as length-type-value records, where the length byte counts the
        // type byte plus the payload. Example: bytes 03 02 AB CD give fieldLength 3 and type 2 at
        // index 0, and the method returns AB CD; a record that does not match moves index to 0 + 1
        // + 3 = 4.
        int index = 0, fieldLength, fieldName;
        while (index < bytesDatas.length) {
            try {
                // Masking with 0xFF reads the length as 0 to 255. The type stays signed, which is
                // why type is also cast to byte for the comparison.
                fieldLength = bytesDatas[index] & 0xFF;
                fieldName = bytesDatas[index + 1];
            } catch (Exception e) {
                return null;
            }
            if (fieldName == (byte) type) {
                // A matching record that is empty or runs past the end of the array gives null
                // rather than a partial copy.
                if (fieldLength < 1 || index + 1 + fieldLength > bytesDatas.length) {
                    return null;
                }
                byte[] realData = new byte[fieldLength - 1];
                for (int j = 0; j < fieldLength - 1; j++) {
                    realData[j] = bytesDatas[index + 2 + j];
                }
                return realData;
            }
            // A zero length byte on a record that does not match still advances index by one, so
            // the loop keeps moving forward.
            index = index + 1 + fieldLength;
        }
        return null;
    }

    /**
     * 发送连接指令，校验设备应答后再发送开门指令
     *
     * @param btAdapter
     * @param dev
     * @param userId
     */
    protected boolean bleConnectCMD(BluetoothAdapter btAdapter, BleDoorDev dev, String userId, String userPwd) {
        // Serves only as a queue for GATT notifications: process is empty and the thread is never
        // started here, so readDequeData below is what drains it.
        BleReceiverDeque dBleReceiverDeque = new BleReceiverDeque() {
            @Override
            public void process() {

            }
        };
        // Notifications are appended from the GATT callback while this method waits in
        // readDequeData on the calling thread.
        BleGattMessage dBleGattMessage = new BleGattMessage(mContext, btAdapter, new BleGattMessage.BleGattBack() {
            @Override
            public void GattNotify(BluetoothGatt gatt, String uuid, byte[] values) {
                dBleReceiverDeque.addDequeDataLast(values);
            }
        });
        if (isStopScanAfterConnected) {
            stopScan();
        }
        // connectGatt gets 3000 ms. On failure the method reports code 1000 and returns before any
        // data is sent.
        if (!dBleGattMessage.connectGatt(dev.getDevMac(), 3000)) {
            BleLogger.e(enableLogger, TAG, "开门失败，连接蓝牙超时！");
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1000, 1, "开门失败，连接蓝牙超时！"));
            }
            return false;
        } else {
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDeviceConnected();
            }
        }
        // The command is built from the device ID and name taken from the advertisement plus the
        // user credentials.
        byte[] sendBuf = BleAgreemnetUtils.connectCMD(dev.getDevId(), dev.getDevName(), userId, userPwd);
        if (!dBleGattMessage.sendData(sendBuf)) {
            // Each failure after a successful connect closes the GATT session and returns false.
            dBleGattMessage.closeGatt();
            BleLogger.e(enableLogger, TAG, "开门失败，发送连接数据失败！");
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1001, 1, "开门失败，发送连接数据超时！"));
            }
            return false;
        }
        BleLogger.e(enableLogger, TAG, "发送连接数据成功");
        // Waits up to 2000 ms per notification for a 20-byte reply. Any positive count is
        // accepted, and positions that were not filled stay zero.
        byte[] rcvVals = new byte[20];
        if (dBleReceiverDeque.readDequeData(rcvVals, 2000) > 0) {
            BleLogger.e(enableLogger, TAG, "接收到的蓝牙数据为：" + ValueConverter.byte2HexStrHH(rcvVals));
            // Reply layout: byte 0 is 0xaa, byte 2 the body length, byte 3 a check byte, and the
            // body starts at byte 4. Example: if byte 2 is 5, bytes 4 to 8 form the body, and
            // ValueConverter.checkUtils over those five bytes must equal byte 3.
            if (rcvVals[0] == (byte) 0xaa) {
                byte[] lengthBytes = new byte[1];//数据体长度
                System.arraycopy(rcvVals, 2, lengthBytes, 0, 1);
                byte dataBodyLen = lengthBytes[0];
                byte[] checkSumBytes = new byte[1];
                System.arraycopy(rcvVals, 3, checkSumBytes, 0, 1);
                byte[] receiveBuf = new byte[dataBodyLen];
                System.arraycopy(rcvVals, 4, receiveBuf, 0, receiveBuf.length);
                byte receiveSum = ValueConverter.checkUtils(receiveBuf);
                if (receiveSum != checkSumBytes[0]) {
                    BleLogger.e(enableLogger, TAG, "开门失败，接收连接数据异或异常！");
                    if (onLeOpenDoorListener != null) {
                        onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1002, 1, "开门失败，接收连接数据异或异常！"));
                    }
                    dBleGattMessage.closeGatt();
                    return false;
                }
                byte[] bData = new byte[receiveBuf.length];
                BleLogger.e(enableLogger, TAG, "发送的指令解密前：" + ValueConverter.byte2HexStrHH(receiveBuf));
                // The body is decrypted with rc4_crypt keyed by BleAgreemnetUtils.randomInt, and
                // its first decrypted byte is stored in the static BleAgreemnetUtils.randomInt2
                // before the second session opens.
                System.arraycopy(ValueConverter.rc4_crypt(receiveBuf, BleAgreemnetUtils.randomInt), 0, bData, 0, bData.length);
                BleLogger.e(enableLogger, TAG, "发送的指令解密后：" + ValueConverter.byte2HexStrHH(bData));
                BleAgreemnetUtils.randomInt2 = bData[0];
                // The first session is disconnected and closed before bleOpenDoor opens a new
                // connection to the same MAC, and bleOpenDoor's result becomes this method's
                // result.
                dBleGattMessage.disconnectGatt();
                dBleGattMessage.closeGatt();
                return bleOpenDoor(btAdapter, dev, userId, userPwd);
            } else {
                BleLogger.e(enableLogger, TAG, "开门失败，接收连接数据异常！");
                if (onLeOpenDoorListener != null) {
                    onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1002, 1, "开门失败，接收连接数据异或异常！"));
                }
                dBleGattMessage.closeGatt();
                return false;
            }
        } else {
            //接收超时
            BleLogger.e(enableLogger, TAG, "开门失败，接收连接数据超时！");
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1001, 1, "开门失败，接收连接数据超时！"));
            }
            dBleGattMessage.closeGatt();
            return false;
        }
    }

    /**
     * 开门
     *
     * @param btAdapter
     * @param dev
     * @param userId
     */
    private boolean bleOpenDoor(BluetoothAdapter btAdapter, BleDoorDev dev, String userId, String userPwd) {
        //开门指令
        BleReceiverDeque dBleReceiverDeque = new BleReceiverDeque() {
            @Override
            public void process() {

            }
        };
        BleGattMessage dBleGattMessage = new BleGattMessage(mContext, btAdapter, new BleGattMessage.BleGattBack() {
            @Override
            public void GattNotify(BluetoothGatt gatt, String uuid, byte[] values) {
                dBleReceiverDeque.addDequeDataLast(values);
            }
        });
        // Opens a fresh connection with the same 3000 ms limit. Here code 1000 covers both connect
        // and send failures, and 1001 covers a missing reply.
        if (!dBleGattMessage.connectGatt(dev.getDevMac(), 3000)) {
            BleLogger.e(enableLogger, TAG, "开门失败，发送开门数据超时！" + dev.toString());
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1000, 1, "开门失败，发送开门数据超时！"));
            }
            return false;
        }
        byte[] sendBuf = BleAgreemnetUtils.openDoor(dev.getDevId(), dev.getDevName(), userId, userPwd);
        if (!dBleGattMessage.sendData(sendBuf)) {
            dBleGattMessage.closeGatt();
            BleLogger.e(enableLogger, TAG, "开门失败，发送开门数据失败！");
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1000, 1, "开门失败，发送开门数据超时！"));
            }
            return false;
        }
        byte[] rcvVals = new byte[20];
        // Any reply within 1000 ms counts as success. Its bytes are only logged, not checked,
        // before onDoorOpen fires.
        int rcvLenth = dBleReceiverDeque.readDequeData(rcvVals, 1000);
        if (rcvLenth > 0) {
            dBleGattMessage.closeGatt();
            BleLogger.e(enableLogger, TAG, "开门成功！");
            BleLogger.e(enableLogger, TAG, "发送的指令开门成功：" + ValueConverter.byte2HexStrHH(rcvVals));
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDoorOpen();
            }
            return true;
        } else {
            //接收超时
            BleLogger.e(enableLogger, TAG, "开门失败，接收开门数据超时！");
            if (onLeOpenDoorListener != null) {
                onLeOpenDoorListener.onDeviceConnectFail(new ConnBleException(1001, 1, "开门失败，发送开门数据超时！"));
            }
            dBleGattMessage.closeGatt();
            return false;
        }
    }
}
