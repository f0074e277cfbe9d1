package cn.valririo.www.hardware.printer;

import cn.valririo.www.app.PrinterConfig;

/**
 * Receipt widths in characters per line, by PrinterConfig.ticketTemp.
 */
public class Constants {
    public static int getLineWidth() {
        if (PrinterConfig.W80.equals(PrinterConfig.ticketTemp)) {
            return 48;
        } else if (PrinterConfig.W110.equals(PrinterConfig.ticketTemp)) {
            return 64;
        } else if (PrinterConfig.WPIN.equals(PrinterConfig.ticketTemp)) {
            return 42;
        }
        return 32;
    }
}
