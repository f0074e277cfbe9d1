/*
 * Measures and splits text in printer width units for receipt layout. A narrow character counts 1
 * and a Chinese, Japanese, Korean or Khmer character counts 2, or 1.667 when the printer is an
 * AbstractEscPrinter with printAsImage set, and large text counts wider. calculateStrLength and
 * calculatePrintCnt return rounded totals, while cutStringByLength breaks a string into lines
 * within a width limit; each reads the printer's tag strings and printAsImage flag without
 * changing them.
 */
package cn.valririo.www.hardware.printer.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.valririo.www.hardware.printer.AbstractEscPrinter;
import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.service.fun.PrinterManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;

public class StringUtil {
    public static final String STRING_BLANK = "";

    public static int calculateStrLength(String str, AbstractPrinter printer) {
        return calculateStrLength(str, false, printer);
    }

    public static int calculateStrLength(String str, boolean needLargePrint, AbstractPrinter printer) {
        // Example: "ab中" measures 1 + 1 + 2 = 4, or 3.667 rounded to 4 when printing as an image.
        float narrowWidth = 1F;
        float chineseWidth = 2F;
        if (printer instanceof AbstractEscPrinter) {
            AbstractEscPrinter escPrinter = (AbstractEscPrinter) printer;
            if (escPrinter.printAsImage) {
                chineseWidth = 1.667F;
            }
        }

        float result = 0F;
        int skipLen = 0;
        if (str != null && str.length() > 0) {
            int start = -1;
            int end = -1;
            // Only the first DHDW_STR and CLR_HW_STR pair counts: characters after the opening tag
            // up to the closing tag are large. The tag characters are measured in the loop too, so
            // skipLen subtracts their character counts.
            if (!printer.CLR_HW_STR.equals(STRING_BLANK)
                    && str.contains(printer.DHDW_STR)
                    && str.contains(printer.CLR_HW_STR)) {
                start = str.indexOf(printer.DHDW_STR) + printer.DHDW_STR.length();
                end = str.indexOf(printer.CLR_HW_STR);
                skipLen = printer.DHDW_STR.length() + printer.CLR_HW_STR.length();
            }
            // A DH_STR and CLR_H_STR pair adds its lengths to skipLen but marks no range as large.
            if (!printer.CLR_H_STR.equals(STRING_BLANK)
                    && str.contains(printer.DH_STR)
                    && str.contains(printer.CLR_H_STR)) {
                skipLen += printer.DH_STR.length() + printer.CLR_H_STR.length();
            }

            char[] chars = str.toCharArray();
            // 有倍宽标签时按标签范围判断，否则按参数
            boolean isLarge = needLargePrint;
            for (int i = 0; i < chars.length; ++i) {
                if (start != -1 && end != -1) {
                    if (i >= start && i < end) {
                        isLarge = true;
                    } else {
                        isLarge = false;
                    }
                }

                char c = chars[i];

                if (CharUtil.isMark(c)) {
                    continue;
                } else if (CharUtil.isChinese(c)
                        || CharUtil.isJapanese(c)
                        || CharUtil.isKorean(c)
                        || CharUtil.isKhmer(c)
                        || c == '·'
                        || c == ':'
                        || c == ';') {
                    // The punctuation '·', ':' and ';' counts as wide here, unlike in
                    // cutStringByLength and calculatePrintCnt.
                    if (isLarge) {
                        result += chineseWidth * 2;
                    } else {
                        result += chineseWidth;
                    }
                } else {
                    // A large narrow character takes the wide width, 2 or 1.667, not twice the
                    // narrow one.
                    if (isLarge) {
                        result += chineseWidth;
                    } else {
                        result += narrowWidth;
                    }
                }
            }
        }

        // Adding 0.5 before truncating rounds half up, so 3.667 becomes 4 before the tag lengths
        // are subtracted.
        return (int) (result + 0.5F) - skipLen;
    }

    /**
     * 根据字节数切割String
     */
    public static List<String> cutStringByLength(String oldStr, int maxByteLength, AbstractPrinter printer, boolean manual, boolean isChineseOnly) {
        List<String> strings = new ArrayList<>();

        float chineseWidth = 2F;
        if (printer instanceof AbstractEscPrinter) {
            AbstractEscPrinter escPrinter = (AbstractEscPrinter) printer;
            if (escPrinter.printAsImage) {
                chineseWidth = 1.667F;
            }
        }

        float length = 0;
        boolean isLarge = false;

        int start = -1;
        int end = -1;

        // In manual or isChineseOnly mode the whole string is large; otherwise the large range
        // runs from after the first DHDW_STR to the first CLR_HW_STR, and the tag characters stay
        // in the output and are measured like text.
        if (manual || isChineseOnly) {
            start = 0;
            end = oldStr.length();
        } else {
            start = oldStr.indexOf(printer.DHDW_STR);
            if (start > -1) {
                start += printer.DHDW_STR.length();
            }
            end = oldStr.indexOf(printer.CLR_HW_STR);
        }

        StringBuilder sb = new StringBuilder(maxByteLength);
        PrinterManager.printerLogExt.out("oldStr.length() = " + oldStr.length());
        for (int i = 0; i < oldStr.length(); i++) {
            if (start != -1 && end != -1) {
                if (i >= start && i < end) {
                    isLarge = true;
                } else {
                    isLarge = false;
                }
            }
            char c = oldStr.charAt(i);

            // Marks add no width; they stay on the current line, or start the next one if a line
            // was just closed.
            if (CharUtil.isMark(c)) {
                sb.append(c);
            } else {
                float charWidth;
                if (CharUtil.isChinese(c)
                        || CharUtil.isJapanese(c)
                        || CharUtil.isKorean(c)
                        || CharUtil.isKhmer(c)) {
                    // isChineseOnly triples the widths: wide characters 3 * chineseWidth, narrow
                    // ones 3.
                    if (isChineseOnly) {
                        charWidth = chineseWidth * 3;
                    } else {
                        if (isLarge) {
                            charWidth = chineseWidth * 2;
                        } else {
                            charWidth = chineseWidth;
                        }
                    }
                } else {
                    if (isChineseOnly) {
                        charWidth = 3;
                    } else {
                        if (isLarge) {
                            // A large narrow character counts 2 here but chineseWidth in
                            // calculateStrLength; the two agree only when printAsImage is off.
                            charWidth = 2;
                        } else {
                            charWidth = 1;
                        }
                    }
                }

                length += charWidth;
                // A character that would pass the limit closes the current line and starts the
                // next with its own width.
                if (length > maxByteLength) {
                    String line = sb.toString();
                    strings.add(line);
                    sb.delete(0, sb.length());
                    length = charWidth;
                }


                sb.append(c);
                // A line filled exactly is closed at once. Example, limit 4, no tags: "ab中c"
                // closes "ab中" at 4, then "c"; "abc中" closes "abc" because 中 would reach 5.
                if (length >= maxByteLength) {
                    String line = sb.toString();
                    strings.add(line);
                    sb.delete(0, sb.length());
                    length = 0;
                }
            }
        }

        // Flushes the unfinished last line; an empty input returns an empty list.
        if (sb.length() > 0) {
            String line = sb.toString();
            strings.add(line);
            sb.delete(0, sb.length());
        }

        return strings;
    }

    /**
     * True for null and for whitespace-only text, since the text is trimmed first.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().equals("");
    }

    /**
     * Unlike isNullOrEmpty, rejects "null" in any case but accepts whitespace-only strings.
     */
    @Contract("null -> false")
    public static boolean isStringNotNull(String str) {
        return str != null && !str.equals("") && !str.equalsIgnoreCase("null");
    }

    /**
     * 获取字符串中空格数量
     */
    public static int getSpaceCntOfString(String str) {
        // Counts only the ASCII space, not tabs; null or empty gives 0.
        int cnt = 0;
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == ' ') {
                    cnt++;
                }
            }
        }

        return cnt;
    }

    /**
     * 计算打印长度
     */
    public static int calculatePrintCnt(String str, @Nullable AbstractPrinter printer) {
        // Same measure as calculateStrLength without tags, large text or wide punctuation; a null
        // printer uses width 2, but str must not be null.
        char[] chars = str.toCharArray();

        float result = 0F;
        float chineseWidth = 2F;
        if (printer instanceof AbstractEscPrinter) {
            AbstractEscPrinter escPrinter = (AbstractEscPrinter) printer;
            if (escPrinter.printAsImage) {
                chineseWidth = 1.667F;
            }
        }

        for (int i = 0; i < chars.length; ++i) {

            char c = chars[i];

            if (CharUtil.isMark(c)) {
                continue;
            } else if (CharUtil.isChinese(c)
                    || CharUtil.isJapanese(c)
                    || CharUtil.isKorean(c)
                    || CharUtil.isKhmer(c)) {
                result += chineseWidth;
            } else {
                result += 1;
            }
        }

        return (int) (result + 0.5F);
    }
}
