/*
 * Collects label content as tagged text in the inherited contentBuilder instead of writing to a
 * printer stream, so both stream getters return null and the os parameters go unused. Each print
 * call appends one tagged piece, usually followed by CRLF. The status checks all report the
 * inherited isInitedOk flag, and the x and y positions are ignored.
 */
package cn.valririo.www.hardware.printer;

import android.text.TextUtils;

import cn.valririo.www.mo.SdkCloudPrinter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintLabelByYly extends AbstractCloudTscPrinter {
    public PrintLabelByYly(SdkCloudPrinter sdkCloudPrinter) {
        super(sdkCloudPrinter);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isInitedOK() {
        return isInitedOk;
    }

    /**
     * No device is probed here: having a printer and being connected are both taken to mean
     * initialisation succeeded.
     */
    @Override
    public boolean hasPrinter() {
        return isInitedOk;
    }

    @Override
    public boolean isConnected() {
        return isInitedOk;
    }

    @Override
    public OutputStream getPrinterOutputStream() {
        return null;
    }

    @Override
    public InputStream getPrinterInputStream() {
        return null;
    }

    @Override
    public void printText(OutputStream os, int x, int y, String msg, int type) throws IOException {
        if (!TextUtils.isEmpty(msg)) {
            if (type == 1) {
                contentBuilder.append("<FH2>").append(msg).append("</FH2>").append("\r\n");
            } else if (type == 2) {
                contentBuilder.append("<FS2>").append(msg).append("</FS2>").append("\r\n");
            } else if (type == 3) {
                contentBuilder.append("<FW2>").append(msg).append("</FW2>").append("\r\n");
            } else {
                contentBuilder.append(msg).append("\r\n");
            }
        }
    }

    @Override
    public void size(int width, int height) {
        // Pads width to at least three digits, so 80 becomes <PW>080</PW>; height is not used and
        // no CRLF follows.
        String widthStr = String.format("%03d", width);
        contentBuilder.append("<PW>").append(widthStr).append("</PW>");
    }

    @Override
    public void printText(OutputStream os, int x, int y, int font, String msg, int xMul, int yMul) throws IOException {
        if (!TextUtils.isEmpty(msg)) {
            // font sets the tag number, e.g. 2 gives <FS2>msg</FS2>, as type 2 does above.
            String str = "<" + "FS" + font + ">";
            contentBuilder.append(str).append(msg).append("</").append("FS").append(font).append(">").append("\r\n");
        }
    }

    @Override
    public void printQRCode(String data, int x, int y) {
        contentBuilder.append("<QR>").append(data).append("</QR>").append("\r\n");
    }

    /**
     * Orientation is not recorded in the content, so reversePrint has no effect.
     */
    @Override
    public void direction(boolean reversePrint) {

    }

    @Override
    public void printBarcode(String data, int x, int y, int widthIndex, int height) {
        contentBuilder.append("<BR2>").append(data).append("</BR2>");
        contentBuilder.append("\r\n");
    }

    @Override
    public void closePrinter() {

    }
}
