// Stand-in for the peripheral callback of the BLE central library (not served by any registry).
package com.quarirex.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BluetoothPeripheralCallback {
    public void onServicesDiscovered(BluetoothPeripheral peripheral) {
    }

    public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
    }

    public void onConnectionUpdated(BluetoothPeripheral peripheral, int interval, int latency, int timeout, GattStatus status) {
    }
}
