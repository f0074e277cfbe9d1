// Stand-in for the GATT status enum of the BLE central library the BLE reader link was written
// against; no registry serves that library.
package com.quarirex.ble;

public enum GattStatus {
    SUCCESS, FAILURE
}
