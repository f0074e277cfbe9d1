/*
 * Pairs an antenna number with its one-byte power value.
 */
package rfid.uhfapi.entities;

public class AntennaPower {
    public byte AntennaNO;
    public byte PowerValue;
}
