/*
 * Tests the entrance-guard screens against the stub server and a simulated Bluetooth LE door. The
 * network tests open a door from the list and check the `doorOpens` log, or check that a door
 * outside the project is refused. The Bluetooth tests first call `door`, which makes the shadow
 * adapter advertise one device and answer each complete frame written to it. The tests then assert
 * on the frames that device recorded. `frames` is static and shared, so each Bluetooth test clears
 * it before registering the door.
 */
package com.qualelin.client.kinclient.entrance;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.house.AddHouseResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.repair.RepairTest.fromMyCommunity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EntranceTest extends AppTest {

    /**
     * Holds every complete frame the simulated door received, in arrival order. It is filled from
     * the GATT callback while the test thread reads it, which is why a copy-on-write list is used.
     */
    static final List<byte[]> frames = new CopyOnWriteArrayList<>();

    /**
     * The door device: advertises its id under the doors' service (0xfee9) and answers every frame written to it
     * (which may come in several 20-byte packets) with a 20-byte notification (0xaa, the command, one body byte and its XOR).
     */
    static void door(String name, int id) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dev = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(dev).setName(name);
        // A standard LE advertisement in two AD structures. The first is length 3, type 0x02,
        // listing service 0xfee9 little-endian. The second is length 8, type 0x16, service data
        // for 0xfee9 followed by a 1 and the id as four little-endian bytes. For example, 1001
        // gives e9 03 00 00.
        byte[] adv = {3, 0x02, (byte) 0xe9, (byte) 0xfe, 8, 0x16, (byte) 0xe9, (byte) 0xfe, 1, (byte) id, (byte) (id >> 8), (byte) (id >> 16), (byte) (id >> 24)};
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(dev, ScanRecord.parseFromBytes(adv), -60, 0));
        // Runs when the app connects. It gives the GATT one service with a write and a notify
        // characteristic, then puts itself in front of the app's callback.
        shadowOf(dev).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt g = shadowOf(gatt);
            BluetoothGattService s = new BluetoothGattService(UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic w = new BluetoothGattCharacteristic(UUID.fromString("d44bc439-abfd-45a2-b575-925416129600"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            s.addCharacteristic(w);
            s.addCharacteristic(n);
            g.addDiscoverableService(s);
            // The app's own callback is kept so that every event is still forwarded to it.
            BluetoothGattCallback phone = g.getGattCallback();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            g.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gt, int status, int state) {
                    phone.onConnectionStateChange(gt, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gt, int status) {
                    phone.onServicesDiscovered(gt, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gt, BluetoothGattCharacteristic c, int status) {
                    phone.onCharacteristicWrite(gt, c, status);
                    // Writes can arrive in 20-byte packets, so each one is appended until the
                    // buffer holds a whole frame.
                    buf.write(c.getValue(), 0, c.getValue().length);
                    byte[] in = buf.toByteArray();
                    // Byte 2 is the body length and a frame has 4 more bytes besides. For a
                    // 24-byte open frame, the first 20-byte packet gives 20 < 4+20 and waits. The
                    // next 4 bytes make 24 and complete it.
                    if (in.length < 4 || in.length < 4 + (in[2] & 0xff)) return;
                    // The buffer is cleared only once a frame is complete, so partial packets are
                    // never lost and the next frame starts fresh.
                    buf.reset();
                    frames.add(in);
                    byte[] out = new byte[20];
                    out[0] = (byte) 0xaa;
                    // The reply echoes the received command byte, which lets the app match the
                    // answer to its request.
                    out[1] = in[1];
                    out[2] = 1;
                    out[3] = out[4] = 0x5a;
                    n.setValue(out);
                    phone.onCharacteristicChanged(gt, n);
                }
            });
            g.notifyConnection(dev.getAddress());
        });
    }

    /**
     * Opens the entrance list from the community page. It waits until the seeded house label is
     * shown, meaning the door list has been loaded.
     */
    static EntranceGuardListActivity doors() {
        EntranceGuardListActivity a = fromMyCommunity("门禁通行", EntranceGuardListActivity.class);
        waitFor(() -> text(a, R.id.tv_project).equals("一区1栋1单元101"));
        return a;
    }

    @Test
    public void opensADoorOverTheNetwork() {
        EntranceGuardListActivity a = doors();
        // With the seeded project the visitor button becomes visible. The second test turns it off
        // and expects it gone.
        waitFor(() -> a.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        tapText(a, "东门");
        tapText(dialog(), "网络开门");
        AddHouseResultActivity r = follow(a, AddHouseResultActivity.class);
        assertEquals("门禁开锁已成功", text(r, R.id.tv_message));
        // Door 东门 carries device id 1001, the id the other tests advertise for it.
        JsonObject log = StubServer.table("doorOpens").get(0);
        assertEquals("1001", log.get("owDeviceId").getAsString());
        assertEquals("2026121700000001", log.get("userId").getAsString());
    }

    @Test
    public void refusesADoorOfAnotherProjectAndHidesVisitorsWhereTheyAreOff() {
        // Turning visitors off for the first project is checked by the hidden submit button
        // further down.
        StubServer.table("projects").get(0).addProperty("visitorUsable", "0");
        JsonObject other = new JsonObject();
        other.addProperty("owDeviceId", "2001");
        other.addProperty("owDeviceName", "南门");
        // 南门 is added only to the stub's door list. The app shows it but the open is refused, and
        // no open is logged.
        StubServer.table("entrances").get(0).getAsJsonArray("rkeEqVoList").add(other);
        EntranceGuardListActivity a = doors();
        tapText(a, "南门");
        tapText(dialog(), "网络开门");
        waitFor(() -> "无权开启该门禁".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(0, StubServer.table("doorOpens").size());
    }

    @Test
    public void opensADoorByBluetoothThroughTheConnectAndOpenExchange() {
        frames.clear();
        door("东门", 1001);
        EntranceGuardListActivity a = doors();
        tapText(a, "东门");
        tapText(dialog(), "蓝牙开门");
        AddHouseResultActivity r = follow(a, AddHouseResultActivity.class);
        assertEquals("门禁开锁已成功", text(r, R.id.tv_message));
        // A Bluetooth open takes exactly two frames: a connect command (1) that carries the door
        // id, then an open command (2).
        assertEquals(2, frames.size());
        byte[] connect = frames.get(0);
        assertEquals((byte) 0xaa, connect[0]);
        assertEquals(1, connect[1]);
        // The id sits little-endian in body bytes 4–5: 0xe9 | 0x03 << 8 = 1001.
        assertEquals(1001, (connect[4] & 0xff) | (connect[5] & 0xff) << 8);
        assertEquals(2, frames.get(1)[1]);
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndADoorOutOfReachFailsAfterTheScan() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        EntranceGuardListActivity a = doors();
        tapText(a, "1栋单元门");
        tapText(dialog(), "蓝牙开门");
        // With the adapter off, tapping Bluetooth open starts only the system request to enable
        // it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next(a).getAction());

        frames.clear();
        // This re-enables the adapter but advertises only 东门 (1001), not the tapped door.
        door("东门", 1001);
        tapText(a, "1栋单元门");
        tapText(dialog(), "蓝牙开门");
        // Advancing the main looper ten seconds lets the app's scan end without a match. The app
        // then reports failure with no result screen and no frame written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> "蓝牙开门失败".equals(toast()));
        assertEquals(null, next(a));
        assertEquals(0, frames.size());
    }

    @Test
    public void theTestScreenScansForDoorsAndOpensOne() {
        frames.clear();
        door("东门", 1001);
        BluetoothOpenActivity a = start(BluetoothOpenActivity.class);
        tapText(a, "扫描");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The test screen's scan finds the one advertised door.
        waitFor(() -> "扫描完成！ size=1".equals(toast()));
        tapText(a, "东门");
        waitFor(() -> toast().startsWith("开门成功！"));
        assertEquals(2, frames.size());
        // The open frame carries a 20-byte body, so it is sent in more than one packet and rebuilt
        // by the door's buffer.
        assertEquals(4 + 20, frames.get(1).length);
    }
}
