package cn.valririo.www.mo;

/**
 * Holder of the kinds of Bluetooth device the settings pick from.
 */
public class BluetoothDevice {
    public enum BluetoothDeviceEnum {
        POS_PRINTER
    }
}
