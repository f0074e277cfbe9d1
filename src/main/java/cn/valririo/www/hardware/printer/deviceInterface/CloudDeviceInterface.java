/*
 * Contract for devices that supply an SdkCloudPrinter object on request.
 */
package cn.valririo.www.hardware.printer.deviceInterface;

import cn.valririo.www.mo.SdkCloudPrinter;

/**
 * 云打印机.
 */
public interface CloudDeviceInterface {
    SdkCloudPrinter getSdkCloudPrinter();
}
