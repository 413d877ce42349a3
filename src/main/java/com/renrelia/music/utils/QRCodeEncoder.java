/*
 * Renders text as a square QR code bitmap with chosen colours and an optional centred logo. Every
 * overload fills in defaults (black modules, white background, no logo) and delegates to the
 * five-argument method. That method encodes with the shared HINTS, paints each matrix cell into a
 * pixel array, builds an ARGB bitmap and passes it to addLogoToQRCode. Failures yield null instead
 * of an exception.
 */
package com.renrelia.music.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class QRCodeEncoder {

    /**
     * Shared encoding hints used by every encode: UTF-8 text, the lowest error correction level
     * and no quiet-zone margin around the code.
     */
    public static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        HINTS.put(EncodeHintType.MARGIN, 0);
    }

    private QRCodeEncoder() {

    }

    public static Bitmap syncEncodeQRCode(String content, int bitmapSize) {
        return syncEncodeQRCode(content, bitmapSize, Color.BLACK, Color.WHITE, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int bitmapSize, int pixelColor) {
        return syncEncodeQRCode(content, bitmapSize, pixelColor, Color.WHITE, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int bitmapSize, int pixelColor, Bitmap logo) {
        return syncEncodeQRCode(content, bitmapSize, pixelColor, Color.WHITE, logo);
    }

    public static Bitmap syncEncodeQRCode(String content, int bitmapSize, int pixelColor, int backgroundColor, Bitmap logo) {
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bitMatrix =
                    writer.encode(content, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize, HINTS);
            // Row-major pixel buffer: cell (x, y) lands at index y * bitmapSize + x, e.g. (3, 2)
            // in a 100-pixel code is index 203.
            int[] pixels = new int[bitmapSize * bitmapSize];
            for (int y = 0; y < bitmapSize; y++) {
                for (int x = 0; x < bitmapSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * bitmapSize + x] = pixelColor;
                    } else {
                        pixels[y * bitmapSize + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitmapSize, 0, 0, bitmapSize, bitmapSize);
            return addLogoToQRCode(bitmap, logo);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap addLogoToQRCode(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return qrCode;
        }

        int qRCodeBitmapWidth = qrCode.getWidth();
        int qrCodeBitmapHeight = qrCode.getHeight();
        int logoBitmapWidth = logo.getWidth();
        int logoBitmapHeight = logo.getHeight();

        // logo 缩放到二维码宽度的五分之一
        float scale = qRCodeBitmapWidth * 1.0F / 5.0F / logoBitmapWidth;
        // The position is computed from the unscaled logo so that it is centred, and the canvas
        // scale below pivots on the centre, so the logo stays centred. E.g. a 500-px code and a
        // 200-px logo give scale 0.5, and the logo drawn at 150 ends up spanning 200 to 300.
        int logoLeft = (qRCodeBitmapWidth - logoBitmapWidth) / 2;
        int logoTop = (qrCodeBitmapHeight - logoBitmapHeight) / 2;

        Bitmap mutableBitmap =
                Bitmap.createBitmap(qRCodeBitmapWidth, qrCodeBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(mutableBitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            canvas.scale(scale, scale, qRCodeBitmapWidth / 2, qrCodeBitmapHeight / 2);
            canvas.drawBitmap(logo, logoLeft, logoTop, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure discards the copy and returns null rather than the plain code.
            mutableBitmap = null;
        }
        return mutableBitmap;
    }
}
