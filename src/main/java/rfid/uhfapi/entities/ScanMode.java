/*
 * Names the scan modes: multi-tag, single-tag, dense, and low power.
 */
package rfid.uhfapi.entities;

public enum ScanMode {

    MutiTag,
    SingleTag,
    DenseMode,
    LowPower
}
