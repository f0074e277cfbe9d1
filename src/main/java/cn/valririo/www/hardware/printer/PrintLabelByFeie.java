/*
 * Builds a Feie cloud label as a string of markup tags in contentBuilder rather than writing bytes
 * to a printer stream. Each drawing call appends one element (DIRECTION, TEXT, BC128, QR or SIZE),
 * and the OutputStream parameters are ignored. Connection and init checks all return the inherited
 * isInitedOk flag, and closePrinter does nothing.
 */
package cn.valririo.www.hardware.printer;

import android.text.TextUtils;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.service.fun.PrinterManager;

import java.io.IOException;
import java.io.OutputStream;

public class PrintLabelByFeie extends AbstractCloudTscPrinter {


    public PrintLabelByFeie(SdkCloudPrinter printer) {
        super(printer);
    }

    @Override
    public String getName() {
        return NAME;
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
    public void closePrinter() {

    }

    @Override
    public boolean isInitedOK() {
        return isInitedOk;
    }

    @Override
    public void direction(boolean reversePrint) {
        // A reversed print maps to DIRECTION 0 and a normal one to 1, each followed by a space.
        if (reversePrint) {
            contentBuilder.append("<DIRECTION>0</DIRECTION> ");
        } else {
            contentBuilder.append("<DIRECTION>1</DIRECTION> ");
        }
    }

    @Override
    public void printText(OutputStream out, int x, int y, String string, int xSize) throws IOException {
        if (TextUtils.isEmpty(string)) {
            return;
        }

        PrinterManager.printerLogExt.out("chl", "TTTTT string = " + string + " ==x =" + x + " === y =" + y);

        // The font is 12, or 11 when the language setting is zh_TW or zh_HK, matched
        // case-insensitively.
        int fontSize = 12;
        if (PrinterConfig.language.equalsIgnoreCase("zh_TW") || PrinterConfig.language.equalsIgnoreCase("zh_HK")) {
            fontSize = 11;
        }

        int width = 1;
        int height = 1;

        // xSize picks the w/h multipliers: 1 gives 1x2 (tall), 2 gives 2x2, 3 gives 2x1 (wide),
        // and any other value gives 1x1. E.g. xSize 3 at (10,20) with an English setting yields
        // <TEXT x='10' y='20' font='12' w='2' h='1' r='0'>text</TEXT>.
        if (xSize == 1) {
            width = 1;
            height = 2;

        } else if (xSize == 2) {
            width = 2;
            height = 2;
        } else if (xSize == 3) {
            width = 2;
            height = 1;
        }


        contentBuilder.append("<TEXT x='").append(x).append("' y='").append(y).append("' font='").append(fontSize).append("' ")
                .append("w='").append(width).append("' h='").append(height).append("' r='").append(0).append("'>")
                .append(string).append("</TEXT>");
    }

    @Override
    public void printText(OutputStream out, int x, int y, int font, String string, int xMul, int yMul) throws IOException {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        PrinterManager.printerLogExt.out("chl", "TTTTT string = " + string + " ==x =" + x + " === y =" + y);

        int fontSize = 12;
        if (PrinterConfig.language.equalsIgnoreCase("zh_TW") || PrinterConfig.language.equalsIgnoreCase("zh_HK")) {
            fontSize = 11;
        }

        contentBuilder.append("<TEXT x='").append(x).append("' y='").append(y).append("' font='").append(fontSize).append("' ")
                .append("w='").append(xMul).append("' h='").append(yMul).append("' r='").append(0).append("'>")
                .append(string).append("</TEXT>");
    }

    @Override
    public void printBarcode(String string, int x, int y, int width, int height) {
        // A Code128 element whose s, r and n attributes are fixed at 0, 0 and 1; only position,
        // height, width and content come from the caller.
        contentBuilder.append("<BC128 ").append("x='").append(x).append("' ")
                .append("y='").append(y).append("' ").append("h='").append(height).append("' ")
                .append("s='").append(0).append("' r='").append(0).append("' ").append("n='")
                .append(1).append("' ").append("w='").append(width).append("'>")
                .append(string).append("</BC128>");
    }

    @Override
    public void printQRCode(String string, int x, int y) {
        // The QR element carries only its position and content, with no size or error-level
        // attribute.
        contentBuilder.append("<QR ").append("x='").append(x).append("' ").append("y='").append(y)
                .append("'>").append(string).append("</QR>");
    }

    @Override
    public void size(int w, int h) {
        // E.g. size(40,30) appends <SIZE>40,30</SIZE>.
        contentBuilder.append("<SIZE>").append(w).append(",").append(h).append("</SIZE>");
    }

}
