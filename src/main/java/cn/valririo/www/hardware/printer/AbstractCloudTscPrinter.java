/*
 * Drives a cloud label printer: it turns a TscJob's print strings into label content and hands
 * that content to a brand-specific ICloudPrinterManager, not to a local stream. The constructor
 * binds the SdkCloudPrinter and takes the manager from CloudPrinterManagerFactory. print then
 * walks the job's strings and builds one label at a time in contentBuilder, sending it whenever a
 * "finish" marker arrives; for print type 1 it instead renders each template string to a bitmap
 * and sends it at once. Subclasses supply the size, direction, barcode and QR code commands
 * through the four abstract methods. Cloud replies come back through PrintCallback and mark failed
 * jobs for retry; print's own return value does not change.
 */
package cn.valririo.www.hardware.printer;

import android.graphics.Bitmap;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.cloud.CloudPrinterManagerFactory;
import cn.valririo.www.hardware.printer.cloud.ICloudPrinterManager;
import cn.valririo.www.hardware.printer.cloud.PrintCallback;
import cn.valririo.www.hardware.printer.deviceInterface.CloudDeviceInterface;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.oject.TscJob;
import cn.valririo.www.hardware.printer.oject.labelPrint.ReceiptLabelPrintItem;
import cn.valririo.www.hardware.printer.util.ListUtil;
import cn.valririo.www.hardware.printer.util.StringUtil;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.valririo_printer_base.R;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.vo.cloudPrint.FeieResponse;
import cn.valririo.www.vo.cloudPrint.XPPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyResponse;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractCloudTscPrinter extends AbstractTscPrinter implements CloudDeviceInterface {
    /**
     * Chosen once in the constructor from the bound SdkCloudPrinter; every label and image in
     * print is sent through it.
     */
    protected ICloudPrinterManager cloudPrinterManager;
    protected static final String NAME = PrinterConfig.app.getString(R.string.printer_name_cloud_label);

    protected SdkCloudPrinter cloudPrinter;
    /**
     * False when the constructor gets a null printer; in that case index is never set from a uid.
     */
    protected boolean isInitedOk;
    /**
     * Holds the text of the label being built; print replaces it at the start of each job and
     * after every "finish" marker, and printLabel sends what it holds at that point.
     */
    protected StringBuilder contentBuilder;

    public AbstractCloudTscPrinter(SdkCloudPrinter cloudPrinter) {
        super();
        this.cloudPrinter = cloudPrinter;
        connectType = 0;
        // Scales the configured label width to a line width, rounded to the nearest int: 40 gives
        // 24, 30 gives 18.5 truncated to 18, 58 gives 35.3 truncated to 35.
        lineWidth = (int) (PrinterConfig.labelWidth / 40f * 24 + 0.5);

        isInitedOk = cloudPrinter != null;
        if (isInitedOk) {
            index = cloudPrinter.getUid();
        }

        printUtil = new PrintUtil(this);
        // The factory receives the printer even when it is null.
        cloudPrinterManager = CloudPrinterManagerFactory.INSTANCE.get(cloudPrinter);
    }

    @Override
    public boolean equals(Object obj) {
        // Two printers are equal only if the superclass agrees and both are cloud TSC printers
        // bound to equal SdkCloudPrinter objects; if the other has no printer, the result is
        // false.
        if (super.equals(obj) && obj instanceof AbstractCloudTscPrinter) {
            AbstractCloudTscPrinter cloudTscPrinter = (AbstractCloudTscPrinter) obj;
            if (cloudTscPrinter.getSdkCloudPrinter() != null) {
                return cloudTscPrinter.getSdkCloudPrinter().equals(cloudPrinter);
            }
        }

        return false;
    }

    /**
     * contentBuilder is first created by print, so call this only after a print has started; the
     * result is the label still being built.
     */
    public String getPrintContent() {
        return contentBuilder.toString();
    }

    @Override
    public InputStream getPrinterInputStream() {
        // A cloud printer has no local connection, so both stream getters return null and output
        // goes through cloudPrinterManager.
        return null;
    }

    @Override
    public OutputStream getPrinterOutputStream() {
        return null;
    }

    @Override
    public SdkCloudPrinter getSdkCloudPrinter() {
        return cloudPrinter;
    }

    @Override
    public boolean print(PrintJob job) throws Exception {
        if (!(job instanceof TscJob)) {
            return false;
        }
        TscJob tscJob = (TscJob) job;
        // Job status 1 is sent before any check, so even a job rejected by the init check below
        // first reports 1 and then 4.
        sendJobStatus(tscJob, 1);

        if (!isInitedOK()) {
            PrinterManager.printerLogExt.recodeHwLog("AbstractCloudTscPrinter：isInitedOK = false");
            sendPrinterStatus(4);
            sendJobStatus(tscJob, 4);
            return false;
        }

        tscJob.prepare();
        List<String> strings = tscJob.toPrintStrings(this);
        // An empty job that may be skipped counts as printed, with no status after 1 and no call
        // to completePrint.
        if (tscJob.skipWhenNullOrEmpty() && ListUtil.listIsNullOrEmpty(strings)) {
            return true;
        }

        // Uses the same rounding as the constructor, but with this job's label width instead of
        // the configured one.
        lineWidth = (int) (tscJob.getLabelWidth() / 40f * 24 + 0.5);
        labelWidth = tscJob.getLabelWidth();

        sendJobStatus(tscJob, 2);

        contentBuilder = new StringBuilder();

        // The stored label size is updated and persisted only when it differs from the job's size,
        // and only then is size() issued.
        if (cloudPrinter.getLabelWidth() != tscJob.getLabelWidth() ||
                cloudPrinter.getLabelHeight() != tscJob.getLabelHeight()) {
            cloudPrinter.setLabelWidth(tscJob.getLabelWidth());
            cloudPrinter.setLabelHeight(tscJob.getLabelHeight());
            PrinterManager.printerDataExt.editCloudPrinter(cloudPrinter);

            size(tscJob.getLabelWidth(), tscJob.getLabelHeight());
        }

        direction(tscJob.getReversePrint());

        // currentTop is the y position of the next line and starts at the configured top margin
        // for each label.
        int currentTop = PrinterConfig.labelTopMargin;
        int cnt = strings.size();
        int leftX;
        for (int index = 0; index < cnt; index++) {
            String str = strings.get(index);
            // "finish" closes the current label; the builder and y position are reset for the next
            // one.
            if (str.equals("finish")) {
                // Print type 1 sends each template as an image inside the loop, so at a marker it
                // only resets state and sends no text.
                if (tscJob.getPrintType() != 1) {
                    cloudPrinterManager.printLabel(cloudPrinter, contentBuilder.toString(), new PrintCallback() {
                        @Override
                        public void onResponse(@NotNull String response) {
                            try {
                                PrinterManager.printerLogExt.recodeHwLog("AbstractCloudTscPrinter printLabel brand = " + cloudPrinter.getBrand() + ",response = " + response);
                                // Brand 2 fails unless the error field is exactly "0", brand 1
                                // fails when data is null or empty, and brands 4 and 5 fail on a
                                // nonzero code. Any other brand's reply is only logged. A failure
                                // sets status 0, requests a retry and reports printer status 4.
                                switch (cloudPrinter.getBrand()) {
                                    case 2:
                                        Type type1 = new TypeToken<YlyResponse<YlyPrintResponse>>() {
                                        }.getType();
                                        YlyResponse<YlyPrintResponse> ylyResponse = PrinterConfig.gson.fromJson(response, type1);
                                        String error = ylyResponse.getError();
                                        if (!"0".equals(error)) {
                                            tscJob.setStatus(0);
                                            tscJob.setRetryPrint(true);
                                            sendPrinterStatus(4);
                                        }
                                        break;
                                    case 1:
                                        Type type = new TypeToken<FeieResponse<String>>() {
                                        }.getType();
                                        FeieResponse<String> feieResponse = PrinterConfig.gson.fromJson(response, type);
                                        if (StringUtil.isNullOrEmpty(feieResponse.getData())) {
                                            tscJob.setStatus(0);
                                            tscJob.setRetryPrint(true);
                                            sendPrinterStatus(4);
                                        }
                                        break;
                                    case 4:
                                    case 5:
                                        XPPrintResponse xpResponse = PrinterConfig.gson.fromJson(response, XPPrintResponse.class);
                                        int code = xpResponse.getCode();
                                        if (code != 0) {
                                            tscJob.setStatus(0);
                                            tscJob.setRetryPrint(true);
                                            sendPrinterStatus(4);
                                        }
                                        break;
                                    default:
                                }
                            } catch (Exception e) {
                                // An unparseable response fails the job like a rejected one.
                                AbstractCloudEscPrinter.logCloudPrinterError(AbstractCloudTscPrinter.this, cloudPrinter.getBrand(), response, tscJob);
                                tscJob.setStatus(0);
                                tscJob.setRetryPrint(true);
                                sendPrinterStatus(4);
                            }
                        }

                        @Override
                        public void onErrorResponse(@NotNull Exception e, String responseString) {
                            // A transport error fails the job the same way as a rejected reply.
                            PrinterManager.printerLogExt.recodeHwLog("AbstractCloudTscPrinter printLabel onErrorResponse = " + responseString + "," + e);
                            tscJob.setStatus(0);

                            tscJob.setRetryPrint(true);
                            sendPrinterStatus(4);
                        }
                    });
                }
                contentBuilder = new StringBuilder();
                currentTop = PrinterConfig.labelTopMargin;
                continue;
            }

            // In print type 1 each string is a JSON array of ReceiptLabelPrintItem that is
            // rendered to a bitmap at the job's label size.
            if (tscJob.getPrintType() == 1) {
                String newAddString = tscJob.getAddString();
                if (newAddString != null) {
                    // When the job carries an add string, it is appended to the first item's
                    // showText and the array is serialised again; an empty array would fail on
                    // index 0.
                    ReceiptLabelPrintItem[] receiptLabelPrintItems = PrinterConfig.gson.fromJson(str, ReceiptLabelPrintItem[].class);
                    receiptLabelPrintItems[0].setShowText(receiptLabelPrintItems[0].getShowText() + newAddString);
                    str = PrinterConfig.gson.toJson(receiptLabelPrintItems);
                }
                Bitmap bitmap = AbstractTscPrinter.templateToPrintBitmap(str, tscJob.getLabelWidth(), tscJob.getLabelHeight());
                cloudPrinterManager.printLabelImage(cloudPrinter, bitmap, new PrintCallback() {
                    @Override
                    public void onResponse(@NotNull String s) {
                        PrinterManager.printerLogExt.recodeHwLog("AbstractCloudTscPrinter printLabelImage brand = " + cloudPrinter.getBrand() + ",response = " + s);

                        // Here only brands 1, 2, 4 and 5 are checked. Other brands' responses are
                        // only logged, and parse errors are not caught.
                        switch (cloudPrinter.getBrand()) {
                            case 2:
                                Type type1 = new TypeToken<YlyResponse<YlyPrintResponse>>() {
                                }.getType();
                                YlyResponse<YlyPrintResponse> ylyResponse = PrinterConfig.gson.fromJson(s, type1);
                                String error = ylyResponse.getError();
                                if (!"0".equals(error)) {
                                    tscJob.setStatus(0);
                                    tscJob.setRetryPrint(true);
                                    sendPrinterStatus(4);
                                }
                                break;
                            case 1:
                                Type type = new TypeToken<FeieResponse<String>>() {
                                }.getType();
                                FeieResponse<String> feieResponse = PrinterConfig.gson.fromJson(s, type);
                                if (StringUtil.isNullOrEmpty(feieResponse.getData())) {
                                    tscJob.setStatus(0);
                                    tscJob.setRetryPrint(true);
                                    sendPrinterStatus(4);
                                }
                                break;
                            case 4:
                            case 5:
                                XPPrintResponse xpResponse = PrinterConfig.gson.fromJson(s, XPPrintResponse.class);
                                int code = xpResponse.getCode();
                                if (code != 0) {
                                    tscJob.setStatus(0);
                                    tscJob.setRetryPrint(true);
                                    sendPrinterStatus(4);
                                }
                                break;
                            default:
                        }
                    }

                    @Override
                    public void onErrorResponse(@NotNull Exception e, String responseString) {
                        PrinterManager.printerLogExt.recodeHwLog("AbstractCloudTscPrinter printLabelImage onErrorResponse = " + responseString + "," + e);
                        tscJob.setStatus(0);
                        tscJob.setRetryPrint(true);
                        sendPrinterStatus(4);
                    }
                });
            } else if (str.trim().startsWith("BR###") && str.endsWith("###")) {
                int spaceCountInCurrentLine = StringUtil.getSpaceCntOfString(str);
                // The x position is 12 per space counted by getSpaceCntOfString, or 10 when there
                // are none; for example, 3 spaces give x = 36. The width index depends on the
                // configured label width, not on the job's: 1 for 30, else 2.
                printBarcode(str.trim().replace("BR###", "").replace("###", ""), spaceCountInCurrentLine > 0 ? spaceCountInCurrentLine * 12 : 10, currentTop,
                        PrinterConfig.labelWidth == 30 ? 1 : 2, 48);
                // Each barcode takes 50 units of height, with 48 for the bars.
                currentTop += 50;
            } else if (str.trim().startsWith("#QRC{") && str.endsWith("}")) {
                int spaceCountInCurrentLine = StringUtil.getSpaceCntOfString(str);
                // Every "}" is removed, including any inside the payload, and the x position
                // follows the same space rule as barcodes.
                printQRCode(str.trim().replace("#QRC{", "").replace("}", ""), spaceCountInCurrentLine > 0 ? spaceCountInCurrentLine * 12 : 10, currentTop);
                currentTop += 100;
            } else {
                // Lines with no alignment marker start at the configured left margin.
                leftX = PrinterConfig.labelLeftMargin;
                // Only lines that carry a "-#对齐" or "-#align" marker are aligned; a recognised
                // position tag is then stripped as a whole marker. isSmall and isGrid record the
                // small-text "[%…%]" and grid "[[…]]" markups.
                if (str.contains("-#对齐") || str.contains("-#align")) {
                    boolean isSmall = str.contains("[%");
                    boolean isGrid = str.contains("[[");
                    if (str.contains("<居中>") || str.contains("<center>")) {
                        str = str.replace("-#对齐<居中>", "").replace("-#align<center>", "");
                        // Width is measured on a copy with the markup brackets removed, while str
                        // keeps them for printLineText.
                        String plain = isSmall ? str.replace("[%", "").replace("%]", "") : str;
                        if (isGrid) {
                            plain = plain.replace("[[", "").replace("]]", "");
                        }
                        // Center (mode 1) and right (mode 2) divide getStartX's result by 8.
                        leftX = getStartX(plain, 1, isSmall) / 8;
                    } else if (str.contains("<居右>") || str.contains("<right>")) {
                        str = str.replace("-#对齐<居右>", "").replace("-#align<right>", "");
                        String plain = isSmall ? str.replace("[%", "").replace("%]", "") : str;
                        if (isGrid) {
                            plain = plain.replace("[[", "").replace("]]", "");
                        }
                        leftX = getStartX(plain, 2, isSmall) / 8;
                    } else if (str.contains("<居左>") || str.contains("<left>")) {
                        str = str.replace("-#对齐<居左>", "").replace("-#align<left>", "");
                        String plain = isSmall ? str.replace("[%", "").replace("%]", "") : str;
                        if (isGrid) {
                            plain = plain.replace("[[", "").replace("]]", "");
                        }
                        // Left alignment (mode 0) uses getStartX's result undivided.
                        leftX = getStartX(plain, 0, isSmall);
                    }
                }

                // The y position moves down by whatever height printLineText returns for this
                // line.
                currentTop += printLineText(null, str, leftX, currentTop);
            }
        }

        // Runs only after every string has been handled; in types other than 1, labels are sent
        // only at "finish" markers.
        completePrint();
        return true;
    }

    /**
     * Called once per print with the job's reverse-print flag.
     */
    public abstract void direction(boolean reversePrint);

    /**
     * Called with the job's label width and height, only when they differ from the printer's
     * stored size.
     */
    public abstract void size(int width, int height);

    /**
     * Called by print with y set to the current top, height 48 and a width index of 1 or 2.
     */
    public abstract void printBarcode(String code, int x, int y, int widthIndex, int height);

    /**
     * Called by print with y set to the current top; print reserves 100 units of height below it.
     */
    public abstract void printQRCode(String code, int x, int y);
}
