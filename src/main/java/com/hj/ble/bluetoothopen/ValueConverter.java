package com.hj.ble.bluetoothopen;

class ValueConverter {

    /**
     * Four bytes, low byte first, as an int.
     */
    static int byte2IntLH(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    static byte[] int2ByteLH(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    static String byte2HexStrHH(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte v : b) {
            sb.append(String.format("%02X", v & 0xff));
        }
        return sb.toString();
    }

    /**
     * XOR of all bytes.
     */
    static byte checkUtils(byte[] b) {
        byte sum = 0;
        for (byte v : b) {
            sum ^= v;
        }
        return sum;
    }

    /**
     * RC4 over data with the four bytes of key (low byte first) as the key; the same call decrypts.
     */
    static byte[] rc4_crypt(byte[] data, int key) {
        byte[] k = int2ByteLH(key);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
