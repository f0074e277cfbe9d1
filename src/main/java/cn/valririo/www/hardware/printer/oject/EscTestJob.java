/*
 * Builds a fixed test page of four entries: the localized test string three times, each followed
 * by the printer's LF value, then one extra LF entry on its own.
 */
package cn.valririo.www.hardware.printer.oject;

import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.valririo_printer_base.R;

import java.util.ArrayList;
import java.util.List;

public class EscTestJob extends PrintJob {

    public EscTestJob() {
    }

    @Override
    public List<String> toPrintStrings(AbstractPrinter abstractPrinter) {
        // Must come first, because printer.LF below is read through this inherited field.
        this.printer = abstractPrinter;

        List<String> printStrings = new ArrayList<>();

        String testStr = getResourceString(R.string.printer_test) + printer.LF;

        printStrings.add(testStr);
        printStrings.add(testStr);
        printStrings.add(testStr);
        printStrings.add(printer.LF);

        return printStrings;
    }
}
