/*
 * Label test job whose toPrintStrings returns null, so it supplies no print lines itself.
 */
package cn.valririo.www.hardware.printer.oject;

import cn.valririo.www.hardware.printer.AbstractPrinter;

import java.util.List;

/**
 * 标签打印机test job
 */
public class LabelPrinterTestJob extends TscJob {
    @Override
    public List<String> toPrintStrings(AbstractPrinter abstractPrinter) {
        return null;
    }
}
