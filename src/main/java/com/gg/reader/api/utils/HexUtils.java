/*
 * Converts between bytes and compact hex text, used for filter data.
 */
package com.gg.reader.api.utils;

public class HexUtils {
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Uppercase with no separator, unlike PrinterSystemExt's spaced form.
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    public static byte[] hexString2Bytes(String hex) {
        // An odd trailing character is dropped: "ABC" gives one byte, 0xAB. A non-hex pair makes
        // parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
