/*
 * One line of label text with a print style. The line's height, width and character room are
 * derived from the style and from the count that StringUtil.calculatePrintCnt returns for the
 * content.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.util.StringUtil;

public class TscLineCell {
    public static final int PRINT_TYPE_NORMAL = 0;
    public static final int PRINT_TYPE_DH = 1;
    public static final int PRINT_TYPE_DHDW = 2;
    public static final int PRINT_LF = 3;

    public int index;
    public int printType;
    public String content;


    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only PRINT_TYPE_NORMAL gets the plain spacing. Every other type, including PRINT_LF, adds
     * 20.
     */
    public int getPrintHeight() {
        if (printType == PRINT_TYPE_NORMAL) {
            return PrinterConfig.labelTextSpace;
        }

        return PrinterConfig.labelTextSpace + 20;
    }

    /**
     * Only PRINT_TYPE_DHDW doubles the room; PRINT_TYPE_DH keeps the single count.
     */
    public int getPrintRoomCnt() {
        if (printType == PRINT_TYPE_DHDW) {
            return getPrintTextCnt() * 2;
        }

        return getPrintTextCnt();
    }

    public int getPrintTextCnt() {
        return StringUtil.calculatePrintCnt(content, null);
    }

    public int getPrintType() {
        return printType;
    }

    /**
     * Each counted unit is 12 wide, or 24 for PRINT_TYPE_DHDW. A count of 5 gives 60, or 120.
     */
    public int getPrintWidth() {
        if (printType == PRINT_TYPE_DHDW) {
            return getPrintTextCnt() * 24;
        }

        return getPrintTextCnt() * 12;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }
}
