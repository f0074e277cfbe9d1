/*
 * Pairs an antenna number with its enabled flag, as enableAntennas sends them.
 */
package rfid.uhfapi.entities;

public class AntennaStatus {
    public byte AntennaNO;
    public boolean IsEnable;
}
