/*
 * Drives a TSC label printer over a USB bulk stream taken from PrintEscByUSB.UsbBulkStream.
 * initPrinter opens the stream and passes isSerial to choose direct USB or a serial bridge;
 * closePrinter releases it. The device handle given to the constructor fixes which printer this
 * object is.
 */
package cn.valririo.www.hardware.printer;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.deviceInterface.UsbDeviceInterface;
import cn.valririo.www.valririo_printer_base.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * TSC label printer on a direct USB bulk OUT endpoint.
 */
public class PrintTscByUSB extends AbstractTscPrinter implements UsbDeviceInterface {
    /**
     * Looked up once, when the class is loaded, so PrinterConfig.app must already be set by then.
     */
    public static final String NAME = PrinterConfig.app.getString(R.string.printer_name_usb_label);
    public final UsbManager usbManager;
    public final UsbDevice usbDevice;

    public PrintTscByUSB(Context context, UsbDevice usbDevice) {
        connectType = PrinterDevice.CONNECT_TYPE_USB;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.usbDevice = usbDevice;
    }

    /**
     * Hook for subclasses; false opens the device as plain USB.
     */
    protected boolean isSerial() {
        return false;
    }

    @Override
    public boolean initPrinter() {
        outputStream = PrintEscByUSB.UsbBulkStream.open(usbManager, usbDevice, isSerial());
        isInitedOK = outputStream != null;
        sendPrinterStatus(isInitedOK ? 1 : 4);
        return isInitedOK;
    }

    @Override
    public void closePrinter() {
        // The cast holds for a stream set by initPrinter, and nulling it afterwards keeps a second
        // close from closing twice.
        if (outputStream != null) {
            ((PrintEscByUSB.UsbBulkStream) outputStream).close();
            outputStream = null;
        }
        isInitedOK = false;
    }

    @Override
    public String getName() {
        return NAME;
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
    public UsbDevice getTargetUsbDevice() {
        return usbDevice;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when the parent check passes and both wrap the same UsbDevice.
        return super.equals(o) && usbDevice.equals(((PrintTscByUSB) o).usbDevice);
    }
}
