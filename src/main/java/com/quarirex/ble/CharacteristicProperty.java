/*
 * Checks a characteristic's property bitmask for one capability per method: read, write,
 * write-without-response, notify or indicate. Each mask uses the matching
 * BluetoothGattCharacteristic constant. The checks are independent, so any combination of them can
 * be true at once.
 */
package com.quarirex.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Tests a GATT characteristic's property bits.
 */
public class CharacteristicProperty {
    public static boolean isREAD(int properties) {
        return (properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    public static boolean isWRITE(int properties) {
        return (properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    }

    public static boolean isWRITE_NO_RESPONSE(int properties) {
        return (properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    public static boolean isNOTIFY(int properties) {
        return (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    public static boolean isINDICATE(int properties) {
        return (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }
}
