// Stand-in for the built-in printer SDK (a device service that no registry serves): it counts the
// bitmaps and codes it is given, and reports each print as done (code 0).
package com.galvedex.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

public class PrinterHelper {
    private static final PrinterHelper instance = new PrinterHelper();
    public int images;
    private boolean serviceStarted;

    public static PrinterHelper getInstance() {
        return instance;
    }

    public boolean initPrinterService(Context context) {
        serviceStarted = true;
        return true;
    }

    public void deInitPrinterService(Context context) {
        serviceStarted = false;
    }

    /**
     * 0 ready, -1 service not started.
     */
    public int getPrinterStatus() {
        return serviceStarted ? 0 : -1;
    }

    public synchronized void sendRAWData(byte[] data, INeoPrinterCallback callback) {
        done(callback);
    }

    public synchronized void printBitmapWithAlign(Bitmap bitmap, int align, INeoPrinterCallback callback) {
        images++;
        done(callback);
    }

    public synchronized void printQrCodeWithAlign(String content, int align, INeoPrinterCallback callback) {
        images++;
        done(callback);
    }

    public synchronized void printBarCodeWithAlign(String content, int symbology, int align, INeoPrinterCallback callback) {
        images++;
        done(callback);
    }

    public synchronized void fullCut() {
    }

    private void done(INeoPrinterCallback callback) {
        try {
            callback.onPrintResult(0, "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
