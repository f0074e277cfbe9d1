/*
 * Renders Code 128 barcodes as Android bitmaps for printing: ZXing's MultiFormatWriter builds a
 * BitMatrix, whose cells are copied one by one into an RGB_565 bitmap. Text carrying the
 * "_WAIMAI_" marker has the marker removed, and its target width may be widened before encoding.
 * createEANCode keeps whatever width the writer returns. createEANCodeNoWhiteSpace rounds the
 * width down to a whole multiple of the pattern length and can draw the text in a strip below the
 * bars. supportCreate lets callers check that text is printable ASCII before encoding.
 */
package com.google.zxing.client.android.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.valririo.www.service.fun.PrinterManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

public class QuickEANEncoder {

    /**
     * Uses a default size of 300 by 80 pixels.
     */
    public static Bitmap createEANCode(String content) {
        return createEANCode(content, 300, 80);
    }

    /**
     * Fixes the width at 300 and draws no caption.
     */
    public static Bitmap createEANCode300(String str, int barcodeHeight) {
        return createEANCodeNoWhiteSpace(str, 300, barcodeHeight, false, null);
    }

    public static Bitmap createEANCodeFull(String str, int barcodeWidth, int barcodeHeight) {
        return createEANCodeNoWhiteSpace(str, barcodeWidth, barcodeHeight, false, null);
    }

    /**
     * Returns null if the writer throws, for example on characters Code 128 cannot encode.
     */
    public static Bitmap createEANCode(String content, int widthInPixels, int heightInPixels) {
        if (content.contains("_WAIMAI_")) {
            content = content.replace("_WAIMAI_", "");
            Code128Writer code128Writer = new Code128Writer();
            boolean[] code = code128Writer.encode(content);
            // remain is the number of columns left over when the width is divided by the pattern
            // length, so it is always below code.length. Only patterns longer than 100 modules can
            // pass the check. For example, a width of 300 and a 180-module pattern gives 120, and
            // the width grows by 90 to 390.
            int remain = Math.max(widthInPixels, code.length) % code.length;
            if (remain > 100) {
                widthInPixels += remain - 30;
            }
            PrinterManager.printerLogExt.out("WAIMAI 000 CODE", "text=" + content + " width=" + widthInPixels + "  code.length=" + code.length + "  remain=" + remain + "  ");
        }

        // the matrix is encoded at least 95 wide, the bitmap takes the matrix width
        int codeWidth = Math.max(95, widthInPixels);
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A zero margin makes the bars start at the left edge, with no quiet zone added by the
            // writer.
            hints.put(EncodeHintType.MARGIN, 0);
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result = writer.encode(content, BarcodeFormat.CODE_128, codeWidth, heightInPixels, hints);
            // The bitmap takes the matrix width so every matrix column is copied, even when the
            // matrix is wider than requested.
            int width = result.getWidth();
            int height = heightInPixels;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // RGB_565 stores no alpha, so these alpha-less colours still come out as black
                    // and white.
                    pixels[offset + x] = result.get(x, y) ? 0x000000 : 0xffffff;
                }
            }
            Bitmap ean = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            ean.setPixels(pixels, 0, width, 0, 0, width, height);
            return ean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null or empty text or when encoding fails. When isPrintText is true,
     * textPaint must not be null.
     */
    public static Bitmap createEANCodeNoWhiteSpace(String str, int barcodeWidth, int barcodeHeight, boolean isPrintText, TextPaint textPaint) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (str.contains("_WAIMAI_")) {
            str = str.replace("_WAIMAI_", "");
            Code128Writer code128Writer = new Code128Writer();
            boolean[] code = code128Writer.encode(str);
            int remain = Math.max(barcodeWidth, code.length) % code.length;
            if (remain > 100) {
                barcodeWidth += remain - 30;
            }
            PrinterManager.printerLogExt.out("WAIMAI 111 CODE", "text=" + str + " width=" + barcodeWidth + "  code.length=" + code.length + "  remain=" + remain + "  ");
        }

        Code128Writer encoder = new Code128Writer();
        boolean[] code = encoder.encode(str);
        // The width is never less than one pixel per module. It is then cut to an exact multiple,
        // so the writer's integer scale fills it with no side padding. For example, a width of 300
        // with a 90-module pattern becomes 270, which is 3 pixels per module.
        int codeWidth = Math.max(barcodeWidth, code.length);
        codeWidth -= (codeWidth % code.length);

        HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result = writer.encode(str, BarcodeFormat.CODE_128, codeWidth, barcodeHeight, hints);
            int[] pixels = new int[codeWidth * barcodeHeight];
            for (int y = 0; y < barcodeHeight; y++) {
                for (int x = 0; x < codeWidth; x++) {
                    if (result.get(x, y)) {
                        // Opaque black for a set module and opaque white otherwise, in ARGB.
                        pixels[y * codeWidth + x] = 0xFF << 24;
                    } else {
                        pixels[y * codeWidth + x] = 0xFF << 24 | 0xFF << 16 | 0xFF << 8 | 0xFF;
                    }
                }
            }
            Bitmap ean = Bitmap.createBitmap(codeWidth, barcodeHeight, Bitmap.Config.RGB_565);
            ean.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, barcodeHeight);
            if (isPrintText) {
                // The caption strip is a fixed 20 pixels tall, whatever the paint's text size.
                int textHeight = 20;
                Bitmap bitmap = Bitmap.createBitmap(codeWidth, barcodeHeight + textHeight, Bitmap.Config.RGB_565);
                Canvas cv = new Canvas(bitmap);
                // Fills the canvas white so the caption strip is not left black.
                cv.drawColor(Color.WHITE);
                cv.drawBitmap(ean, new Rect(0, 0, codeWidth, barcodeHeight), new Rect(0, 0, codeWidth, barcodeHeight), null);
                cv.save();
                cv.restore();
                float textLength = textPaint.measureText(str);
                PrinterManager.printerLogExt.out("jcs---->textLength = " + textLength + "   getWidth=" + ean.getWidth());
                int start = 0;
                // Centres the text when it fits. For example, a 270-pixel code with 150-pixel text
                // starts at 60. Wider text starts at 0.
                if (ean.getWidth() > textLength) {
                    start = (int) ((ean.getWidth() - textLength) / 2);
                }
                PrinterManager.printerLogExt.out("jcs---->start = " + start);
                // The baseline sits on the bottom row, so the text lands in the strip under the
                // bars.
                cv.drawText(str, start, barcodeHeight + textHeight, textPaint);
                PrinterManager.printerLogExt.out("jcs---->text = " + str);
                return bitmap;
            }
            return ean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 是否支持条形码生成  String text, 要求text为ASCII[0x20,0x7E]范围内的字符
     */
    public static boolean supportCreate(String text) {
        // An empty string returns true because the loop never runs. The first character outside
        // the range ends the scan.
        for (int c = 0; c < text.length(); ++c) {
            char chr = text.charAt(c);
            if (chr < 0x20 || chr > 0x7E) {
                return false;
            }
        }
        return true;

    }
}
