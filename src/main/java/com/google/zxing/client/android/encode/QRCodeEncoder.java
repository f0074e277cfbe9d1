/*
 * Renders text as a black-and-white bitmap through ZXing's MultiFormatWriter. The constructor
 * fixes the content, size, format, error level and margin. encodeAsBitmap encodes the text to a
 * bit matrix and copies it into pixels. Encoding failures surface as WriterException from both
 * encodeAsBitmap and a().
 */
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a square black-on-white code bitmap of the given dimension.
 */
public final class QRCodeEncoder {
    private final String contents;
    private final int dimension;
    private final BarcodeFormat format;
    private final ErrorCorrectionLevel errorCorrectionLevel;
    private final int margin;

    public QRCodeEncoder(String contents, int dimension, BarcodeFormat format, ErrorCorrectionLevel errorCorrectionLevel, int margin) {
        this.contents = contents;
        this.dimension = dimension;
        this.format = format;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.margin = margin;
    }

    public QRCodeEncoder(String contents, int dimension, BarcodeFormat format) {
        // A null error level adds no ERROR_CORRECTION hint, so the writer's default applies. The
        // quiet-zone margin is 0.
        this(contents, dimension, format, null, 0);
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text encode; without the hint the writer would use its own default
        // charset.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        if (errorCorrectionLevel != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        }
        // The matrix can differ in size from the requested dimension, so the pixel buffer below is
        // sized from the matrix.
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major: at width 100, x = 3 and y = 2 go to index 203.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Same result as encodeAsBitmap.
     */
    public Bitmap a() throws WriterException {
        return encodeAsBitmap();
    }
}
