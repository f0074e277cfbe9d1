/*
 * Kotlin one-argument callback that casts its argument to UsbDevice and logs it through
 * PrinterManager.printerLogExt.
 */
package cn.valririo.www.service.fun;

import android.hardware.usb.UsbDevice;

import kotlin.jvm.functions.Function1;

public final class UsbDeviceLogListener implements Function1 {
    @Override
    public final Object invoke(Object o) {
        // A non-UsbDevice argument throws ClassCastException here, while null passes the cast and
        // is logged as null.
        UsbDevice usbDevice = (UsbDevice)o;
        PrinterManager.printerLogExt.out("usbusb usbReceiver usbDevice = " + usbDevice);
        return null;
    }
}
