// Stand-in for the vendors' cloud print services (Feie, Yly, Chase, XP): outside servers that
// drive the printers and cannot be reached here. Every request ends in onErrorResponse, as when
// the service is offline, so the callers' failure and retry paths run.
package standin;

import android.graphics.Bitmap;

import cn.valririo.www.hardware.printer.cloud.ICloudPrinterManager;
import cn.valririo.www.hardware.printer.cloud.PrintCallback;
import cn.valririo.www.mo.SdkCloudPrinter;

import java.io.IOException;

public class CloudPrintServiceStandIn implements ICloudPrinterManager {
    private final int brand;

    public CloudPrintServiceStandIn(int brand) {
        this.brand = brand;
    }

    private void offline(final PrintCallback callback) {
        new Thread(() -> callback.onErrorResponse(new IOException("cloud print service " + brand + " not reachable"), "云打印服务不可用")).start();
    }

    @Override
    public void printReceipt(SdkCloudPrinter printer, String content, PrintCallback callback) {
        offline(callback);
    }

    @Override
    public void printLabel(SdkCloudPrinter printer, String content, PrintCallback callback) {
        offline(callback);
    }

    @Override
    public void printLabelImage(SdkCloudPrinter printer, Bitmap bitmap, PrintCallback callback) {
        offline(callback);
    }

    @Override
    public void testPrinter(SdkCloudPrinter printer, String data, boolean ticket, PrintCallback callback) {
        offline(callback);
    }

    @Override
    public void addPrinter(SdkCloudPrinter printer, Object extra, PrintCallback callback) {
        offline(callback);
    }
}
