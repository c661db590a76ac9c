/*
 * Turns a string into a square black-and-white QR code bitmap for Android. ZXing's QRCodeWriter
 * builds a module matrix at the requested size, and each matrix cell becomes one ARGB pixel.
 */
package com.qualelin.client.kinclient.passage.passphrase;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class EncodingHandler {

    /**
     * Draws str as a black on white QR code of widthAndHeight pixels, or returns null when it
     * cannot be encoded.
     */
    public static Bitmap createQRCode(String str, int widthAndHeight) {
        // Null or empty text and a non-positive size all return null before any encoding work.
        if (str == null || str.length() == 0 || widthAndHeight <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of one module leaves a thin white border instead of the wider default quiet
        // zone.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row, so cell (x, y) lands at index y * width + x; in a
        // 200-pixel code, cell (3, 2) is index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
