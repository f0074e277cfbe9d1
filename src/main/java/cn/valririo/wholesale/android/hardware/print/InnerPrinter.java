/*
 * Drives a built-in receipt printer through the PrinterHelper service and presents it to the
 * AbstractEscPrinter base as a raw output stream, plus direct barcode, bitmap and cut calls.
 * getInstance hands out one shared instance, or null on hardware that does not match. initPrinter
 * binds the service; closePrinter unbinds it, closes the stream and clears the shared instance.
 * Printer status 0 counts as ready, and the print paths check it first. Print jobs report back
 * through one callback object, whose onPrintResult sets printSucceeded, the flag that printBmp
 * reads.
 */
package cn.valririo.wholesale.android.hardware.print;

import android.graphics.Bitmap;
import android.os.RemoteException;

import cn.valririo.wholesale.android.App;
import cn.valririo.www.hardware.printer.AbstractEscPrinter;

import com.galvedex.library.SystemPropManager;
import com.galvedex.printer.INeoPrinterCallback;
import com.galvedex.printer.PrinterHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InnerPrinter extends AbstractEscPrinter {

    /**
     * Shared instance; closePrinter clears it, so the next getInstance call builds a new one.
     */
    public static InnerPrinter instance;

    public PrinterOutputStream outputStream;
    public boolean printSucceeded = false;
    public boolean serviceInitialized = false;

    public InnerPrinter() {
        maxImagePercent = 1.0f;
        lineWidth = 32;
        outputStream = new PrinterOutputStream();
    }

    /**
     * Returns null unless the brand string matches and the model is none of the three excluded
     * ones, so callers must check for null before use.
     */
    public static synchronized InnerPrinter getInstance() {
        if (!SystemPropManager.getBrand().equals("iMin")) {
            return null;
        }

        String model = SystemPropManager.getModel();
        if (model.equals("Y24D02-01") || model.equals("Y24D02-02") || model.equals("Y24D02-03")) {
            return null;
        }

        if (instance == null) {
            instance = new InnerPrinter();
        }
        return instance;
    }

    @Override
    public boolean initPrinter() {
        // Stores whether the service bind call succeeded, so closePrinter only unbinds what was
        // bound. Readiness is then judged separately by printer status.
        serviceInitialized = PrinterHelper.getInstance().initPrinterService(App.instance);
        if (isInitedOK()) {
            // A fresh stream is needed because closePrinter sets outputStream to null.
            outputStream = new PrinterOutputStream();
        }
        return isInitedOK();
    }

    @Override
    public InputStream getPrinterInputStream() {
        return null;
    }

    @Override
    public OutputStream getPrinterOutputStream() {
        return outputStream;
    }

    @Override
    public void closePrinter() {
        if (serviceInitialized) {
            PrinterHelper.getInstance().deInitPrinterService(App.instance);
            serviceInitialized = false;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }

        instance = null;
    }

    @Override
    public boolean isInitedOK() {
        return PrinterHelper.getInstance().getPrinterStatus() == 0;
    }

    @Override
    public boolean isConnected() {
        return PrinterHelper.getInstance().getPrinterStatus() == 0;
    }

    @Override
    public boolean hasPrinter() {
        return PrinterHelper.getInstance().getPrinterStatus() == 0;
    }

    @Override
    public void cutReceipt() {
        PrinterHelper.getInstance().fullCut();
    }

    @Override
    public String getName() {
        return "一敏内置打印机";
    }

    @Override
    public void printBarcode(String content, int type) {
        // Only types 1 and 0 print anything. Other type values, and a printer that is not ready,
        // are ignored without any error.
        if (isInitedOK()) {
            // 1: QR code, 0: barcode
            if (type == 1) {
                PrinterHelper.getInstance().printQrCodeWithAlign(content, 1, printCallback);
            } else if (type == 0) {
                PrinterHelper.getInstance().printBarCodeWithAlign(content, 8, 1, printCallback);
            }
        }
    }

    @Override
    public int printBmp(OutputStream os, Bitmap bmp, int alignMode) {
        // Reset first so that a success left over from an earlier job is not counted. The method
        // returns 0 only if onPrintResult reported code 0 before printBitmapWithAlign returned;
        // otherwise it returns 1, including when the printer is not ready.
        printSucceeded = false;
        if (isInitedOK()) {
            PrinterHelper.getInstance().printBitmapWithAlign(bmp, 1, printCallback);
        }
        return printSucceeded ? 0 : 1;
    }

    public final PrinterCallback printCallback = new PrinterCallback();

    private final class PrinterCallback implements INeoPrinterCallback {

        @Override
        public final void onReturnString(String result) throws RemoteException {
        }

        @Override
        public final void onRaiseException(int code, String msg) throws RemoteException {
        }

        /**
         * Only code 0 marks success. Any code other than 0 is logged.
         */
        @Override
        public final void onPrintResult(int code, String msg) throws RemoteException {
            if (code != 0) {
                System.out.println("打印出错, code=" + code + ", msg=" + msg);
            }
            printSucceeded = (code == 0);
        }

        @Override
        public final void onRunResult(boolean isSuccess) throws RemoteException {
        }
    }

    public final class PrinterOutputStream extends OutputStream {

        @Override
        public final void write(int oneByte) throws IOException {
        }

        @Override
        public final void write(byte[] buffer) throws IOException {
            System.out.println("XXXX PosOutputStream write buffer.len = " + buffer.length);
            // Nothing is sent and no error is raised when the printer is not ready or the buffer
            // is empty. Otherwise the whole array goes to the printer as raw bytes.
            if (!isInitedOK()) {
                return;
            }
            if (buffer.length == 0) {
                return;
            }
            PrinterHelper.getInstance().sendRAWData(buffer, printCallback);
        }

        @Override
        public final void write(byte[] buffer, int off, int len) throws IOException {
            if (!isInitedOK()) {
                return;
            }
            System.out.println("XXXX PosOutputStream openSuccess 222");
            if (buffer.length == 0) {
                return;
            }
            // Bounds check: with a 10-byte buffer, off 2 and len 5 pass (2+5 = 7 ≤ 10) and bytes
            // 2..6 are copied. off 8 with len 5 needs 13 bytes and throws IOException. Failures
            // from sendRAWData itself are only printed, not rethrown.
            if (buffer.length > off && buffer.length >= len && buffer.length >= (off + len)) {
                byte[] newBytes = new byte[len];
                System.arraycopy(buffer, off, newBytes, 0, len);
                try {
                    PrinterHelper.getInstance().sendRAWData(newBytes, printCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                throw new IOException("打印长度出错");
            }
        }
    }

}
