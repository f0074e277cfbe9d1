/*
 * Lists the attached USB devices that expose at least one HID-class interface and wraps each of
 * them. Only getUsbHidList creates instances; each one just keeps the UsbDevice for later use.
 */
package com.gg.reader.api.dal.communication;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A reader attached by USB as an HID device.
 */
public class AndroidUsbHidClient {
    private final UsbDevice usbDevice;

    /**
     * Private: instances come only from getUsbHidList.
     */
    private AndroidUsbHidClient(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    /** The attached devices that have an HID interface. */
    public static List<AndroidUsbHidClient> getUsbHidList(Context context) {
        List<AndroidUsbHidClient> list = new ArrayList<>();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            // Checks every interface, since the HID interface need not be the first.
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                    list.add(new AndroidUsbHidClient(device));
                    // The break adds a device once even if it has several HID interfaces.
                    break;
                }
            }
        }
        // Empty, not null, when nothing matches.
        return list;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }
}
