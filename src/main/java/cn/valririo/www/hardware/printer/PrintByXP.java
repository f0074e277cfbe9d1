/*
 * Cloud receipt printer driver that maps the inherited formatting fields to this service's text
 * tags, so print content is built as tagged text in the shared content builder. Barcodes and QR
 * codes are appended as tags followed by a line break, and every status query reports the same
 * initialization flag.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.service.fun.PrinterManager;

public class PrintByXP extends AbstractCloudEscPrinter {

    public PrintByXP(int printerType, SdkCloudPrinter printer) {
        super(printerType, printer);
        LF = "<BR>";
        LF_CMD = LF.getBytes();

        CUT_RECEIPT = "<CUT>";
        CUT_RECEIPT_CMD = CUT_RECEIPT.getBytes();

        DHDW_STR = "<B>";
        DHDW_BYTES = DHDW_STR.getBytes();

        // The largest size reuses the double height and width tag, so both styles print
        // identically.
        SUPER_STR = DHDW_STR;
        SUPER_BYTES = DHDW_BYTES;

        CLR_HW_STR = "</B>";
        CLR_HW_BYTES = CLR_HW_STR.getBytes();

        DH_STR = "<HB>";
        DH_BYTES = DH_STR.getBytes();

        CLR_H_STR = "</HB>";
        CLR_H_BYTES = CLR_H_STR.getBytes();

        ALIGN_CENTER_STR = "<C>";
        ALIGN_CENTER = ALIGN_CENTER_STR.getBytes();

        ALIGN_CENTER_END_STR = "</C>";
        ALIGN_CENTER_END = ALIGN_CENTER_END_STR.getBytes();

        ALIGN_RIGHT_STR = "<R>";
        ALIGN_RIGHT = ALIGN_RIGHT_STR.getBytes();

        ALIGN_RIGHT_END_STR = "</R>";
        ALIGN_RIGHT_END = ALIGN_RIGHT_END_STR.getBytes();

        footSpaceLines = 2;
    }

    @Override
    public void printBarcode(String barcode, int type, int dimension) {

        // Type 0 selects a one-dimensional barcode with the marker stripped; any other type
        // prints a QR code with the text kept as given.
        if (type == 0) {
            barcode = barcode.replace("_WAIMAI_", "");

            contentBuilder.append("<BARCODE>").append(barcode).append("</BARCODE>");
        } else {
            contentBuilder.append("<QRCODE s=0 e=L l=center>").append(barcode).append("</QRCODE>");
        }
        contentBuilder.append(LF);
    }

    /**
     * Presence, initialization and connection checks all return the one flag, so they always
     * agree; closing releases nothing here.
     */
    @Override
    public boolean hasPrinter() {
        return isInitedOk;
    }

    @Override
    public void closePrinter() {
    }

    @Override
    public boolean isInitedOK() {
        return isInitedOk;
    }

    @Override
    public boolean isConnected() {
        return isInitedOk;
    }

    @Override
    public void printBarcodeWithBottomText(String content) {
        // The marker is also stripped inside printBarcode, so removing it twice changes nothing.
        // The dimension argument is ignored there, so the output is always a plain one-dimensional
        // barcode tag.
        printBarcode(content.replace("_WAIMAI_", ""), 0, PrinterManager.codeEncoder.getDefaultDimension());
    }
}
