/*
 * Classifies single chars by Unicode block or category. Each test looks at one char, so a
 * character outside the Basic Multilingual Plane, held as two surrogates, matches none of them.
 */
package cn.valririo.www.hardware.printer.util;

/**
 * Unicode block tests for print-width counting.
 */
public class CharUtil {
    public static boolean isMark(char c) {
        int type = Character.getType(c);
        return type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK || type == Character.FORMAT;
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Half-width and full-width forms count too, so full-width Latin letters pass as Chinese.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION && c != ' ';
    }

    public static boolean isJapanese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.HIRAGANA || ub == Character.UnicodeBlock.KATAKANA;
    }

    public static boolean isKorean(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Covers Hangul syllables and the conjoining Jamo block, not the Hangul Compatibility Jamo
        // block.
        return ub == Character.UnicodeBlock.HANGUL_SYLLABLES || ub == Character.UnicodeBlock.HANGUL_JAMO;
    }

    public static boolean isKhmer(char c) {
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KHMER;
    }
}
