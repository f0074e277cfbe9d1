/*
 * An antenna's number and enabled flag, plus its one-byte power value.
 */
package rfid.uhfapi.entities;

public class AntennaPowerStatus extends AntennaStatus {
    public byte PowerValue;
}
