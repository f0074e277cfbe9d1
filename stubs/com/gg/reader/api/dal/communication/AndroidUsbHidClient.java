// Stand-in for the GG RFID reader SDK's USB HID client, which no registry serves: lists the
// attached USB devices that have a HID interface.
package com.gg.reader.api.dal.communication;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class AndroidUsbHidClient {
    private final UsbDevice usbDevice;

    public AndroidUsbHidClient(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public static List<AndroidUsbHidClient> getUsbHidList(Context context) {
        List<AndroidUsbHidClient> clients = new ArrayList<>();
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                    clients.add(new AndroidUsbHidClient(device));
                    break;
                }
            }
        }
        return clients;
    }
}
