/*
 * Pairs an antenna number with whether its connection is reported normal.
 */
package rfid.uhfapi.entities;

public class AntennaConnectionStatus {
    public byte AntennaNO;
    public boolean IsNormal;
}
