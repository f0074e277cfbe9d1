// Stand-in for the write-type enum of the BLE central library (not served by any registry).
package com.quarirex.ble;

public enum WriteType {
    WITH_RESPONSE, WITHOUT_RESPONSE
}
