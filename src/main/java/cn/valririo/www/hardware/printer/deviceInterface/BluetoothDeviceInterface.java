package cn.valririo.www.hardware.printer.deviceInterface;

/**
 * 蓝牙设备接口.
 */
public interface BluetoothDeviceInterface {
    /**
     * 获取蓝牙设备的Mac地址.
     *
     * @return 蓝牙设备Mac地址
     */
    String getMacAddress();
}
