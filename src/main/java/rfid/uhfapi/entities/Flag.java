/*
 * Enumerates flag choices: A, B, or A and B together.
 */
package rfid.uhfapi.entities;

public enum Flag {
    Flag_A,
    Flag_B,
    Flag_A_B
}
