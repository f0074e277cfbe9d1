/*
 * Contract for network devices reporting an IP string and int port.
 */
package cn.valririo.www.hardware.printer.deviceInterface;

/**
 * 网口设备接口.
 */
public interface NetDeviceInterface {
    String getIp();

    int getPort();
}
