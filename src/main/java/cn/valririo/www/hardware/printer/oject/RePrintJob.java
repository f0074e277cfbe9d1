/*
 * Reprints lines that were already generated, taken either from a list given to the constructor or
 * from an SdkPrinterJob. toPrintStrings returns those lines unchanged and, on the way, sets the
 * inherited isAdvancedMode flag when any line carries an advanced markup marker.
 */
package cn.valririo.www.hardware.printer.oject;

import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.hardware.printer.util.ListUtil;
import cn.valririo.www.mo.SdkPrinterJob;

import java.util.List;

/**
 * 补打小票job.
 */
public class RePrintJob extends PrintJob {
    private Class originalClazz;
    private SdkPrinterJob sdkPrinterJob;
    private List<String> printStrings;

    public RePrintJob() {
    }

    public RePrintJob(Class tClass, List<String> printStrings) {
        this.originalClazz = tClass;
        this.printStrings = printStrings;
    }

    /**
     * 这里重新生成一次判定的高级规则
     *
     * @param tempStr
     */
    private boolean checkIfAdvanceMode(String tempStr) {
        // Any one of the three markers sets isAdvancedMode to true; a line without them leaves the
        // flag as it was and never resets it to false.
        if (tempStr.contains("-font<") || tempStr.contains("-align<") || tempStr.contains("#table{")) {
            isAdvancedMode = true;
            return true;
        }

        return false;
    }

    public Class getOriginalClazz() {
        return originalClazz;
    }

    public SdkPrinterJob getSdkPrinterJob() {
        return sdkPrinterJob;
    }

    @Override
    public List<String> toPrintStrings(AbstractPrinter abstractPrinter) {
        this.printer = abstractPrinter;

        // The constructor-supplied list takes precedence over sdkPrinterJob. The loop stops at the
        // first advanced line, e.g. ["Total", "-align<c>x", "y"] sets the flag on the second entry
        // and never checks the third.
        if (ListUtil.listIsNotNull(printStrings)) {
            for (String tempStr : printStrings) {
                if (checkIfAdvanceMode(tempStr)) {
                    break;
                }
            }

            return printStrings;
        }

        List<String> tempStrings = sdkPrinterJob.getJob();
        if (ListUtil.listIsNotNull(tempStrings)) {
            for (String tempStr : tempStrings) {
                if (checkIfAdvanceMode(tempStr)) {
                    break;
                }
            }
        }

        return tempStrings;
    }

    public RePrintJob(SdkPrinterJob sdkPrinterJob) {
        this.sdkPrinterJob = sdkPrinterJob;
    }
}
