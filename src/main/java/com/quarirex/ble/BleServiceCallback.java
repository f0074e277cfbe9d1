package com.quarirex.ble;

/**
 * Tells a BleDevice's owner that services were found and that the connection is ready.
 */
public interface BleServiceCallback {
    void onServicesDiscovered(BluetoothPeripheral peripheral);

    void onConnectionUpdated(BluetoothPeripheral peripheral, GattStatus status);
}
