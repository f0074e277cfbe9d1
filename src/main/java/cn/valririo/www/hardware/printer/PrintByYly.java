/*
 * Cloud receipt printer driver for a service that accepts tagged text. The constructor maps the
 * inherited formatting fields to its tags, and barcodes, QR codes and the logo are appended as
 * tags to the shared content builder. Logo images are read from local storage, converted to a
 * bitmap file and embedded as Base64 text. Stream bitmap printing, drawer opening and closing do
 * nothing, and all status checks return the one initialization flag.
 */
package cn.valririo.www.hardware.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.service.fun.PrinterManager;
import cn.valririo.www.vo.SdkPrinterImage;

import java.io.File;
import java.io.OutputStream;

public class PrintByYly extends AbstractCloudEscPrinter {

    public PrintByYly(int printerType, SdkCloudPrinter printer) {
        super(printerType, printer);
        LF = "\r\n";
        LF_CMD = LF.getBytes();

        // An empty cut string makes any cut command append nothing, so no cut tag reaches the
        // ticket.
        CUT_RECEIPT = "";
        CUT_RECEIPT_CMD = CUT_RECEIPT.getBytes();

        DHDW_STR = "<FS2>";
        DHDW_BYTES = DHDW_STR.getBytes();

        SUPER_STR = DHDW_STR;
        SUPER_BYTES = DHDW_BYTES;

        CLR_HW_STR = "</FS2>";
        CLR_HW_BYTES = CLR_HW_STR.getBytes();

        DH_STR = "<FH2>";
        DH_BYTES = DH_STR.getBytes();

        CLR_H_STR = "</FH2>";
        CLR_H_BYTES = CLR_H_STR.getBytes();

        ALIGN_CENTER_STR = "<center>";
        ALIGN_CENTER = ALIGN_CENTER_STR.getBytes();

        ALIGN_CENTER_END_STR = "</center>";
        ALIGN_CENTER_END = ALIGN_CENTER_END_STR.getBytes();

        ALIGN_RIGHT_STR = "<right>";
        ALIGN_RIGHT = ALIGN_RIGHT_STR.getBytes();

        ALIGN_RIGHT_END_STR = "</right>";
        ALIGN_RIGHT_END = ALIGN_RIGHT_END_STR.getBytes();

    }

    @Override
    public int printBmp(OutputStream sendingStream, Bitmap bitmap, int alignMode) {

        return 0;
    }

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
    public void openDrawer() {
    }

    @Override
    public void printBarcode(String barcode, int type, int dimension) {
        barcode = barcode.replace("_WAIMAI_", "");
        // For example, a 15-character code gets the BR3 tag while a 14-character one gets BR2; the
        // marker is stripped before the length is measured.
        if (type == 0) {
            // Longer codes use the denser barcode tag
            if (barcode.length() > 14) {
                contentBuilder.append("<BR3>").append(barcode).append("</BR3>");
            } else {
                contentBuilder.append("<BR2>").append(barcode).append("</BR2>");
            }
        } else {
            contentBuilder.append("<QR>").append(barcode).append("</QR>");
        }
        contentBuilder.append(LF);
    }

    @Override
    public void printImage(PrintJob job, SdkPrinterImage sdkPrinterImage, OutputStream sendingStream, String tag) {
        // Nothing is appended unless the job wants a logo, logos are enabled in the config and an
        // image record exists; a missing file is only logged and then skipped.
        if (job.getHasLogo() && PrinterConfig.printTicketLogo && sdkPrinterImage != null) {
            String filePathString = PrinterConfig.IMG_ROOT + sdkPrinterImage.getImagePath();
            PrinterManager.printerLogExt.out("chl", "path = " + filePathString);

            File imageFile = new File(filePathString);
            PrinterManager.printerLogExt.out("file exist = " + imageFile.exists());

            if (imageFile.exists()) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(filePathString, option);
                String bmpPath = (PrinterConfig.IMG_ROOT + sdkPrinterImage.getImagePath());

                // For example, images/logo.png becomes images/logo.bmp; every occurrence of the
                // extension in the path is replaced, not only the suffix.
                bmpPath = bmpPath.replace(".jpg", ".bmp");
                bmpPath = bmpPath.replace(".png", ".bmp");

                byte[] bitmapByte = PrinterManager.printerImageExt.convertBmp(bitmap, 300, bmpPath);
                // Base64.DEFAULT wraps its output with line breaks, which are removed so the whole
                // image stays inside one BMP tag on a single line.
                String strImg = Base64.encodeToString(bitmapByte, Base64.DEFAULT).replace("\n", "");
                contentBuilder.append("<BMP>").append(strImg).append("</BMP>");
                contentBuilder.append(LF);
            }
        }
    }
}
