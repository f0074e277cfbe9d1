/*
 * Abstract image hooks: monochrome conversion, loading at a target size, and converting a bitmap
 * into byte data.
 */
package cn.valririo.www.service.fun;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class PrinterImageExt {
    @NonNull
    public abstract Bitmap toMonochromeImage(Bitmap bitmap);
    public abstract Bitmap getTargetSizeBitmap(String path, int width, int height);

    @NonNull
    public abstract byte[] convertBmp(Bitmap bitmap, int width, String temp);
}
