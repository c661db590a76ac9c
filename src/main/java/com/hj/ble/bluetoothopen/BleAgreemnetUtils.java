package com.hj.ble.bluetoothopen;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * Frames sent to a door device: 0xAA, command, body length, XOR of the body, body. The connect
 * body carries the device id and the session key (randomInt) in clear; the device answers with its
 * own random byte (randomInt2), RC4-encrypted with that key. The open body, RC4-encrypted with the
 * session key, carries the device id, randomInt2, the user id and the password.
 */
class BleAgreemnetUtils {
    static int randomInt;
    static int randomInt2;

    private static final byte HEAD = (byte) 0xaa;
    private static final byte CMD_CONNECT = 0x01;
    private static final byte CMD_OPEN = 0x02;

    static byte[] connectCMD(int devId, String devName, String userId, String userPwd) {
        randomInt = new Random().nextInt();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(ValueConverter.int2ByteLH(devId), 0, 4);
        body.write(ValueConverter.int2ByteLH(randomInt), 0, 4);
        return frame(CMD_CONNECT, body.toByteArray());
    }

    static byte[] openDoor(int devId, String devName, String userId, String userPwd) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(ValueConverter.int2ByteLH(devId), 0, 4);
        body.write(randomInt2);
        byte[] user = bytes(userId);
        body.write(user.length);
        body.write(user, 0, user.length);
        byte[] pwd = bytes(userPwd);
        body.write(pwd.length);
        body.write(pwd, 0, pwd.length);
        return frame(CMD_OPEN, ValueConverter.rc4_crypt(body.toByteArray(), randomInt));
    }

    private static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes();
    }

    private static byte[] frame(byte cmd, byte[] body) {
        byte[] out = new byte[body.length + 4];
        out[0] = HEAD;
        out[1] = cmd;
        out[2] = (byte) body.length;
        out[3] = ValueConverter.checkUtils(body);
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }
}
