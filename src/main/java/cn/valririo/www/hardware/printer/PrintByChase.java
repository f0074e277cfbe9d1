/*
 * Adapts the shared cloud ESC printer to a tag-based text format by replacing each formatting
 * command with a markup tag string and its bytes. Barcodes, QR codes and foot spacing are appended
 * as tags to the inherited contentBuilder. Every status check reports only the inherited init
 * flag.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.vo.SdkPrinterImage;

import java.io.OutputStream;

public class PrintByChase
        extends AbstractCloudEscPrinter {

    public PrintByChase(int printerId, SdkCloudPrinter cloudPrinter) {
        super(printerId, cloudPrinter);

        // Each command string is set together with its byte form, so the inherited code gets the
        // same tag whether it appends text or bytes.
        LF = "<LF>";
        LF_CMD = LF.getBytes();
        CUT_RECEIPT = "<CUT>";
        CUT_RECEIPT_CMD = CUT_RECEIPT.getBytes();

        // The chained assignment makes the "super" size and double height-and-width emit one and
        // the same tag.
        SUPER_STR = DHDW_STR = "<DW>";
        SUPER_BYTES = DHDW_BYTES = DHDW_STR.getBytes();

        CLR_HW_STR = "</DW>";
        CLR_HW_BYTES = CLR_HW_STR.getBytes();

        DH_STR = "<DH>";
        DH_BYTES = DH_STR.getBytes();

        CLR_H_STR = "</DH>";
        CLR_H_BYTES = CLR_H_STR.getBytes();

        ALIGN_CENTER_STR = "<C>";
        ALIGN_CENTER = ALIGN_CENTER_STR.getBytes();
        ALIGN_CENTER_END_STR = "</C>";
        ALIGN_CENTER_END = ALIGN_CENTER_END_STR.getBytes();

        ALIGN_RIGHT_STR = "<R>";
        ALIGN_RIGHT = ALIGN_RIGHT_STR.getBytes();
        ALIGN_RIGHT_END_STR = "</R>";
        ALIGN_RIGHT_END = ALIGN_RIGHT_END_STR.getBytes();
    }

    @Override
    public void closePrinter() {
    }

    @Override
    public boolean hasPrinter() {
        // No live connection is probed here, so presence, connection and init all depend only on
        // isInitedOk.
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
    public void printBarcode(String content, int type, int dimension) {
        // The marker is stripped for both branches below, so QR codes never carry it either.
        content = content.replace("_WAIMAI_", "");

        // type 0 is a one-dimensional barcode, anything else a QR code
        if (type == 0) {
            contentBuilder.append("<BC>").append(content).append("</BC>");
        } else {
            contentBuilder.append("<QR>").append(content).append("</QR>");
        }

        contentBuilder.append(LF);

    }

    @Override
    public void printFootSpace(PrintJob printJob) {
        // The foot spacing is a fixed tag sequence; the PrintJob argument is not read.
        contentBuilder.append("<LN>200</LN><LF>");
    }

    @Override
    public void printImage(PrintJob printJob, SdkPrinterImage printerImage, OutputStream outputStream, String str) {
    }
}
