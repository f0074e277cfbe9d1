/*
 * Builds a fixed label test: three copies of the localized test string followed by the literal
 * "finish", with no separators added. Label height, width, gap and black-line mode come from app
 * resource defaults instead of PrinterConfig fields, so the test ignores the configured label
 * size; reverse-print still follows PrinterConfig.
 */
package cn.valririo.www.hardware.printer.oject;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.valririo_printer_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TSC 打印机测试job
 */
public class TscTestJob extends TscJob {
    @Override
    public List<String> toPrintStrings(AbstractPrinter abstractPrinter) {
        this.printer = abstractPrinter;

        List<String> printStrings = new ArrayList<>();

        String testStr = getResourceString(R.string.printer_test);

        printStrings.add(testStr);
        printStrings.add(testStr);
        printStrings.add(testStr);
        printStrings.add("finish");

        return printStrings;
    }

    @Override
    public int getLabelHeight() {
        // Needs PrinterConfig.app to be set before this runs, since the resources are read through
        // it.
        return PrinterConfig.app.getResources().getInteger(R.integer.default_label_height);
    }

    @Override
    public int getLabelWidth() {
        return PrinterConfig.app.getResources().getInteger(R.integer.default_label_width);
    }

    @Override
    public int getLabelGap() {
        return PrinterConfig.app.getResources().getInteger(R.integer.default_label_gap);
    }

    @Override
    public boolean getLabelBline() {
        return PrinterConfig.app.getResources().getBoolean(R.bool.default_label_bline);
    }
}
