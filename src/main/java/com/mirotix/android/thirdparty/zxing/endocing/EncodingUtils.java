/*
 * Turns a string into a QR code bitmap. ZXing encodes it into a bit matrix of the requested pixel
 * size, each cell becomes an opaque black or white pixel, and an optional logo is scaled and
 * painted over the centre. Empty content or a failed encoding gives null.
 */
package com.mirotix.android.thirdparty.zxing.endocing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具
 */
public class EncodingUtils {

    /**
     * 生成二维码图片，中间可以叠加logo
     *
     * @param content   二维码内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @param logoBm    中间的logo，为null时不加
     * @return 二维码图片；内容为空或编码失败时返回null
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 最高容错，中间被logo盖住的部分仍可识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of one module keeps the quiet zone around the code narrow.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Row-major: pixel (x, y) sits at y * widthPix + x, so in a 200-wide code (3, 2) is
            // index 403.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride is widthPix, matching the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                addLogo(bitmap, logoBm);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, which is logged and not rethrown.
        return null;
    }

    /**
     * The logo is scaled to a fifth of the code's width, keeping its shape, and drawn centred.
     */
    private static void addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized logo would divide by zero in the scale below, so nothing is drawn.
        if (logoWidth == 0 || logoHeight == 0) {
            return;
        }
        // For a 500x500 code and a 200x100 logo: scale = 500 / 5 / 200 = 0.5, giving a 100x50 logo
        // at left 200, top 225.
        float scale = srcWidth / 5f / logoWidth;
        int w = (int) (logoWidth * scale);
        int h = (int) (logoHeight * scale);
        int left = (srcWidth - w) / 2;
        int top = (srcHeight - h) / 2;
        // This draws straight into src, which works because createBitmap with a config returns a
        // mutable bitmap.
        Canvas canvas = new Canvas(src);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
    }
}
