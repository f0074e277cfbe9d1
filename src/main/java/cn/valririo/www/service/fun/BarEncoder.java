/*
 * Abstract barcode and QR code image generator. Each method turns a string into a Bitmap, with an
 * optional size, margin or text caption, and supportCreate reports whether a barcode string can be
 * encoded. The subclass decides how the images are drawn.
 */
package cn.valririo.www.service.fun;

import android.graphics.Bitmap;
import android.text.TextPaint;

public abstract class BarEncoder {
    public abstract Bitmap createEANCode(String barcode);

    public abstract Bitmap createEANCodeFull(String barcode, int width, int height);

    public abstract Bitmap createEANCodeNoWhiteSpace(String barcode, int width, int height, boolean shouldPrintText, TextPaint textPaint);

    public abstract Bitmap createQRCode(String contents);

    public abstract Bitmap createQRCode(String contents, int dimension);

    public abstract boolean supportCreate(String barcode);

    public abstract Bitmap createEANCode300(String barcode, int marginWidth);

    public abstract int getDefaultDimension();

    public abstract int getQRMaxWidth();

    public abstract Bitmap createTwQRCode(String content, int size);
}
