/*
 * Formats text lines to the width of the printer it was given.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.hardware.printer.util.StringUtil;

import java.util.ArrayList;

/**
 * Formatting kit for header and footer lines at the printer's line width.
 */
public class PrintUtil {
    protected final AbstractPrinter printer;

    public PrintUtil(AbstractPrinter printer) {
        this.printer = printer;
    }

    public ArrayList<String> printCenter(String text) {
        ArrayList<String> lines = new ArrayList<>();
        // Counts the text's print width through StringUtil rather than its char length. For
        // example, a width of 32 and a count of 10 give padding 22, so 11 spaces lead; text wider
        // than the line gets none.
        int padding = Math.max(0, printer.lineWidth - StringUtil.calculatePrintCnt(text, printer));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < padding / 2; i++) {
            sb.append(' ');
        }
        lines.add(sb + text + printer.LF);
        return lines;
    }
}
