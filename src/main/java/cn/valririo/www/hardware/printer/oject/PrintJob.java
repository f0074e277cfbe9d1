/*
 * Base of a print job: subclasses turn the job into lines for a given printer, and whatever runs
 * the job reads the printer, flags and status held here. The defaults ask for one copy, no logo
 * and no RAM bitmap, skip the job when it is empty, and use a plain item template.
 */
package cn.valririo.www.hardware.printer.oject;

import android.graphics.Bitmap;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.AbstractPrinter;

import java.util.List;

/**
 * One print job. Status: 0 not printed (retry), 1 started, 2 sent, 3 done, 4 failed.
 */
public abstract class PrintJob {
    protected AbstractPrinter printer;
    protected boolean isAdvancedMode;
    protected boolean needOpenDrawer;
    protected int printType;
    /**
     * Volatile so a status set by the printing thread is seen by other threads without locking.
     */
    protected volatile int status;
    protected boolean retryPrint;
    /**
     * Taken from System.nanoTime when the job is built, giving a per-instance id; it does not
     * reflect wall-clock time.
     */
    protected final long uid = System.nanoTime();

    public abstract List<String> toPrintStrings(AbstractPrinter printer);

    protected String getResourceString(int resId) {
        return PrinterConfig.app.getString(resId);
    }

    public void prepare() {
    }

    public boolean skipWhenNullOrEmpty() {
        return true;
    }

    public int getPrintTimes() {
        return 1;
    }

    public Bitmap getRamBitmap() {
        return null;
    }

    protected String getDefaultProductTemplate() {
        // Each #{...} placeholder is filled by the field of the same name.
        return "#{品项}  #{数量}  #{金额}\n";
    }

    public boolean isAdvancedMode() {
        return isAdvancedMode;
    }

    public boolean isNeedOpenDrawer() {
        return needOpenDrawer;
    }

    public int getPrintType() {
        return printType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRetryPrint(boolean retryPrint) {
        this.retryPrint = retryPrint;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public boolean getHasLogo() {
        return false;
    }

    public boolean getIsKdsJob() {
        return false;
    }
}
