/*
 * Encodes text into a QR code bitmap with ZXing, either at a given size or as a square as wide as
 * the screen.
 */
package com.melvovan.special.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class QrCodeUtils {

    public static Bitmap createQrCode(String content) {
        // The screen width is used for both sides; for example, a 1080-pixel-wide screen gives a
        // 1080x1080 bitmap.
        int sizeAndHeight = DisplayUtils2.getScreenWidth();
        return createQrCode(content, sizeAndHeight, sizeAndHeight);
    }


    public static Bitmap createQrCode(String content, int width, int height) {
        // Stays null for null or empty content, and when encoding throws WriterException or
        // IllegalArgumentException, so callers must check for null.
        Bitmap qrImage = null;
        if (!TextUtils.isEmpty(content)) {
            MultiFormatWriter qrWriter = new MultiFormatWriter();
            try {
                BitMatrix qrMatrix = qrWriter.encode(content, BarcodeFormat.QR_CODE, width, height);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                qrImage = barcodeEncoder.createBitmap(qrMatrix);
            } catch (WriterException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException err) {
            }

        }
        return qrImage;
    }


}
