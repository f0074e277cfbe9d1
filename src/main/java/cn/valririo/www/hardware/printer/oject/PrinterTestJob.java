package cn.valririo.www.hardware.printer.oject;

import cn.valririo.www.hardware.printer.AbstractPrinter;

import java.util.List;

/**
 * 打印机测试Job.
 */
public class PrinterTestJob extends PrintJob {
    /**
     * Produces no print strings; toPrintStrings always returns null.
     */
    @Override
    public List<String> toPrintStrings(AbstractPrinter abstractPrinter) {
        return null;
    }
}
