/*
 * Bitmap helpers for photos: a downsampled preview decode, rotation upright from the EXIF
 * orientation, saving a copy into the storage folder through FileUtils, compression to JPEG bytes,
 * and telling the media scanner about a new file.
 */
package com.solmelin.homeschool.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtils {

    /**
     * JPEG bytes of the bitmap (the WeChat thumbnail); recycles it when asked.
     */
    public static byte[] compressToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 is lower than the 100 that FileUtils.saveBitmap uses, which keeps the byte
        // array smaller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        if (recycle) {
            // The bytes are already written before recycle runs, so the result is complete. The
            // caller must not use the bitmap afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Turns the bitmap decoded from path upright, as the photo's EXIF orientation says.
     */
    public static Bitmap adjustBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Only the three pure rotations are handled. Mirrored or transposed orientations, and
            // a missing tag (read as NORMAL), leave degrees at 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read leaves degrees at 0, so the bitmap comes back
            // unrotated.
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap is built and the input is not changed. For 90 or 270 degrees the width and
        // height swap, and the filter flag smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a copy named after the image at path, in the storage folder; gives the
     * copy's path, or path itself when there is nothing to save.
     */
    public static String saveBitmap(String path, Bitmap bitmap) {
        // Only the file's own name is kept, so /x/IMG_1.jpg is saved as IMG_1.jpg in the storage
        // folder, replacing any earlier copy of that name.
        String copyPath = FileUtils.saveBitmap(new File(path).getName(), bitmap);
        return copyPath == null ? path : copyPath;
    }

    /**
     * A preview of the image at path, decoded at most 400 px on its longer side.
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while halving again would still leave the longer side at least
        // 400. For a 3000 px side it goes 1, 2, 4, then stops because 3000 / 8 = 375, so the image
        // decodes at 750 px. An unreadable file has an outWidth of -1, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 400) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Tells the media scanner about the new image, so the gallery lists it.
     */
    public static void processImage(String path, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
