/*
 * Enumerates the ISO 18000-6 air protocol choices: 6C, 6B, or the combined 6B_6C value.
 */
package rfid.uhfapi.entities;

public enum  AirProtocol {

    ISO18000_6C,
    ISO18000_6B,
    ISO18000_6B_6C,
}
