package cn.valririo.www.hardware.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

/**
 * The device's Bluetooth adapter, and whether a device announces itself as a printer.
 */
public class BluetoothHelper {

    /**
     * Null when the device has no Bluetooth.
     */
    public static BluetoothAdapter getBAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * A printer announces the imaging major class, e.g. class 0x0680.
     */
    public static boolean isBluetoothDevicePrinter(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        return bluetoothClass != null && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING;
    }
}
