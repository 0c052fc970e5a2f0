/*
 * Produces a shareable QR image file. createQrImage encodes the text into a 1080x1080
 * black-and-white bitmap and, if a logo is given, passes it through overlay to paint the logo at
 * the centre. drawCaption then places it on a white canvas 1440 pixels tall with a title above and
 * a fixed hint below, and the result is written out as a JPEG. Both helpers return new RGB_565
 * bitmaps rather than drawing on their inputs.
 */
package com.solmelin.homeschool.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShareUtils {
    /**
     * Returns null when the background is missing, zero-sized or drawing fails, and returns bmp1
     * itself when the logo is missing or zero-sized.
     */
    private static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmp = null;
        if (bmp1 == null) {
            bmp = null;
        } else if (bmp2 == null) {
            bmp = bmp1;
        } else {
            int bmp1Width = bmp1.getWidth();
            int bmp1Height = bmp1.getHeight();
            int bmp2Width = bmp2.getWidth();
            int bmp2Height = bmp2.getHeight();
            if (bmp1Width == 0 || bmp1Height == 0) {
                bmp = null;
            } else if (bmp2Width == 0 || bmp2Height == 0) {
                bmp = bmp1;
            } else {
                // Scaling about the centre shrinks the logo to one fifth of the background width
                // and keeps it centred. With a 1080 background and a 300 logo, scale is 0.72, the
                // logo's left edge at 390 maps to 540 + (390 - 540) × 0.72 = 432, and its
                // 216-pixel width ends at 648, centred on 540.
                float scale = 1.0f*bmp1Width/5/bmp2Width;
                bmp = Bitmap.createBitmap(bmp1Width, bmp1Height, Bitmap.Config.RGB_565);
                Canvas cv = null;
                try {
                    cv = new Canvas(bmp);

                    cv.drawBitmap(bmp1, 0, 0, null);
                    cv.scale(scale, scale, bmp1Width / 2,  bmp1Height / 2);
                    cv.drawBitmap(bmp2, (bmp1Width - bmp2Width) / 2,  (bmp1Height - bmp2Height) / 2, null);

                    cv.save(Canvas.ALL_SAVE_FLAG);
                    cv.restore();
                }
                catch (Exception ex) {
                    ex.getStackTrace();
                    bmp = null;
                }
            }
        }
        return bmp;
    }

    // 将二维码居中绘制在白色画布上，并在上方写标题、下方写提示
    private static Bitmap drawCaption(Bitmap bitmap, String text) {
        int width =  bitmap.getWidth();
        int height = bitmap.getHeight();
        // The image is drawn at a top offset of (1440 - height) / 2, which is 180 for a 1080
        // image. The title's baseline sits on that top edge and the hint's baseline on the bottom
        // edge at 1260, both centred horizontally. The bitmap must be no taller than 1440.
        int step   = 1440;

        Bitmap bmp = Bitmap.createBitmap(width, step, Bitmap.Config.RGB_565);
        Canvas cv  = new Canvas(bmp);

        cv.drawColor(Color.WHITE);
        cv.drawBitmap(bitmap, 0, (step-height)/2, null);

        Paint pText = new Paint();
        pText.setTextSize(72);
        pText.setColor(Color.BLACK);
        pText.setTextAlign(Paint.Align.CENTER);
        cv.drawText(text, width/2, (step-height)/2, pText);
        Paint pHint = new Paint();
        pHint.setTextSize(40);
        pHint.setColor(Color.GRAY);
        pHint.setTextAlign(Paint.Align.CENTER);
        cv.drawText("使用\"慧知道\"扫描加入班级吧!!", width/2, step-(step-height)/2 , pHint);

        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();

        return bmp;
    }

    public static boolean createQrImage(String text, Bitmap logo, String data, String filename) {
        boolean success = false;
        // Null or empty text returns false without creating or touching the file.
        if (text == null || "".equals(text)) {
            return success;
        }

        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII text be encoded, and the high correction level keeps enough
            // redundancy for the code to be read while the logo covers its centre.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码的纠错级别
            // 生成二维码
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 1080, 1080, hints);
            // 二维码转换成黑白像素数组
            int width = 1080;
            int height = 1080;
            // Pixels are row-major at index y × width + x: opaque black for set modules and opaque
            // white otherwise. This assumes the matrix is exactly 1080 by 1080.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap qrCode = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            qrCode.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                qrCode = overlay(qrCode, logo);
            }

            qrCode = drawCaption(qrCode, data);

            if (qrCode != null) {
                // The method returns true only when compress succeeds. The stream is closed in
                // finally even if compress throws, and a file that cannot be opened ends in the
                // IOException catch with false.
                FileOutputStream out = new FileOutputStream(filename);
                try {
                    success = qrCode.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return success;
    }

}
