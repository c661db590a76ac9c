/*
 * Robolectric tests of the pass-code screen, the face-photo screen opened from it, and the pass
 * code of a newly registered user, checked against rows in StubServer's tables. The helpers read
 * the same code from three places: the QR picture on screen (decoded with ZXing), the value the
 * app stores, and the value the server stores. Tests wait until all three agree before scanning.
 * StubServer.scanPassCode accepts a QR text once and refuses it after that. The face tests answer
 * the gallery pick with a generated PNG that is served through a registered content URI.
 */
package com.qualelin.client.kinclient.passage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.AppTest;
import com.qualelin.client.kinclient.home.HomeActivity;
import com.qualelin.client.kinclient.login.LoginTest;
import com.qualelin.client.kinclient.passage.passphrase.CodeConnectUtil;
import com.qualelin.client.kinclient.passage.passphrase.GenerateCodeUtil;
import com.qualelin.client.kinclient.project.ChooseCommunityActivity;
import com.qualelin.client.kinclient.visitor.VisitorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.qualelin.client.kinclient.parking.ParkingTest.enter;
import static com.qualelin.client.kinclient.parking.ParkingTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PassageTest extends AppTest {

    /** What a door's camera reads from the pass code on screen. */
    static String readQr(Activity a) {
        // Expects the iv_code drawable to be a BitmapDrawable; any other drawable type fails the
        // cast.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // Pixels are packed one ARGB int each, with a row stride equal to the width.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // RGBLuminanceSource turns the ARGB ints into luminance and HybridBinarizer thresholds
            // them. A picture with no readable code makes decode throw, and that is rethrown
            // unchecked so readQr needs no throws clause in tests or lambdas.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The pass code the stand-in holds for the user. */
    static long qrNum() {
        // Reads the first users row, where qrNum is stored as a numeric string.
        return Long.parseLong(StubServer.table("users").get(0).get("qrNum").getAsString());
    }

    /** The pass code inside a scanned QR text, where EncodeUtil lays it out (two digits after each four of the id). */
    static long codeIn(String qr) {
        // Drops two leading and 24 trailing characters. The loop takes characters 4–5, 10–11,
        // 16–17 and 22–23 of the body, giving eight digits. For example, body
        // "aaaa01bbbb23cccc45dddd67" yields "01234567", which parses to 1234567. Leading zeros
        // vanish, so "00000001" compares equal to 1.
        String body = qr.substring(2, qr.length() - 24);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 24; i += 6) code.append(body, i + 4, i + 6);
        return Long.parseLong(code.toString());
    }

    /** The pass code the app shows now. */
    static long appCode() {
        return GenerateCodeUtil.loadPassCode(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the private mConnection of the CodeConnectUtil singleton by reflection. This is false
     * while no connection object exists, and a renamed field fails with a wrapped
     * NoSuchFieldException.
     */
    static boolean connected() {
        try {
            java.lang.reflect.Field f = CodeConnectUtil.class.getDeclaredField("mConnection");
            f.setAccessible(true);
            Object c = f.get(CodeConnectUtil.getInstance());
            return c != null && ((de.tavendo.autobahn.WebSocketConnection) c).isConnected();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The pass code screen: no visible entry leads to it (the doors' and face screens hide their menus), so it starts as
     *  its menu would start it; the face screen and the visitor form are opened from it by touch. */
    static PassageActivity passCode() {
        return start(PassageActivity.class);
    }

    @Test
    public void showsThePassCodeThatOpensADoorOnceAndRefreshesIt() throws Exception {
        // The && order matters: readQr runs only once the image has a drawable, so it is never
        // asked to decode an empty view.
        signIn();
        PassageActivity a = passCode();
        // The code is drawn off the main thread, so the picture may still hold an older code for a moment.
        waitFor(() -> ((ImageView) a.findViewById(R.id.iv_code)).getDrawable() != null && qrNum() == appCode() && connected()
                && codeIn(readQr(a)) == appCode());
        // The first code issued after sign-in is 1.
        assertEquals(1, appCode());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_submit).getVisibility());
        String qr = readQr(a);

        // The first scan succeeds; the server then issues a new code, and the app must pick it up
        // and redraw a different QR.
        assertTrue(StubServer.scanPassCode(qr));
        waitFor(() -> "开门成功".equals(toast()));
        waitFor(() -> qrNum() == appCode() && !qr.equals(readQr(a)));
        // Scanning the old text a second time is refused and the screen asks for a refresh.
        assertFalse(StubServer.scanPassCode(qr));
        waitFor(() -> "二维码已失效，请刷新".equals(toast()));

        String shown = readQr(a);
        // Touching the code image asks for a new code by hand; afterwards app and server agree and
        // the picture has changed.
        touch(a, R.id.iv_code);
        waitFor(() -> "刷新成功".equals(toast()));
        assertEquals(appCode(), qrNum());
        assertFalse(shown.equals(readQr(a)));
        // Only the successful scan was recorded, so the refused one left no doorOpens row.
        assertEquals(1, StubServer.table("doorOpens").size());

        tapText(a, "访客邀请");
        follow(a, VisitorActivity.class);
    }

    @Test
    public void uploadsAFacePhotoShowsItThenReplacesIt() throws Exception {
        enter();
        PassageActivity p = passCode();
        tapText(p, "人脸信息");
        FaceIdentifyActivity a = follow(p, FaceIdentifyActivity.class);
        waitFor(() -> state(a).equals("暂无照片"));
        pick(a, "上传照片");
        waitFor(() -> "上传成功".equals(toast()));
        JsonArray faces = StubServer.table("users").get(0).getAsJsonArray("faceImgs");
        assertEquals(1, faces.size());
        String first = faces.get(0).getAsString();
        assertTrue(first, first.startsWith("http://127.0.0.1:") && first.contains("/files/"));
        waitFor(() -> ((Button) a.findViewById(R.id.btn_submit)).getText().toString().equals("更新照片"));
        // the photo comes from the stored address; a failed load shows the default head instead
        ImageView face = a.findViewById(R.id.iv_face);
        waitFor(() -> face.getDrawable() != null);
        assertFalse(face.getDrawable() instanceof BitmapDrawable && shadowOf(face.getDrawable()).getCreatedFromResId() == R.drawable.pic_headpic_male);
        assertTrue(onScreen(face));

        pick(a, "更新照片");
        waitFor(() -> !first.equals(StubServer.table("users").get(0).getAsJsonArray("faceImgs").get(0).getAsString()));
        assertEquals("p1", StubServer.table("users").get(0).get("faceStatus").getAsString());
    }

    @Test
    public void aNewUsersPassCodeCarriesTheirLongIdAndOpensADoor() {
        // A fresh phone number gives a user created by registration rather than the seeded one.
        String phone = "13900000007";
        ChooseCommunityActivity c = LoginTest.register(phone, "孙七");
        tapText(c, "海景苑");
        follow(c, HomeActivity.class);
        JsonObject me = LoginTest.user(phone);
        // The registered id is 16 digits, so the pass-code layout is checked with a long id.
        assertTrue(me.get("id").getAsString().matches("\\d{16}"));
        PassageActivity a = passCode();
        // The me.has guard keeps Long.parseLong from running before the server has stored a qrNum.
        waitFor(() -> ((ImageView) a.findViewById(R.id.iv_code)).getDrawable() != null && me.has("qrNum")
                && Long.parseLong(me.get("qrNum").getAsString()) == appCode() && codeIn(readQr(a)) == appCode());
        assertTrue(StubServer.scanPassCode(readQr(a)));
    }

    /** Touches the photo button, picks from the gallery, and answers with a picture. */
    static void pick(FaceIdentifyActivity a, String button) throws Exception {
        // Opens the photo menu, chooses the gallery entry, and takes the started intent so it can
        // be answered.
        tapText(a, button);
        tapText(dialog(), "从相册选取");
        Intent i = next(a);
        assertEquals(Intent.ACTION_PICK, i.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×50 black RGB image written as PNG bytes with the JVM's ImageIO.
        ImageIO.write(new BufferedImage(40, 50, BufferedImage.TYPE_INT_RGB), "png", png);
        // nanoTime gives each pick its own URI, so the update pick does not reuse the upload's.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI to the activity, as the gallery would.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
