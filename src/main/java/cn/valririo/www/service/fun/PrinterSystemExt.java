/*
 * Declares the platform services the printer code calls through the static
 * PrinterManager.printerSystemExt hook: posting events, toasts, opening the drawer, running work
 * on a thread and reporting printer status. Each method is left to the host to implement. The one
 * static helper formats bytes for logs.
 */
package cn.valririo.www.service.fun;

import android.graphics.Point;

import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.otto.DeviceEvent;

/**
 * Event, toast and thread hooks the host gives the printer code.
 */
public abstract class PrinterSystemExt {
    public abstract void postEvent(Object object);

    public abstract void setDeviceEvent(DeviceEvent event);

    public abstract void deviceEvent(int deviceType, long deviceId, int deviceStatus);

    public abstract boolean openDrawerWithEvent();

    public abstract void openDrawerEvent();

    public abstract void sendInitEvent();

    public abstract void threadExecute(Runnable runnable);

    public abstract void toastImgErrorEvent(int code, int type);

    public abstract void toastEvent(String text);

    public abstract Point getReceiptImageMaxSize();

    public abstract boolean sendPrinterStatus(AbstractPrinter printer, int type, String deviceMsg);

    /**
     * "1B 40 " style hex dump; null gives "".
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // %02X on a byte prints it unsigned, so (byte) -1 gives "FF ". Every byte is
                // followed by a space, including the last one.
                sb.append(String.format("%02X ", b));
            }
        }
        return sb.toString();
    }
}
