package cn.valririo.www.hardware.printer.deviceInterface;

/**
 * 串口设备接口.
 */
public interface SerialPortDeviceInterface {
    /**
     * 获取串口设备path.
     *
     * @return 串口设备path
     */
    String getSerialPortPath();
}
