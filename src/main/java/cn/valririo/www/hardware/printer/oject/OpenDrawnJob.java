/*
 * One shared job, created eagerly, whose private constructor sets needOpenDrawer to true;
 * toPrintStrings returns null, so the job contributes no printed lines and carries only that flag.
 */
package cn.valririo.www.hardware.printer.oject;

import cn.valririo.www.hardware.printer.AbstractPrinter;

import java.util.ArrayList;

/**
 * 打开钱箱job.
 */
public class OpenDrawnJob extends PrintJob {
    private static final OpenDrawnJob instance = new OpenDrawnJob();

    private OpenDrawnJob() {
        needOpenDrawer = true;
    }

    public static final OpenDrawnJob getInstance() {
        return instance;
    }

    @Override
    public synchronized ArrayList<String> toPrintStrings(AbstractPrinter abstractPrinter) {
        return null;
    }
}
