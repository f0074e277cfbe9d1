/*
 * Wraps one bitmap as a print job: the printer takes the image from getRamBitmap, the text list
 * holds only one fixed marker string, and the copy count is read from the receipt setting at call
 * time.
 */
package cn.valririo.wholesale.android.hardware.print.object;

import android.graphics.Bitmap;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.hardware.printer.oject.PrintJob;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片打印类
 */
public class ImagePrintJob extends PrintJob {

    public final Bitmap bitmap;

    public ImagePrintJob(Bitmap bitmap) {
        this.bitmap = bitmap;
        printType = 1;
    }

    /**
     * As many copies as the receipt copies setting asks for.
     */
    @Override
    public int getPrintTimes() {
        // This reads the shared static on every call, so changing the setting also changes the
        // copy count of jobs that already exist.
        return PrinterConfig.receiptPrintCnt;
    }

    @Override
    public Bitmap getRamBitmap() {
        return bitmap;
    }

    @Override
    public List<String> toPrintStrings(AbstractPrinter printer) {
        List<String> strings = new ArrayList<>(1);
        strings.add("###RAM_BITMAP###");
        return strings;
    }

}
