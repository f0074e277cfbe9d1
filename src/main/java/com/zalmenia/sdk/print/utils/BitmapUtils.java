/*
 * Makes rotated or resized bitmaps through Bitmap.createBitmap with a rotation matrix or through
 * Bitmap.createScaledBitmap, passing true so the result is filtered rather than pixel-sampled.
 */
package com.zalmenia.sdk.print.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
