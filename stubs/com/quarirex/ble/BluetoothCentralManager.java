// Stand-in for the central manager of the BLE central library (not served by any registry):
// connects a peripheral through Android's own GATT client.
package com.quarirex.ble;

import android.content.Context;

public class BluetoothCentralManager {
    private final Context context;

    public BluetoothCentralManager(Context context) {
        this.context = context;
    }

    public void connectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback callback) {
        peripheral.connect(context, callback);
    }
}
