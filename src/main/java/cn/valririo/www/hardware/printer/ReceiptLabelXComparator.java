/*
 * Orders ReceiptLabelPrintItem objects by ascending X, using the natural ordering of the values
 * from getX; because it uses the raw Comparator type, any other element type causes a
 * ClassCastException.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.hardware.printer.oject.labelPrint.ReceiptLabelPrintItem;

import java.util.Comparator;

public final class ReceiptLabelXComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        String printOld = AbstractTscPrinter.PRINT_OLD;
        ReceiptLabelPrintItem item1 = (ReceiptLabelPrintItem) left;
        ReceiptLabelPrintItem item2 = (ReceiptLabelPrintItem) right;
        return item1.getX().compareTo(item2.getX());
    }
}
