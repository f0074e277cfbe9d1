// Stand-in for the peripheral of the BLE central library (not served by any registry): a thin
// wrapper of Android's BluetoothGatt. Once services are found it reports a successful connection
// update, which is where its users start their work.
package com.quarirex.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("MissingPermission")
public class BluetoothPeripheral {
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private int mtu = 23;
    private final Set<BluetoothGattCharacteristic> notifying = new HashSet<>();

    public BluetoothPeripheral(BluetoothDevice device) {
        this.device = device;
    }

    void connect(Context context, BluetoothPeripheralCallback callback) {
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) g.discoverServices();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                callback.onServicesDiscovered(BluetoothPeripheral.this);
                // Fired after discovery with zeros, while the library calls it only when Android
                // reports new connection parameters.
                callback.onConnectionUpdated(BluetoothPeripheral.this, 0, 0, 0,
                        status == BluetoothGatt.GATT_SUCCESS ? GattStatus.SUCCESS : GattStatus.FAILURE);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                callback.onCharacteristicUpdate(BluetoothPeripheral.this, value, c, GattStatus.SUCCESS);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
                mtu = newMtu;
            }
        });
    }

    public List<BluetoothGattService> getServices() {
        return gatt == null ? new ArrayList<>() : gatt.getServices();
    }

    public void cancelConnection() {
        if (gatt != null) gatt.disconnect();
    }

    public boolean requestMtu(int value) {
        return gatt != null && gatt.requestMtu(value);
    }

    public int getCurrentMtu() {
        return mtu;
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic c, byte[] value, WriteType type) {
        return gatt != null && gatt.writeCharacteristic(c, value, type == WriteType.WITH_RESPONSE
                ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) == 0;
    }

    /**
     * Only turns notifications on on the Android side, while the library also writes the CCC
     * descriptor so that the peripheral starts sending them.
     */
    public boolean setNotify(BluetoothGattCharacteristic c, boolean enable) {
        if (gatt == null || !gatt.setCharacteristicNotification(c, enable)) return false;
        if (enable) notifying.add(c);
        else notifying.remove(c);
        return true;
    }

    public boolean isNotifying(BluetoothGattCharacteristic c) {
        return notifying.contains(c);
    }

    /**
     * No read result is delivered here, since onCharacteristicRead is not overridden; the library
     * passes it to onCharacteristicUpdate.
     */
    public boolean readCharacteristic(BluetoothGattCharacteristic c) {
        return gatt != null && gatt.readCharacteristic(c);
    }
}
