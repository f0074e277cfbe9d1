/*
 * The same TSC-over-USB printer as its parent, but opened through a USB-serial bridge and listed
 * under its own name.
 */
package cn.valririo.www.hardware.printer;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.valririo_printer_base.R;

/**
 * TSC label printer behind a USB-serial bridge (9600 8N1).
 */
public class PrintTscByUsb2Serial extends PrintTscByUSB {
    public static final String NAME = PrinterConfig.app.getString(R.string.printer_name_usb_serial_label);

    public PrintTscByUsb2Serial(Context context, UsbDevice usbDevice) {
        super(context, usbDevice);
    }

    @Override
    protected boolean isSerial() {
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
