/*
 * Adapts the shared cloud ESC printer to a markup-tag format, setting tag strings and their bytes
 * for line feed, bold, enlarged text, alignment and drawer opening. Output is built as text in the
 * inherited contentBuilder. Barcodes choose between two Code 128 tags and a helper class,
 * depending on length and letter case. Status checks report only the inherited init flag.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.vo.SdkPrinterImage;

import java.io.OutputStream;

public class PrintByFeie extends AbstractCloudEscPrinter {

    public PrintByFeie(int printerId, SdkCloudPrinter cloudPrinter) {
        super(printerId, cloudPrinter);

        LF = "<BR>";
        LF_CMD = LF.getBytes();
        CUT_RECEIPT = "";
        CUT_RECEIPT_CMD = CUT_RECEIPT.getBytes();

        SUPER_STR = DHDW_STR = "<B>";
        SUPER_BYTES = DHDW_BYTES = DHDW_STR.getBytes();

        CLR_HW_STR = "</B>";
        CLR_HW_BYTES = CLR_HW_STR.getBytes();

        DH_STR = "<L>";
        DH_BYTES = DH_STR.getBytes();

        CLR_H_STR = "</L>";
        CLR_H_BYTES = CLR_H_STR.getBytes();

        footSpaceLines = 2;

        // The bytes match the tag that openDrawer appends as text.
        OPEN_DRAWER_CMD = "<PLUGIN>".getBytes();

        ALIGN_CENTER_STR = "<C>";
        ALIGN_CENTER = ALIGN_CENTER_STR.getBytes();
        ALIGN_CENTER_END_STR = "</C>";
        ALIGN_CENTER_END = ALIGN_CENTER_END_STR.getBytes();
        ALIGN_RIGHT_STR = "<RIGHT>";
        ALIGN_RIGHT = ALIGN_RIGHT_STR.getBytes();
        ALIGN_RIGHT_END_STR = "</RIGHT>";
        ALIGN_RIGHT_END = ALIGN_RIGHT_END_STR.getBytes();
    }

    @Override
    public void closePrinter() {
    }

    @Override
    public void cutEndReceipt() {
    }

    @Override
    public boolean hasPrinter() {
        return isInitedOk;
    }

    @Override
    public boolean isConnected() {
        return isInitedOk;
    }

    @Override
    public boolean isInitedOK() {
        return isInitedOk;
    }

    @Override
    public void openDrawer() {
        contentBuilder.append("<PLUGIN>");
    }

    @Override
    public void printBarcode(String content, int type, int dimension) {

        // Only one-dimensional barcodes lose the marker; QR content keeps it. Examples:
        // "123456789012345" (15 chars) goes to BC128_C, "AB12" has no lowercase letter and goes to
        // BC128_A, and "ab12" goes to the helper.
        if (type == 0) {
            content = content.replace("_WAIMAI_", "");
            if (content.length() > 14) {
                contentBuilder.append("<BC128_C>").append(content).append("</BC128_C>");
            } else if (!content.matches("[\\s\\S]*[a-z]+[\\s\\S]*")) {
                contentBuilder.append("<BC128_A>").append(content).append("</BC128_A>");
            } else {
                // content with lowercase letters goes through FeiYunBarCode
                contentBuilder.append(FeiYunBarCode.getDigitBarCode(content));
            }
        } else {
            contentBuilder.append("<QR>").append(content).append("</QR>");
        }

        contentBuilder.append(LF);
    }

    @Override
    public void printBarcodeWithBottomText(String str) {
        // Strips the marker, then forces the one-dimensional path. The dimension passed in is not
        // read by printBarcode here.
        printBarcode(str.replace("_WAIMAI_", ""), 0, PrinterManager.codeEncoder.getDefaultDimension());
    }

    @Override
    public void printImage(PrintJob printJob, SdkPrinterImage printerImage, OutputStream outputStream, String str) {
    }
}
