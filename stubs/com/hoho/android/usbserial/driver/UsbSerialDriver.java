// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), which no registry here serves:
// a USB device with its serial ports.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
