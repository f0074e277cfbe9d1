/*
 * Helpers for time-based numeric IDs and digit-only string checks.
 */
package cn.valririo.www.hardware.printer.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class NumUtil {
    /**
     * 创建UID
     */
    public static long createUID() {

        Random r = new Random();
        // Zero-padded to six digits and appended, so the result is millis * 1000000 + i; calls in
        // one millisecond differ only by i.
        int i = r.nextInt(1000000);
        NumberFormat nf = new DecimalFormat("000000");
        String rand = nf.format(i);
        return Long.parseLong(System.currentTimeMillis() + rand);
    }

    public static boolean isNumString(String str) {
        return Pattern.matches("[0-9]+", str);
    }

    /**
     * Unlike isNumString, accepts any Unicode digit and returns true for an empty string.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
