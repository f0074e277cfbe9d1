/*
 * Checks strings for emptiness and converts all-digit strings, falling back to 0 for null, empty
 * or non-digit input.
 */
package com.galvedex.image;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isEmpty(String p_str) {
        if (p_str == null || p_str.length() == 0 || p_str.equals("")) {
            return true;
        }
        return false;
    }

    public static String getNumberString(String p_str) {
        if (isEmpty(p_str)) return "0";
        // matches() needs the whole string to be digits, so "12a" gives "0" while "007" is
        // returned unchanged.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(p_str);
        if (!isNum.matches()) {
            return "0";
        } else {
            return p_str;
        }
    }

    public static int getNumber(String p_str) {
        if (isEmpty(p_str)) return 0;
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(p_str);
        if (!isNum.matches()) {
            // Non-digit input yields 0, as does empty input.
            return 0;
        } else {
            // Digit strings beyond int range, such as ten nines, make parseInt throw
            // NumberFormatException.
            return Integer.parseInt(p_str);
        }
    }
}
