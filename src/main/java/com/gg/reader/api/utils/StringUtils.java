/*
 * Treats null and "" alike.
 */
package com.gg.reader.api.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
