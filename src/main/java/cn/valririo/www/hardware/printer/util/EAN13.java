/*
 * Converts a 13-digit EAN-13 string into a 95-cell bar pattern and draws it on a bitmap. encode
 * validates with isValidBarcodeData, then writes the start guard, twelve digit patterns chosen by
 * the first digit's parity row, the middle guard and the end guard into the initBuffer array,
 * using appendPattern's returned length to advance the write index. getBitmap draws one black bar
 * for each cell holding 1.
 */
package cn.valririo.www.hardware.printer.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class EAN13 {

    /**
     * Returns the pattern length so callers can advance their write index; target needs room or
     * arraycopy throws.
     */
    public static int appendPattern(byte[] pattern, byte[] target, int startPos) {
        System.arraycopy(pattern, 0, target, startPos, pattern.length);
        return pattern.length;
    }

    public static byte[] encode(String str) {
        if (!isValidBarcodeData(str)) {
            return null;
        }
        int strLen = str.length();

        byte[] barcodeData = initBuffer();
        int startIndex = 0;
        // The first digit draws no bars; it only selects the parity row for the other twelve
        // digits.
        int digit = Integer.parseInt(str.substring(0, 1));
        byte[] parities = EAN13Constant.FIRST_DIGIT[digit];

        startIndex += appendPattern(EAN13Constant.START_PATTERN, barcodeData, startIndex);

        for (int i = 1; i < strLen; i++) {
            digit = Integer.parseInt(str.substring(i, i + 1));
            // Parity 0 selects the L pattern, 1 the G pattern and any other value the R pattern.
            int parity = parities[i - 1];
            if (parity == 0) {
                startIndex += appendPattern(EAN13Constant.L_CODE_PATTERN[digit], barcodeData, startIndex);
            } else if (parity == 1) {
                startIndex += appendPattern(EAN13Constant.G_CODE_PATTERN[digit], barcodeData, startIndex);
            } else {
                startIndex += appendPattern(EAN13Constant.R_CODE_PATTERN[digit], barcodeData, startIndex);
            }
            if (i == 6) {
                startIndex += appendPattern(EAN13Constant.MIDDLE_PATTERN, barcodeData, startIndex);
            }
        }

        appendPattern(EAN13Constant.END_PATTERN, barcodeData, startIndex);
        return barcodeData;
    }

    public static Bitmap getBitmap(String str, int width, int height) {
        byte[] result = encode(str);
        if (result == null) {
            return null;
        }
        int resultLen = result.length;
        // Example: width 300 gives barNum 101, barWidth 2 and startX (300 - 190) / 2 = 55,
        // centering the bars; maxWidth is never below barNum, so barWidth is at least 1.
        int margin = 3;
        int barNum = resultLen + 2 * margin;
        int maxWidth = Math.max(width, barNum);
        float barHeight = Math.max(1, height);
        int barWidth = maxWidth / barNum;
        int startX = (maxWidth - resultLen * barWidth) / 2;
        Bitmap bitmap = Bitmap.createBitmap(maxWidth, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xff, 0xff, 0xff));
        canvas.drawRect(new Rect(0, 0, maxWidth, height), paint);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x00, 0x00, 0x00));
        paint.setStrokeWidth(0);
        for (int i = 0; i < resultLen; i++) {
            if (result[i] == 1) {
                canvas.drawRect(startX, 0, startX + barWidth, barHeight, paint);
            }
            startX += barWidth;
        }
        return bitmap;
    }

    public static int getSum() {
        return EAN13Constant.START_PATTERN.length + EAN13Constant.MIDDLE_PATTERN.length + EAN13Constant.END_PATTERN.length + 12 * 7;
    }

    /**
     * 95 cells is the module count of an EAN-13 symbol.
     */
    public static byte[] initBuffer() {
        return new byte[95];
    }

    /**
     * Checks length and ASCII digits only, not the check digit.
     */
    public static boolean isValidBarcodeData(String s) {
        boolean valid = true;
        if (s == null) {
            return false;
        }
        if (s.length() != 13) {
            return false;
        }
        for (int i = 0, length = s.length(); i < length; i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                valid = false;
                break;
            }
        }
        return valid;
    }
}
