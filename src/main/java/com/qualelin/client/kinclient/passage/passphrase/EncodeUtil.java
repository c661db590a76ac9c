/*
 * Builds key strings from a canteen ID and a passcode: nativeKey simply concatenates its four
 * inputs, while encodeKey interleaves canteen ID and passcode pieces into a fixed-format
 * passphrase.
 */
package com.qualelin.client.kinclient.passage.passphrase;

public class EncodeUtil {

    /**
     * 拼接原始串
     * @param canteenId  食堂ID
     * @param passCode   密码
     * @param seller     商户ID
     * @param type
     */
    public static String nativeKey(String canteenId, String passCode, String seller, String type){

        // Arguments are appended in order with no separator, and a null argument is appended as
        // the text null; for example ("c1", "p", "s", "t") gives "c1pst".
        StringBuilder sb = new StringBuilder();
        sb.append(canteenId);
        sb.append(passCode);
        sb.append(seller);
        sb.append(type);
        return sb.toString();
    }

    /**
     * 加密生成passPhrase
     * @param canteenId  食堂ID
     * @param passCode   密码
     * @param seller     商户ID
     * @param type
     */
    public static String encodeKey(String canteenId, String passCode, String seller, String type){
        if (canteenId == null || canteenId.equals("")){
            return null;
        }

        if (passCode == null || passCode.equals("")){
            return null;
        }

        MD5.getMD5_16(passCode);

        StringBuilder sb = new StringBuilder();
        sb.append("A");
        sb.append("1");

        // 每4位canteenId后插入2位passCode
        int i = 0, locI = 0, keyI = 0;
        try {

            // Needs a canteenId of at least 16 characters and a passCode of at least 8; for
            // example, canteenId abcdefghijklmnopq and passCode 12345678 give
            // A1abcd12efgh34ijkl56mnop78q before the digest and suffix are added.
            for (i = 0; i < 4; i++) {
                sb.append(canteenId.substring(locI, locI + 4));
                sb.append(passCode.substring(keyI, keyI + 2));
                locI = locI + 4;
                keyI = keyI + 2;
            }
            sb.append(canteenId.substring(locI));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }

        String userMD5 = MD5.getMD5_16(canteenId+"A");
        sb.append(userMD5);
        sb.append("01.00.00");

        return sb.toString();
    }

}
