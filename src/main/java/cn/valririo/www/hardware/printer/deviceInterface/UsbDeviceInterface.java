package cn.valririo.www.hardware.printer.deviceInterface;

import android.hardware.usb.UsbDevice;

/**
 * USB设备接口.
 */
public interface UsbDeviceInterface {
    /**
     * 获取目标USB设备.
     *
     * @return 目标USB设备
     */
    UsbDevice getTargetUsbDevice();
}
